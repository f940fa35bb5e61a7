/*
 * Binds GiftItemView's giftImage and giftPrice fields to views found inside the item view itself,
 * and clears them again on unbind.
 */
package com.cyraro.cyraro.ui.child.gift;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyraro.cyraro.R;

public class GiftItemView_ViewBinding implements Unbinder {
  private GiftItemView target;

  @UiThread
  public GiftItemView_ViewBinding(GiftItemView target) {
    // The item view serves as its own root for the view search.
    this(target, target);
  }

  @UiThread
  public GiftItemView_ViewBinding(GiftItemView target, View source) {
    this.target = target;

    target.giftImage = Utils.findRequiredViewAsType(source, R.id.giftImage, "field 'giftImage'", ImageView.class);
    target.giftPrice = Utils.findRequiredViewAsType(source, R.id.giftName, "field 'giftPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftItemView target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.giftImage = null;
    target.giftPrice = null;
  }
}
