/*
 * Holds five new and unread counters as public mutable ints, built either from five separate
 * values or from a NotificationCountResponse.
 */
package com.cyraro.cyraro.data.event;

import com.cyraro.cyraro.data.response.NotificationCountResponse;

public class NotificationEvent {
    public int newNotification;
    public int newMessage;
    public int unreadMessageInbox;
    public int unreadMessageOther;
    public int newVisit;

    public NotificationEvent(int newNotification, int newMessage, int unreadMessageInbox, int unreadMessageOther, int newVisit) {
        this.newNotification = newNotification;
        this.newMessage = newMessage;
        this.unreadMessageInbox = unreadMessageInbox;
        this.unreadMessageOther = unreadMessageOther;
        this.newVisit = newVisit;
    }

    /**
     * Copies the five counters from response.response in constructor order; a null response or
     * null nested response throws NullPointerException before any field is set.
     */
    public NotificationEvent(NotificationCountResponse response) {
        this(response.response.newNotification, response.response.newMessage, response.response.unreadMessageInbox, response.response.unreadMessageOther, response.response.newVisit);
    }
}
