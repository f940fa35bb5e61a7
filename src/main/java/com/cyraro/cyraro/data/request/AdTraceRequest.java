package com.cyraro.cyraro.data.request;

public class AdTraceRequest extends CMRequest {
    public String adId;
    public String adRequestId;

    public AdTraceRequest(String adId, String adRequestId) {
        this.adId = adId;
        this.adRequestId = adRequestId;
    }
}
