/*
 * Immutable message naming the conversation id that received a new message.
 */
package com.cyraro.cyraro.data.event;

public class NewMessageEvent {
    public final String convId;

    public NewMessageEvent(String convId) {
        this.convId = convId;
    }
}
