package com.cyraro.cyraro.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import rx.Subscription;

/**
 * Base list adapter: keeps the loaded items, inflates rows through newView and fills them through
 * bindView. Binding the last row asks for the next page while showMoreEnabled and showMore are set.
 */
public abstract class BindableAdapter<T> extends BaseAdapter {
    private final Context context;
    protected final LayoutInflater inflater;
    /**
     * Subclasses change this list in place; replaceWith puts in a new copy instead.
     */
    protected List<T> list = new ArrayList<>();
    protected BindableList bindableList;
    /**
     * The running page load. Each new load unsubscribes the one before it, and onShowMore waits
     * while this one is still subscribed.
     */
    protected Subscription dataSubscription;
    protected boolean showMoreEnabled;
    /**
     * A refresh sets this true, a page load sets it false, and appendToList sets it to whether the
     * page had items.
     */
    public boolean showMore;

    public BindableAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return context;
    }

    protected abstract String getAdapterName();

    public abstract void loadData();

    public abstract void loadMoreData();

    public abstract View newView(LayoutInflater inflater, int position, ViewGroup container);

    public abstract void bindView(T item, int position, View view);

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    /** The row index: the fragments use the id of a clicked row as its position. */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        // A new row is inflated only when there is no recycled view. bindView must overwrite
        // everything, because rows are reused.
        if (view == null) {
            view = newView(inflater, position, container);
        }
        bindView(getItem(position), position, view);
        // This runs every time the last row is bound, often several times per scroll, so
        // onShowMore guards against starting more than one load.
        if (showMoreEnabled && position == getCount() - 1) {
            onShowMore();
        }
        return view;
    }

    /** Loads the next page, unless a load (a refresh of the rows shown) is still on its way. */
    protected void onShowMore() {
        if (showMore && (dataSubscription == null || dataSubscription.isUnsubscribed())) {
            loadMoreData();
        }
    }

    public void replaceWith(List<T> items) {
        // The list is copied, so later appends do not change the caller's list.
        list = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    /** Appends a page; returns whether more pages may follow, i.e. the page was not empty. */
    public boolean appendToList(List<T> items) {
        list.addAll(items);
        notifyDataSetChanged();
        // An empty page ends paging.
        return !items.isEmpty();
    }

    /** Shows a loaded page: a later page (offset != 0) is appended, the first replaces the list. */
    protected void deliverPage(List<T> items, int offset) {
        if (offset != 0) {
            showMore = appendToList(items);
            bindableList.onShowMoreEnd();
        } else {
            replaceWith(items);
            bindableList.onRefreshEnd();
        }
    }

    /**
     * Ends a failed load on the list: a network error goes to onNetworkError, any other error ends
     * the show-more or the refresh. Static, so adapters that keep their own list field use it too.
     */
    static void deliverError(BindableList list, Throwable throwable, boolean isShowMore) {
        if (throwable instanceof RetrofitError && ((RetrofitError) throwable).isNetworkError())
            list.onNetworkError();
        else if (isShowMore)
            list.onShowMoreEnd();
        else
            list.onRefreshEnd();
    }

    public void clear() {
        // This unsubscribes first so a load already on its way does not deliver into the cleared
        // list.
        if (dataSubscription != null) {
            dataSubscription.unsubscribe();
        }
        list.clear();
        notifyDataSetChanged();
    }
}
