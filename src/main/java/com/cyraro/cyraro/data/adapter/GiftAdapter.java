/*
 * Loads every gift and its categories in one request and shows the gifts in a list, keeping the
 * categories in a public field. loadData reports the refresh start to the BindableList, and
 * loadGifts cancels any earlier load, fetches on the io scheduler and applies the result on the
 * main thread. sendGift posts a gift on its own subscription, and getGiftsFromCategory filters the
 * loaded gifts by category id.
 */
package com.cyraro.cyraro.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.api.GiftService;
import com.cyraro.cyraro.data.model.Gift;
import com.cyraro.cyraro.data.model.GiftCategory;
import com.cyraro.cyraro.data.request.CMRequest;
import com.cyraro.cyraro.data.request.SendGiftRequest;
import com.cyraro.cyraro.data.response.GiftListResponse;
import com.cyraro.cyraro.ui.child.gift.GiftItemView;
import com.cyraro.cyraro.util.CMLog;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit.RetrofitError;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GiftAdapter extends BindableAdapter<Gift>{
	@Inject
	GiftService giftService;

	/**
	 * Null until the first successful load, then replaced by each response.
	 */
	public List<GiftCategory> categories;

	public GiftAdapter(Context context, BindableList bindableList) {
		super(context);
		CMApp app = CMApp.get(context);
		app.inject(this);
		this.bindableList = bindableList;
	}

	@Override
	protected String getAdapterName() {
		return "Gifts";
	}

	@Override
	public void loadData() {
		bindableList.onRefreshBegin();
		loadGifts();
	}

	/**
	 * loadGifts takes no paging arguments, so there is nothing more to load.
	 */
	@Override
	public void loadMoreData() {

	}

	private void loadGifts() {
		if (dataSubscription != null) dataSubscription.unsubscribe();
		dataSubscription = giftService.getGifts(new CMRequest())
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Action1<GiftListResponse>() {
				@Override
				public void call(GiftListResponse response) {
					// categories is set before replaceWith so anything reacting to the list change
					// or to onRefreshEnd already sees the new categories.
					categories = response.categories;
					replaceWith(response.gifts);

					if(bindableList != null) {
						bindableList.onRefreshEnd();
					}
				}
			}, new Action1<Throwable>() {
				@Override
				public void call(Throwable throwable) {
					CMLog.e("T", "Gift Error: " + throwable);
					// categories stays null, which onRefreshEnd cannot show: only a network
					// error is passed on.
					if (throwable instanceof RetrofitError && ((RetrofitError) throwable).isNetworkError())
						bindableList.onNetworkError();
				}
			});
	}

	/**
	 * A success is only logged; a failure tells the user, whose gift page has closed by then. The
	 * subscription is not kept in dataSubscription, so a later loadGifts does not cancel a send in
	 * progress.
	 */
	public void sendGift(String userSlug, int giftId, String note) {
		giftService.sendGift(new SendGiftRequest(userSlug, giftId, note))
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Action1<Object>() {
				@Override
				public void call(Object response) {
					CMLog.t("Gift Sent");
				}
			}, new Action1<Throwable>() {
				@Override
				public void call(Throwable throwable) {
					CMLog.e("T", "Send Gift Error: " + throwable);
					Toast.makeText(getContext().getApplicationContext(), R.string.gift_send_failed, Toast.LENGTH_LONG).show();
				}
			});
	}

	@Override
	public View newView(LayoutInflater inflater, int position, ViewGroup container) {
		return inflater.inflate(R.layout.item_view_gift, container, false);
	}

	@Override
	public void bindView(Gift item, int position, View view) {
		GiftItemView giftItemView = (GiftItemView) view;
		giftItemView.bindTo(item);
	}

	/**
	 * Scans the loaded gifts in list order; an id that matches none, or a call before any load,
	 * gives an empty list, never null.
	 */
	public List<Gift> getGiftsFromCategory(int catId) {
		List<Gift> catGifts = new ArrayList<Gift>();
		for (Gift gift: list) {
			if(gift.categoryId == catId)
				catGifts.add(gift);
		}
		return catGifts;
	}
}
