/*
 * Declares the discovery endpoints for Retrofit: a random profile, free-form people search, the
 * pymk list with removal from it, and the hotter competition with its rating call. Every call
 * posts one body and emits its parsed response through an RxJava Observable.
 */
package com.cyraro.cyraro.data.api;

import com.cyraro.cyraro.data.request.CMRequest;
import com.cyraro.cyraro.data.request.CompetitionRateRequest;
import com.cyraro.cyraro.data.request.DeletePymkRequest;
import com.cyraro.cyraro.data.request.GenderRequest;
import com.cyraro.cyraro.data.request.PymkRequest;
import com.cyraro.cyraro.data.response.CMResponse;
import com.cyraro.cyraro.data.response.CompetitionResponse;
import com.cyraro.cyraro.data.response.PymkResponse;
import com.cyraro.cyraro.data.response.RandomProfileResponse;
import com.cyraro.cyraro.data.response.RateHotterResponse;
import com.cyraro.cyraro.data.response.SearchResponse;

import java.util.Map;

import retrofit.http.Body;
import retrofit.http.POST;

import rx.Observable;

public interface DiscoveryService {
    @POST("/discovery/randomProfile")
    Observable<RandomProfileResponse> randomProfile(@Body CMRequest request);

    /**
     * The body is a map that the converter serializes as an object of its entries. The search
     * field names are therefore set by the caller and are not checked at compile time.
     */
    @POST("/discovery/searchPeople")
    Observable<SearchResponse> searchPeople(@Body Map<String, String> searchRequest);

    @POST("/discovery/pymk")
    Observable<PymkResponse> getPymk(@Body PymkRequest request);

    @POST("/discovery/hotCompetition")
    Observable<CompetitionResponse> getHotter(@Body GenderRequest request);

    @POST("/discovery/rateHotter")
    Observable<RateHotterResponse> rateHotter(@Body CompetitionRateRequest request);

    @POST("/discovery/deleteFromPymk")
    Observable<CMResponse> deleteFromPymk(@Body DeletePymkRequest request);
}
