/*
 * Loads a single profile's posts into the shared feed list. loadFeed cancels any request still
 * running and fetches a page for profileId on the IO scheduler. Each post is turned into a
 * FeedItem on that thread, and the result is applied on the main thread. A null earliestFeed marks
 * a refresh that replaces the list; a non-null one marks a show-more that appends to it.
 */
package com.cyraro.cyraro.data.adapter;

import android.content.Context;

import com.cyraro.cyraro.data.model.Feed;
import com.cyraro.cyraro.data.request.ProfileFeedRequest;
import com.cyraro.cyraro.data.response.FeedResponse;
import com.cyraro.cyraro.data.viewmodel.FeedItem;
import com.cyraro.cyraro.util.CMLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ProfileFeedAdapter extends FeedAdapter {

    private String profileId;
    /**
     * Picks MYPROFILE or PROFILE as the page type for every FeedItem built here.
     */
    private boolean isMyProfile;

    public ProfileFeedAdapter(Context context, BindableList bindableList, String profileId, boolean isMyProfile) {
        super(context, bindableList);

        this.profileId = profileId;
        this.isMyProfile = isMyProfile;
    }

    @Override
    protected String getAdapterName() {
        return "ProfileFeed";
    }

    @Override
    protected void loadFeed(int limit, int offset, final Date earliestFeed) {

        // Cancelling first stops a slower, earlier page from being applied after a newer one.
        if (dataSubscription != null) dataSubscription.unsubscribe();
        dataSubscription = feedService.getProfileFeed(new ProfileFeedRequest(limit, offset, earliestFeed, profileId))
                .subscribeOn(Schedulers.io())
                .map(new Func1<FeedResponse, List<FeedItem>>() {
                    @Override
                    public List<FeedItem> call(FeedResponse feedResponse) {
                        List<FeedItem> objects = new ArrayList<>();
                        for (Feed feed : feedResponse.posts) {
                            objects.add(new FeedItem(feed, getContext(), isMyProfile ? FeedItem.FeedPageType.MYPROFILE : FeedItem.FeedPageType.PROFILE));
                        }
                        return objects;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<FeedItem>>() {
                    @Override
                    public void call(List<FeedItem> posts) {
                        if (earliestFeed != null) {
                            showMore = appendToList(posts);
                            // bindableList may be null, so each end callback is guarded.
                            if (bindableList != null) bindableList.onShowMoreEnd();
                        } else {
                            replaceWith(posts);
                            if (bindableList != null) bindableList.onRefreshEnd();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CMLog.e("T", "Profile Feed Error: " + throwable);
                        // The last argument tells deliverError whether the failed load was a
                        // show-more rather than a refresh.
                        deliverError(bindableList, throwable, earliestFeed != null);
                    }
                });
    }
}
