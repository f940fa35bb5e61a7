package com.cyraro.cyraro.data.request;

public class CMListRequest extends CMRequest {
    public int limit;
    public int offset;

    public CMListRequest(int limit, int offset) {
        this.limit = limit;
        this.offset = offset;
    }
}
