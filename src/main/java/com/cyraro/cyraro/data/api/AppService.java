/*
 * Declares one Retrofit endpoint, which posts a VersionRequest to the version-check path and emits
 * the parsed VersionCheckResponse through an RxJava Observable.
 */
package com.cyraro.cyraro.data.api;

import com.cyraro.cyraro.data.request.VersionRequest;
import com.cyraro.cyraro.data.response.VersionCheckResponse;

import retrofit.http.Body;
import retrofit.http.POST;

import rx.Observable;

public interface AppService {
    @POST("/app/versioncheck")
    Observable<VersionCheckResponse> versionCheck(@Body VersionRequest versionRequest);
}
