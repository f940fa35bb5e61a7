/*
 * Declares the bubble endpoints for Retrofit. list posts a BubbleListRequest and emits a
 * BubbleListResponse, and reveal posts a BubbleRevealRequest and emits a BubbleRevealResponse; the
 * adapter's converter serializes each body.
 */
package com.cyraro.cyraro.data.api;

import com.cyraro.cyraro.data.request.BubbleListRequest;
import com.cyraro.cyraro.data.request.BubbleRevealRequest;
import com.cyraro.cyraro.data.response.BubbleListResponse;
import com.cyraro.cyraro.data.response.BubbleRevealResponse;

import retrofit.http.Body;
import retrofit.http.POST;

import rx.Observable;

public interface BubbleService {
    @POST("/bubble/list")
    Observable<BubbleListResponse> list(@Body BubbleListRequest request);

    @POST("/bubble/reveal")
    Observable<BubbleRevealResponse> reveal(@Body BubbleRevealRequest request);
}
