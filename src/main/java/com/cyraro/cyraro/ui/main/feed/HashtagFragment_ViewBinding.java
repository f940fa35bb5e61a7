/*
 * Binds the two views a HashtagFragment needs, its list and its swipe-refresh container, from an
 * inflated root, and clears them on unbind. The constructor needs both ids to be present in the
 * layout, and unbind may be called only once.
 */
package com.cyraro.cyraro.ui.main.feed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.ui.custom.CMListView;

public class HashtagFragment_ViewBinding implements Unbinder {
  private HashtagFragment target;

  @UiThread
  public HashtagFragment_ViewBinding(HashtagFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.hashtagListView, "field 'listView'", CMListView.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.hashtagSwipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HashtagFragment target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.swipeContainer = null;
  }
}
