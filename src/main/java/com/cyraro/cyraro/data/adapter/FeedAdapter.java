/*
 * Loads feed posts for a list screen with RxJava, turning each server Feed into a FeedItem on the
 * io scheduler and applying the result on the main thread. loadData starts a refresh of 10 posts
 * that replaces the list, and loadMoreData asks for 10 posts dated before the last shown item and
 * appends them, reporting start and end to the BindableList. Each loadFeed cancels the previous
 * subscription, so one load runs at a time. Delete and report remove the post locally before
 * calling the server, and an adapter named HomeFeed also caches refreshed posts to a private file
 * that getFromDisk reads back.
 */
package com.cyraro.cyraro.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.api.AdService;
import com.cyraro.cyraro.data.api.FeedService;
import com.cyraro.cyraro.data.model.Feed;
import com.cyraro.cyraro.data.request.FeedListRequest;
import com.cyraro.cyraro.data.request.FeedRequest;
import com.cyraro.cyraro.data.response.FeedResponse;
import com.cyraro.cyraro.data.viewmodel.FeedItem;
import com.cyraro.cyraro.ui.main.feed.FeedItemView;
import com.cyraro.cyraro.util.CMLog;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import retrofit.RetrofitError;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public abstract class FeedAdapter extends BindableAdapter<FeedItem>{
	@Inject
	FeedService feedService;
	@Inject
	AdService adService;

	/**
	 * Selects the everyone or following endpoint in getFeed; it must be set through
	 * loadData(String) before any load reaches getFeed, since getFeed calls equals on it.
	 */
	private String feedTabSetting;

	public FeedAdapter(Context context, BindableList bindableList) {
		super(context);
		CMApp app = CMApp.get(context);
		app.inject(this);
		this.bindableList = bindableList;
		showMoreEnabled = true;
	}

	@Override
	protected String getAdapterName() {
		return "Feed";
	}

	public void loadData(String feedTabSetting) {
		this.feedTabSetting = feedTabSetting;
		loadData();
	}

	@Override
	public void loadData(){
		// Resetting showMore lets paging start again after a show-more turned it off; the null
		// date marks this load as a refresh in loadFeed.
		showMore = true;
		bindableList.onRefreshBegin();
		loadFeed(10, 0, null);
	}

	@Override
	public void loadMoreData() {
		// The last item's displayDate is the paging cursor and offset stays 0, so the list must
		// not be empty here. showMore is cleared before the request; on success it takes
		// appendToList's result, and if the request fails it stays false.
		final Date earliestFeedTime = list.get(list.size() - 1).displayDate;
		bindableList.onShowMoreBegin();
		showMore = false;
		loadFeed(10, 0, earliestFeedTime);
		CMLog.d("TH","FeedShowMore Date: " + earliestFeedTime);
	}

	protected void loadFeed(int limit, int offset, final Date earliestFeed) {
		// Cancelling the earlier subscription keeps an older response from replacing or appending
		// after a newer request.
		if (dataSubscription != null) dataSubscription.unsubscribe();
		dataSubscription = getFeed(feedTabSetting, new FeedListRequest(limit, offset, earliestFeed))
			.subscribeOn(Schedulers.io())
			.map(new Func1<FeedResponse, List<FeedItem>>() {
				@Override
				public List<FeedItem> call(FeedResponse feedResponse) {
					List<FeedItem> objects = new ArrayList<>();
					// This runs on the io scheduler, so building the FeedItems and the disk write
					// below stay off the main thread.
					for (Feed feed : feedResponse.posts) {
						objects.add(new FeedItem(feed, getContext()));
					}

					// save feed if it's refresh
					if(earliestFeed == null && getAdapterName().equals("HomeFeed"))
						saveToDisk(feedResponse.posts);
					return objects;
				}
			}).observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Action1<List<FeedItem>>() {
				@Override
				public void call(List<FeedItem> posts) {
					// A non-null date means this was a show-more request, so the posts are
					// appended; otherwise they replace the whole list.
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
					// Any exception thrown while handling the error is caught and only printed
					// here.
					try{
						// A network error goes to onNetworkError, and any other Retrofit error
						// ends the show-more or the refresh. A non-Retrofit error triggers no
						// list callback.
						if(throwable instanceof RetrofitError) {
							if(((RetrofitError) throwable).isNetworkError()) {
								CMLog.e("T", "Feed Network Error: " + throwable);
								if(bindableList != null) {
									bindableList.onNetworkError();
								}
							}
							else {
								CMLog.e("T", "Feed Retrofit Error: " + throwable);
								if(bindableList != null) {
									if(earliestFeed != null) bindableList.onShowMoreEnd();
									else bindableList.onRefreshEnd();
								}
							}
						}
						else {
							CMLog.e("T", "Feed Error: " + throwable);
							throwable.printStackTrace();
						}
					}
					catch(Exception e) {
						e.printStackTrace();
					}
				}
			});
	}

	private Observable<FeedResponse> getFeed(final String feedTabSetting, FeedListRequest feedListRequest) {
		// Only the exact string everyone selects the everyone feed; any other value gets the
		// following feed.
		if (feedTabSetting.equals("everyone"))
			return feedService.getEveryoneFeed(feedListRequest);

		return feedService.getFollowingFeed(feedListRequest);
	}

	private void saveToDisk(List<Feed> feeds) {
		List<Feed> saveFeeds;
		// At most 100 posts are kept: for 150 posts, subList(0, 100) saves the first 100 and
		// writes 100 as the count. The count is written first so getFromDisk knows how many
		// objects to read, and any failure is only printed.
		if(feeds.size() > 100)
			saveFeeds = feeds.subList(0, 100);
		else
			saveFeeds = feeds;
		try {
			String filename = "homeFeed";
			FileOutputStream outStream = getContext().openFileOutput(filename, Context.MODE_PRIVATE);
			ObjectOutputStream objectOutStream = new ObjectOutputStream(outStream);
			objectOutStream.writeInt(saveFeeds.size());
			for (Feed f : saveFeeds) { objectOutStream.writeObject(f); }
			objectOutStream.close();
			CMLog.d("T", "Feed Saved to disk");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the count written by saveToDisk and then that many Feed objects; a missing file or any
	 * read or cast failure returns null instead of a partial list, so callers must check for null.
	 */
	protected List<Feed> getFromDisk() {
		List<Feed> feeds = null;
		try {
			Feed feed;
			String filename = "homeFeed";
			FileInputStream inStream = getContext().openFileInput(filename);
			ObjectInputStream objectInStream = new ObjectInputStream(inStream);

			int count = objectInStream.readInt();
			feeds = new ArrayList<>();
			for (int c = 0; c < count; c++)
			{
				feed = (Feed)(objectInStream.readObject());
				feeds.add(feed);
			}
			objectInStream.close();
		} catch (Exception e) {
			feeds = null;
		}
		return feeds;
	}

	@Override
	public View newView(LayoutInflater inflater, int position, ViewGroup container) {
		return inflater.inflate(R.layout.item_view_feed, container, false);
	}

	@Override
	public void bindView(FeedItem item, int position, View view) {
		FeedItemView feedItemView = (FeedItemView)view;
		feedItemView.bindTo(item);
	}

	public void addPost(FeedItem feedItem) {
		// A new post goes in at index 0, the top of the list, with no server call.
		list.add(0, feedItem);
		notifyDataSetChanged();
	}

	public void delete(FeedItem item) {
		String feedCode = item.feedCode;
		// The item leaves the list before the server is asked, and it is not put back if the
		// request fails; the failure is only logged.
		list.remove(item);
		notifyDataSetChanged();

		feedService.delete(new FeedRequest(feedCode))
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Action1<Object>() {
				@Override
				public void call(Object response) {
					CMLog.d("T", "Deleted");
				}
			}, new Action1<Throwable>() {
				@Override
				public void call(Throwable throwable) {
					CMLog.e("T", "Delete failed");
					throwable.printStackTrace();
				}
			});
	}

	public void report(FeedItem item) {
		String feedCode = item.feedCode;
		// As in delete, the post is hidden at once and a failed report is only logged.
		list.remove(item);
		notifyDataSetChanged();

		feedService.report(new FeedRequest(feedCode))
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Action1<Object>() {
				@Override
				public void call(Object response) {
					CMLog.d("T", "Reported");
				}
			}, new Action1<Throwable>() {
				@Override
				public void call(Throwable throwable) {
					CMLog.e("T", "Report failed");
					throwable.printStackTrace();
				}
			});
	}
}
