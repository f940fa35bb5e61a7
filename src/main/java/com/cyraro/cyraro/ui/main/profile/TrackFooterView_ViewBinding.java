/*
 * Connects TrackFooterView's two views and its click handler to the inflated layout, and can undo
 * that. The constructor looks up both views by id inside source, stores them in the target's
 * package-visible fields and routes button clicks to onClickMore. unbind clears those fields and
 * the listener and may run only once.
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

public class TrackFooterView_ViewBinding implements Unbinder {
  private TrackFooterView target;

  private View trackMoreButtonView;

  @UiThread
  public TrackFooterView_ViewBinding(TrackFooterView target) {
    this(target, target);
  }

  @UiThread
  public TrackFooterView_ViewBinding(final TrackFooterView target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from source; the quoted text names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.trackMoreButton, "field 'trackMoreButton' and method 'onClickMore'");
    target.trackMoreButton = Utils.castView(view, R.id.trackMoreButton, "field 'trackMoreButton'", Button.class);
    trackMoreButtonView = view;
    // The debouncing listener drops further clicks that arrive before the main thread re-enables
    // it, on top of the button disable in onClickMore.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMore();
      }
    });
    target.trackMoreFooterSummary = Utils.findRequiredViewAsType(source, R.id.trackMoreFooterSummary, "field 'trackMoreFooterSummary'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrackFooterView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw above instead of nulling the fields again.
    this.target = null;

    target.trackMoreButton = null;
    target.trackMoreFooterSummary = null;

    trackMoreButtonView.setOnClickListener(null);
    trackMoreButtonView = null;
  }
}
