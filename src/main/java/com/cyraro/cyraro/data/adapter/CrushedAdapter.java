/*
 * Gives BaseProfileListAdapter its data source: each page request passes limit and offset to
 * userService.getCrushedList, and the base class handles the results.
 */
package com.cyraro.cyraro.data.adapter;

import android.content.Context;

import com.cyraro.cyraro.data.request.CMListRequest;
import com.cyraro.cyraro.data.response.ProfileListResponse;

import rx.Observable;

public class CrushedAdapter extends BaseProfileListAdapter {

    public CrushedAdapter(Context context, BindableList l) {

        super(context, l);
    }

    @Override
    protected Observable<ProfileListResponse> getObservable(int limit, int offset)
    {
        return userService.getCrushedList(new CMListRequest(limit, offset));
    }

}
