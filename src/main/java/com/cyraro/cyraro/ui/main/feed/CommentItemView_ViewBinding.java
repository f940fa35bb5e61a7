/*
 * Looks up the four child views of a CommentItemView by id and assigns them to its fields; unbind
 * clears them again. Each lookup throws if the view is missing or has another type.
 */
package com.cyraro.cyraro.ui.main.feed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.ui.component.ProfileNameTextView;

public class CommentItemView_ViewBinding implements Unbinder {
  private CommentItemView target;

  @UiThread
  public CommentItemView_ViewBinding(CommentItemView target) {
    // The row is its own root, so the view itself is used as the source to search for its
    // children.
    this(target, target);
  }

  @UiThread
  public CommentItemView_ViewBinding(CommentItemView target, View source) {
    this.target = target;

    target.commenterName = Utils.findRequiredViewAsType(source, R.id.commenterName, "field 'commenterName'", ProfileNameTextView.class);
    target.commenterProfilePic = Utils.findRequiredViewAsType(source, R.id.commenterProfilePic, "field 'commenterProfilePic'", ImageView.class);
    target.commentText = Utils.findRequiredViewAsType(source, R.id.commentText, "field 'commentText'", TextView.class);
    target.commentTimeAgoText = Utils.findRequiredViewAsType(source, R.id.commentTimeAgoText, "field 'commentTimeAgoText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentItemView target = this.target;
    // A second call throws because target has already been cleared; the fields are nulled only on
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commenterName = null;
    target.commenterProfilePic = null;
    target.commentText = null;
    target.commentTimeAgoText = null;
  }
}
