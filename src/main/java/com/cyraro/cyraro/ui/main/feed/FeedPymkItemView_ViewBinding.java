/*
 * Looks up the single holder layout under the source view and assigns it to the target's
 * pymkHolder field, throwing if the id is missing or is not a LinearLayout. unbind clears the
 * target and that field, and throws if it is called twice.
 */
package com.cyraro.cyraro.ui.main.feed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyraro.cyraro.R;

public class FeedPymkItemView_ViewBinding implements Unbinder {
  private FeedPymkItemView target;

  @UiThread
  public FeedPymkItemView_ViewBinding(FeedPymkItemView target) {
    // The view itself is the root searched for the holder.
    this(target, target);
  }

  @UiThread
  public FeedPymkItemView_ViewBinding(FeedPymkItemView target, View source) {
    this.target = target;

    target.pymkHolder = Utils.findRequiredViewAsType(source, R.id.feedPYMK, "field 'pymkHolder'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedPymkItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pymkHolder = null;
  }
}
