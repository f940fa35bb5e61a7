/*
 * Immutable message pairing a followed id with a boxed Boolean follow state, which can be null.
 */
package com.cyraro.cyraro.data.event;

public class FollowEvent {
    public final String followedId;
    public final Boolean isFollowing;

    public FollowEvent(String followedId, Boolean isFollowing) {
        this.followedId = followedId;
        this.isFollowing = isFollowing;
    }
}
