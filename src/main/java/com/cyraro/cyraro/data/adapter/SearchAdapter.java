/*
 * Runs a people search and shows the results as rows. loadData(String) marks the list as
 * refreshing, cancels any search still in flight and sends the query on the io scheduler. On the
 * main thread it then either replaces the whole list and ends the refresh, or hands the error to
 * deliverError.
 */
package com.cyraro.cyraro.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.api.DiscoveryService;
import com.cyraro.cyraro.data.model.Profile;
import com.cyraro.cyraro.data.response.SearchResponse;
import com.cyraro.cyraro.ui.child.search.SearchItemVIew;
import com.cyraro.cyraro.util.CMLog;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * People search: one request per query with no paging, so loadData() and loadMoreData do nothing.
 */
public class SearchAdapter extends BindableAdapter<Profile> {
    @Inject
    DiscoveryService discoveryService;

    public SearchAdapter(Context context, BindableList bindableList) {
        super(context);
        // Injection must happen here, before any loadData(String), because that call uses
        // discoveryService.
        CMApp.get(context).inject(this);
        this.bindableList = bindableList;
    }

    @Override
    protected String getAdapterName() {
        return "Search";
    }

    @Override
    public void loadData() {

    }

    @Override
    public void loadMoreData() {

    }

    public void loadData(String query) {
        bindableList.onRefreshBegin();
        // Cancelling the earlier subscription keeps a slow answer to an older query from replacing
        // the results of a newer one.
        if (dataSubscription != null) dataSubscription.unsubscribe();

        Map<String, String> request = new HashMap<>();
        // The query is the only entry, so typing ann sends {query=ann}.
        request.put("query", query);
        dataSubscription = discoveryService.searchPeople(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SearchResponse>() {
                    @Override
                    public void call(SearchResponse response) {
                        // replaceWith drops the previous rows instead of appending, since each
                        // search is complete in one answer.
                        replaceWith(response.searchResult);
                        bindableList.onRefreshEnd();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CMLog.e("T", "Search Error: " + throwable);
                        deliverError(bindableList, throwable, false);
                    }
                });
    }

    @Override
    public View newView(LayoutInflater inflater, int position, ViewGroup container) {
        return inflater.inflate(R.layout.item_view_search, container, false);
    }

    @Override
    public void bindView(Profile item, int position, View view) {
        ((SearchItemVIew) view).bindTo(item);
    }
}
