/*
 * Declares the profile endpoints for Retrofit. They load another profile's info card, photos,
 * relation, location and location history, follow, crush and block users, and list, reveal and
 * hide visits. Calls about one profile mostly post a ProfileRequest, while crush, follow,
 * unfollow, revealVisitor and hideVisit post free-form string maps. Each call emits its parsed
 * reply through an RxJava Observable.
 */
package com.cyraro.cyraro.data.api;

import com.cyraro.cyraro.data.request.BlockUserRequest;
import com.cyraro.cyraro.data.request.ProfileRequest;
import com.cyraro.cyraro.data.request.ProfileVisitsRequest;
import com.cyraro.cyraro.data.response.CMResponse;
import com.cyraro.cyraro.data.response.PhotoListResponse;
import com.cyraro.cyraro.data.response.ProfileLocationHistoryResponse;
import com.cyraro.cyraro.data.response.ProfileLocationResponse;
import com.cyraro.cyraro.data.response.ProfileRelationResponse;
import com.cyraro.cyraro.data.response.ProfileResponse;
import com.cyraro.cyraro.data.response.TrackRevealResponse;
import com.cyraro.cyraro.data.response.VisitListResponse;
import com.cyraro.cyraro.data.response.VisitResponse;

import java.util.Map;

import retrofit.http.Body;
import retrofit.http.POST;

import rx.Observable;

public interface ProfileService {

    @POST("/profile/infoCard")
    Observable<ProfileResponse> getProfileInfoCard(@Body ProfileRequest request);

    /**
     * The map bodies are serialized as objects of their entries. The field names come from the
     * caller, so a misspelt key compiles and is only rejected, if at all, by the server.
     */
    @POST("/profile/crush")
    Observable<CMResponse> crush(@Body Map<String, String> request);

    @POST("/profile/follow")
    Observable<Object> follow(@Body Map<String, String> request);

    @POST("/profile/unfollow")
    Observable<Object> unfollow(@Body Map<String, String> request);

    /**
     * block and unblock take the same BlockUserRequest type and differ only in the path they post
     * to.
     */
    @POST("/profile/block")
    Observable<Object> block(@Body BlockUserRequest blockUserRequest);

    @POST("/profile/unblock")
    Observable<Object> unblock(@Body BlockUserRequest unblockUserRequest);

    @POST("/profile/photos")
    Observable<PhotoListResponse> getPhotos(@Body ProfileRequest request);

    @POST("/profile/relation")
    Observable<ProfileRelationResponse> getRelation(@Body ProfileRequest request);

    @POST("/profile/visits")
    Observable<VisitListResponse> getVisits(@Body ProfileVisitsRequest profileVisitsRequest);

    /**
     * revealVisitor and revealTrack return their own response models, VisitResponse and
     * TrackRevealResponse, unlike the generic replies of follow and block.
     */
    @POST("/profile/revealVisitor")
    Observable<VisitResponse> revealVisitor(@Body Map<String, String> request);

    @POST("/profile/revealTrack")
    Observable<TrackRevealResponse> revealTrack(@Body ProfileRequest request);

    @POST("/profile/hideVisit")
    Observable<CMResponse> hideVisit(@Body Map<String, String> request);

    @POST("/profile/location")
    Observable<ProfileLocationResponse> getLocation(@Body ProfileRequest request);

    @POST("/profile/locationHistory")
    Observable<ProfileLocationHistoryResponse> getLocationHistory(@Body ProfileRequest request);
}
