/*
 * Declares the endpoints for the signed-in user's own account for Retrofit. They load the user and
 * their follower, following and crushed lists, update location, device, push, profile fields and
 * settings, claim bonuses and offers, and delete photos or the account. The @POST paths are
 * relative to the endpoint set on the RestAdapter. Each method emits its parsed reply through an
 * RxJava Observable.
 */
package com.cyraro.cyraro.data.api;

import com.cyraro.cyraro.data.model.SpecialOffer;
import com.cyraro.cyraro.data.request.CMListRequest;
import com.cyraro.cyraro.data.request.CMRequest;
import com.cyraro.cyraro.data.request.DeletePhotoRequest;
import com.cyraro.cyraro.data.request.DeviceRequest;
import com.cyraro.cyraro.data.request.LocationRequest;
import com.cyraro.cyraro.data.request.OfferUpdateRequest;
import com.cyraro.cyraro.data.request.PushRequest;
import com.cyraro.cyraro.data.request.TrackSettingRequest;
import com.cyraro.cyraro.data.response.BoostProfileResponse;
import com.cyraro.cyraro.data.response.CMResponse;
import com.cyraro.cyraro.data.response.DeviceResponse;
import com.cyraro.cyraro.data.response.ProfileListResponse;
import com.cyraro.cyraro.data.response.TimeBonusResponse;
import com.cyraro.cyraro.data.response.UpdateUserResponse;
import com.cyraro.cyraro.data.response.UserResponse;

import retrofit.http.Body;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.mime.TypedFile;

import rx.Observable;

public interface UserService {
    /**
     * This reply is parsed directly into the SpecialOffer model, not into a response wrapper.
     */
    @POST("/user/specialOffer")
    Observable<SpecialOffer> getSpecialOffer(@Body CMRequest request);

    @POST("/user/")
    Observable<UserResponse> getUser(@Body CMRequest request);

    /**
     * The follower, following and crushed lists take a CMListRequest and all emit a
     * ProfileListResponse, so one list handler can serve all three.
     */
    @POST("/user/follower")
    Observable<ProfileListResponse> getFollowerList(@Body CMListRequest request);

    @POST("/user/following")
    Observable<ProfileListResponse> getFollowingList(@Body CMListRequest request);

    @POST("/user/crushed")
    Observable<ProfileListResponse> getCrushedList(@Body CMListRequest request);

    @POST("/user/location")
    Observable<CMResponse> updateLocation(@Body LocationRequest request);

    @POST("/user/push")
    Observable<Object> push(@Body PushRequest request);

    @POST("/user/device")
    Observable<DeviceResponse> updateDevice(@Body DeviceRequest request);

    /**
     * Each argument is sent as a named form part, and Retrofit drops any part whose value is null.
     * A caller can therefore send only the fields being changed, for example leaving qqfile null
     * to keep the photo. The primitive p is always sent.
     */
    @Multipart
    @POST("/user/update")
    Observable<UpdateUserResponse> updateUser(@Part("birthday") String birthday,
                                              @Part("firstname") String firstname,
                                              @Part("lastname") String lastname,
                                              @Part("description") String description,
                                              @Part("username") String username,
                                              @Part("email") String email,
                                              @Part("gender") String gender,
                                              @Part("qqfile") TypedFile typedFile,
                                              @Part("profilePhoto") String profilePhoto,
                                              @Part("p") int p,
                                              @Part("language") String language);

    @POST("/user/updateSpecialOffer")
    Observable<CMResponse> updateSpecialOffer(@Body OfferUpdateRequest offerUpdateRequest);

    @POST("/user/updateTrackSetting")
    Observable<Object> updateTrackSetting(@Body TrackSettingRequest trackSettingRequest);

    @POST("/user/timeBonus")
    Observable<TimeBonusResponse> getTimeBonus(@Body CMRequest request);

    /**
     * The account deletion takes only a CMRequest and emits a generic Object, so the caller gets
     * no typed confirmation.
     */
    @POST("/user/deleteAccount")
    Observable<Object> delete(@Body CMRequest request);

    @POST("/user/deletePhoto")
    Observable<CMResponse> deletePhoto(@Body DeletePhotoRequest request);

    /**
     * ping posts a CMRequest and emits a generic Object, so only success or failure of the call is
     * visible to the caller.
     */
    @POST("/user/ping")
    Observable<Object> ping(@Body CMRequest request);

    @POST("/user/boostProfile")
    Observable<BoostProfileResponse> boostProfile(@Body CMRequest request);
}
