/*
 * Declares the messaging endpoints for Retrofit. It lists conversations, loads one conversation,
 * sends a message, marks the inbox and deletes a message. Each method posts its own request type
 * and emits the parsed reply through an RxJava Observable.
 */
package com.cyraro.cyraro.data.api;

import com.cyraro.cyraro.data.request.ConversationRequest;
import com.cyraro.cyraro.data.request.ConversationsRequest;
import com.cyraro.cyraro.data.request.DeleteMessageRequest;
import com.cyraro.cyraro.data.request.InboxMarkRequest;
import com.cyraro.cyraro.data.request.MessageRequest;
import com.cyraro.cyraro.data.response.CMResponse;
import com.cyraro.cyraro.data.response.ConversationResponse;
import com.cyraro.cyraro.data.response.ConversationsResponse;
import com.cyraro.cyraro.data.response.SendMessageResponse;

import retrofit.http.Body;
import retrofit.http.POST;

import rx.Observable;

public interface InboxService {

    @POST("/inbox/conversations")
    Observable<ConversationsResponse> getConversations(@Body ConversationsRequest request);

    @POST("/inbox/conversation")
    Observable<ConversationResponse> getConversation(@Body ConversationRequest request);

    @POST("/inbox/sendMessage")
    Observable<SendMessageResponse> sendMessage(@Body MessageRequest request);

    /**
     * mark returns a CMResponse, while deleteMessage emits only a generic Object. Callers can
     * therefore read typed result fields only from marking.
     */
    @POST("/inbox/mark")
    Observable<CMResponse> mark(@Body InboxMarkRequest inboxMarkRequest);

    @POST("/inbox/deleteMessage")
    Observable<Object> deleteMessage(@Body DeleteMessageRequest deleteMessageRequest);
}
