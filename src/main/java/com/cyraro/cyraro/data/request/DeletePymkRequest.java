package com.cyraro.cyraro.data.request;

public class DeletePymkRequest extends CMRequest {
    public String profileId;

    public DeletePymkRequest(String profileId) {
        this.profileId = profileId;
    }
}
