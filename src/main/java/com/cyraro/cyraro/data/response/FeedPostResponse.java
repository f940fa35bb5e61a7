/*
 * Holds one Feed post, fixed at construction.
 */
package com.cyraro.cyraro.data.response;

import com.cyraro.cyraro.data.model.Feed;

public class FeedPostResponse {
    public final Feed post;

    public FeedPostResponse(Feed post) {
        this.post = post;
    }
}
