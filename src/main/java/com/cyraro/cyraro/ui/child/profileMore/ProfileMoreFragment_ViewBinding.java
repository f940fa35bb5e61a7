/*
 * Connects a ProfileMoreFragment to its inflated layout. It finds eleven clickable rows by id,
 * stores the rate row (as a FrameLayout) and the rate divider on the fragment, and sends each
 * row's click to a matching fragment method. Every clickable view is also kept in a field here, so
 * that unbind can later remove its listener and drop the fragment. The constructor runs once on
 * the UI thread after the layout exists, and unbind may run at most once after it.
 */
package com.cyraro.cyraro.ui.child.profileMore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyraro.cyraro.R;

public class ProfileMoreFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it as its only guard against being called
   * a second time.
   */
  private ProfileMoreFragment target;

  /**
   * These view fields exist only so unbind can reach each clicked view again and clear its
   * listener.
   */
  private View profileMoreRateButtonView;

  private View profileMoreFollowingButtonView;

  private View profileMoreFollowerButtonView;

  private View profileMoreCrushedButtonView;

  private View profileMoreGiftsButtonView;

  private View profileMoreGetCrushpointsView;

  private View profileMoreBuyButtonView;

  private View profileMoreHelpButtonView;

  private View profileMoreTOSButtonView;

  private View profileMoreLogoutButtonView;

  private View profileMoreDeleteButtonView;

  @UiThread
  public ProfileMoreFragment_ViewBinding(final ProfileMoreFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent from source, and puts
    // the quoted description into the message so the missing field or method is named.
    view = Utils.findRequiredView(source, R.id.profileMoreRateButton, "field 'profileMoreRateButton' and method 'onPMRateClick'");
    // castView checks that the same view is a FrameLayout and throws otherwise, so changing that
    // element's type in the layout breaks binding here.
    target.profileMoreRateButton = Utils.castView(view, R.id.profileMoreRateButton, "field 'profileMoreRateButton'", FrameLayout.class);
    profileMoreRateButtonView = view;
    // DebouncingOnClickListener ignores further clicks on debounced views until the main thread
    // has handled the current one, so a quick double tap calls onPMRateClick once. The anonymous
    // class captures the final target parameter, not the field, so the fragment stays reachable
    // until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPMRateClick();
      }
    });
    // The divider is stored as a plain View and gets no listener.
    target.profileMoreRateButtonDivider = Utils.findRequiredView(source, R.id.profileMoreRateButtonDivider, "field 'profileMoreRateButtonDivider'");
    // From here on each row is bound for its click only: the fragment has no field for it, so this
    // class alone keeps the view.
    view = Utils.findRequiredView(source, R.id.profileMoreFollowingButton, "method 'onPMFollowingClick'");
    profileMoreFollowingButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPMFollowingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.profileMoreFollowerButton, "method 'onPMFollowerClick'");
    profileMoreFollowerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPMFollowerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.profileMoreCrushedButton, "method 'onPMCrushedClick'");
    profileMoreCrushedButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPMCrushedClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.profileMoreGiftsButton, "method 'onPMGiftsClick'");
    profileMoreGiftsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPMGiftsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.profileMoreGetCrushpoints, "method 'onGetCrushpointseClick'");
    profileMoreGetCrushpointsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetCrushpointseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.profileMoreBuyButton, "method 'onPMBuyClick'");
    profileMoreBuyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPMBuyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.profileMoreHelpButton, "method 'onPMHelpClick'");
    profileMoreHelpButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPMHelpClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.profileMoreTOSButton, "method 'onPMTOSClick'");
    profileMoreTOSButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPMTOSClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.profileMoreLogoutButton, "method 'onPMLogoutClick'");
    profileMoreLogoutButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPMLogoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.profileMoreDeleteButton, "method 'onPMDeleteClick'");
    profileMoreDeleteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPMDeleteClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileMoreFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the binding counts as released from this point on.
    this.target = null;

    target.profileMoreRateButton = null;
    target.profileMoreRateButtonDivider = null;

    // Removing each listener drops the anonymous listener that still holds the fragment, and
    // nulling the field then drops the view itself.
    profileMoreRateButtonView.setOnClickListener(null);
    profileMoreRateButtonView = null;
    profileMoreFollowingButtonView.setOnClickListener(null);
    profileMoreFollowingButtonView = null;
    profileMoreFollowerButtonView.setOnClickListener(null);
    profileMoreFollowerButtonView = null;
    profileMoreCrushedButtonView.setOnClickListener(null);
    profileMoreCrushedButtonView = null;
    profileMoreGiftsButtonView.setOnClickListener(null);
    profileMoreGiftsButtonView = null;
    profileMoreGetCrushpointsView.setOnClickListener(null);
    profileMoreGetCrushpointsView = null;
    profileMoreBuyButtonView.setOnClickListener(null);
    profileMoreBuyButtonView = null;
    profileMoreHelpButtonView.setOnClickListener(null);
    profileMoreHelpButtonView = null;
    profileMoreTOSButtonView.setOnClickListener(null);
    profileMoreTOSButtonView = null;
    profileMoreLogoutButtonView.setOnClickListener(null);
    profileMoreLogoutButtonView = null;
    profileMoreDeleteButtonView.setOnClickListener(null);
    profileMoreDeleteButtonView = null;
  }
}
