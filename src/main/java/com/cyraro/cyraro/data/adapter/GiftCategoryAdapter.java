/*
 * Shows a set of gifts handed in through initData, with no service or injection; loadData and
 * loadMoreData do nothing, so the list only changes when initData is called.
 */
package com.cyraro.cyraro.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.model.Gift;
import com.cyraro.cyraro.ui.child.gift.GiftItemView;

import java.util.List;

public class GiftCategoryAdapter extends BindableAdapter<Gift> {

	public GiftCategoryAdapter(Context context) {
		super(context);
	}

	@Override
	protected String getAdapterName() {
		return "GiftCategory";
	}

	@Override
	public void loadData() {

	}

	/**
	 * Replaces the whole list with the given gifts.
	 */
	public void initData(List<Gift> gifts) {
		replaceWith(gifts);
	}

	@Override
	public void loadMoreData() {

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
}
