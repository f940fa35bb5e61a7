/*
 * Declares the gift endpoints for Retrofit. They list the available gifts, send one, fetch the
 * gifts a user holds and send thanks, and each posts a request body and emits its reply through an
 * Observable.
 */
package com.cyraro.cyraro.data.api;

import com.cyraro.cyraro.data.model.Gift;
import com.cyraro.cyraro.data.request.CMRequest;
import com.cyraro.cyraro.data.request.GiftThankRequest;
import com.cyraro.cyraro.data.request.SendGiftRequest;
import com.cyraro.cyraro.data.response.GiftListResponse;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.POST;

import rx.Observable;

public interface GiftService {

    @POST("/gift/list")
    Observable<GiftListResponse> getGifts(@Body CMRequest request);

    @POST("/gift/send")
    Observable<Object> sendGift(@Body SendGiftRequest sendGiftRequest);

    /**
     * Here the reply is parsed straight into a list of Gift, with no wrapper type as getGifts has.
     */
    @POST("/gift/usergifts")
    Observable<List<Gift>> getUsersGifts(@Body CMRequest request);

    @POST("/gift/thank")
    Observable<Object> thank(@Body GiftThankRequest giftThankRequest);

}
