package com.cyraro.cyraro.data.request;

public class BubbleListRequest extends CMListRequest {
    public String profileId;
    public String gender;

    public BubbleListRequest(int limit, int offset, String profileId, String gender) {
        super(limit, offset);
        this.profileId = profileId;
        this.gender = gender;
    }
}
