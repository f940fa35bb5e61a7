/*
 * Loads a profile's visits ten per page. Each Visit is mapped to a VisitItem on the io thread, and
 * the result reaches the list on the main thread through deliverPage. Revealing and hiding first
 * charge crushpoints through CrushpointsManager, and a failed request gives the same amount back.
 * When the profile is the current user's own, seen() clears the visit notification and a long
 * press on a row offers to hide it.
 */
package com.cyraro.cyraro.data.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.api.NotificationService;
import com.cyraro.cyraro.data.api.ProfileService;
import com.cyraro.cyraro.data.constant.CpEvent;
import com.cyraro.cyraro.data.manager.CrushpointsManager;
import com.cyraro.cyraro.data.manager.UserManager;
import com.cyraro.cyraro.data.model.Visit;
import com.cyraro.cyraro.data.request.NotificationSeenRequest;
import com.cyraro.cyraro.data.request.ProfileVisitsRequest;
import com.cyraro.cyraro.data.response.CMResponse;
import com.cyraro.cyraro.data.response.VisitListResponse;
import com.cyraro.cyraro.data.response.VisitResponse;
import com.cyraro.cyraro.data.viewmodel.VisitItem;
import com.cyraro.cyraro.ui.main.profile.VisitItemView;
import com.cyraro.cyraro.util.CMLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Paged list of a profile's visitors, ten at a time by offset. Unrevealed visitors can be revealed
 * for crushpoints.
 */
public class ProfileVisitAdapter extends BindableAdapter<VisitItem> {
    @Inject
    ProfileService profileService;
    @Inject
    NotificationService notificationService;
    @Inject
    CrushpointsManager crushpointsManager;
    @Inject
    UserManager userManager;

    /**
     * Compared with the signed-in user's id to decide whether the own-profile actions apply.
     */
    private final String profileId;

    public ProfileVisitAdapter(Context context, BindableList bindableList, String profileId) {
        super(context);
        CMApp.get(context).inject(this);
        this.bindableList = bindableList;
        this.profileId = profileId;
        // Lets binding the last row request the next page through onShowMore.
        showMoreEnabled = true;
    }

    @Override
    protected String getAdapterName() {
        return "ProfileVisit";
    }

    @Override
    public void loadData() {
        // A refresh allows paging again; deliverPage later sets showMore to whether the page had
        // any rows.
        showMore = true;
        bindableList.onRefreshBegin();
        loadVisits(10, 0);
    }

    @Override
    public void loadMoreData() {
        bindableList.onShowMoreBegin();
        // Cleared first so repeated binding of the last row starts no second page; an empty page
        // keeps it false and ends paging.
        showMore = false;
        loadVisits(10, list.size());
    }

    private void loadVisits(int limit, final int offset) {
        // A request still in flight is dropped so its page cannot arrive after this one.
        if (dataSubscription != null) dataSubscription.unsubscribe();
        dataSubscription = profileService.getVisits(new ProfileVisitsRequest(limit, offset, profileId))
                .subscribeOn(Schedulers.io())
                .map(new Func1<VisitListResponse, List<VisitItem>>() {
                    @Override
                    public List<VisitItem> call(VisitListResponse response) {
                        List<VisitItem> items = new ArrayList<>();
                        for (Visit visit : response.visits) items.add(new VisitItem(visit, getContext()));
                        return items;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<VisitItem>>() {
                    @Override
                    public void call(List<VisitItem> items) {
                        // Offset 0 replaces the rows and ends the refresh; any other offset
                        // appends and ends the show-more.
                        deliverPage(items, offset);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CMLog.e("T", "Profile Visits Error", throwable);
                    }
                });
    }

    /** Clears the visitor badge when the user looks at their own visitors. */
    public void seen() {
        // Only the user's own visitor list clears the "visit" notification; any other profile
        // returns at once.
        if (!profileId.equals(userManager.getUser().id)) return;
        notificationService.seen(new NotificationSeenRequest("visit"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        CMLog.d("T", "Visits seen");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CMLog.e("T", "Visits seen error", throwable);
                    }
                });
    }

    /**
     * Charges the reveal price and asks the server for the visitor; returns false (after the
     * no-crushpoints alert) when the balance is too low. A failed request gives the points back.
     */
    public boolean revealVisit(final VisitItem item) {
        // applyCpEvent charges the points before the request; when it returns false, nothing is
        // charged and the alert explains why.
        if (!crushpointsManager.applyCpEvent(CpEvent.CPReveal)) {
            crushpointsManager.showNoMoreCrushpointsAlert(getContext(), null);
            return false;
        }
        Map<String, String> request = new HashMap<>();
        request.put("visitId", item.visitId);
        profileService.revealVisitor(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<VisitResponse>() {
                    @Override
                    public void call(VisitResponse response) {
                        // The row is found by identity. If a refresh has already removed it, index
                        // is -1 and nothing is replaced, though the view still redraws.
                        int index = list.indexOf(item);
                        if (index >= 0) list.set(index, new VisitItem(response.visitor, getContext()));
                        notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CMLog.e("T", "Reveal visitor failed", throwable);
                        crushpointsManager.addCrushpoints(crushpointsManager.getAbsoluteCptValueForEvent(CpEvent.CPReveal));
                        // The item is reset so its row can be revealed again after the points come
                        // back.
                        item.isRevealing = false;
                        notifyDataSetChanged();
                    }
                });
        return true;
    }

    /**
     * Hides the visit from the list for crushpoints; returns false (after the no-crushpoints alert)
     * when the balance is too low. A failed request gives the points back and reloads.
     */
    public boolean hideVisit(final VisitItem item) {
        if (!crushpointsManager.applyCpEvent(CpEvent.CPHideVisit)) {
            crushpointsManager.showNoMoreCrushpointsAlert(getContext(), null);
            return false;
        }
        // The row is removed before the request. A failure refunds the points and reloads the
        // whole list, which brings the visit back.
        list.remove(item);
        notifyDataSetChanged();
        Map<String, String> request = new HashMap<>();
        request.put("visitId", item.visitId);
        profileService.hideVisit(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CMResponse>() {
                    @Override
                    public void call(CMResponse response) {
                        CMLog.d("T", "Visit hidden");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CMLog.e("T", "Hide visit failed", throwable);
                        crushpointsManager.addCrushpoints(crushpointsManager.getAbsoluteCptValueForEvent(CpEvent.CPHideVisit));
                        loadData();
                    }
                });
        return true;
    }

    @Override
    public View newView(LayoutInflater inflater, int position, ViewGroup container) {
        return inflater.inflate(R.layout.item_view_visit, container, false);
    }

    @Override
    public void bindView(final VisitItem item, int position, View view) {
        ((VisitItemView) view).bindTo(item, this);
        // A long press on one of your own visitors offers to hide it.
        if (!profileId.equals(userManager.getUser().id)) return;
        // A long press opens a list of actions from visit_long_click_actions.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new AlertDialog.Builder(getContext()).setItems(R.array.visit_long_click_actions, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the first entry, which hides the visit, does anything; other
                        // choices are ignored.
                        if (which == 0) hideVisit(item);
                    }
                }).show();
                return true;
            }
        });
    }
}
