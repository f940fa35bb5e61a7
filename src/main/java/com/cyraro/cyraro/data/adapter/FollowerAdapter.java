/*
 * Supplies followers to the base profile list adapter: getObservable turns each limit and offset
 * into a CMListRequest for userService.getFollowerList.
 */
package com.cyraro.cyraro.data.adapter;

import android.content.Context;

import com.cyraro.cyraro.data.request.CMListRequest;
import com.cyraro.cyraro.data.response.ProfileListResponse;

import rx.Observable;

public class FollowerAdapter extends BaseProfileListAdapter {

	public FollowerAdapter(Context context, BindableList bindableList) {
		super(context, bindableList);
	}

	@Override
	protected Observable<ProfileListResponse> getObservable(int limit, int offset) {
		return userService.getFollowerList(new CMListRequest(limit, offset));
	}
}
