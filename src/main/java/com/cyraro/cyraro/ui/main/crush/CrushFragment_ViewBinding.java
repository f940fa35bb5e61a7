/*
 * Connects CrushFragment's bound fields and click methods to views in its inflated layout. The
 * constructor looks up each required view by id, stores the four field views on the fragment and
 * attaches debounced click listeners that call right(), left() and info(). unbind() reverses this
 * once, clearing the fields and listeners.
 */
package com.cyraro.cyraro.ui.main.crush;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.ui.main.crush.SwipeFling.SwipeFlingAdapterView;

public class CrushFragment_ViewBinding implements Unbinder {
  private CrushFragment target;

  private View btnCrushView;
  private View btnPassView;
  private View crushInfoView;

  @UiThread
  public CrushFragment_ViewBinding(final CrushFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes the lookup throw, using the description
    // string in the message.
    target.crushFrame = Utils.findRequiredViewAsType(source, R.id.crushFrame, "field 'crushFrame'", FrameLayout.class);
    target.flingContainer = Utils.findRequiredViewAsType(source, R.id.frame, "field 'flingContainer'", SwipeFlingAdapterView.class);
    target.crushChanceLeft = Utils.findRequiredViewAsType(source, R.id.crush_chance_left, "field 'crushChanceLeft'", TextView.class);
    target.crushContainer = Utils.findRequiredViewAsType(source, R.id.crushContainer, "field 'crushContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_crush, "method 'right'");
    btnCrushView = view;
    // The debouncing listener keeps a rapid double tap from calling the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.right();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pass, "method 'left'");
    btnPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.left();
      }
    });
    view = Utils.findRequiredView(source, R.id.crushInfo, "method 'info'");
    crushInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.info();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CrushFragment target = this.target;
    // Clearing target first makes a second unbind call fail fast with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is what lets the fragment's null checks skip view work after
    // onDestroyView.
    target.crushFrame = null;
    target.flingContainer = null;
    target.crushChanceLeft = null;
    target.crushContainer = null;

    // Removing the listeners stops the views from holding references to the fragment through the
    // click handlers.
    btnCrushView.setOnClickListener(null);
    btnCrushView = null;
    btnPassView.setOnClickListener(null);
    btnPassView = null;
    crushInfoView.setOnClickListener(null);
    crushInfoView = null;
  }
}
