package com.cyraro.cyraro.data.model;

import com.cyraro.cyraro.data.constant.Gender;

import java.util.Date;

/**
 * One inbox row: the thread with another user and its latest message.
 */
public class Conversation {
    public String convId;
    public String profileId;
    public String name;
    public String photo;
    public Gender gender;
    public String lastMessage;
    public Date date;
    /**
     * A plain field; setting it here does not tell the server.
     */
    public boolean isRead;
}
