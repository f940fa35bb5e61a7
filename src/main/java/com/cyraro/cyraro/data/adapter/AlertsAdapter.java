/*
 * Paged list of notifications: loadData fetches the first ten and replaces the list, and
 * loadMoreData fetches the next ten from the current size and appends them. Both go through
 * loadNotifications, which calls NotificationService on an io thread, handles the result on the
 * main thread and reports progress to the BindableList. After a refresh the alerts are marked
 * seen. Rows with a selection link open it through SplashActivity.
 */
package com.cyraro.cyraro.data.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.api.NotificationService;
import com.cyraro.cyraro.data.model.Notification;
import com.cyraro.cyraro.data.request.CMListRequest;
import com.cyraro.cyraro.data.request.NotificationSeenRequest;
import com.cyraro.cyraro.data.response.NotificationResponse;
import com.cyraro.cyraro.ui.SplashActivity;
import com.cyraro.cyraro.ui.main.alerts.NotificationItemView;
import com.cyraro.cyraro.util.CMLog;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AlertsAdapter extends BindableAdapter<Notification> {

    @Inject
    NotificationService notificationService;

    public AlertsAdapter(Context context, BindableList bindableList) {
        super(context);

        final CMApp app = CMApp.get(context);
        // Fills notificationService and the BindableAdapter fields; inject swallows failures, so a
        // failed injection leaves the service null.
        app.inject(this);
        this.bindableList = bindableList;
        showMoreEnabled = true;
    }

    @Override
    protected String getAdapterName() {
        return "Alerts";
    }

    @Override
    public void loadData() {
        // Offset 0 selects the replace path in loadNotifications; showMore is reset so paging can
        // resume after a refresh.
        showMore = true;
        bindableList.onRefreshBegin();
        loadNotifications(10, 0);
    }

    @Override
    public void loadMoreData() {
        bindableList.onShowMoreBegin();
        // Cleared while the page loads so another show-more isn't triggered; the success path sets
        // it from appendToList's result.
        showMore = false;
        // The offset is the count already shown: with 20 items the request is limit 10, offset 20.
        loadNotifications(10, list.size());
    }

    private void loadNotifications(int limit, final int offset) {
        // Only one load is live at a time: a refresh cancels a pending show-more and the reverse,
        // so a stale page can't land.
        if (dataSubscription != null) {
            dataSubscription.unsubscribe();
        }

        dataSubscription = notificationService.getNotifications(new CMListRequest(limit, offset))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NotificationResponse>() {
                    @Override
                    public void call(NotificationResponse response) {

                            // offset tells an append from a refresh, because the response itself
                            // doesn't say which page it holds.
                            if (offset != 0) {
                                showMore = appendToList(response.news);
                                if (bindableList != null) {
                                    bindableList.onShowMoreEnd();
                                }
                            } else {
                                replaceWith(response.news);
                                if (bindableList != null)
                                    bindableList.onRefreshEnd();
                                seen();
                            }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CMLog.e("T", "Notifications Error: "+throwable);
                        // The last argument tells deliverError whether a show-more or a refresh
                        // failed.
                        deliverError(bindableList, throwable, offset != 0);
                    }
                });
    }

    /** The newest alerts are on screen: the server stops counting them for the badge. */
    private void seen() {
        // No observeOn here, because the result is only logged and can stay on the io thread.
        notificationService.seen(new NotificationSeenRequest("notification"))
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        CMLog.d("T", "Alerts seen");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CMLog.e("T", "Alerts seen error", throwable);
                    }
                });
    }

    @Override
    public View newView(LayoutInflater inflater, int position, ViewGroup container) {
        return inflater.inflate(R.layout.item_view_notification, container, false);
    }

    @Override
    public void bindView(Notification item, int position, View view) {
        ((NotificationItemView) view).bindTo(item);
    }

    @Override
    public final View getView(int position, View view, ViewGroup container) {
        final View itemView = super.getView(position, view, container);
        final Notification item = getItem(position);
        if (item.selectionLink != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CMLog.d("T", "Notification item clicked");
                    Intent intent = new Intent(getContext(), SplashActivity.class);
                    // SplashActivity receives the link as a parsed Uri under the "URL" extra.
                    intent.putExtra("URL", Uri.parse(item.selectionLink));
                    getContext().startActivity(intent);
                }
            });
        } else {
            // Views are recycled, so a row without a link must drop any listener left from an
            // earlier item.
            itemView.setOnClickListener(null);
        }

        return itemView;
    }
}
