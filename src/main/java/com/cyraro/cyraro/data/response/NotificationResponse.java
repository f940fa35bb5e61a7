/*
 * Holds a list of Notification items, fixed at construction and stored as passed.
 */
package com.cyraro.cyraro.data.response;

import com.cyraro.cyraro.data.model.Notification;

import java.util.List;

public class NotificationResponse {
    public final List<Notification> news;

    public NotificationResponse(List<Notification> news) {
        this.news = news;
    }
}
