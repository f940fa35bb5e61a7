/*
 * Calls the venue search with a query string fixed in the annotation, where only the ll
 * coordinates vary per call, and hands the result to a Retrofit callback instead of an Observable.
 */
package com.cyraro.cyraro.data.api;

import com.cyraro.cyraro.data.response.FoursquareResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface FoursquareService {
    @GET("/v2/venues/search?limit=10&radius=500&intent=checkin&venuePhotos=1&v=20140505&client_id=YOUR_FOURSQUARE_CLIENT_ID&client_secret=YOUR_FOURSQUARE_CLIENT_SECRET")
    void getVenues(@Query("ll") String latLng, Callback<FoursquareResponse> callback);
}
