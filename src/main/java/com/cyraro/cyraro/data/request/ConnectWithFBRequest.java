package com.cyraro.cyraro.data.request;

public class ConnectWithFBRequest extends CMRequest {
    public String token;

    public ConnectWithFBRequest(String token) {
        this.token = token;
    }
}
