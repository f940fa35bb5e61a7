/*
 * Lists the gifts the user received and lets a row thank one. loadData marks the list as
 * refreshing, cancels any earlier load and fetches all gifts on the io scheduler. On the main
 * thread it then replaces the list or passes the error to deliverError. thankGift sends a separate
 * request whose answer is only logged.
 */
package com.cyraro.cyraro.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.api.GiftService;
import com.cyraro.cyraro.data.model.Gift;
import com.cyraro.cyraro.data.request.CMRequest;
import com.cyraro.cyraro.data.request.GiftThankRequest;
import com.cyraro.cyraro.ui.child.profileMore.ProfileMoreUserGiftItemView;
import com.cyraro.cyraro.util.CMLog;

import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The gifts the user received, loaded in one request with no paging, so loadMoreData does nothing.
 */
public class UserGiftAdapter extends BindableAdapter<Gift> {
	@Inject
	GiftService giftService;

	public UserGiftAdapter(Context context, BindableList bindableList) {
		super(context);
		CMApp.get(context).inject(this);
		this.bindableList = bindableList;
	}

	@Override
	protected String getAdapterName() {
		return "UserGifts";
	}

	@Override
	public void loadData() {
		bindableList.onRefreshBegin();
		// Unsubscribing first means only the latest load can change the list when loadData is
		// called again before an answer arrives.
		if (dataSubscription != null) dataSubscription.unsubscribe();
		dataSubscription = giftService.getUsersGifts(new CMRequest())
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Action1<List<Gift>>() {
				@Override
				public void call(List<Gift> gifts) {
					replaceWith(gifts);
					bindableList.onRefreshEnd();
				}
			}, new Action1<Throwable>() {
				@Override
				public void call(Throwable throwable) {
					CMLog.e("T", "User Gifts Error: " + throwable);
					deliverError(bindableList, throwable, false);
				}
			});
	}

	@Override
	public void loadMoreData() {

	}

	/**
	 * The result is only logged; the row already shows the gift as thanked.
	 */
	public void thankGift(String userGiftId) {
		// This subscription is not kept in dataSubscription, so a reload neither cancels it nor is
		// cancelled by it. An error here never reaches the list.
		giftService.thank(new GiftThankRequest(userGiftId))
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Action1<Object>() {
				@Override
				public void call(Object response) {
					CMLog.t("Gift Thanked");
				}
			}, new Action1<Throwable>() {
				@Override
				public void call(Throwable throwable) {
					CMLog.e("T", "Thank Gift Error: " + throwable);
				}
			});
	}

	@Override
	public View newView(LayoutInflater inflater, int position, ViewGroup container) {
		return inflater.inflate(R.layout.item_view_user_gift, container, false);
	}

	@Override
	public void bindView(Gift item, int position, View view) {
		((ProfileMoreUserGiftItemView) view).bindTo(item, this);
	}
}
