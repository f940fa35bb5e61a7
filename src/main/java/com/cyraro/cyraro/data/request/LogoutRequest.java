package com.cyraro.cyraro.data.request;

public class LogoutRequest extends CMRequest {
    public String androidId;

    public LogoutRequest(String androidId) {
        this.androidId = androidId;
    }
}
