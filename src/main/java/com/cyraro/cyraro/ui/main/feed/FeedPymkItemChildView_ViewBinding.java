/*
 * Finds the name, network, photo and follow button views under the source view and assigns them to
 * a FeedPymkItemChildView's fields, and unbind sets them back to null. Any missing id or wrong
 * view type throws during construction. A second unbind throws IllegalStateException because
 * target is already null by then.
 */
package com.cyraro.cyraro.ui.main.feed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.ui.component.FollowButton;
import com.cyraro.cyraro.ui.component.ProfileNameTextView;
import com.makeramen.RoundedImageView;

public class FeedPymkItemChildView_ViewBinding implements Unbinder {
  private FeedPymkItemChildView target;

  @UiThread
  public FeedPymkItemChildView_ViewBinding(FeedPymkItemChildView target) {
    // The view acts as its own root when searching for children.
    this(target, target);
  }

  @UiThread
  public FeedPymkItemChildView_ViewBinding(FeedPymkItemChildView target, View source) {
    this.target = target;

    target.profileName = Utils.findRequiredViewAsType(source, R.id.pymkChildProfileName, "field 'profileName'", ProfileNameTextView.class);
    target.profileNetwork = Utils.findRequiredViewAsType(source, R.id.pymkChildNetworkName, "field 'profileNetwork'", TextView.class);
    target.photo = Utils.findRequiredViewAsType(source, R.id.pymkChildPhoto, "field 'photo'", RoundedImageView.class);
    target.followButton = Utils.findRequiredViewAsType(source, R.id.feedItemPYMKFollowButton, "field 'followButton'", FollowButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedPymkItemChildView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so any later unbind call fails the check above.
    this.target = null;

    target.profileName = null;
    target.profileNetwork = null;
    target.photo = null;
    target.followButton = null;
  }
}
