/*
 * Holds one Feed post, fixed at construction.
 */
package com.cyraro.cyraro.data.response;

import com.cyraro.cyraro.data.model.Feed;

public class FeedSingleResponse {
    public final Feed post;

    public FeedSingleResponse(Feed post) {
        this.post = post;
    }
}
