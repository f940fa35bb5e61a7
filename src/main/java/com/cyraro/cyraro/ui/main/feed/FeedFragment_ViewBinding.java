/*
 * Binds FeedFragment's views: the constructor finds each required view by id in source and stores
 * it in the fragment's field, and it wires the footer's click to onClickPost. unbind later clears
 * those fields and the listener. The view lookups fail when a view is missing or has the wrong
 * type.
 */
package com.cyraro.cyraro.ui.main.feed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.ui.custom.CMListView;

public class FeedFragment_ViewBinding implements Unbinder {
  private FeedFragment target;

  private View feedFooterView;

  @UiThread
  public FeedFragment_ViewBinding(final FeedFragment target, View source) {
    this.target = target;

    target.feedListView = Utils.findRequiredViewAsType(source, R.id.feedListView, "field 'feedListView'", CMListView.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.feedSwipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.feedFooter, "field 'feedFooter' and method 'onClickPost'");
    target.feedFooter = Utils.castView(view, R.id.feedFooter, "field 'feedFooter'", Button.class);
    feedFooterView = view;
    // The debouncing listener drops a click that comes too soon after another, so a fast double
    // tap opens the post screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPost();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedListView = null;
    target.swipeContainer = null;
    target.feedFooter = null;

    // Removing the listener means the footer view no longer refers to the fragment after
    // unbinding.
    feedFooterView.setOnClickListener(null);
    feedFooterView = null;
  }
}
