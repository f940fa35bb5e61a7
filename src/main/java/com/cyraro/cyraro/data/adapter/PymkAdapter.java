/*
 * Feeds people-you-may-know profiles into the shared profile list adapter. loadData(Gender) stores
 * the gender in a field and then runs the inherited reload. Each page is built through
 * getObservable, so the gender must be set before that reload to take effect.
 */
package com.cyraro.cyraro.data.adapter;

import android.content.Context;

import com.cyraro.cyraro.data.api.DiscoveryService;
import com.cyraro.cyraro.data.constant.Gender;
import com.cyraro.cyraro.data.request.PymkRequest;
import com.cyraro.cyraro.data.response.ProfileListResponse;
import com.cyraro.cyraro.data.response.PymkResponse;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

/**
 * People you may know, of the gender chosen in the PymkFragment header. loadData() reloads the
 * last chosen gender.
 */
public class PymkAdapter extends BaseProfileListAdapter {
    @Inject
    DiscoveryService discoveryService;

    private Gender gender;

    public PymkAdapter(Context context, BindableList bindableList) {
        super(context, bindableList);
    }

    @Override
    protected String getAdapterName() {
        return "Pymk";
    }

    public void loadData(Gender gender) {
        // The field is set before the reload because getObservable reads it on every page request,
        // including any later page. If loadData() runs before any gender is chosen, the field is
        // null and is sent as is.
        this.gender = gender;
        loadData();
    }

    @Override
    protected Observable<ProfileListResponse> getObservable(int limit, int offset) {
        // The last request argument is always false here. The PymkResponse list is rewrapped as a
        // ProfileListResponse, so the base class sees a single response type.
        return discoveryService.getPymk(new PymkRequest(limit, offset, gender, false))
                .map(new Func1<PymkResponse, ProfileListResponse>() {
                    @Override
                    public ProfileListResponse call(PymkResponse response) {
                        return new ProfileListResponse(response.pymkList);
                    }
                });
    }
}
