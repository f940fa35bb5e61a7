package com.cyraro.cyraro.data.request;

import java.util.Date;

/**
 * earliest is the display date of the oldest post shown, or null for the newest page.
 */
public class FeedListRequest extends CMListRequest {
    public Date earliest;

    public FeedListRequest(int limit, int offset, Date earliest) {
        super(limit, offset);
        this.earliest = earliest;
    }
}
