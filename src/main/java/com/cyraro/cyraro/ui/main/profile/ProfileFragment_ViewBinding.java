/*
 * Binds ProfileFragment's swipe container, footer button, list and progress bar, and sends footer
 * taps to onClickPost. The only constructor takes the source view explicitly, because a fragment
 * has no window to search. unbind nulls the fields and removes the footer listener, and it may run
 * only once per binding.
 */
package com.cyraro.cyraro.ui.main.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.ui.custom.CMListView;

public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  private View profileFooterView;

  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.profileSwipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
    // If profileFooter is absent or not a Button, binding throws and no field after it is set.
    view = Utils.findRequiredView(source, R.id.profileFooter, "field 'profileFooter' and method 'onClickPost'");
    target.profileFooter = Utils.castView(view, R.id.profileFooter, "field 'profileFooter'", Button.class);
    profileFooterView = view;
    // Debounced, so a quick double tap on the footer calls onClickPost once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPost();
      }
    });
    target.profileListView = Utils.findRequiredViewAsType(source, R.id.profileListView, "field 'profileListView'", CMListView.class);
    target.profileLoading = Utils.findRequiredViewAsType(source, R.id.profileLoading, "field 'profileLoading'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeContainer = null;
    target.profileFooter = null;
    target.profileListView = null;
    target.profileLoading = null;

    // Removing the listener drops the footer's reference to the fragment that the anonymous
    // listener holds.
    profileFooterView.setOnClickListener(null);
    profileFooterView = null;
  }
}
