/*
 * Builds the home feed list: the posts FeedAdapter manages, starting from a disk copy, are mixed
 * with extra cells and native ads. loadExtraCells fires four network requests; the first reply is
 * inserted at once and later ones wait in a queue until loadMoreExtraCells takes them one by one.
 * Ads come from the in-house ad service and the Facebook Audience Network into the adCells queue,
 * or are parked in cmAdCells until their requested queue index is reachable. Ads are then placed
 * by insertNativeAd, getNativeAdForPosition or refreshNativeAdAroundPosition. Each placed ad's row
 * is kept in adPos, and seen ads are kept in adPosImpression with a refresh time, so every
 * insertion or removal in the list must be followed by fixAdPositions. Scroll callers report the
 * first visible row through updateVisiblePosition, loadMoreAdCells and loadMoreExtraCells, and new
 * cells go at least two rows below it.
 */
package com.cyraro.cyraro.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.api.DiscoveryService;
import com.cyraro.cyraro.data.constant.Gender;
import com.cyraro.cyraro.data.manager.UserManager;
import com.cyraro.cyraro.data.model.CMAd;
import com.cyraro.cyraro.data.model.Feed;
import com.cyraro.cyraro.data.model.Pymk;
import com.cyraro.cyraro.data.request.CMRequest;
import com.cyraro.cyraro.data.request.GenderRequest;
import com.cyraro.cyraro.data.request.PymkRequest;
import com.cyraro.cyraro.data.response.AdRequestResponse;
import com.cyraro.cyraro.data.response.CompetitionResponse;
import com.cyraro.cyraro.data.response.LeaderboardResponse;
import com.cyraro.cyraro.data.response.PymkResponse;
import com.cyraro.cyraro.data.response.TopicsResponse;
import com.cyraro.cyraro.data.viewmodel.CMAdItem;
import com.cyraro.cyraro.data.viewmodel.CompetitionItem;
import com.cyraro.cyraro.data.viewmodel.FeedItem;
import com.cyraro.cyraro.data.viewmodel.LeaderboardItem;
import com.cyraro.cyraro.data.viewmodel.PymkItem;
import com.cyraro.cyraro.ui.main.feed.AdItemView;
import com.cyraro.cyraro.ui.main.feed.CMAdItemView;
import com.cyraro.cyraro.ui.main.feed.FeedItemView;
import com.cyraro.cyraro.ui.main.feed.FeedPymkItemView;
import com.cyraro.cyraro.ui.main.feed.HotterItemView;
import com.cyraro.cyraro.ui.main.feed.LeaderboardItemView;
import com.cyraro.cyraro.ui.main.feed.TopicsItemView;
import com.cyraro.cyraro.util.CMLog;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeSet;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HomeFeedAdapter extends FeedAdapter {
    @Inject
    UserManager userManager;
    @Inject
    DiscoveryService discoveryService;
    /**
     * Requests of the current loadExtraCells round; replaced by each new round and unsubscribed by
     * clear.
     */
    private List<Subscription> subscriptions = new ArrayList<>();

    /**
     * Last first-visible row reported by a scroll caller; extra cells and ads are placed no higher
     * than two rows below it.
     */
    private int firstDisplayedListItemPosition = 0;
    /**
     * Extra cells that arrived after the first one of the round, taken from the front by
     * getExtraCell.
     */
    private List<FeedItem> extraCells = new ArrayList<>();
    /**
     * Loaded ads waiting to be placed, head first; requests stop once its size reaches
     * userManager.getInfeedAdCount().
     */
    private List<FeedItem> adCells = new ArrayList<>();
    /**
     * In-house ads whose adPosition is beyond both the queue size and adCounter; addNativeAd moves
     * them into adCells once one of those catches up.
     */
    private List<FeedItem> cmAdCells = new ArrayList<>();
    private NativeAd nAd;
    /**
     * True once the first reply of the current round has gone straight into the list.
     */
    private boolean firstExtraCellAdded = false;

    /**
     * Ads placed since clearAdpos, capped at 3; at 0 the next ad goes on row 1, and below 3 each
     * loaded Audience Network ad is placed at once.
     */
    private int placedAdCount = 0;

    /**
     * View type numbers returned by getItemViewType; they must stay below getViewTypeCount for
     * list view recycling.
     */
    static class FeedType {
        public static final int DEFAULT = 0;
        public static final int HOT_OR_NOT = 1;
        public static final int LEADERBOARD = 2;
        public static final int PYMK = 3;
        public static final int TOPICS = 4;
        public static final int AD = 5;
        public static final int CM_AD = 6;
    }

    /**
     * Sorted rows that hold placed ads; last() gives the lowest ad in the list, used for spacing.
     */
    private TreeSet<Integer> adPos = new TreeSet<>();
    /**
     * Rows of ads bound at least once, in order of first binding.
     */
    private List<Integer> adPosImpression = new ArrayList<>();
    /**
     * Refresh time in milliseconds for each row in adPosImpression; keys follow rows and are
     * rebuilt by fixAdPositions.
     */
    private Map<Integer, Long> adPosImpressionTime = new HashMap<>();
    /**
     * Counts Audience Network loadAd calls; here it is only logged.
     */
    public int adRequestCount = 0;
    /**
     * Ads accepted into adCells since clearAdpos; a parked in-house ad joins the queue once this
     * reaches its adPosition.
     */
    private int adCounter = 0;

    /**
     * Keeps to one ad request at a time, in-house or Audience Network; set when a request starts
     * and cleared by its reply or error.
     */
    private boolean isWaitingForAdLoad = false;

    /**
     * Starts from the disk copy of the feed, if there is one. A null result leaves the list as
     * it is.
     */
    public HomeFeedAdapter(Context context, BindableList bindableList) {
        super(context, bindableList);
        List<Feed> initialList = getFromDisk();
        if (initialList != null) {
            CMLog.d("T", "Feed loaded from disk");
            // Each stored Feed is wrapped with the context, and replaceWith swaps in the whole
            // list at once.
            List<FeedItem> objects = new ArrayList<FeedItem>();
            for (Feed feed : initialList) {
                FeedItem item = new FeedItem(feed, getContext());
                objects.add(item);
            }
            replaceWith(objects);
        }
    }

    @Override
    public void clear() {
        // Stopping both the page request and the extra-cell requests keeps their replies from
        // inserting into the list after it has been cleared.
        if (dataSubscription != null) {
            dataSubscription.unsubscribe();
        }
        for (Subscription sub: subscriptions) {
            sub.unsubscribe();
        }
        super.clear();
    }

    @Override
    protected String getAdapterName() {
        return "HomeFeed";
    }

    /**
     * Inflates the layout for a view type; -1 and unknown types fall to the default post layout.
     */
    public View newView(LayoutInflater inflater, int position, ViewGroup container, int feedType) {
        View view;
        switch (feedType) {
            case FeedType.HOT_OR_NOT:
                view = inflater.inflate(R.layout.item_view_feed_hotter, container, false);
                break;
            case FeedType.LEADERBOARD:
                view = inflater.inflate(R.layout.item_view_feed_leaderboard, container, false);
                break;
            case FeedType.PYMK:
                view = inflater.inflate(R.layout.item_view_feed_pymk, container, false);
                break;
            case FeedType.TOPICS:
                view = inflater.inflate(R.layout.item_view_feed_topics, container, false);
                break;
            case FeedType.AD:
                view = inflater.inflate(R.layout.item_view_feed_ad, container, false);
                break;
            case FeedType.CM_AD:
                CMLog.d("CC", "CMAd new view");
                view = inflater.inflate(R.layout.item_view_feed_ad_cm, container, false);
                break;
            default:
                view = inflater.inflate(R.layout.item_view_feed, container, false);
        }
        return view;
    }

    public void bindView(FeedItem item, int position, View view, int feedType) {
        // The type is recomputed from the position and the feedType argument is not used; each
        // cast relies on newView having inflated the layout of this same type.
        int feedObjectType = getItemViewType(position);

        switch (feedObjectType) {
            case FeedType.HOT_OR_NOT:
                HotterItemView hotterItemView = ((HotterItemView) view);
                hotterItemView.bindTo(item.competitionItem);
                break;
            case FeedType.LEADERBOARD:
                LeaderboardItemView leaderboardItemView = ((LeaderboardItemView) view);
                leaderboardItemView.bindTo(item.leaderboardItem);
                break;
            case FeedType.PYMK:
                FeedPymkItemView feedPymkItemView = ((FeedPymkItemView) view);
                feedPymkItemView.bindTo(item.pymkList);
                break;
            case FeedType.TOPICS:
                TopicsItemView topicsItemView = ((TopicsItemView) view);
                topicsItemView.bindTo(item.topicsResponse);
                break;
            case FeedType.AD:
            case FeedType.CM_AD:
                // an ad becomes eligible for refresh 30 seconds after its first impression
                if (!adPosImpression.contains(position)) {
                    adPosImpression.add(position);
                    // Only the first binding of a row records a time, so later scrolls past the
                    // row do not push its refresh time back.
                    adPosImpressionTime.put(position, System.currentTimeMillis() + 30000);
                }
                CMLog.d("H", "NatAd Ad Impression Occurred on pos:" + position + ":impList:" + adPosImpression.toString() + ":adPos:" + adPos.toString());
                if (feedObjectType == FeedType.AD) {
                    // Facebook Native Ad bindview
                    AdItemView adItemView = ((AdItemView) view);
                    adItemView.bindTo(item.ad);
                } else {
                    // CM Native Ad bindview
                    CMAdItemView cmAdItemView = ((CMAdItemView) view);
                    cmAdItemView.bindTo(item.cmAd);
                }
                break;
            default:
                FeedItemView feedItemView = ((FeedItemView) view);
                feedItemView.bindTo(item);
        }

    }

    @Override
    public View getView(final int position, View view, ViewGroup container) {


        int feedType = getItemViewType(position);

        // A recycled view is only handed back for a row of the same view type, so it can be
        // rebound without inflating again.
        if (view == null) {
            view = newView(inflater, position, container, feedType);
        }

        bindView(getItem(position), position, view, feedType);

        if (showMoreEnabled && position == getCount() - 1) {
            onShowMore();
        }

        return view;
    }

    @Override
    public int getViewTypeCount() {
        // Seven types, matching FeedType values 0 through 6.
        return 7;
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range rows report -1 so the neighbour checks in the ad placement code can look
        // one row past either end of the list.
        if (position < 0 || position >= list.size()) return -1;
        FeedItem feedItem = getItem(position);
        // The first non-null field wins in this order; for example, an item with both cmAd and ad
        // reports CM_AD.
        int result = FeedType.DEFAULT;
        if (feedItem.leaderboardItem != null) {
            result = FeedType.LEADERBOARD;
        } else if (feedItem.competitionItem != null) {
            result = FeedType.HOT_OR_NOT;
        } else if (feedItem.topicsResponse != null) {
            result = FeedType.TOPICS;
        } else if (feedItem.pymkList != null) {
            result = FeedType.PYMK;
        } else if (feedItem.cmAd != null) {
            result = FeedType.CM_AD;
        } else if (feedItem.ad != null) {
            result = FeedType.AD;
        }
        return result;
    }

    /**
     * Starts a new round of extra cells: resets the queue and first-cell flag and cancels the
     * previous round's requests. It then fires four requests for the opposite gender of the
     * current user. Whichever success arrives first goes into the list through addExtraCell, and
     * the others are queued. Errors are only logged, so a failed request simply contributes no
     * cell.
     */
    public void loadExtraCells(int firstDisplayedPosition) {
        firstDisplayedListItemPosition = firstDisplayedPosition;
        extraCells = new ArrayList<>();
        firstExtraCellAdded = false;
        // Requires a current user with a gender, since both are dereferenced here.
        final Gender oppositeGender = userManager.getUser().gender.getOppositeGender();

        for (Subscription sub: subscriptions) {
            sub.unsubscribe();
        }
        subscriptions = new ArrayList<>();

        Subscription temp =
                discoveryService.getPymk(new PymkRequest(8, 0, oppositeGender, true))
                        .subscribeOn(Schedulers.io())
                        .map(new Func1<PymkResponse, List<PymkItem>>() {
                            @Override
                            public List<PymkItem> call(PymkResponse pymkResponse) {
                                List<PymkItem> objects = new ArrayList<>();
                                for (Pymk pymk: pymkResponse.pymkList) {
                                    PymkItem item = new PymkItem(pymk, getContext());
                                    objects.add(item);
                                }
                                return objects;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<List<PymkItem>>() {
                            @Override
                            public void call(List<PymkItem> pymkList) {
                                addExtraCell(new FeedItem(pymkList));
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                CMLog.e("T", "Pymk Error: " + throwable);
                            }
                        });
        subscriptions.add(temp);


        temp =
                discoveryService.getHotter(new GenderRequest(oppositeGender.toString()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<CompetitionResponse>() {
                            @Override
                            public void call(CompetitionResponse competitionResponse) {
                                addExtraCell(new FeedItem(new CompetitionItem(competitionResponse.competitors, oppositeGender)));
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                CMLog.e("T", "Hotter Error", throwable);
                            }
                        });
        subscriptions.add(temp);


        temp =
                feedService.getLeaderboard(new CMRequest())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<LeaderboardResponse>() {
                            @Override
                            public void call(LeaderboardResponse leaderboardResponse) {
                                addExtraCell(new FeedItem(new LeaderboardItem(leaderboardResponse, oppositeGender)));
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                CMLog.e("T", "Leaderboard Error", throwable);
                            }
                        });
        subscriptions.add(temp);

        temp =
                feedService.getTopics(new CMRequest())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<TopicsResponse>() {
                            @Override
                            public void call(TopicsResponse topicsResponse) {
                                addExtraCell(new FeedItem(topicsResponse));
                            }

                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                CMLog.e("T", "Topics Error", throwable);
                            }
                        });
        subscriptions.add(temp);

    }

    private void addExtraCell(FeedItem feedItem) {
        // Only the first reply of a round is shown without waiting for a scroll; the rest wait for
        // loadMoreExtraCells.
        if (!firstExtraCellAdded) {
            insertExtraCell(feedItem);
            firstExtraCellAdded = true;
        } else {
            extraCells.add(feedItem);
        }
    }

    private void getExtraCell() {
        // Takes the oldest queued cell; an empty queue does nothing.
        if (extraCells.size() > 0) {
            insertExtraCell(extraCells.get(0));
            extraCells.remove(0);
        }
    }

    private void insertExtraCell(FeedItem feedItem) {
        int size = list.size();
        // Picks a random row from two below the first visible row up to the last row, so the cell
        // never goes after the final item. With 20 rows and first visible row 5, insertionMin is 7
        // and the row is nextInt(13)+7, from 7 to 19. With 4 rows, insertionMin is capped at 3 and
        // the row is always 3. An empty list uses row 0.
        int insertionMin = Math.min(size - 1, firstDisplayedListItemPosition + 2);
        Random rand = new Random();
        int insertionRow = 0;
        if (size > 0) {
            insertionRow = rand.nextInt(size - 1 - insertionMin + 1) + insertionMin;
        }
        list.add(insertionRow, feedItem);
        // An ad at the insertion row moves down too.
        fixAdPositions(insertionRow - 1, "add");
        notifyDataSetChanged();
    }


    public void loadMoreExtraCells(int firstVisiblePosition) {
        // The position is stored before insertion so the queued cell lands below the current view.
        firstDisplayedListItemPosition = firstVisiblePosition;
        getExtraCell();
    }

    @Override
    protected void finalize() throws Throwable {
        clear();
        super.finalize();
    }

    public void clearAdpos() {
        // Resets all ad tracking and queues; ad rows already in the list are left in place.
        placedAdCount = 0;
        isWaitingForAdLoad = false;
        adPos.clear();
        adPosImpression.clear();
        adPosImpressionTime.clear();
        // Makes the next loadNativeAds ask the in-house service first again.
        userManager.setCMAdAvailability(true);
        adCounter = 0;
        adCells.clear();
        cmAdCells.clear();
        CMLog.d("CC", "AdPos cleared");
    }

    /**
     * Requests in-house ads unless another ad request is pending. Each returned ad is queued at
     * its own adPosition through addNativeAd, and the queue head is then placed. In-house ads are
     * then marked unavailable, so later loads go to the Audience Network, and prepareNativeAd tops
     * up the queue from there. On error the availability flag is left set, but prepareNativeAd is
     * still called.
     */
    public void loadCMNativeAds(String source) {
        CMLog.d("CC", "CMNative:load:source"+source);
        if (!isWaitingForAdLoad) {
            isWaitingForAdLoad = true;

            adService.requestAd(new CMRequest())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<AdRequestResponse>() {
                        @Override
                        public void call(AdRequestResponse adRequestResponse) {
                            if (adRequestResponse.success) {
                                // Counts every ad in the reply, including ones parked in
                                // cmAdCells.
                                int disp = 0;
                                for (CMAd item : adRequestResponse.ads) {
                                    ++disp;
                                    FeedItem cmAdFeedItem = new FeedItem((new CMAdItem(item)));
                                    if (addNativeAd(cmAdFeedItem, cmAdFeedItem.cmAd.adPosition)) {
                                        CMLog.d("CC", "CMNativeAd:insert:new pos:"+cmAdFeedItem.cmAd.adPosition+":size:"+adCells.size());
                                    }
                                }
                                CMLog.d("CC", "response size:"+adRequestResponse.ads.size()+":displaySize:"+disp);
                                if (adCells.size() > 0) {
                                    if (insertNativeAd(adCells.get(0))) {
                                        adCells.remove(0);
                                    }
                                }
                            }
                            // Set even when success is false, so the in-house service is asked
                            // only once per clearAdpos.
                            userManager.setCMAdAvailability(false);
                            // Cleared before prepareNativeAd, whose own request is skipped while
                            // this flag is set.
                            isWaitingForAdLoad = false;
                            prepareNativeAd();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            isWaitingForAdLoad = false;
                            CMLog.e("CC", "CMNativeAd Error"+throwable.getMessage(), throwable);
                            prepareNativeAd();
                        }
                    });
        }

    }

    public void loadNativeAds(String source) {
        // A configured ad count of zero or less turns ads off. Requests are made only while the
        // queue is below that count: in-house ads first, then the Audience Network.
        if (userManager.getInfeedAdCount() > 0) {
            CMLog.d("CC", "load native ads source:"+source+ " start: " + userManager.getInfeedAdCount() + ":adCellSize:"+adCells.size());
            if (adCells.size() < userManager.getInfeedAdCount()) {
                if (userManager.isCMAdAvailable()) {
                    loadCMNativeAds(source);
                } else {
                    prepareNativeAd();
                    CMLog.d("H", "NatAd ad added for load more - Adcells size: " + adCells.size());
                }
            }
        }
    }



    public void prepareNativeAd() {
        CMLog.d("CC", "NatAd Ad Preparation Init");
        // A new NativeAd is made for each request, and its listener handles that request's
        // outcome.
        nAd = new NativeAd(getContext(), "YOUR_FB_NATIVE_AD_PLACEMENT_ID");

        AdListener adListener = new AdListener() {

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Only clears the pending flag; the next loadNativeAds call tries again.
                isWaitingForAdLoad = false;
                CMLog.d("H", "NatAd Error loading ad - code: " + adError.getErrorCode() + " | error message: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Cleared before the chained prepareNativeAd below, which would otherwise refuse
                // to start.
                isWaitingForAdLoad = false;
                CMLog.d("H", "NatAd Ad Loaded");
                ((NativeAd) ad).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

                            switch (view.getId()) {
                                case R.id.nativeAdMedia :
                                    CMLog.d("H", "Main media clicked");
                                    break;
                                case R.id.nativeAdCallToAction:
                                    CMLog.d("H", "Call to action button clicked");
                                    break;
                                default:
                                    CMLog.d("H", "Other ad component clicked");
                            }
                        }
                        // Returning false leaves the touch to the ad view, so the click is still
                        // handled normally.
                        return false;
                    }
                });

                final FeedItem adFeedItem = new FeedItem(((NativeAd) ad));
                // Audience Network ads have no requested index and always go to the end of the
                // queue.
                addNativeAd(adFeedItem, -1);
                if (adCells.size() < userManager.getInfeedAdCount()) {
                    // Chains requests one after another until the queue reaches the configured
                    // count.
                    prepareNativeAd();
                    CMLog.d("H", "NatAd Adcells size - sizecheck preparenativead : " + adCells.size());
                }
                else {
                    CMLog.d("H", "NatAd Adcells size - sizecheck failed. no need to preload more : " + adCells.size());
                }
                CMLog.d("H", "NatAd Adcells size: " + adCells.size());
                if (placedAdCount < 3) {
                    // The queue holds at least the ad just added, so get(0) has an item here. The
                    // first three placements happen without waiting for a scroll.
                    if (insertNativeAd(adCells.get(0))) {
                        adCells.remove(0);
                    }
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                CMLog.d("H", "Ad clicked");
                FlurryAgent.logEvent("Ad Clicked - Audience Network");
            }
        };

        nAd.setAdListener(adListener);
        // Skipped when the queue is already full or another request is pending; the listener above
        // is then never called.
        if ((adCells.size() < userManager.getInfeedAdCount()) && !isWaitingForAdLoad) {
            nAd.loadAd();
            isWaitingForAdLoad = true;
            ++adRequestCount;
            CMLog.d("H", "NatAd ReqCount:" + adRequestCount + ":cellCount:" + adCells.size() + ":impCount:" + adPosImpression.size());
        } else {
            CMLog.d("CC", "NatAd Ad Preparation Init Canceled ReqCount:" + adRequestCount + ":cellCount:" + adCells.size() + ":impCount:" + adPosImpression.size());
        }
    }




    /**
     * Queues an ad and reports whether this item entered adCells; false means it was parked in
     * cmAdCells. pos -1 appends. A pos within the queue inserts at that index: with 2 queued and
     * pos 1, it goes between them. A larger pos appends once adCounter has reached it, or parks
     * the item otherwise. The sweep afterwards uses the same rules for parked ads. For example, an
     * ad with pos 3 arrives when the queue is empty and is parked. When a third ad is appended
     * later, the queue size reaches 3 and the parked ad is inserted at index 3.
     */
    private boolean addNativeAd(FeedItem adItem, int pos) {
        CMLog.d("CC", "addNative:start:adCellSize:"+adCells.size()+":adCounter:"+adCounter);
        int size = adCells.size();
        boolean result = false;
        if (pos == -1) {
            ++adCounter;
            adCells.add(adItem);
            result = true;
        } else {
            if (pos <= size) {
                ++adCounter;
                adCells.add(pos, adItem);
                result = true;
            } else {
                if (adCounter >= pos) {
                    ++adCounter;
                    adCells.add(adItem);
                    result = true;
                } else {
                    // not yet reachable, keep it aside until enough ads are queued
                    cmAdCells.add(adItem);
                }
            }
        }

        Iterator<FeedItem> iterator = cmAdCells.iterator();
        // Parked items all carry cmAd, since only the in-house path passes a pos other than -1.
        while (iterator.hasNext()) {
            FeedItem item = iterator.next();
            if (item.cmAd.adPosition <= adCells.size()) {
                ++adCounter;
                adCells.add(item.cmAd.adPosition, item);
                iterator.remove();
                CMLog.d("CC", "CMNativeAd:insertAtAdd:A:new pos:"+item.cmAd.adPosition+":adCounter:"+adCounter+":size:"+adCells.size()+":cmSize:"+cmAdCells.size());
            } else if (adCounter >= item.cmAd.adPosition) {
                ++adCounter;
                adCells.add(item);
                iterator.remove();
                CMLog.d("CC", "CMNativeAd:insertAtAdd:B:new pos:"+item.cmAd.adPosition+":adCounter:"+adCounter+":size:"+adCells.size()+":cmSize:"+cmAdCells.size());
            }

        }
        CMLog.d("CC", "addNative:end:adCellSize:"+adCells.size()+":adCounter:"+adCounter);
        return result;
    }

    /**
     * Picks a list row for the next automatic ad; an empty list gives 0. The first ad since
     * clearAdpos goes on row 1. Later ads go interval-1 or interval rows past whichever is lower
     * in the list: the last ad row or two below the first visible row. With interval 6, last ad 10
     * and first visible row 3 (insertionMin 5), the result is 15 or 16. With first visible row 20
     * (insertionMin 22), it is 27 or 28. The row then moves down 3 at a time, capped at the last
     * row, while it or a neighbour holds an ad.
     */
    public int calculateNativeAdInsertionPoint() {
        int size = list.size();
        int lastAdpos = 0;
        if (adPos.size() > 0) {
            lastAdpos  = adPos.last();
        }
        int insertionMin = Math.min(size - 1, firstDisplayedListItemPosition + 2);
        Random rand = new Random();
        int adInsertionCalc = 0;
        int adInterval = userManager.getInFeedAdInterval();

        CMLog.h("NatAd - listsize: "+size+":firstlistitempos:"+firstDisplayedListItemPosition+":insertiontomin:"+insertionMin);
        // select insertion point of the next ad
        if (size > 0) {
            if (placedAdCount == 0) {
                adInsertionCalc = 1;
                CMLog.h("NatAd Position Set - First ad: " + adInsertionCalc + " curret pos: "+insertionMin);
            } else {
                if (lastAdpos+adInterval > insertionMin) {
                    adInsertionCalc = rand.nextInt(2)+adInterval-1+lastAdpos;
                } else {
                    adInsertionCalc = rand.nextInt(2) + adInterval -1 + Math.max(insertionMin, lastAdpos);
                }
                CMLog.h("NatAd Position Set - More ads: "+ adInsertionCalc + " curret pos: "+Math.max(insertionMin, lastAdpos));
            }

            // Neighbours past the ends report -1 and count as free.
            int previousItemType = getItemViewType(adInsertionCalc - 1);
            int currentItemType = getItemViewType(adInsertionCalc);
            int nextItemType = getItemViewType(adInsertionCalc + 1);

            while ((previousItemType == FeedType.AD ||
                    previousItemType == FeedType.CM_AD ||
                    currentItemType == FeedType.AD ||
                    currentItemType == FeedType.CM_AD ||
                    nextItemType == FeedType.AD ||
                    nextItemType == FeedType.CM_AD)) {
                CMLog.h("NatAd Position Modified - Item at same position: " + adInsertionCalc);
                adInsertionCalc = Math.min(adInsertionCalc + 3, list.size() - 1);

                previousItemType = getItemViewType(adInsertionCalc - 1);
                currentItemType = getItemViewType(adInsertionCalc);
                nextItemType = getItemViewType(adInsertionCalc + 1);
            }
        }
        CMLog.h("NatAd Position Returned - Position: " + adInsertionCalc);
        return adInsertionCalc;
    }



    public void getNativeAd() {
        // A placed ad leaves the queue, and the queue is refilled when fewer than two remain. If
        // placement fails, the ad stays queued for the next call.
        if (adCells.size() > 0) {
            if (insertNativeAd(adCells.get(0))) {
                adCells.remove(0);
                if (adCells.size() < 2) {
                    loadNativeAds("getnative adcellsize small");
                }
            }
        } else {
            loadNativeAds("getnative adcellsize 0");
        }
    }

    public boolean insertNativeAd(FeedItem adItem) {
        CMLog.d("CC", "insert native start: "+adPos.toString());
        boolean result = false;
        int adInsertionRow = calculateNativeAdInsertionPoint();

        // Empty lists and the last row are refused, so an ad never ends the list; false leaves the
        // item with the caller.
        if (list.size() > 0 && adInsertionRow < list.size() - 1) {

            if (!adPos.contains(adInsertionRow)) {
                adPos.add(adInsertionRow);
            }
            CMLog.d("CC", "NatAd Array: "+adPos.toString());
            list.add(adInsertionRow, adItem);
            // The new row is already in adPos, and only rows below it are shifted.
            fixAdPositions(adInsertionRow, "add");
            CMLog.d("CC", "NatAd Ad Added - Position: " + adInsertionRow);
            notifyDataSetChanged();

            if (placedAdCount < 3) {
                ++placedAdCount;
            }

            result = true;
        }

        return result;
    }


    /**
     * Places one ad at a caller-chosen row unless that row or a neighbour already holds an ad. The
     * queue head is used first. Failing that, the first parked in-house ad is used without waiting
     * for its adPosition to be reached. With neither, ads are requested and nothing is placed now.
     */
    public void getNativeAdForPosition(int pos) {
        int previousItemType = getItemViewType(pos - 1);
        int currentItemType = getItemViewType(pos);
        int nextItemType = getItemViewType(pos + 1);

        if (!(previousItemType == FeedType.AD ||
                previousItemType == FeedType.CM_AD ||
                currentItemType == FeedType.AD ||
                currentItemType == FeedType.CM_AD ||
                nextItemType == FeedType.AD ||
                nextItemType == FeedType.CM_AD)) {
            if (adCells.size() > 0) {
                if (insertNativeAdAtPosition(adCells.get(0), pos)) {
                    adCells.remove(0);
                    if (adCells.size() < 2) {
                        loadNativeAds("getnativepos adcell size small");
                    }
                }
            } else {
                if (cmAdCells.size() > 0) {
                    if (insertNativeAdAtPosition(cmAdCells.get(0), pos)) {
                        cmAdCells.remove(0);
                        loadNativeAds("getnativepos adcell size 0 cmAdCell exists");
                    }
                } else {
                    loadNativeAds("getnativepos adcell size 0");
                }
            }
        } else {
            CMLog.d("CC", "getNativeForPos:doNothing:"+pos);
        }
    }


    public boolean insertNativeAdAtPosition(FeedItem adItem, int pos) {
        boolean result = true;
        // Same bounds as insertNativeAd: not on an empty list and never on the last row. The item
        // stays with the caller on failure.
        if (list.size() > 0 && pos < list.size() - 1) {

            list.add(pos, adItem);

            if (!adPos.contains(pos)) {
                adPos.add(pos);
            }
            fixAdPositions(pos, "add");
            CMLog.h("NatAd Ad Added(pos) - Position: " + pos);
            notifyDataSetChanged();
        } else {
             CMLog.h("NatAd at position wasnt added (error): " + pos);
             result = false;
        }

        return result;
    }

    /**
     * Called while scrolling, with direction 1 for down and -1 for up. With no ad placed yet, it
     * only tries row position+3. When scrolling down, it adds an ad near the end or in a large gap
     * below the view. In either direction, ads already seen whose refresh time has passed are
     * swapped out when they lie ahead of the view, between min and max rows away, not inclusive.
     */
    public void refreshNativeAdAroundPosition(int position, int scrollDirection) {
        int min = userManager.getInFeedAdRefreshPositionMin();
        int max = userManager.getInFeedAdRefreshPositionMax();
        CMLog.h("NatAd Ad Refresh Start-1 - Position: " + position+" direction:"+scrollDirection);
        if (adPos.size() > 0) {
            if (scrollDirection == 1) {
                // Check if ad needs to be inserted
                int adInterval = userManager.getInFeedAdInterval();
                    // Near the end: with 50 rows, interval 6, last ad row 40 and position 35, the
                    // distance to the end is 10, over 6 and under 12, so an ad is tried at row 46.
                    if ((list.size() - adPos.last()) > adInterval) {
                        if (list.size()-Math.max(position, adPos.last()) < adInterval*2) {
                            CMLog.h("NatAd Ad Insert triggered once for pos:"+(adPos.last()+adInterval)+":current ads:"+adPos.toString());
                            getNativeAdForPosition(adPos.last() + adInterval);
                        }
                    }

                // Looks only at the first ad below the view. With position 10, next ad row 25 and
                // interval 6, 15/2=7 is at least 6, so an ad is tried at row 15 or 16.
                for (int adIndex : adPos) {
                    if (adIndex > position) {
                        int nextAdDistance = (adIndex - position);
                        if (nextAdDistance/2 >= adInterval) {
                            CMLog.h("NatAd Ad Insert triggered loop for pos:"+position+":nextAdDistance:"+nextAdDistance+":current ads:"+adPos.toString());
                            getNativeAdForPosition(new Random().nextInt(2)+adInterval-1+position);
                        }
                        break;
                    }
                }

            }
            Long time = System.currentTimeMillis();
            Iterator<Integer> iterator = adPosImpression.iterator();
            while (iterator.hasNext()) {
                int adPosition = iterator.next();
                Long adExpireTime = adPosImpressionTime.get(adPosition);
                if (adExpireTime < time && ((scrollDirection == 1 && adPosition > position) ||
                        (scrollDirection == -1 && adPosition < position))) {
                    int diff = Math.abs(position - adPosition);
                    if (diff > min && diff < max) {
                        // Only Audience Network ads are swapped; in-house ads keep their row.
                        if (getItemViewType(adPosition) == FeedType.AD) {
                            // remove(int) drops the row by index. The row stays in adPos, so the
                            // replacement put on the same row is still tracked.
                            list.remove(adPosition);
                            fixAdPositions(adPosition, "remove");
                            getNativeAdForPosition(adPosition);
                            iterator.remove();
                            adPosImpressionTime.remove(adPosition);
                            CMLog.h("NatAd Ad Refreshed Yes - AdPosition: " + adPosition +" Diff:"+diff+" currentAdPosImp:"+adPosImpression.toString());
                        }
                    }

                }
            }
        } else {
            // Runs only when no ad has been placed yet.
            getNativeAdForPosition(position + 3);
        }
    }


    public void loadMoreAdCells(int firstVisiblePosition) {
        // The position is stored first, since the insertion point is worked out from it.
        firstDisplayedListItemPosition = firstVisiblePosition;
        getNativeAd();
    }

    public void updateVisiblePosition(int firstVisiblePosition) {
        firstDisplayedListItemPosition = firstVisiblePosition;
    }

    /**
     * Shifts tracked ad rows above position by +1 for "add" and -1 otherwise, e.g. {3,8} after an
     * insert at 5 becomes {3,9}. Shifted values are collected apart and merged afterwards, so the
     * sorted set is not modified while it is being walked. The rows of seen ads and their expiry
     * times shift alike.
     */
    public void fixAdPositions(int position, String action) {
        TreeSet<Integer> newPos = new TreeSet<>();
        Iterator<Integer> iterator = adPos.iterator();
        while (iterator.hasNext()) {
            int adIndex = iterator.next();
            if (adIndex > position) {
                CMLog.d("H", "NatAd fix old array: "+adPos.toString()+" at:forPos:"+position+":value:"+adIndex+":action:"+action);
                int newIndex;
                if (action == "add") {
                    newIndex = adIndex+1;
                } else {
                    newIndex = adIndex - 1;
                }
                iterator.remove();
                newPos.add(newIndex);
            }
        }
        CMLog.d("H", "NatAd fix new pos: "+newPos.toString());
        adPos.addAll(newPos);
        CMLog.d("H", "NatAd fix new array: "+adPos.toString());
        // The map is rebuilt keyed by the shifted rows. Old values are read before the map is
        // replaced, so a row moving onto a key still in use does not lose its time.
        Map<Integer, Long> newTime = new HashMap<>();
        for (int i = 0; i < adPosImpression.size(); i++) {
            int adIndex = adPosImpression.get(i);
            int newIndex = adIndex;
            if (adIndex > position) {
                newIndex = action == "add" ? adIndex + 1 : adIndex - 1;
            }
            adPosImpression.set(i, newIndex);
            newTime.put(newIndex, adPosImpressionTime.get(adIndex));
        }
        adPosImpressionTime = newTime;
    }

}
