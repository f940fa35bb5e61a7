// Stand-in for the Facebook SDK's GameRequestContent: keeps the friends suggested.
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

public final class GameRequestContent {

    private final List<String> suggestions;

    private GameRequestContent(List<String> suggestions) {
        this.suggestions = suggestions;
    }

    public List<String> getSuggestions() {
        return suggestions;
    }

    public enum Filters {
        APP_NON_USERS
    }

    public static class Builder {
        private List<String> suggestions = new ArrayList<>();

        /**
         * Message and filters are dropped here, unlike the SDK's builder, which keeps them in the
         * content.
         */
        public Builder setMessage(String message) {
            return this;
        }

        public Builder setFilters(Filters filters) {
            return this;
        }

        public Builder setSuggestions(List<String> suggestions) {
            this.suggestions = suggestions;
            return this;
        }

        public GameRequestContent build() {
            return new GameRequestContent(suggestions);
        }
    }
}
