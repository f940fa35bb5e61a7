/*
 * Holds a list of Conversation items, fixed at construction and stored as passed without copying.
 */
package com.cyraro.cyraro.data.response;

import com.cyraro.cyraro.data.model.Conversation;

import java.util.List;

public class ConversationsResponse {
    public final List<Conversation> conversations;

    public ConversationsResponse(List<Conversation> conversations) {
        this.conversations = conversations;
    }
}
