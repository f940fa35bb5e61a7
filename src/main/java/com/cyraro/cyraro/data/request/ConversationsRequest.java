package com.cyraro.cyraro.data.request;

/**
 * type is the inbox segment: "inbox" or "other".
 */
public class ConversationsRequest extends CMListRequest {
    public String type;

    public ConversationsRequest(int limit, int offset, String type) {
        super(limit, offset);
        this.type = type;
    }
}
