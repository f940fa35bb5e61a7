// Stand-in for the Facebook SDK's GameRequestContent.
package com.facebook.share.model;

import java.util.List;

public final class GameRequestContent {

    private final String message;
    private final Filters filters;
    private final List<String> suggestions;

    private GameRequestContent(Builder builder) {
        message = builder.message;
        filters = builder.filters;
        suggestions = builder.suggestions;
    }

    public enum Filters {
        APP_NON_USERS
    }

    public static class Builder {
        private String message;
        private Filters filters;
        private List<String> suggestions;

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setFilters(Filters filters) {
            this.filters = filters;
            return this;
        }

        public Builder setSuggestions(List<String> suggestions) {
            this.suggestions = suggestions;
            return this;
        }

        public GameRequestContent build() {
            return new GameRequestContent(this);
        }
    }
}
