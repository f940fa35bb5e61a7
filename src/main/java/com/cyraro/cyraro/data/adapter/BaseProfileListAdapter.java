/*
 * Base for paged lists of profiles: subclasses supply the request through getObservable, and
 * loadList pages it ten at a time. Each Pymk in the response becomes a PymkItem before the list is
 * replaced or extended and progress is reported to the BindableList. Tapping a row opens that
 * profile in the active container.
 */
package com.cyraro.cyraro.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.api.UserService;
import com.cyraro.cyraro.data.model.Pymk;
import com.cyraro.cyraro.data.response.ProfileListResponse;
import com.cyraro.cyraro.data.viewmodel.PymkItem;
import com.cyraro.cyraro.ui.main.profile.ProfileFragment;
import com.cyraro.cyraro.ui.main.pymk.PymkItemView;
import com.cyraro.cyraro.util.CMLog;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public abstract class BaseProfileListAdapter extends BindableAdapter<PymkItem> {
    @Inject
    UserService userService;

    public BaseProfileListAdapter(Context context, BindableList bindableList) {
        super(context);
        final CMApp app = CMApp.get(context);
        // Must run before any load; inject logs and swallows failures, which leaves the injected
        // fields null.
        app.inject(this);
        this.bindableList = bindableList;
        showMoreEnabled = true;
    }

    @Override
    protected String getAdapterName() {
        return "BaseProfileList";
    }

    @Override
    public void loadData() {
        showMore = true;
        bindableList.onRefreshBegin();
        loadList(10, 0);
    }

    @Override
    public void loadMoreData() {
        bindableList.onShowMoreBegin();
        showMore = false;
        // The next page starts at the current size, so 10 loaded items give limit 10, offset 10;
        // showMore stays false until appendToList reports.
        loadList(10, list.size());
    }

    protected void loadList(int limit, final int offset) {
        // Cancelling the previous subscription keeps a late response for an older page from
        // overwriting this one.
        if (dataSubscription != null) {
            dataSubscription.unsubscribe();
        }

        dataSubscription = getObservable(limit, offset)
                .subscribeOn(Schedulers.io())
                .map(new Func1<ProfileListResponse, List<PymkItem>>() {
                    @Override
                    public List<PymkItem> call(ProfileListResponse response) {
                        List<PymkItem> objects = new ArrayList<PymkItem>();
                        for (Pymk user : response.list) {
                            objects.add(new PymkItem(user, getContext()));
                        }
                        return objects;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<PymkItem>>() {
                    @Override
                    public void call(List<PymkItem> items) {

                           // A non-zero offset means show-more, so items are appended; offset 0
                           // means refresh and replaces the list.
                           if (offset != 0) {
                                showMore = appendToList(items);
                                if (bindableList != null) {
                                    bindableList.onShowMoreEnd();
                                }
                            } else {
                                replaceWith(items);
                                if (bindableList != null)
                                    bindableList.onRefreshEnd();
                            }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CMLog.e("T", "Pymk Error", throwable);
                        // offset != 0 tells deliverError whether a show-more or a refresh failed.
                        deliverError(bindableList, throwable, offset != 0);
                    }
                });
    }

    @Override
    public View newView(LayoutInflater inflater, int position, ViewGroup container) {
        return inflater.inflate(R.layout.item_view_pymk, container, false);
    }

    @Override
    public void bindView(PymkItem item, int position, View view) {
        ((PymkItemView) view).bindTo(item);
    }

    @Override
    public final View getView(final int position, View view, ViewGroup container) {
        final View itemView = super.getView(position, view, container);

        // A listener is set on every row, replacing any left on a recycled view.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CMLog.d("T", "Pymk item clicked");
                // The item is looked up at tap time, using the position captured when the view was
                // bound.
                PymkItem pymk = getItem(position);
                // Needs an active container: getActiveContainer returns null until
                // CMApp.setActiveContainer has been called.
                CMApp.get(getContext().getApplicationContext()).getActiveContainer()
                        .replaceFragment(ProfileFragment.newInstance(pymk.profileId, pymk.name));
            }
        });

        return itemView;
    }

    /**
     * Subclasses return the request for one page of limit items starting at offset.
     */
    protected abstract Observable<ProfileListResponse> getObservable(int limit, int offset);
}
