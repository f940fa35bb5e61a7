package com.cyraro.cyraro.data.request;

/**
 * Loads one thread by convId or, when that is null, by the other user's profileId. before and
 * after are message ids that page older or poll newer messages.
 */
public class ConversationRequest extends CMRequest {
    public String convId;
    public String profileId;
    public int limit;
    public String before;
    public String after;

    public ConversationRequest(String convId, String profileId, int limit, String before, String after) {
        this.convId = convId;
        this.profileId = profileId;
        this.limit = limit;
        this.before = before;
        this.after = after;
    }
}
