package com.cyraro.cyraro.data.request;

import java.util.Date;

public class HashtagFeedRequest extends FeedListRequest {
    public String hashtag;

    public HashtagFeedRequest(int limit, int offset, Date earliest, String hashtag) {
        super(limit, offset, earliest);
        this.hashtag = hashtag;
    }
}
