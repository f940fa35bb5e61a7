/*
 * Reverse-geocodes a coordinate string via the geocode JSON path and delivers the parsed
 * GoogleMapsResponse to a Retrofit callback.
 */
package com.cyraro.cyraro.data.api;

import com.cyraro.cyraro.data.response.GoogleMapsResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface GoogleMapsService {
    @GET("/geocode/json")
    void getAddress(@Query("latlng") String latLng, Callback<GoogleMapsResponse> callback);
}
