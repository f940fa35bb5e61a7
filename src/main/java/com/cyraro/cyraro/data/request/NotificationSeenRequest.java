package com.cyraro.cyraro.data.request;

/**
 * type names the badge that was seen, e.g. "notification" or "visit".
 */
public class NotificationSeenRequest extends CMRequest {
    public String type;

    public NotificationSeenRequest(String type) {
        this.type = type;
    }
}
