/*
 * Looks up each child view of a FeedItemView by resource id, stores it in the target's fields, and
 * wires click listeners on six of them to the target's handlers; unbind later reverses all of it.
 * The constructor must run on the UI thread after the layout exists, because every lookup is
 * required and a missing id or wrong type throws at once. Six clickable views are also kept in
 * private fields so unbind can detach their listeners. The target reference works as a flag:
 * unbind clears it, and a second call throws.
 */
package com.cyraro.cyraro.ui.main.feed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.ui.component.FollowButton;
import com.cyraro.cyraro.ui.component.ProfileNameTextView;

public class FeedItemView_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards means the bindings are cleared.
   */
  private FeedItemView target;

  /**
   * These clickable views are kept only so unbind can remove their listeners after the target's
   * fields are nulled.
   */
  private View feedNiceIconView;
  private View profilePicView;
  private View niceCountView;
  private View commentCountView;
  private View fbShareButtonView;
  private View feedFBTextView;

  @UiThread
  public FeedItemView_ViewBinding(FeedItemView target) {
    // Binding a view to itself uses it both as the target and as the root searched for children.
    this(target, target);
  }

  @UiThread
  public FeedItemView_ViewBinding(final FeedItemView target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once, cast into the target field, remembered in
    // a private field, then given a listener.
    View view;
    target.profileName = Utils.findRequiredViewAsType(source, R.id.feedProfileName, "field 'profileName'", ProfileNameTextView.class);
    target.feedText = Utils.findRequiredViewAsType(source, R.id.feedItemText, "field 'feedText'", TextView.class);
    target.feedImage = Utils.findRequiredViewAsType(source, R.id.feedItemImage, "field 'feedImage'", FeedPhotoView.class);
    target.feedItemImageNice = Utils.findRequiredViewAsType(source, R.id.feedItemImageNice, "field 'feedItemImageNice'", ImageView.class);
    // The description string appears in the exception if the id is absent, naming both the field
    // and the handler that depend on it.
    view = Utils.findRequiredView(source, R.id.feedNiceIcon, "field 'feedNiceIcon' and method 'onNiceClick'");
    target.feedNiceIcon = Utils.castView(view, R.id.feedNiceIcon, "field 'feedNiceIcon'", ImageView.class);
    feedNiceIconView = view;
    // Each anonymous listener captures the final target, so the view keeps the target reachable
    // until the listener is cleared in unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNiceClick();
      }
    });
    target.feedLocation = Utils.findRequiredViewAsType(source, R.id.feedLocation, "field 'feedLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.feedProfilePic, "field 'profilePic' and method 'onProfileClick'");
    target.profilePic = Utils.castView(view, R.id.feedProfilePic, "field 'profilePic'", ImageView.class);
    profilePicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfileClick();
      }
    });
    // The count text runs the same onNiceClick handler as the nice icon, so tapping either one has
    // the same effect.
    view = Utils.findRequiredView(source, R.id.feedNiceCount, "field 'niceCount' and method 'onNiceClick'");
    target.niceCount = Utils.castView(view, R.id.feedNiceCount, "field 'niceCount'", TextView.class);
    niceCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNiceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.feedCommentCount, "field 'commentCount' and method 'onCommentClick'");
    target.commentCount = Utils.castView(view, R.id.feedCommentCount, "field 'commentCount'", TextView.class);
    commentCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentClick();
      }
    });
    // The share icon and the share text below both route to onFBShareClick.
    view = Utils.findRequiredView(source, R.id.feedFBIcon, "field 'fbShareButton' and method 'onFBShareClick'");
    target.fbShareButton = Utils.castView(view, R.id.feedFBIcon, "field 'fbShareButton'", ImageView.class);
    fbShareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFBShareClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.feedFBText, "field 'feedFBText' and method 'onFBShareClick'");
    target.feedFBText = Utils.castView(view, R.id.feedFBText, "field 'feedFBText'", TextView.class);
    feedFBTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFBShareClick();
      }
    });
    // The remaining views get no listener; they are only assigned to the target's fields.
    target.followButton = Utils.findRequiredViewAsType(source, R.id.feedFollowButton, "field 'followButton'", FollowButton.class);
    target.timeAgoText = Utils.findRequiredViewAsType(source, R.id.feedTimeAgoText, "field 'timeAgoText'", TextView.class);
    target.feedHeadIcon = Utils.findRequiredViewAsType(source, R.id.feedItemHeadIcon, "field 'feedHeadIcon'", ImageView.class);
    target.likesTextContainer = Utils.findRequiredViewAsType(source, R.id.likesTextContainer, "field 'likesTextContainer'", LinearLayout.class);
    target.noCommentContainer = Utils.findRequiredViewAsType(source, R.id.noCommentContainer, "field 'noCommentContainer'", LinearLayout.class);
    target.likesText = Utils.findRequiredViewAsType(source, R.id.likesText, "field 'likesText'", TextView.class);
    target.feedItemImageContainer = Utils.findRequiredViewAsType(source, R.id.feedItemImageContainer, "field 'feedItemImageContainer'", FrameLayout.class);
    target.feedCommentIcon = Utils.findRequiredViewAsType(source, R.id.feedCommentIcon, "field 'feedCommentIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedItemView target = this.target;
    // Guards against a second unbind; once target is null, this binding cannot be used again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field is nulled so the target holds no child views after unbind.
    target.profileName = null;
    target.feedText = null;
    target.feedImage = null;
    target.feedItemImageNice = null;
    target.feedNiceIcon = null;
    target.feedLocation = null;
    target.profilePic = null;
    target.niceCount = null;
    target.commentCount = null;
    target.fbShareButton = null;
    target.feedFBText = null;
    target.followButton = null;
    target.timeAgoText = null;
    target.feedHeadIcon = null;
    target.likesTextContainer = null;
    target.noCommentContainer = null;
    target.likesText = null;
    target.feedItemImageContainer = null;
    target.feedCommentIcon = null;

    // Listeners are removed before the references are dropped, because each one holds the target
    // and would otherwise keep it reachable from its view.
    feedNiceIconView.setOnClickListener(null);
    feedNiceIconView = null;
    profilePicView.setOnClickListener(null);
    profilePicView = null;
    niceCountView.setOnClickListener(null);
    niceCountView = null;
    commentCountView.setOnClickListener(null);
    commentCountView = null;
    fbShareButtonView.setOnClickListener(null);
    fbShareButtonView = null;
    feedFBTextView.setOnClickListener(null);
    feedFBTextView = null;
  }
}
