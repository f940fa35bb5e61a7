/*
 * Connects RegisterFailActivity's dateText and genderSpinner fields to views found by id and
 * routes taps on the date label to onClickDateText; unbind reverses this so the activity no longer
 * holds the views.
 */
package com.cyraro.cyraro.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyraro.cyraro.R;

public class RegisterFailActivity_ViewBinding implements Unbinder {
  private RegisterFailActivity target;

  private View dateTextView;

  @UiThread public RegisterFailActivity_ViewBinding(RegisterFailActivity target) {
    // Without an explicit root, views are looked up in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterFailActivity_ViewBinding(final RegisterFailActivity target, View source) {
    this.target = target;

    View view;
    // A required view throws if the id is absent from the layout, naming the field and method in
    // the message.
    view = Utils.findRequiredView(source, R.id.dateText, "field 'dateText' and method 'onClickDateText'");
    target.dateText = Utils.castView(view, R.id.dateText, "field 'dateText'", TextView.class);
    dateTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickDateText();
      }
    });
    target.genderSpinner = Utils.findRequiredViewAsType(source, R.id.genderSpinner, "field 'genderSpinner'", Spinner.class);
  }

  @Override @CallSuper public void unbind() {
    RegisterFailActivity target = this.target;
    // A second unbind fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateText = null;
    target.genderSpinner = null;

    dateTextView.setOnClickListener(null);
    dateTextView = null;
  }
}
