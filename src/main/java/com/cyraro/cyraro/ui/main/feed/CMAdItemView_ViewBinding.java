/*
 * Assigns the ad row's seven views to its fields and routes taps on the cover image and the
 * call-to-action button to the same onAdClick. The views are searched under the row itself, and a
 * missing id or wrong type throws. unbind clears the fields, detaches both click listeners and
 * throws if called a second time.
 */
package com.cyraro.cyraro.ui.main.feed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyraro.cyraro.R;

public class CMAdItemView_ViewBinding implements Unbinder {
  private CMAdItemView target;

  private View cmAdCallToActionView;

  private View cmAdCoverImageView;

  @UiThread
  public CMAdItemView_ViewBinding(CMAdItemView target) {
    // The row is its own root, so only its children are searched.
    this(target, target);
  }

  @UiThread
  public CMAdItemView_ViewBinding(final CMAdItemView target, View source) {
    this.target = target;

    View view;
    target.cmAdIcon = Utils.findRequiredViewAsType(source, R.id.cmAdIcon, "field 'cmAdIcon'", ImageView.class);
    target.cmAdTitle = Utils.findRequiredViewAsType(source, R.id.cmAdTitle, "field 'cmAdTitle'", TextView.class);
    target.cmAdSponsorText = Utils.findRequiredViewAsType(source, R.id.cmAdSponsorText, "field 'cmAdSponsorText'", TextView.class);
    target.cmAdBody = Utils.findRequiredViewAsType(source, R.id.cmAdBody, "field 'cmAdBody'", TextView.class);
    target.cmAdSocialContext = Utils.findRequiredViewAsType(source, R.id.cmAdSocialContext, "field 'cmAdSocialContext'", TextView.class);
    // The cover image is fetched once as a View so the same object can be cast into the field and
    // kept for removing its listener.
    view = Utils.findRequiredView(source, R.id.cmAdCoverImage, "field 'cmAdCoverImage' and method 'onAdClick'");
    target.cmAdCoverImage = Utils.castView(view, R.id.cmAdCoverImage, "field 'cmAdCoverImage'", ImageView.class);
    cmAdCoverImageView = view;
    // The debouncing listener ignores a second click until the main thread has run again, so a
    // double tap sends one click report.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdClick();
      }
    });
    // The call-to-action gets its own listener but calls the same handler as the cover, so either
    // tap reports a click.
    view = Utils.findRequiredView(source, R.id.cmAdCallToAction, "field 'cmAdCallToAction' and method 'onAdClick'");
    target.cmAdCallToAction = Utils.castView(view, R.id.cmAdCallToAction, "field 'cmAdCallToAction'", Button.class);
    cmAdCallToActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CMAdItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw at the check above.
    this.target = null;

    target.cmAdIcon = null;
    target.cmAdTitle = null;
    target.cmAdSponsorText = null;
    target.cmAdBody = null;
    target.cmAdCoverImage = null;
    target.cmAdSocialContext = null;
    target.cmAdCallToAction = null;

    // Both listeners hold the row, so they are removed before the views are released.
    cmAdCoverImageView.setOnClickListener(null);
    cmAdCoverImageView = null;
    cmAdCallToActionView.setOnClickListener(null);
    cmAdCallToActionView = null;
  }
}
