package com.cyraro.cyraro.data.request;

import java.util.ArrayList;

public class FBInviteRequest extends CMRequest {
    public String requestId;
    public String token;
    public ArrayList<String> to;
    public ArrayList<String> excludeIds;

    public FBInviteRequest(String requestId, String token, ArrayList<String> to, ArrayList<String> excludeIds) {
        this.requestId = requestId;
        this.token = token;
        this.to = to;
        this.excludeIds = excludeIds;
    }
}
