/*
 * Lists the accounts being followed, fetching each page by limit and offset from
 * userService.getFollowingList.
 */
package com.cyraro.cyraro.data.adapter;

import android.content.Context;
import android.view.View;

import com.cyraro.cyraro.data.request.CMListRequest;
import com.cyraro.cyraro.data.response.ProfileListResponse;
import com.cyraro.cyraro.data.viewmodel.PymkItem;
import com.cyraro.cyraro.ui.main.pymk.PymkItemView;

import rx.Observable;

public class FollowingAdapter extends BaseProfileListAdapter {

	public FollowingAdapter(Context context, BindableList bindableList) {
		super(context, bindableList);
	}

	@Override
	protected Observable<ProfileListResponse> getObservable(int limit, int offset) {
		return userService.getFollowingList(new CMListRequest(limit, offset));
	}

	/**
	 * Passes true as bindTo's second argument for every row, unlike FollowerAdapter, which keeps
	 * the inherited bindView.
	 */
	@Override
	public void bindView(PymkItem item, int position, View view) {
		PymkItemView pymkItemView = (PymkItemView)view;
		pymkItemView.bindTo(item, true);
	}

}
