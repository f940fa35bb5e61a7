/*
 * Declares the ad endpoints for Retrofit: requestAd posts a CMRequest and emits the parsed
 * AdRequestResponse, while the impression and click calls report on an ad already shown.
 */
package com.cyraro.cyraro.data.api;

import com.cyraro.cyraro.data.request.AdTraceRequest;
import com.cyraro.cyraro.data.request.CMRequest;
import com.cyraro.cyraro.data.response.AdRequestResponse;

import retrofit.http.Body;
import retrofit.http.POST;

import rx.Observable;

public interface AdService {
    @POST("/ad/request")
    Observable<AdRequestResponse> requestAd(@Body CMRequest cmRequest);

    /**
     * Impression and click take the same AdTraceRequest body, and each reply is parsed as a plain
     * Object, so no response model applies to it.
     */
    @POST("/ad/impression")
    Observable<Object> adImpression(@Body AdTraceRequest adTraceRequest);

    @POST("/ad/click")
    Observable<Object> adClick(@Body AdTraceRequest adTraceRequest);
}
