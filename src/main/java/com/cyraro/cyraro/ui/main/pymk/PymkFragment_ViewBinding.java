/*
 * Binds PymkFragment's spinner and list to their views in the fragment layout, throwing if either
 * is missing or has the wrong type. unbind() sets both fields to null and throws if called twice.
 */
package com.cyraro.cyraro.ui.main.pymk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.ui.custom.CMListView;

public class PymkFragment_ViewBinding implements Unbinder {
  private PymkFragment target;

  @UiThread
  public PymkFragment_ViewBinding(PymkFragment target, View source) {
    this.target = target;

    target.pymkLoading = Utils.findRequiredViewAsType(source, R.id.pymkLoading, "field 'pymkLoading'", ProgressBar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.pymkListView, "field 'listView'", CMListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PymkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind() fail at the check above.
    this.target = null;

    target.pymkLoading = null;
    target.listView = null;
  }
}
