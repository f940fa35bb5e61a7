package com.cyraro.cyraro.data.request;

public class GenderRequest extends CMRequest {
    public String gender;

    public GenderRequest(String gender) {
        this.gender = gender;
    }
}
