/*
 * Wires the six topic TextViews of a TopicsItemView to the views with matching ids, and clears
 * those fields again on unbind.
 */
package com.cyraro.cyraro.ui.main.feed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyraro.cyraro.R;

public class TopicsItemView_ViewBinding implements Unbinder {
  private TopicsItemView target;

  @UiThread
  public TopicsItemView_ViewBinding(TopicsItemView target) {
    // With no separate source, the ids are looked up inside the target view itself.
    this(target, target);
  }

  @UiThread
  public TopicsItemView_ViewBinding(TopicsItemView target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing or is not a
    // TextView, so the layout must contain all six.
    target.topic1 = Utils.findRequiredViewAsType(source, R.id.topic1, "field 'topic1'", TextView.class);
    target.topic2 = Utils.findRequiredViewAsType(source, R.id.topic2, "field 'topic2'", TextView.class);
    target.topic3 = Utils.findRequiredViewAsType(source, R.id.topic3, "field 'topic3'", TextView.class);
    target.topic4 = Utils.findRequiredViewAsType(source, R.id.topic4, "field 'topic4'", TextView.class);
    target.topic5 = Utils.findRequiredViewAsType(source, R.id.topic5, "field 'topic5'", TextView.class);
    target.topic6 = Utils.findRequiredViewAsType(source, R.id.topic6, "field 'topic6'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicsItemView target = this.target;
    // target is cleared first, so a second unbind call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topic1 = null;
    target.topic2 = null;
    target.topic3 = null;
    target.topic4 = null;
    target.topic5 = null;
    target.topic6 = null;
  }
}
