/*
 * Binds GiftActivity's disabler, viewPager and activity_gift fields to the views with matching
 * ids. The views are looked up under the window's decor view unless another root is given, and
 * findRequiredViewAsType fails if a view is missing or of the wrong type. unbind clears the fields
 * again.
 */
package com.cyraro.cyraro.ui.child.gift;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyraro.cyraro.R;

public class GiftActivity_ViewBinding implements Unbinder {
  private GiftActivity target;

  @UiThread
  public GiftActivity_ViewBinding(GiftActivity target) {
    // The decor view is used as the root for the view search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftActivity_ViewBinding(GiftActivity target, View source) {
    this.target = target;

    target.disabler = Utils.findRequiredViewAsType(source, R.id.disabler, "field 'disabler'", FrameLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    target.activity_gift = Utils.findRequiredViewAsType(source, R.id.activity_gift, "field 'activity_gift'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.disabler = null;
    target.viewPager = null;
    target.activity_gift = null;
  }
}
