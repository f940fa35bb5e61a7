/*
 * Assigns the four views of an ad row to its fields and clears them on unbind. A missing id or
 * wrong view type makes the constructor throw, and a second unbind throws because target is
 * already null.
 */
package com.cyraro.cyraro.ui.main.feed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyraro.cyraro.R;

public class AdItemView_ViewBinding implements Unbinder {
  private AdItemView target;

  @UiThread
  public AdItemView_ViewBinding(AdItemView target) {
    // The row is both the target and the root, so lookups search only its own children.
    this(target, target);
  }

  @UiThread
  public AdItemView_ViewBinding(AdItemView target, View source) {
    this.target = target;

    target.nativeAdMedia = Utils.findRequiredViewAsType(source, R.id.nativeAdMedia, "field 'nativeAdMedia'", ImageView.class);
    target.nativeAdTitle = Utils.findRequiredViewAsType(source, R.id.nativeAdTitle, "field 'nativeAdTitle'", TextView.class);
    target.nativeAdBody = Utils.findRequiredViewAsType(source, R.id.nativeAdBody, "field 'nativeAdBody'", TextView.class);
    target.nativeAdCallToAction = Utils.findRequiredViewAsType(source, R.id.nativeAdCallToAction, "field 'nativeAdCallToAction'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.nativeAdMedia = null;
    target.nativeAdTitle = null;
    target.nativeAdBody = null;
    target.nativeAdCallToAction = null;
  }
}
