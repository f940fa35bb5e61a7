package com.cyraro.cyraro.data.request;

/**
 * Deletes the whole thread convId from the user's inbox.
 */
public class DeleteMessageRequest extends CMRequest {
    public String convId;

    public DeleteMessageRequest(String convId) {
        this.convId = convId;
    }
}
