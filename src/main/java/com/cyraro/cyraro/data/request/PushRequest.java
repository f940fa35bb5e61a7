package com.cyraro.cyraro.data.request;

/**
 * token is the push registration id of this device.
 */
public class PushRequest extends CMRequest {
    public String token;

    public PushRequest(String token) {
        this.token = token;
    }
}
