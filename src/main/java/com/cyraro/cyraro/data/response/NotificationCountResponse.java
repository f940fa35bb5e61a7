/*
 * Wraps a nested set of integer counters: new notifications, visits and messages, and unread
 * messages split into inbox and other.
 */
package com.cyraro.cyraro.data.response;

public class NotificationCountResponse {
    public NotificationCountSubResponse response;

    public static class NotificationCountSubResponse {
        public int newNotification;
        public int newVisit;
        public int newMessage;
        public int unreadMessageOther;
        public int unreadMessageInbox;
    }
}
