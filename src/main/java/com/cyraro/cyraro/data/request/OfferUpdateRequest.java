package com.cyraro.cyraro.data.request;

/**
 * status is what the user did with the offer: "seen", "timeout", "closed" or "buy_clicked".
 */
public class OfferUpdateRequest extends CMRequest {
    public String status;
    public String offerId;

    public OfferUpdateRequest(String status, String offerId) {
        this.status = status;
        this.offerId = offerId;
    }
}
