// Stand-in for the Facebook SDK's GameRequestContent.
package com.facebook.share.model;

import java.util.List;

public final class GameRequestContent {

    private GameRequestContent() {
    }

    public enum Filters {
        APP_NON_USERS
    }

    public static class Builder {

        public Builder setMessage(String message) {
            return this;
        }

        public Builder setFilters(Filters filters) {
            return this;
        }

        public Builder setSuggestions(List<String> suggestions) {
            return this;
        }

        public GameRequestContent build() {
            return new GameRequestContent();
        }
    }
}
