/*
 * Connects CrushDetailActivity's view fields and click handlers to its layout, and undoes both in
 * unbind. The one-argument constructor passes the window's decor view as the root; the
 * two-argument one finds nine fields by id, failing on a missing id or the wrong view type, and
 * attaches debounced listeners that call onBackPressed, onClickMore, onCrushPressed and
 * onPassPressed. Each view given a listener is kept in its own field so unbind can remove that
 * listener. unbind works once, after which the target is null.
 */
package com.cyraro.cyraro.ui.main.crush;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyraro.cyraro.R;

public class CrushDetailActivity_ViewBinding implements Unbinder {
  private CrushDetailActivity target;

  /**
   * These five hold the clickable views themselves, because unbind has to clear listeners even on
   * views such as crushDetailMore that have no field in the activity.
   */
  private View crushDetailProfileNameView;

  private View crushDetailMoreView;

  private View crushDetailHeaderBackButtonView;

  private View imageButtonCDCrushView;

  private View imageButtonCDPassView;

  @UiThread
  public CrushDetailActivity_ViewBinding(CrushDetailActivity target) {
    // The decor view is the root of the whole window, so the lookups reach every view that
    // setContentView added.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CrushDetailActivity_ViewBinding(final CrushDetailActivity target, View source) {
    this.target = target;

    // Reused for each view that needs a listener; only the profile name also fills a field.
    View view;
    target.mCrushDetailNameAge = Utils.findRequiredViewAsType(source, R.id.crushDetailNameAge, "field 'mCrushDetailNameAge'", TextView.class);
    target.mCrushDetailLastOnline = Utils.findRequiredViewAsType(source, R.id.crushDetailLastOnline, "field 'mCrushDetailLastOnline'", TextView.class);
    target.mCrushDetailInterestIndicator = Utils.findRequiredViewAsType(source, R.id.crushDetailInterestIndicator, "field 'mCrushDetailInterestIndicator'", TextView.class);
    target.crushDetailDescription = Utils.findRequiredViewAsType(source, R.id.crushDetailDescription, "field 'crushDetailDescription'", TextView.class);
    target.crushDetailAboutHeader = Utils.findRequiredViewAsType(source, R.id.crushDetailAboutHeader, "field 'crushDetailAboutHeader'", TextView.class);
    // The profile name is both a field and a back button, so it is found without a type first,
    // then cast for the field and given a listener.
    view = Utils.findRequiredView(source, R.id.crushDetailProfileName, "field 'crushDetailProfileName' and method 'onBackPressed'");
    target.crushDetailProfileName = Utils.castView(view, R.id.crushDetailProfileName, "field 'crushDetailProfileName'", TextView.class);
    crushDetailProfileNameView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap calls onBackPressed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    target.crushDetailPagerContainer = Utils.findRequiredViewAsType(source, R.id.crushDetailPagerContainer, "field 'crushDetailPagerContainer'", FrameLayout.class);
    target.mCrushDetailLocation = Utils.findRequiredViewAsType(source, R.id.crushDetailLocation, "field 'mCrushDetailLocation'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.crushDetailPager, "field 'viewPager'", ViewPager.class);
    // crushDetailMore has no field in the activity; only its view and listener are kept.
    view = Utils.findRequiredView(source, R.id.crushDetailMore, "method 'onClickMore'");
    crushDetailMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMore();
      }
    });
    // Shares its handler with the profile name, so both report RESULT_CANCELED through
    // onBackPressed.
    view = Utils.findRequiredView(source, R.id.crushDetailHeaderBackButton, "method 'onBackPressed'");
    crushDetailHeaderBackButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageButtonCDCrush, "method 'onCrushPressed'");
    imageButtonCDCrushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCrushPressed();
      }
    });
    // Crush and pass buttons follow the same pattern, each calling its own handler.
    view = Utils.findRequiredView(source, R.id.imageButtonCDPass, "method 'onPassPressed'");
    imageButtonCDPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPassPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CrushDetailActivity target = this.target;
    // Refuses a second unbind; target is cleared before any other step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCrushDetailNameAge = null;
    target.mCrushDetailLastOnline = null;
    target.mCrushDetailInterestIndicator = null;
    target.crushDetailDescription = null;
    target.crushDetailAboutHeader = null;
    target.crushDetailProfileName = null;
    target.crushDetailPagerContainer = null;
    target.mCrushDetailLocation = null;
    target.viewPager = null;

    // Removing the listeners stops these views from holding the anonymous listeners, each of which
    // keeps a reference to the activity.
    crushDetailProfileNameView.setOnClickListener(null);
    crushDetailProfileNameView = null;
    crushDetailMoreView.setOnClickListener(null);
    crushDetailMoreView = null;
    crushDetailHeaderBackButtonView.setOnClickListener(null);
    crushDetailHeaderBackButtonView = null;
    imageButtonCDCrushView.setOnClickListener(null);
    imageButtonCDCrushView = null;
    imageButtonCDPassView.setOnClickListener(null);
    imageButtonCDPassView = null;
  }
}
