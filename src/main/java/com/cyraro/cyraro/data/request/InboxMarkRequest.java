package com.cyraro.cyraro.data.request;

/**
 * Marks the thread convId as read.
 */
public class InboxMarkRequest extends CMRequest {
    public String convId;

    public InboxMarkRequest(String convId) {
        this.convId = convId;
    }
}
