/*
 * Declares the feed endpoints for Retrofit. These cover reading feeds by hashtag, profile,
 * everyone or followed users, single posts and their comments, leaderboards and topics, and
 * reacting to, reporting, sharing, deleting and creating posts. Most calls post a typed request
 * object, deleteComment posts a free-form map, and creating a post is sent as multipart form data.
 * Each call emits its parsed reply through an RxJava Observable.
 */
package com.cyraro.cyraro.data.api;

import com.cyraro.cyraro.data.request.CMRequest;
import com.cyraro.cyraro.data.request.FbFeedShareRequest;
import com.cyraro.cyraro.data.request.FeedListRequest;
import com.cyraro.cyraro.data.request.FeedRequest;
import com.cyraro.cyraro.data.request.HashtagFeedRequest;
import com.cyraro.cyraro.data.request.PostCommentRequest;
import com.cyraro.cyraro.data.request.ProfileFeedRequest;
import com.cyraro.cyraro.data.response.CMResponse;
import com.cyraro.cyraro.data.response.CommentResponse;
import com.cyraro.cyraro.data.response.FeedPostResponse;
import com.cyraro.cyraro.data.response.FeedResponse;
import com.cyraro.cyraro.data.response.FeedSingleResponse;
import com.cyraro.cyraro.data.response.LeaderboardResponse;
import com.cyraro.cyraro.data.response.TopicsResponse;

import java.util.Map;

import retrofit.http.Body;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.mime.TypedFile;

import rx.Observable;

public interface FeedService {
    /**
     * The hashtag, profile, everyone and following feeds all emit the same FeedResponse shape, so
     * one parser serves all four lists.
     */
    @POST("/feed/hashtag")
    Observable<FeedResponse> getHashtagFeed(@Body HashtagFeedRequest request);

    @POST("/feed/profile")
    Observable<FeedResponse> getProfileFeed(@Body ProfileFeedRequest request);

    @POST("/feed/leaderboards")
    Observable<LeaderboardResponse> getLeaderboard(@Body CMRequest request);

    @POST("/feed/single")
    Observable<FeedSingleResponse> getSingleFeed(@Body FeedRequest request);

    @POST("/feed/comments")
    Observable<CommentResponse> getComments(@Body FeedRequest request);

    @POST("/feed/fbShare")
    Observable<Object> fbShare(@Body FbFeedShareRequest request);

    /**
     * notNice, nice, delete and report share the FeedRequest body with single and comments, but
     * they emit only a generic Object.
     */
    @POST("/feed/notNice")
    Observable<Object> notNice(@Body FeedRequest request);

    @POST("/feed/nice")
    Observable<Object> nice(@Body FeedRequest request);

    @POST("/feed/addComment")
    Observable<CMResponse> addComment(@Body PostCommentRequest request);

    /**
     * The map is serialized as an object of its entries. The caller must supply the field names
     * the server expects, because nothing here checks them.
     */
    @POST("/feed/deleteComment")
    Observable<Object> deleteComment(@Body Map<String, String> request);

    @POST("/feed/delete")
    Observable<Object> delete(@Body FeedRequest request);

    /**
     * Every argument is sent as a named form part. Null Strings or a null qqfile are left out by
     * Retrofit, so a post can omit the file or the location fields. The primitive anonymous and p
     * parts cannot be null and are always sent.
     */
    @Multipart
    @POST("/feed/post")
    Observable<FeedPostResponse> post(@Part("text") String text,
                                      @Part("anonymous") int anonymous,
                                      @Part("location") String location,
                                      @Part("lat") String lat,
                                      @Part("lon") String lon,
                                      @Part("qqfile") TypedFile qqfile,
                                      @Part("p") int p,
                                      @Part("language") String language);

    @POST("/feed/report")
    Observable<Object> report(@Body FeedRequest request);

    @POST("/feed/topics")
    Observable<TopicsResponse> getTopics(@Body CMRequest request);

    @POST("/feed/everyone")
    Observable<FeedResponse> getEveryoneFeed(@Body FeedListRequest request);

    @POST("/feed/following")
    Observable<FeedResponse> getFollowingFeed(@Body FeedListRequest request);
}
