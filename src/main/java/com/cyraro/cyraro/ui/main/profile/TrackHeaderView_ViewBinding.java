/*
 * Looks up each of TrackHeaderView's bound views by id inside source, checks its type and stores
 * it in the target's field. unbind clears them all and can run only once. The one-argument
 * constructor searches the view itself, so every id must exist within the header's own hierarchy.
 */
package com.cyraro.cyraro.ui.main.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyraro.cyraro.R;

public class TrackHeaderView_ViewBinding implements Unbinder {
  private TrackHeaderView target;

  @UiThread
  public TrackHeaderView_ViewBinding(TrackHeaderView target) {
    this(target, target);
  }

  @UiThread
  public TrackHeaderView_ViewBinding(TrackHeaderView target, View source) {
    this.target = target;

    // findViewById also matches source itself, so this resolves when the id sits on the header's
    // root or on any descendant. A missing id or a view of another type throws, naming the quoted
    // field.
    target.trackHeader = Utils.findRequiredViewAsType(source, R.id.trackHeader, "field 'trackHeader'", TrackHeaderView.class);
    target.trackHeaderRecentTitle = Utils.findRequiredViewAsType(source, R.id.trackHeaderRecentTitle, "field 'trackHeaderRecentTitle'", TextView.class);
    target.trackHeaderRecentAddress = Utils.findRequiredViewAsType(source, R.id.trackHeaderRecentAddress, "field 'trackHeaderRecentAddress'", TextView.class);
    target.trackHeaderRecentTime = Utils.findRequiredViewAsType(source, R.id.trackHeaderRecentTime, "field 'trackHeaderRecentTime'", TextView.class);
    target.trackHeaderMap = Utils.findRequiredViewAsType(source, R.id.trackHeaderMap, "field 'trackHeaderMap'", ImageView.class);
    target.trackOptoutSwitch = Utils.findRequiredViewAsType(source, R.id.trackOptoutSwitch, "field 'trackOptoutSwitch'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrackHeaderView target = this.target;
    // After the first call target is null, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.trackHeader = null;
    target.trackHeaderRecentTitle = null;
    target.trackHeaderRecentAddress = null;
    target.trackHeaderRecentTime = null;
    target.trackHeaderMap = null;
    target.trackOptoutSwitch = null;
  }
}
