/*
 * Fills CrushItemView's six child-view fields by looking them up by id: the profile picture and
 * its loading image, the name-and-age and chance texts, and the like and pass overlays. unbind()
 * nulls them all and throws on a second call.
 */
package com.cyraro.cyraro.ui.main.crush;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyraro.cyraro.R;

public class CrushItemView_ViewBinding implements Unbinder {
  private CrushItemView target;

  @UiThread
  public CrushItemView_ViewBinding(CrushItemView target) {
    // The view is its own search root, so the ids are looked up among its own descendants, which
    // must already exist when this runs.
    this(target, target);
  }

  @UiThread
  public CrushItemView_ViewBinding(CrushItemView target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw at bind time.
    target.crushProfilePic = Utils.findRequiredViewAsType(source, R.id.crushProfilePic, "field 'crushProfilePic'", ImageView.class);
    target.crushProfilePicLoading = Utils.findRequiredViewAsType(source, R.id.crushProfilePicLoading, "field 'crushProfilePicLoading'", ImageView.class);
    target.crushNameAge = Utils.findRequiredViewAsType(source, R.id.crushNameAge, "field 'crushNameAge'", TextView.class);
    target.crushChance = Utils.findRequiredViewAsType(source, R.id.crushChance, "field 'crushChance'", TextView.class);
    target.crushLikeOverlay = Utils.findRequiredViewAsType(source, R.id.crushLikeOverlay, "field 'crushLikeOverlay'", TextView.class);
    target.crushPassOverlay = Utils.findRequiredViewAsType(source, R.id.crushPassOverlay, "field 'crushPassOverlay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CrushItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.crushProfilePic = null;
    target.crushProfilePicLoading = null;
    target.crushNameAge = null;
    target.crushChance = null;
    target.crushLikeOverlay = null;
    target.crushPassOverlay = null;
  }
}
