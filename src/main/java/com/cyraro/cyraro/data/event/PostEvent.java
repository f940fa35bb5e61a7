/*
 * Carries a Feed post, fixed at construction, plus a shareOnFb flag that receivers may change.
 */
package com.cyraro.cyraro.data.event;

import com.cyraro.cyraro.data.model.Feed;

public class PostEvent {
    public final Feed post;
    public boolean shareOnFb;

    public PostEvent(Feed post, boolean shareOnFb) {
        this.post = post;
        this.shareOnFb = shareOnFb;
    }
}
