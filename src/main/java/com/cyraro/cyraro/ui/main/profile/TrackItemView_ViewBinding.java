/*
 * Finds each of TrackItemView's bound views by id within source, checks its type and assigns it to
 * the matching field of the target. unbind nulls those fields, which TrackItemView's lookup
 * callbacks test before they write text. A second unbind throws.
 */
package com.cyraro.cyraro.ui.main.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyraro.cyraro.R;

public class TrackItemView_ViewBinding implements Unbinder {
  private TrackItemView target;

  @UiThread
  public TrackItemView_ViewBinding(TrackItemView target) {
    this(target, target);
  }

  @UiThread
  public TrackItemView_ViewBinding(TrackItemView target, View source) {
    this.target = target;

    // A missing id or a view of another type throws, naming the quoted field.
    target.trackItem = Utils.findRequiredViewAsType(source, R.id.trackItem, "field 'trackItem'", TrackItemView.class);
    target.trackItemTime = Utils.findRequiredViewAsType(source, R.id.trackItemTime, "field 'trackItemTime'", TextView.class);
    target.mapPopupImage = Utils.findRequiredViewAsType(source, R.id.mapPopupImage, "field 'mapPopupImage'", ImageView.class);
    target.trackItemLocation = Utils.findRequiredViewAsType(source, R.id.trackItemLocation, "field 'trackItemLocation'", TextView.class);
    target.trackItemLocation2 = Utils.findRequiredViewAsType(source, R.id.trackItemLocation2, "field 'trackItemLocation2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrackItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a repeated unbind fails at the check above.
    this.target = null;

    target.trackItem = null;
    target.trackItemTime = null;
    target.mapPopupImage = null;
    target.trackItemLocation = null;
    target.trackItemLocation2 = null;
  }
}
