/*
 * Connects a HotterItemView to its child views and click handlers. The constructor looks up each
 * view by id in the source view, stores it in the target's fields, and attaches debounced click
 * listeners that call the target's methods. unbind later reverses all of this. The class keeps its
 * own references to the five clickable views so that unbind can remove their listeners after the
 * target's fields are cleared. The one-argument constructor uses the target itself as the search
 * root, calls belong on the UI thread, and unbind may run only once per binding.
 */
package com.cyraro.cyraro.ui.main.feed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyraro.cyraro.R;

public class HotterItemView_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private HotterItemView target;

  /**
   * Each of the five ...View fields keeps the clickable view apart from the target's fields, since
   * hotterButton1, hotterButton2 and showAnotherMatch have no field on the target at all.
   */
  private View buttonHotterMaleView;

  private View buttonHotterFemaleView;

  private View hotterButton1View;

  private View hotterButton2View;

  private View showAnotherMatchView;

  @UiThread
  public HotterItemView_ViewBinding(HotterItemView target) {
    this(target, target);
  }

  @UiThread
  public HotterItemView_ViewBinding(final HotterItemView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // so a layout that lacks any of these views fails here rather than later when the view is
    // used.
    target.photo1 = Utils.findRequiredViewAsType(source, R.id.hotterPhoto1, "field 'photo1'", ImageView.class);
    target.photo2 = Utils.findRequiredViewAsType(source, R.id.hotterPhoto2, "field 'photo2'", ImageView.class);
    // A button that is both a field and a click target is fetched once as a plain View, then cast
    // for the field and reused for the listener; the quoted text is what the error names if the
    // view is missing.
    view = Utils.findRequiredView(source, R.id.buttonHotterMale, "field 'buttonHotterMale' and method 'switchToMale'");
    target.buttonHotterMale = Utils.castView(view, R.id.buttonHotterMale, "field 'buttonHotterMale'", ImageButton.class);
    buttonHotterMaleView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable runs on the main
    // thread, so a fast double tap calls switchToMale once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchToMale();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonHotterFemale, "field 'buttonHotterFemale' and method 'switchToFemale'");
    target.buttonHotterFemale = Utils.castView(view, R.id.buttonHotterFemale, "field 'buttonHotterFemale'", ImageButton.class);
    buttonHotterFemaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchToFemale();
      }
    });
    target.competitionResultTitle = Utils.findRequiredViewAsType(source, R.id.competitionResultTitle, "field 'competitionResultTitle'", TextView.class);
    target.competitionResultScore = Utils.findRequiredViewAsType(source, R.id.competitionResultScore, "field 'competitionResultScore'", TextView.class);
    target.competitionResult = Utils.findRequiredViewAsType(source, R.id.competitionResult, "field 'competitionResult'", LinearLayout.class);
    target.competitionContainer = Utils.findRequiredViewAsType(source, R.id.competitionContainer, "field 'competitionContainer'", LinearLayout.class);
    target.competitionLoader = Utils.findRequiredViewAsType(source, R.id.competitionLoader, "field 'competitionLoader'", LinearLayout.class);
    target.feedItemHotterDescription = Utils.findRequiredViewAsType(source, R.id.feedItemHotterDescription, "field 'feedItemHotterDescription'", TextView.class);
    // These three views are bound only for clicks, so this class holds the only reference to them
    // here.
    view = Utils.findRequiredView(source, R.id.hotterButton1, "method 'onClickButton1'");
    hotterButton1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButton1();
      }
    });
    view = Utils.findRequiredView(source, R.id.hotterButton2, "method 'onClickButton2'");
    hotterButton2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButton2();
      }
    });
    view = Utils.findRequiredView(source, R.id.showAnotherMatch, "method 'onShowAnotherMatch'");
    showAnotherMatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowAnotherMatch();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    HotterItemView target = this.target;
    // A second unbind fails fast instead of calling setOnClickListener on views that were already
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the target's fields lets the view hierarchy be released while the target object
    // lives on; later use of these fields on the target gives a NullPointerException.
    target.photo1 = null;
    target.photo2 = null;
    target.buttonHotterMale = null;
    target.buttonHotterFemale = null;
    target.competitionResultTitle = null;
    target.competitionResultScore = null;
    target.competitionResult = null;
    target.competitionContainer = null;
    target.competitionLoader = null;
    target.feedItemHotterDescription = null;

    // Removing each listener ends the anonymous listener's hold on the target, which it captured
    // as a final constructor parameter.
    buttonHotterMaleView.setOnClickListener(null);
    buttonHotterMaleView = null;
    buttonHotterFemaleView.setOnClickListener(null);
    buttonHotterFemaleView = null;
    hotterButton1View.setOnClickListener(null);
    hotterButton1View = null;
    hotterButton2View.setOnClickListener(null);
    hotterButton2View = null;
    showAnotherMatchView.setOnClickListener(null);
    showAnotherMatchView = null;
  }
}
