/*
 * Mutable holder for one conversation: its id, the logged-in user's photo, the other participant,
 * the messages, and flags for boosting, sending and a boost reply bonus.
 */
package com.cyraro.cyraro.data.response;

import com.cyraro.cyraro.data.model.Message;

import java.util.List;

public class ConversationResponse {
    public String convId;
    public String loggedInUserPhoto;
    public ConversationUser otherUser;
    public List<Message> messages;
    public boolean isBoostable;
    public boolean isSendingAllowed;
    public boolean isBoostReplyBonusAvailable;

    /**
     * Non-static inner class, so each instance belongs to an enclosing ConversationResponse.
     */
    public class ConversationUser {
        public String id;
        public String name;
        public String photo;
    }
}
