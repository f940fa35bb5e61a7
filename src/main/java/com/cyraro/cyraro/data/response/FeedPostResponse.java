package com.cyraro.cyraro.data.response;

import com.cyraro.cyraro.data.model.Feed;

public class FeedPostResponse {
    /**
     * Holds one post; the constructor parameter is named posts.
     */
    public final Feed post;

    public FeedPostResponse(Feed posts) {
        this.post = posts;
    }
}
