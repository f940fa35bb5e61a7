package com.cyraro.cyraro.ui.child.profileMore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyraro.cyraro.R;

/**
 * Binds the profile-more screen's rate button and divider and routes ten button clicks to the
 * fragment; every lookup is required, so a missing id or wrong type fails here at bind time rather
 * than on first click.
 */
public class ProfileMoreFragment_ViewBinding implements Unbinder {
  private ProfileMoreFragment target;

  /**
   * Each view field keeps the clicked view so unbind can detach its listener; the numeric suffix
   * is the resource id value and must match its R.id.
   */
  private View view2131558764;

  private View view2131558755;

  private View view2131558756;

  private View view2131558757;

  private View view2131558758;

  private View view2131558759;

  private View view2131558760;

  private View view2131558761;

  private View view2131558762;

  private View view2131558765;

  private View view2131558766;

  @UiThread
  public ProfileMoreFragment_ViewBinding(final ProfileMoreFragment target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the click method so a failed lookup reports
    // which binding needed the view.
    view = Utils.findRequiredView(source, R.id.profileMoreRateButton, "field 'profileMoreRateButton' and method 'onPMRateClick'");
    // The same view serves as both field and click target, so it is looked up once and then cast
    // to FrameLayout.
    target.profileMoreRateButton = Utils.castView(view, R.id.profileMoreRateButton, "field 'profileMoreRateButton'", FrameLayout.class);
    view2131558764 = view;
    // DebouncingOnClickListener drops further clicks until the current one has been posted, so a
    // quick double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPMRateClick();
      }
    });
    target.profileMoreRateButtonDivider = Utils.findRequiredView(source, R.id.profileMoreRateButtonDivider, "field 'profileMoreRateButtonDivider'");
    // These buttons have click handlers but no field on the fragment, so only the listener holder
    // keeps them.
    view = Utils.findRequiredView(source, R.id.profileMoreFollowingButton, "method 'onPMFollowingClick'");
    view2131558755 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPMFollowingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.profileMoreFollowerButton, "method 'onPMFollowerClick'");
    view2131558756 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPMFollowerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.profileMoreCrushedButton, "method 'onPMCrushedClick'");
    view2131558757 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPMCrushedClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.profileMoreGiftsButton, "method 'onPMGiftsClick'");
    view2131558758 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPMGiftsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.profileMoreGetCrushpoints, "method 'onGetCrushpointseClick'");
    view2131558759 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetCrushpointseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.profileMoreBuyButton, "method 'onPMBuyClick'");
    view2131558760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPMBuyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.profileMoreHelpButton, "method 'onPMHelpClick'");
    view2131558761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPMHelpClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.profileMoreTOSButton, "method 'onPMTOSClick'");
    view2131558762 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPMTOSClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.profileMoreLogoutButton, "method 'onPMLogoutClick'");
    view2131558765 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPMLogoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.profileMoreDeleteButton, "method 'onPMDeleteClick'");
    view2131558766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPMDeleteClick();
      }
    });
  }

  /**
   * Can run only once per binding; a second call throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    ProfileMoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later unbind call fails fast instead of touching views
    // again.
    this.target = null;

    target.profileMoreRateButton = null;
    target.profileMoreRateButtonDivider = null;

    // Detaching listeners drops the anonymous classes' references to the fragment, which would
    // otherwise outlive its view.
    view2131558764.setOnClickListener(null);
    view2131558764 = null;
    view2131558755.setOnClickListener(null);
    view2131558755 = null;
    view2131558756.setOnClickListener(null);
    view2131558756 = null;
    view2131558757.setOnClickListener(null);
    view2131558757 = null;
    view2131558758.setOnClickListener(null);
    view2131558758 = null;
    view2131558759.setOnClickListener(null);
    view2131558759 = null;
    view2131558760.setOnClickListener(null);
    view2131558760 = null;
    view2131558761.setOnClickListener(null);
    view2131558761 = null;
    view2131558762.setOnClickListener(null);
    view2131558762 = null;
    view2131558765.setOnClickListener(null);
    view2131558765 = null;
    view2131558766.setOnClickListener(null);
    view2131558766 = null;
  }
}
