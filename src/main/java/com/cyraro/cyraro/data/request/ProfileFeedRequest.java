package com.cyraro.cyraro.data.request;

import java.util.Date;

public class ProfileFeedRequest extends FeedListRequest {
    public String profileId;

    public ProfileFeedRequest(int limit, int offset, Date earliest, String profileId) {
        super(limit, offset, earliest);
        this.profileId = profileId;
    }
}
