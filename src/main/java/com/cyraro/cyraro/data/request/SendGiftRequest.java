package com.cyraro.cyraro.data.request;

public class SendGiftRequest extends CMRequest {
    public String userSlug;
    public int giftId;
    public String note;

    public SendGiftRequest(String userSlug, int giftId, String note) {
        this.userSlug = userSlug;
        this.giftId = giftId;
        this.note = note;
    }
}
