/*
 * Declares the Facebook invite endpoints for Retrofit. invite posts an FBInviteRequest, and
 * inviteExclude posts a plain CMRequest to get an FBInviteExcludeResponse; each emits its result
 * through an Observable.
 */
package com.cyraro.cyraro.data.api;

import com.cyraro.cyraro.data.request.CMRequest;
import com.cyraro.cyraro.data.request.FBInviteRequest;
import com.cyraro.cyraro.data.response.FBInviteExcludeResponse;
import com.cyraro.cyraro.data.response.FBInviteResponse;

import retrofit.http.Body;
import retrofit.http.POST;

import rx.Observable;

public interface FbService {
    @POST("/fb/invite")
    Observable<FBInviteResponse> invite(@Body FBInviteRequest fbInviteRequest);

    @POST("/fb/inviteExclude")
    Observable<FBInviteExcludeResponse> inviteExclude(@Body CMRequest request);
}
