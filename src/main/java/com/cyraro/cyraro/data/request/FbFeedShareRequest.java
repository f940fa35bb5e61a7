package com.cyraro.cyraro.data.request;

public class FbFeedShareRequest extends CMRequest {
    public String feedCode;

    public FbFeedShareRequest(String feedCode) {
        this.feedCode = feedCode;
    }
}
