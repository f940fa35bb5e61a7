package com.cyraro.cyraro.data.request;

public class GiftThankRequest extends CMRequest {
    public String userGiftId;

    public GiftThankRequest(String userGiftId) {
        this.userGiftId = userGiftId;
    }
}
