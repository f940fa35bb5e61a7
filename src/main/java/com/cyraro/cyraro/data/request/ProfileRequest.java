package com.cyraro.cyraro.data.request;

public class ProfileRequest extends CMRequest {
    public String profileId;

    public ProfileRequest(String profileId) {
        this.profileId = profileId;
    }
}
