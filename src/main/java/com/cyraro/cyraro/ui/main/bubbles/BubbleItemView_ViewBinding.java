/*
 * Finds the photo and meter views by id under the source view and stores them in the target's
 * fields. unbind sets both fields back to null and forgets the target, so a second unbind throws
 * IllegalStateException. The one-argument constructor treats the view itself as the root to
 * search.
 */
package com.cyraro.cyraro.ui.main.bubbles;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyraro.cyraro.R;
import com.makeramen.RoundedImageView;

public class BubbleItemView_ViewBinding implements Unbinder {
  private BubbleItemView target;

  @UiThread
  public BubbleItemView_ViewBinding(BubbleItemView target) {
    // Passing the target as the source searches the target's own children, which is how a custom
    // view binds itself.
    this(target, target);
  }

  @UiThread
  public BubbleItemView_ViewBinding(BubbleItemView target, View source) {
    this.target = target;

    target.bubblePhoto = Utils.findRequiredViewAsType(source, R.id.bubblePhoto, "field 'bubblePhoto'", RoundedImageView.class);
    target.bubbleMeter = Utils.findRequiredViewAsType(source, R.id.bubbleMeter, "field 'bubbleMeter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BubbleItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bubblePhoto = null;
    target.bubbleMeter = null;
  }
}
