package com.cyraro.cyraro.data.request;

public class BubbleRevealRequest extends CMRequest {
    public String centerUserId;
    public String bubbleUserId;

    public BubbleRevealRequest(String centerUserId, String bubbleUserId) {
        this.centerUserId = centerUserId;
        this.bubbleUserId = bubbleUserId;
    }
}
