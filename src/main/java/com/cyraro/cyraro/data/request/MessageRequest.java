package com.cyraro.cyraro.data.request;

public class MessageRequest extends CMRequest {
    public String text;
    public String profileId;
    public int isBoosted;

    public MessageRequest(String text, String profileId, int isBoosted) {
        this.text = text;
        this.profileId = profileId;
        this.isBoosted = isBoosted;
    }
}
