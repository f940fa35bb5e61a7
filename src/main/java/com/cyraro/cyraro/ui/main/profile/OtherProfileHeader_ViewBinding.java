/*
 * Wires the other user's profile header views to their click handlers. The constructor looks up
 * each required child view by id and stores it on the OtherProfileHeader target. It then attaches
 * a debounced click listener that calls the matching handler on the target. Views that have
 * handlers are also kept in this object's own fields, so unbind can detach their listeners later.
 * unbind works only once: it nulls the target's view fields and removes the listeners, and a
 * second call throws.
 */
package com.cyraro.cyraro.ui.main.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.ui.component.FollowButton;
import com.makeramen.RoundedImageView;

public class OtherProfileHeader_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private OtherProfileHeader target;

  /**
   * Kept only so unbind can remove the click listener; there is one such field for each view that
   * has a handler.
   */
  private View otherProfilePicView;
  private View otherProfileMoreButtonView;
  private View crushButtonView;
  private View charmButtonView;
  private View otherProfileTab1View;
  private View otherProfileTab2View;
  private View otherProfileTab4View;
  private View otherProfileTab5View;
  private View otherProfileTab3View;

  /**
   * Uses the target itself as the view tree to search, so the header must already contain its
   * inflated children.
   */
  @UiThread
  public OtherProfileHeader_ViewBinding(OtherProfileHeader target) {
    this(target, target);
  }

  /**
   * Each findRequiredView throws IllegalStateException when the id is absent from source, quoting
   * the description string, and castView throws when the view has another type. A layout change
   * therefore breaks binding here at construction rather than at first use.
   */
  @UiThread
  public OtherProfileHeader_ViewBinding(final OtherProfileHeader target, View source) {
    this.target = target;

    target.otherProfileHeaderContainer = Utils.findRequiredViewAsType(source, R.id.otherProfileHeaderContainer, "field 'otherProfileHeaderContainer'", OtherProfileHeader.class);

    // The debounced listener drops clicks that arrive before it re-enables itself on the main
    // thread, so rapid repeat taps reach onPhotoClick once.
    View view = Utils.findRequiredView(source, R.id.otherProfilePic, "field 'otherProfilePic' and method 'onPhotoClick'");
    target.otherProfilePic = Utils.castView(view, R.id.otherProfilePic, "field 'otherProfilePic'", RoundedImageView.class);
    otherProfilePicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoClick();
      }
    });
    // These views have no handlers, so only the target field is set, and unbind only nulls it.
    target.otherProfileDescription = Utils.findRequiredViewAsType(source, R.id.otherProfileDescription, "field 'otherProfileDescription'", TextView.class);
    target.otherCrushStat = Utils.findRequiredViewAsType(source, R.id.otherCrushStat, "field 'otherCrushStat'", TextView.class);
    target.otherFollowStat = Utils.findRequiredViewAsType(source, R.id.otherFollowStat, "field 'otherFollowStat'", TextView.class);
    target.otherVisitStat = Utils.findRequiredViewAsType(source, R.id.otherVisitStat, "field 'otherVisitStat'", TextView.class);
    target.otherChanceStat = Utils.findRequiredViewAsType(source, R.id.otherChanceStat, "field 'otherChanceStat'", TextView.class);
    target.otherFollowButton = Utils.findRequiredViewAsType(source, R.id.otherprofile_follow_button, "field 'otherFollowButton'", FollowButton.class);

    // From here on the local view is reused for each handled view, so each one must be saved in
    // its own field before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.otherProfileMoreButton, "field 'otherProfileMoreButton' and method 'moreButtonClicked'");
    target.otherProfileMoreButton = Utils.castView(view, R.id.otherProfileMoreButton, "field 'otherProfileMoreButton'", Button.class);
    otherProfileMoreButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreButtonClicked();
      }
    });

    view = Utils.findRequiredView(source, R.id.otherProfileCrushButton, "field 'crushButton' and method 'onClickCrush'");
    target.crushButton = Utils.castView(view, R.id.otherProfileCrushButton, "field 'crushButton'", Button.class);
    crushButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCrush();
      }
    });

    view = Utils.findRequiredView(source, R.id.otherProfileCharmButton, "field 'charmButton' and method 'charm'");
    target.charmButton = Utils.castView(view, R.id.otherProfileCharmButton, "field 'charmButton'", Button.class);
    charmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.charm();
      }
    });

    view = Utils.findRequiredView(source, R.id.otherProfileTab1, "field 'otherProfileTab1' and method 'onClickTab1'");
    target.otherProfileTab1 = Utils.castView(view, R.id.otherProfileTab1, "field 'otherProfileTab1'", Button.class);
    otherProfileTab1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab1();
      }
    });

    view = Utils.findRequiredView(source, R.id.otherProfileTab2, "field 'otherProfileTab2' and method 'onClickTab2'");
    target.otherProfileTab2 = Utils.castView(view, R.id.otherProfileTab2, "field 'otherProfileTab2'", Button.class);
    otherProfileTab2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab2();
      }
    });

    view = Utils.findRequiredView(source, R.id.otherProfileTab4, "field 'otherProfileTab4' and method 'onClickTab4'");
    target.otherProfileTab4 = Utils.castView(view, R.id.otherProfileTab4, "field 'otherProfileTab4'", Button.class);
    otherProfileTab4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab4();
      }
    });

    view = Utils.findRequiredView(source, R.id.otherProfileTab5, "field 'otherProfileTab5' and method 'onClickTab5'");
    target.otherProfileTab5 = Utils.castView(view, R.id.otherProfileTab5, "field 'otherProfileTab5'", Button.class);
    otherProfileTab5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab5();
      }
    });

    // Tab 3 gets a click handler but no target field, so the target never holds a reference to it,
    // and unbind only clears its listener.
    view = Utils.findRequiredView(source, R.id.otherProfileTab3, "method 'onClickTab3'");
    otherProfileTab3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab3();
      }
    });
  }

  /**
   * Clears this.target before touching any view, so a second call finds null and throws instead of
   * working on already nulled fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    OtherProfileHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the target's references to every view bound above; tab 3 is absent because it was
    // never assigned.
    target.otherProfileHeaderContainer = null;
    target.otherProfilePic = null;
    target.otherProfileDescription = null;
    target.otherCrushStat = null;
    target.otherFollowStat = null;
    target.otherVisitStat = null;
    target.otherChanceStat = null;
    target.otherFollowButton = null;
    target.otherProfileMoreButton = null;
    target.crushButton = null;
    target.charmButton = null;
    target.otherProfileTab1 = null;
    target.otherProfileTab2 = null;
    target.otherProfileTab4 = null;
    target.otherProfileTab5 = null;

    // Removes the anonymous listeners, which capture the target, so the views no longer keep it
    // reachable.
    otherProfilePicView.setOnClickListener(null);
    otherProfilePicView = null;
    otherProfileMoreButtonView.setOnClickListener(null);
    otherProfileMoreButtonView = null;
    crushButtonView.setOnClickListener(null);
    crushButtonView = null;
    charmButtonView.setOnClickListener(null);
    charmButtonView = null;
    otherProfileTab1View.setOnClickListener(null);
    otherProfileTab1View = null;
    otherProfileTab2View.setOnClickListener(null);
    otherProfileTab2View = null;
    otherProfileTab4View.setOnClickListener(null);
    otherProfileTab4View = null;
    otherProfileTab5View.setOnClickListener(null);
    otherProfileTab5View = null;
    otherProfileTab3View.setOnClickListener(null);
    otherProfileTab3View = null;
  }
}
