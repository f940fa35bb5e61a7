/*
 * Shows crush recommendations in a list and loads them from CrushService in pages of 8. loadData
 * requests offset 0 and replaces the items, while loadMoreData requests from the current size and
 * appends only crushes whose user is not yet shown. Each request cancels the one before it, and
 * its result arrives on the main thread. The BindableList is told when a refresh or show-more
 * begins and ends. Removing items until fewer than six remain pulls the next page while showMore
 * allows it.
 */
package com.cyraro.cyraro.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.api.CrushService;
import com.cyraro.cyraro.data.model.Crush;
import com.cyraro.cyraro.data.request.CMListRequest;
import com.cyraro.cyraro.data.response.CrushRecResponse;
import com.cyraro.cyraro.ui.main.crush.CrushItemView;
import com.cyraro.cyraro.util.CMLog;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CrushAdapter extends ArrayAdapter<Crush>{

    private static final int MIN_LIST_SIZE_TO_LOAD_MORE = 6;

    @Inject CrushService crushService;
    /**
     * The same list object the constructor hands to ArrayAdapter; replaceWith, appendToList and
     * remove all edit it.
     */
    private List<Crush> list;
    private LayoutInflater inflater;
    private final BindableList bindableList;

    public boolean showMoreEnabled = false;
    /**
     * Gates onShowMore: loadData sets it, loadMoreData clears it, and a page result sets it from
     * appendToList, so it turns false once a page brings no new crush.
     */
    public boolean showMore = true;

    /**
     * Set after the first offset-0 load succeeds or after any load fails.
     */
    public boolean crushDataLoaded = false;

    public CrushAdapter(Context context, int resource, int textViewResourceId,
                        List<Crush> objects, BindableList l) {

        super(context, resource, textViewResourceId, objects);
        list = objects;
        inflater = LayoutInflater.from(context);

        bindableList = l;
        CMApp app = CMApp.get(context);
        app.inject(this);


        showMoreEnabled = true;
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        // Inflates only when no recycled row is given; either way the row is rebound to the item
        // at position.
        if (view == null) {
            view = newView(inflater, position, container);
            if (view == null) {
                throw new IllegalStateException("newView result must not be null.");
            }
        }
        bindView(getItem(position), position, view);
        return view;
    }


    public View newView(LayoutInflater inflater, int position, ViewGroup container) {
        return inflater.inflate(R.layout.item_view_crush, container, false);
    }

    public void bindView(Crush item, int position, View view) {
        ((CrushItemView) view).bindTo(item);
    }

    private Subscription dataSubscription;

    public void getCrushRecs(int limit, final int offset)
    {
        // Cancels a load still on its way so only the latest request's result reaches the list.
        if (dataSubscription != null)
        {
            dataSubscription.unsubscribe();
        }

        dataSubscription = crushService.getCrushRecommendations(new CMListRequest(limit, offset))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())//return this to the main thread
                    .subscribe(new Action1<CrushRecResponse>() {
                        @Override
                        public void call(CrushRecResponse response) {
                            CMLog.d("T", "Crush data received: " + response.recs.size());
                            // Offset 0 is a refresh and replaces the items; a larger offset is a
                            // further page and appends.
                            if (offset > 0) {
                                showMore = appendToList(response.recs);
                                if (bindableList != null)
                                {
                                    bindableList.onShowMoreEnd();
                                }
                            }
                            else
                            {
                                replaceWith(response.recs);
                                if (bindableList != null) {
                                    bindableList.onRefreshEnd();
                                }
                                crushDataLoaded = true;
                            }
                        }
                    }, new Action1<Throwable>() { // Could not load crush rec list.
                        @Override
                        public void call(Throwable throwable) {
                            CMLog.e("T", "Crush recs error: " + throwable.toString());
                            // Marks loading finished on failure too.
                            crushDataLoaded = true;
                            // Passes whether a further page (offset > 0) or a refresh failed.
                            // showMore is not set here, so after a failed page onShowMore starts
                            // no load until showMore is set again.
                            BindableAdapter.deliverError(bindableList, throwable, offset > 0);
                        }
                    });
    }


    /**
     * Replaces the current items.
     */
    public void replaceWith(List<Crush> objects) {
        list.clear();
        list.addAll(objects);
        notifyDataSetChanged();
    }

    public boolean appendToList(List<Crush> objects) {
        boolean result = false;
        boolean found = false;
        // On an empty list the crushes are taken without checks, and the result is true only if at
        // least one arrived.
        if (list.isEmpty())
        {
            list.addAll(objects);
            if (objects.size() > 0)
            {
                result = true;
            }
        }
        else
        {

            // Otherwise a crush is kept only if no crush in the list has the same user.userId.
            // Crushes added earlier in this loop count too, so repeats within one page are
            // dropped. The result is true once any crush is added.
            for (Crush c1 : objects)
            {
                found = false;
                for (Crush c2: list)
                {
                    if (c2.user.userId.equals(c1.user.userId))
                    {
                        found = true;
                        break;
                    }
                }
                if (!found)
                {
                    list.add(c1);
                    result = true;
                }
            }
        }

        // Redraws only when something was added.
        if (result)
        {
            notifyDataSetChanged();
        }

        return result;
    }

    public void loadData() {
        showMore = true;
        bindableList.onRefreshBegin();
        this.getCrushRecs(8, 0);
    }

    public void loadMoreData() {
        // The current size is the next page's offset; with 8 items shown, it asks for 8 more from
        // offset 8.
        int size = list.size();
        bindableList.onShowMoreBegin();
        // Cleared before the request so onShowMore starts no second load until the response sets
        // it from appendToList.
        this.showMore = false;
        this.getCrushRecs(8, size);
    }


    public void remove(int position)
    {
        list.remove(position);
        notifyDataSetChanged();

        // With 6 items, removing one leaves 5, which is below the limit, so a page of 8 is
        // requested from offset 5. Repeats of crushes already shown are dropped by appendToList.
        if (list.size() < MIN_LIST_SIZE_TO_LOAD_MORE)
        {
            onShowMore();
        }
    }

    protected void onShowMore() {

        int size = list.size();
        CMLog.t("Crush onShowMore", size, showMore);

        synchronized (this) {
            // An empty list never starts a further page here, and neither does a cleared showMore.
            if (size > 0 && showMore) {
                this.loadMoreData();
            }
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // Cancels a request still pending when the adapter is collected.
        if (dataSubscription != null )
        {
            dataSubscription.unsubscribe();
        }
        super.finalize();
    }

}
