/*
 * Looks up the search list, its loading spinner and the compose hint text inside the fragment's
 * root view and stores them in SearchFragment's fields. unbind() nulls all three and refuses a
 * second call.
 */
package com.cyraro.cyraro.ui.child.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.ui.custom.CMListView;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  @UiThread
  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or if the view there has another
    // type, so a layout change fails at bind time rather than later.
    target.listView = Utils.findRequiredViewAsType(source, R.id.searchListView, "field 'listView'", CMListView.class);
    target.searchLoading = Utils.findRequiredViewAsType(source, R.id.searchLoading, "field 'searchLoading'", ProgressBar.class);
    target.searchComposeHint = Utils.findRequiredViewAsType(source, R.id.searchComposeHint, "field 'searchComposeHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.searchLoading = null;
    target.searchComposeHint = null;
  }
}
