/*
 * Copies a Message and adds isMine, fixed once built, and the isFirst and isLast flags, which stay
 * writable after construction.
 */
package com.cyraro.cyraro.data.viewmodel;

import com.cyraro.cyraro.data.model.Message;

public class MessageItem extends Message {

    public final boolean isMine;
    public boolean isFirst;
    public boolean isLast;

    public MessageItem(Message message, boolean isMine, boolean isFirst, boolean isLast) {
        super(message.id, message.date, message.authorName, message.authorId, message.text, message.photo);
        this.isMine = isMine;
        this.isFirst = isFirst;
        this.isLast = isLast;
    }
}
