/*
 * Declares the notification endpoints for Retrofit. They cover the current count, a paged list
 * through CMListRequest, marking notifications seen and deleting one; each call emits its parsed
 * reply through an Observable.
 */
package com.cyraro.cyraro.data.api;

import com.cyraro.cyraro.data.request.CMListRequest;
import com.cyraro.cyraro.data.request.CMRequest;
import com.cyraro.cyraro.data.request.NotificationSeenRequest;
import com.cyraro.cyraro.data.response.CMResponse;
import com.cyraro.cyraro.data.response.NotificationCountResponse;
import com.cyraro.cyraro.data.response.NotificationResponse;

import java.util.Map;

import retrofit.http.Body;
import retrofit.http.POST;

import rx.Observable;

public interface NotificationService {

    @POST("/notification/current")
    Observable<NotificationCountResponse> getCurrentNotificationCount(@Body CMRequest request);

    @POST("/notification/")
    Observable<NotificationResponse> getNotifications(@Body CMListRequest request);

    @POST("/notification/seen")
    Observable<Object> seen(@Body NotificationSeenRequest request);

    /**
     * The delete body is a plain string map that is serialized with the field names the caller
     * chooses.
     */
    @POST("/notification/delete")
    Observable<CMResponse> deleteNotification(@Body Map<String, String> request);
}
