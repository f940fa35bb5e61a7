/*
 * Fills the bubbles screen with BubbleItems fetched from BubbleService around a center profile,
 * and splits the loaded list into inner, middle and outer rings by a zoom level.
 * loadData(profileId, gender) resets the zoom and fetches the first 21 items. zoomOut raises the
 * zoom and fetches 18 more items when the rings would run past the end of the list; otherwise it
 * only tells the fragment. Replies are handled on the main thread, where an offset of 0 replaces
 * the list and any other offset appends to it, and each result is passed to the BubblesFragment
 * callbacks. loadData(String, Gender) must be called before the no-argument loads, because gender
 * is dereferenced when the request is built.
 */
package com.cyraro.cyraro.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.api.BubbleService;
import com.cyraro.cyraro.data.constant.Gender;
import com.cyraro.cyraro.data.model.Bubble;
import com.cyraro.cyraro.data.model.Profile;
import com.cyraro.cyraro.data.request.BubbleListRequest;
import com.cyraro.cyraro.data.response.BubbleListResponse;
import com.cyraro.cyraro.data.viewmodel.BubbleItem;
import com.cyraro.cyraro.ui.main.bubbles.BubbleItemView;
import com.cyraro.cyraro.ui.main.bubbles.BubblesFragment;
import com.cyraro.cyraro.util.CMLog;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * This is a not very basic {@link android.widget.ListAdapter} that populates Views in the Bubbles List.
 */
public class BubbleAdapter extends BindableAdapter<BubbleItem> {

    @Inject BubbleService bubbleService;

    private BubblesFragment fragment;
    /**
     * The number of ring steps zoomed out. At 0 the inner ring is items 0-3, the middle ring 4-8
     * and the outer ring 9-14; each step shifts the rings outward by 6 items.
     */
    private int zoomFactor = 0;
    private Gender gender;

    /**
     * This field is written inside the map step, which runs on the io thread, before the main
     * thread sees the new list.
     */
    public Profile center;
    public String centerProfileId;

    public BubbleAdapter(Context context, BubblesFragment fragment) {
        super(context);
        final CMApp application = CMApp.get(context);
        application.inject(this);
        this.fragment = fragment;
        showMoreEnabled = false;
    }

    @Override protected String getAdapterName() {
        return "Bubbles";
    }

    public void loadData(String profileId, Gender gender) {
        zoomFactor = 0;
        this.gender = gender;
        this.centerProfileId = profileId;
        loadData();
    }

    @Override public void loadData() {
        showMore = true;
        fragment.onRefreshBegin();
        // A first page of 21 items covers zoom levels 0 and 1, because the outer ring at zoom 1
        // spans items 15-20.
        loadBubbles(21, 0, centerProfileId, gender);
    }

    @Override public void loadMoreData() {
        fragment.onShowMoreBegin();
        showMore = false;
        // Using the loaded size as the offset makes the page continue where the list ends. 18
        // items add three ring steps, so 21 grows to 39.
        loadBubbles(18, list.size(), centerProfileId, gender);
    }

    private void loadBubbles(final int limit, final int offset, String profileId, Gender gender) {
        // The previous request is dropped so that a late reply cannot overwrite the result of this
        // one.
        if (dataSubscription != null) {
            dataSubscription.unsubscribe();
        }
        dataSubscription = bubbleService.list(new BubbleListRequest(limit, offset, profileId, gender.toString()))
                .subscribeOn(Schedulers.io())
                .map(new Func1<BubbleListResponse, List<BubbleItem>>() {
                    @Override
                    public List<BubbleItem> call(BubbleListResponse bubbleListResponse) {
                        List<BubbleItem> objects = new ArrayList<>();
                        center = bubbleListResponse.center;
                        for (Bubble bubble : bubbleListResponse.bubble) {
                            objects.add(new BubbleItem(bubble, getContext()));
                        }
                        return objects;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<BubbleItem>>() {
                    @Override
                    public void call(List<BubbleItem> bubbles) {
                        // A nonzero offset means a zoom-out page. It is appended, and onZoomOut
                        // finishes the zoom that zoomOut deferred while the data loaded.
                        if (offset != 0) {
                            showMore = appendToList(bubbles);
                            if (fragment != null) {
                                CMLog.t("Bubble ShowMore", BubbleAdapter.this.toString());
                                fragment.onShowMoreEnd();
                                fragment.onZoomOut();
                            }
                        }else {
                            replaceWith(bubbles);
                            if (fragment != null) {
                                fragment.onRefreshEnd();
                            }
                        }
                        if (fragment != null) {
                            fragment.onLoadingEnd();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (fragment != null) {
                            fragment.onLoadingEnd();
                        }
                        CMLog.e("T", "Bubbles Error: " + throwable);
                        // A zoom out whose bubbles did not come stays at the zoom shown.
                        if (offset != 0) zoomFactor--;
                        deliverError(fragment, throwable, offset != 0);
                    }
                });
    }

    @Override
    public View newView(LayoutInflater inflater, int position, ViewGroup container) {
        return inflater.inflate(R.layout.item_view_bubble, container, false);
    }

    @Override public void bindView(BubbleItem item, int position, View view) {
        ((BubbleItemView) view).bindTo(item);
    }

    @Override public int getCount() {
        return list.size();
    }

    /**
     * The inner ring is 4 items at zoom 0, items 4-8 at zoom 1, and after that 6 items starting at
     * 9 + 6 * (zoom - 2). For example, zoom 3 gives items 15-20.
     */
    public List<BubbleItem> getInnerCircle() {
        List<BubbleItem> list;
        try {
            if (zoomFactor == 0) {
                list = this.list.subList(0, 4);
            }else if (zoomFactor == 1) {
                list = this.list.subList(4, 9);
            }else {
                int start = 6 * (zoomFactor - 2) + 9;
                list = this.list.subList(start, start + 6);
            }
        }catch (IndexOutOfBoundsException e){
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * The middle ring is items 4-8 at zoom 0 and otherwise starts at 9 + 6 * (zoom - 1). For
     * example, zoom 1 gives items 9-14.
     */
    public List<BubbleItem> getMiddleCircle() {
        List<BubbleItem> list;
        try {
            if (zoomFactor == 0) {
                list = this.list.subList(4, 9);
            }else {
                int start = 6 * (zoomFactor - 1) + 9;
                list = this.list.subList(start, start + 6);
            }
        }catch (IndexOutOfBoundsException e){
            list = new ArrayList<>();
        }
        return list;
    }

    public List<BubbleItem> getOuterCircle() {
        List<BubbleItem> list;
        try {
            // The outer ring always starts at 9 + 6 * zoom. For example, zoom 2 gives items 21-26.
            int start = 6 * zoomFactor + 9;
            list = this.list.subList(start, start + 6);
        }catch (IndexOutOfBoundsException e){
            list = new ArrayList<>();
        }
        return list;
    }

    public void zoomIn() {
        // Zoom never goes below 0. Zooming in needs no fetch, because the inner items are already
        // loaded.
        if (zoomFactor != 0) {
            CMLog.i("T", "Zoom in");
            zoomFactor--;
            fragment.onZoomIn();
        }
    }

    public void zoomOut() {
        zoomFactor++;
        CMLog.t("Zoom out" + zoomFactor + " " + getCount());
        // 6 * zoom + 15 is where the outer ring ends. For example, at zoom 2 with 21 items, 27 >
        // 21, so a page is fetched and onZoomOut comes from its reply.
        if (6 * zoomFactor + 15 > getCount()) {
            loadMoreData();
        }else {
            fragment.onZoomOut();
        }
    }
}
