/*
 * Declares the crush endpoints for Retrofit, grouped by the body they send. pass, charm, seen and
 * unlike post a ProfileRequest naming another profile, and like posts a CrushLikeRequest.
 * Settings, recommendations, update and lives reset post a CMRequest or CMListRequest, and the
 * photo upload goes as multipart form data. No request is sent until the returned Observable is
 * subscribed.
 */
package com.cyraro.cyraro.data.api;

import com.cyraro.cyraro.data.request.CMListRequest;
import com.cyraro.cyraro.data.request.CMRequest;
import com.cyraro.cyraro.data.request.CrushLikeRequest;
import com.cyraro.cyraro.data.request.ProfileRequest;
import com.cyraro.cyraro.data.response.CMResponse;
import com.cyraro.cyraro.data.response.CrushLikeResponse;
import com.cyraro.cyraro.data.response.CrushNewPhotoResponse;
import com.cyraro.cyraro.data.response.CrushRecResponse;
import com.cyraro.cyraro.data.response.CrushSettingsResponse;
import com.cyraro.cyraro.data.response.CrushSettingsUpdateResponse;

import retrofit.http.Body;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.mime.TypedFile;

import rx.Observable;

public interface CrushService {
    /**
     * pass, charm and unlike emit a plain Object, so a caller learns from them only whether the
     * call succeeded or failed; seen is the only one of the four that yields a CMResponse.
     */
    @POST("/crush/pass")
    Observable<Object> pass(@Body ProfileRequest request);

    @POST("/crush/charm")
    Observable<Object> charm(@Body ProfileRequest request);

    @POST("/crush/seen")
    Observable<CMResponse> seen(@Body ProfileRequest request);

    @POST("/crush/unlike")
    Observable<Object> unlike(@Body ProfileRequest request);

    @POST("/crush/like")
    Observable<CrushLikeResponse> like(@Body CrushLikeRequest request);

    @POST("/crush/settings")
    Observable<CrushSettingsResponse> getSettings(@Body CMRequest cmRequest);

    @POST("/crush/recs")
    Observable<CrushRecResponse> getCrushRecommendations(@Body CMListRequest request);

    @POST("/crush/update")
    Observable<CrushSettingsUpdateResponse> updateSettings(@Body CMRequest cmRequest);

    @POST("/crush/resetLives")
    Observable<Object> resetLives(@Body CMRequest cmRequest);

    /**
     * Each argument becomes a named form part. Retrofit leaves out null parts, so a null qqfile or
     * photoOrder is not sent, while the primitive p cannot be null and is always included.
     */
    @Multipart
    @POST("/crush/newPhoto")
    Observable<CrushNewPhotoResponse> addPhoto(@Part("qqfile") TypedFile qqfile,
                                               @Part("photoOrder") Integer photoOrder,
                                               @Part("p") int p,
                                               @Part("language") String language);
}
