package com.cyraro.cyraro.data.request;

public class PostCommentRequest extends CMRequest {
    public String feedCode;
    public String text;

    public PostCommentRequest(String feedCode, String text) {
        this.feedCode = feedCode;
        this.text = text;
    }
}
