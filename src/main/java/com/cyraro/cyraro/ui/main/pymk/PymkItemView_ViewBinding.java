/*
 * Binds PymkItemView's photo, name, network text, follow button and photo container to its child
 * views by id. unbind() clears these fields and may run only once.
 */
package com.cyraro.cyraro.ui.main.pymk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.ui.component.FollowButton;
import com.cyraro.cyraro.ui.component.ProfileNameTextView;
import com.makeramen.RoundedImageView;

public class PymkItemView_ViewBinding implements Unbinder {
  private PymkItemView target;

  @UiThread
  public PymkItemView_ViewBinding(PymkItemView target) {
    // The view is its own search root, so all five ids must exist inside its own layout.
    this(target, target);
  }

  @UiThread
  public PymkItemView_ViewBinding(PymkItemView target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has a different type; the quoted text
    // names the field in that error.
    target.pymkPhoto = Utils.findRequiredViewAsType(source, R.id.pymkPhoto, "field 'pymkPhoto'", RoundedImageView.class);
    target.pymkName = Utils.findRequiredViewAsType(source, R.id.pymkName, "field 'pymkName'", ProfileNameTextView.class);
    target.pymkNetwork = Utils.findRequiredViewAsType(source, R.id.pymkNetwork, "field 'pymkNetwork'", TextView.class);
    target.pymkFollowButton = Utils.findRequiredViewAsType(source, R.id.pymkFollowButton, "field 'pymkFollowButton'", FollowButton.class);
    target.pymkPhotosContainer = Utils.findRequiredViewAsType(source, R.id.pymkPhotosContainer, "field 'pymkPhotosContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PymkItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeat call fail at the check above.
    this.target = null;

    target.pymkPhoto = null;
    target.pymkName = null;
    target.pymkNetwork = null;
    target.pymkFollowButton = null;
    target.pymkPhotosContainer = null;
  }
}
