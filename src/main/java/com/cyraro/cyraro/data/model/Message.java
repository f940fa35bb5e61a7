package com.cyraro.cyraro.data.model;

import java.util.Date;

/**
 * One message of a conversation. id "0" marks a message sent from here that the server has not
 * listed yet.
 */
public class Message {
    public String id;
    public Date date;
    public String authorName;
    public String authorId;
    public String text;
    public String photo;

    public Message(String id, Date date, String authorName, String authorId, String text, String photo) {
        this.id = id;
        this.date = date;
        this.authorName = authorName;
        this.authorId = authorId;
        this.text = text;
        this.photo = photo;
    }

    public Message(String text, User user) {
        this("0", new Date(), user.name, user.id, text, user.profilePhoto);
    }
}
