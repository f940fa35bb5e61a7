package com.cyraro.cyraro.data.request;

public class ProfileVisitsRequest extends CMListRequest {
    public String profileId;

    public ProfileVisitsRequest(int limit, int offset, String profileId) {
        super(limit, offset);
        this.profileId = profileId;
    }
}
