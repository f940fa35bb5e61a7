package com.cyraro.cyraro.data.request;

public class FeedRequest extends CMRequest {
    public String feedCode;

    public FeedRequest(String feedCode) {
        this.feedCode = feedCode;
    }
}
