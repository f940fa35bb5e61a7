/*
 * Looks up InboxItemView's photo, name, message and date children, stores them in its fields, and
 * clears them on unbind. The one-argument constructor searches the item view itself, because the
 * row is its own layout root.
 */
package com.cyraro.cyraro.ui.main.inbox;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyraro.cyraro.R;
import com.makeramen.RoundedImageView;

public class InboxItemView_ViewBinding implements Unbinder {
  private InboxItemView target;

  @UiThread
  public InboxItemView_ViewBinding(InboxItemView target) {
    this(target, target);
  }

  @UiThread
  public InboxItemView_ViewBinding(InboxItemView target, View source) {
    this.target = target;

    target.photo = Utils.findRequiredViewAsType(source, R.id.inboxItemPhoto, "field 'photo'", RoundedImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.inboxItemName, "field 'name'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.inboxItemMessage, "field 'message'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.inboxItemDate, "field 'date'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InboxItemView target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photo = null;
    target.name = null;
    target.message = null;
    target.date = null;
  }
}
