/*
 * Connects the views of a MyProfileHeader layout to the header's fields and click handlers, and
 * undoes that link in unbind. The two-argument constructor looks up each view under the given
 * root. It stores the view in the target's field where one exists and installs a debounced
 * listener that calls the matching handler. The one-argument form uses the header itself as the
 * root. The views kept in this class's own fields are the ones with listeners, so unbind can
 * detach them; construct once per bind and call unbind at most once.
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
import com.makeramen.RoundedImageView;

public class MyProfileHeader_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks this binding as already released.
   */
  private MyProfileHeader target;

  /**
   * Kept only so unbind can remove the listener; tab 3 and the edit button have no field on the
   * target, so these references are the only handle on them.
   */
  private View ownProfilePicView;
  private View crushpointsButtonView;
  private View moreButtonView;
  private View ownProfileTab1View;
  private View ownProfileTab2View;
  private View ownProfileTab4View;
  private View ownProfileTab5View;
  private View ownProfileTab3View;
  private View ownProfileEditButtonView;

  @UiThread
  public MyProfileHeader_ViewBinding(MyProfileHeader target) {
    this(target, target);
  }

  @UiThread
  public MyProfileHeader_ViewBinding(final MyProfileHeader target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field and method if the id is absent from the
    // layout, so a renamed or removed view fails at bind time rather than as a later null.
    view = Utils.findRequiredView(source, R.id.ownProfilePic, "field 'ownProfilePic' and method 'onPhotoClick'");
    // castView also throws if the view found is not a RoundedImageView.
    target.ownProfilePic = Utils.castView(view, R.id.ownProfilePic, "field 'ownProfilePic'", RoundedImageView.class);
    ownProfilePicView = view;
    // The debouncing listener drops further clicks until the main thread re-enables them, so a
    // quick double tap runs onPhotoClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoClick();
      }
    });
    target.ownProfileDescription = Utils.findRequiredViewAsType(source, R.id.ownProfileDescription, "field 'ownProfileDescription'", TextView.class);
    target.crushStat = Utils.findRequiredViewAsType(source, R.id.crushStat, "field 'crushStat'", TextView.class);
    target.followStat = Utils.findRequiredViewAsType(source, R.id.followStat, "field 'followStat'", TextView.class);
    target.visitStat = Utils.findRequiredViewAsType(source, R.id.visitStat, "field 'visitStat'", TextView.class);
    view = Utils.findRequiredView(source, R.id.crushpointsButton, "field 'crushpointsButton' and method 'onClickCrushpoint'");
    target.crushpointsButton = Utils.castView(view, R.id.crushpointsButton, "field 'crushpointsButton'", Button.class);
    crushpointsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCrushpoint();
      }
    });
    view = Utils.findRequiredView(source, R.id.moreButton, "field 'moreButton' and method 'onClickMore'");
    target.moreButton = Utils.castView(view, R.id.moreButton, "field 'moreButton'", Button.class);
    moreButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.ownProfileTab1, "field 'ownProfileTab1' and method 'onClickTab1'");
    target.ownProfileTab1 = Utils.castView(view, R.id.ownProfileTab1, "field 'ownProfileTab1'", Button.class);
    ownProfileTab1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab1();
      }
    });
    view = Utils.findRequiredView(source, R.id.ownProfileTab2, "field 'ownProfileTab2' and method 'onClickTab2'");
    target.ownProfileTab2 = Utils.castView(view, R.id.ownProfileTab2, "field 'ownProfileTab2'", Button.class);
    ownProfileTab2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab2();
      }
    });
    view = Utils.findRequiredView(source, R.id.ownProfileTab4, "field 'ownProfileTab4' and method 'onClickTab4'");
    target.ownProfileTab4 = Utils.castView(view, R.id.ownProfileTab4, "field 'ownProfileTab4'", Button.class);
    ownProfileTab4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab4();
      }
    });
    view = Utils.findRequiredView(source, R.id.ownProfileTab5, "field 'ownProfileTab5' and method 'onClickTab5'");
    target.ownProfileTab5 = Utils.castView(view, R.id.ownProfileTab5, "field 'ownProfileTab5'", Button.class);
    ownProfileTab5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab5();
      }
    });
    // Only the click method is bound here, so the target keeps no field for tab 3 and nothing is
    // nulled for it in unbind.
    view = Utils.findRequiredView(source, R.id.ownProfileTab3, "method 'onClickTab3'");
    ownProfileTab3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab3();
      }
    });
    view = Utils.findRequiredView(source, R.id.ownProfileEditButton, "method 'onClickEditProfile'");
    ownProfileEditButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEditProfile();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyProfileHeader target = this.target;
    // A second call throws, because the first call sets target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only views that were assigned to target fields are nulled; tab 3 and the edit button never
    // were.
    target.ownProfilePic = null;
    target.ownProfileDescription = null;
    target.crushStat = null;
    target.followStat = null;
    target.visitStat = null;
    target.crushpointsButton = null;
    target.moreButton = null;
    target.ownProfileTab1 = null;
    target.ownProfileTab2 = null;
    target.ownProfileTab4 = null;
    target.ownProfileTab5 = null;

    // Removing the listeners matters because each anonymous listener holds the target, so a view
    // that outlives the header would otherwise keep it reachable.
    ownProfilePicView.setOnClickListener(null);
    ownProfilePicView = null;
    crushpointsButtonView.setOnClickListener(null);
    crushpointsButtonView = null;
    moreButtonView.setOnClickListener(null);
    moreButtonView = null;
    ownProfileTab1View.setOnClickListener(null);
    ownProfileTab1View = null;
    ownProfileTab2View.setOnClickListener(null);
    ownProfileTab2View = null;
    ownProfileTab4View.setOnClickListener(null);
    ownProfileTab4View = null;
    ownProfileTab5View.setOnClickListener(null);
    ownProfileTab5View = null;
    ownProfileTab3View.setOnClickListener(null);
    ownProfileTab3View = null;
    ownProfileEditButtonView.setOnClickListener(null);
    ownProfileEditButtonView = null;
  }
}
