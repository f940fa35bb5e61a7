/*
 * Holds a list of Feed posts, fixed at construction and stored as passed.
 */
package com.cyraro.cyraro.data.response;

import com.cyraro.cyraro.data.model.Feed;

import java.util.List;

public class FeedResponse {
    public final List<Feed> posts;

    public FeedResponse(List<Feed> posts) {
        this.posts = posts;
    }
}
