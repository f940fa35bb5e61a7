/*
 * One row of a feed list: either a feed entry or a single special row holding a leaderboard,
 * topics, a competition, a PymkItem list, a native ad or a custom ad. Only the Feed constructors
 * copy feed data, inject userManager, set isMine and derive the follow status. Each other
 * constructor sets just its own field and leaves the rest at defaults.
 */
package com.cyraro.cyraro.data.viewmodel;

import android.content.Context;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.data.constant.FollowStatus;
import com.cyraro.cyraro.data.manager.UserManager;
import com.cyraro.cyraro.data.model.Feed;
import com.cyraro.cyraro.data.response.TopicsResponse;
import com.facebook.ads.NativeAd;

import java.util.List;

import javax.inject.Inject;

public class FeedItem extends Feed implements Followable {

    @Inject
    UserManager userManager;

    public FollowStatus followStatus;

    public NativeAd ad;

    public CMAdItem cmAd;

    public boolean isMine;

    public LeaderboardItem leaderboardItem;

    public CompetitionItem competitionItem;

    public List<PymkItem> pymkList;

    public TopicsResponse topicsResponse;

    public enum FeedPageType { HOME, PROFILE, MYPROFILE }
    public FeedPageType pageType;

    public FeedItem(Feed feed, Context context) {
        this(feed,context,FeedPageType.HOME);
    }

    public FeedItem(Feed feed, Context context, FeedPageType pageType) {
        super(feed.subjectId, feed.subjectName, feed.subjectPhoto, feed.feedData, feed.displayDate, feed.feedCode, feed.niceCount, feed.commentCount, feed.isNiced, feed.isFollowing, feed.isAnonymous, feed.feedType);
        this.pageType = pageType;
        CMApp app = CMApp.get(context);
        // Injection must precede the next line, which reads the current user from userManager.
        app.inject(this);
        // On MYPROFILE every item is mine; elsewhere only when subjectId is non-null and equals
        // the current user's id.
        this.isMine = pageType == FeedPageType.MYPROFILE || (feed.subjectId != null && feed.subjectId.equals(userManager.getUser().id));
        adjustFollowStatus();
    }

    public boolean getInProfile(){
        // False for HOME and for special rows, whose pageType is null.
        return  pageType ==  FeedPageType.PROFILE || pageType == FeedPageType.MYPROFILE;
    }

    public FeedItem(LeaderboardItem leaderboardItem) {
        this.leaderboardItem = leaderboardItem;
    }

    public FeedItem(TopicsResponse topicsResponse) {
        this.topicsResponse = topicsResponse;
    }

    public FeedItem(CompetitionItem item) {
        this.competitionItem = item;
    }

    public FeedItem(List<PymkItem> pymkList)
    {
        this.pymkList = pymkList;
    }

    public FeedItem(NativeAd ad) {
        this.ad = ad;
    }

    public FeedItem(CMAdItem ad) {
        this.cmAd = ad;
    }

    @Override
    public FollowStatus follow(boolean isFollowing) {
        this.followStatus = isFollowing?FollowStatus.STARTEDFOLLOWING:FollowStatus.NOTFOLLOWING;
        return followStatus;
    }

    public void adjustFollowStatus() {
        // Anonymous, followed and own entries all count as FOLLOWING, a value distinct from
        // STARTEDFOLLOWING, which follow(true) sets.
        this.followStatus = isAnonymous || isFollowing || isMine ? FollowStatus.FOLLOWING : FollowStatus.NOTFOLLOWING;
    }

    public boolean isUserPost() {
        return feedType == Feed.FeedType.USER_POST;
    }
}
