/*
 * Connects a VisitItemView to the views inside its layout: the constructor finds each required
 * child by id, stores it in the target's fields and wires the reveal button's click to
 * target.onClickReveal(), and unbind() undoes all of this. The single-argument constructor uses
 * the target itself as the search root. The binding holds the target until unbind(), which may run
 * only once.
 */
package com.cyraro.cyraro.ui.main.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.ui.component.FollowButton;
import com.cyraro.cyraro.ui.component.ProfileNameTextView;
import com.makeramen.RoundedImageView;

public class VisitItemView_ViewBinding implements Unbinder {
  private VisitItemView target;

  /**
   * Kept apart from target.revealButton so that unbind() can still remove the click listener after
   * the target's fields are cleared.
   */
  private View revealButtonView;

  @UiThread
  public VisitItemView_ViewBinding(VisitItemView target) {
    this(target, target);
  }

  @UiThread
  public VisitItemView_ViewBinding(final VisitItemView target, View source) {
    this.target = target;

    View view;
    target.visitorsPhoto = Utils.findRequiredViewAsType(source, R.id.visitorsPhoto, "field 'visitorsPhoto'", RoundedImageView.class);
    target.visitorsName = Utils.findRequiredViewAsType(source, R.id.visitorsName, "field 'visitorsName'", ProfileNameTextView.class);
    target.visitorsDate = Utils.findRequiredViewAsType(source, R.id.visitorsDate, "field 'visitorsDate'", TextView.class);
    target.followButton = Utils.findRequiredViewAsType(source, R.id.visitFollowButton, "field 'followButton'", FollowButton.class);
    // Found as a plain View first because the same view is used both for the field cast and for
    // the click listener; the cast fails if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.visitRevealButton, "field 'revealButton' and method 'onClickReveal'");
    target.revealButton = Utils.castView(view, R.id.visitRevealButton, "field 'revealButton'", Button.class);
    revealButtonView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap does not call
    // onClickReveal twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReveal();
      }
    });
    target.visitRevealProgress = Utils.findRequiredViewAsType(source, R.id.visitRevealProgress, "field 'visitRevealProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitItemView target = this.target;
    // A second unbind() throws here because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.visitorsPhoto = null;
    target.visitorsName = null;
    target.visitorsDate = null;
    target.followButton = null;
    target.revealButton = null;
    target.visitRevealProgress = null;

    revealButtonView.setOnClickListener(null);
    revealButtonView = null;
  }
}
