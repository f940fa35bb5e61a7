/*
 * Shows posts that carry one hashtag, reusing FeedAdapter's refresh and show-more flow but
 * overriding loadFeed to call getHashtagFeed. It never reads the feed tab setting, so plain
 * loadData works without one, and it never caches posts to disk.
 */
package com.cyraro.cyraro.data.adapter;

import android.content.Context;

import com.cyraro.cyraro.data.model.Feed;
import com.cyraro.cyraro.data.request.HashtagFeedRequest;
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

public class HashtagFeedAdapter extends FeedAdapter {
	String hashtag;

	public HashtagFeedAdapter(Context context, BindableList bindableList, String hashtag) {
		super(context, bindableList);
		this.hashtag = hashtag;
	}

	@Override
	protected String getAdapterName() {
		return "HashtagFeed";
	}

	@Override
	protected void loadFeed(int limit, int offset, final Date earliestFeed) {
		if (dataSubscription != null) dataSubscription.unsubscribe();
		// The hashtag fixed at construction goes into every request along with the limit, offset
		// and date cursor.
		dataSubscription = feedService.getHashtagFeed(new HashtagFeedRequest(limit, offset, earliestFeed, hashtag))
			.subscribeOn(Schedulers.io())
			.map(new Func1<FeedResponse, List<FeedItem>>() {
				@Override
				public List<FeedItem> call(FeedResponse feedResponse) {
					List<FeedItem> objects = new ArrayList<>();
					for (Feed feed : feedResponse.posts) {
						objects.add(new FeedItem(feed, getContext()));
					}

					return objects;
				}
			}).observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Action1<List<FeedItem>>() {
				@Override
				public void call(List<FeedItem> posts) {
					if(earliestFeed != null) {
						// show more
						showMore = appendToList(posts);
						if(bindableList != null) {
							bindableList.onShowMoreEnd();
						}
					}
					else {
						// replace data
						replaceWith(posts);
						if(bindableList != null) {
							bindableList.onRefreshEnd();
						}
					}
				}
			}, new Action1<Throwable>() {
				@Override
				public void call(Throwable throwable) {
					CMLog.e("T", "Hashtag Feed Error: " + throwable);
					// Errors go to deliverError with a flag that is true for a show-more request
					// and false for a refresh.
					deliverError(bindableList, throwable, earliestFeed != null);
				}
			});
	}
}
