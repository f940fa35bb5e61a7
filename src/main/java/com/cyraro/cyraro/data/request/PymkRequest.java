package com.cyraro.cyraro.data.request;

import com.cyraro.cyraro.data.constant.Gender;

/**
 * isFeed marks the short list for the home feed card.
 */
public class PymkRequest extends CMListRequest {
    public Gender gender;
    public boolean isFeed;

    public PymkRequest(int limit, int offset, Gender gender, boolean isFeed) {
        super(limit, offset);
        this.gender = gender;
        this.isFeed = isFeed;
    }
}
