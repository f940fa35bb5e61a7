/*
 * Assigns the three child views of a SearchItemVIew to its fields and clears them again on unbind.
 */
package com.cyraro.cyraro.ui.child.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyraro.cyraro.R;
import com.makeramen.RoundedImageView;

public class SearchItemVIew_ViewBinding implements Unbinder {
  private SearchItemVIew target;

  @UiThread
  public SearchItemVIew_ViewBinding(SearchItemVIew target) {
    // With one argument, the item view is both the target and the root in which the views are
    // looked up.
    this(target, target);
  }

  @UiThread
  public SearchItemVIew_ViewBinding(SearchItemVIew target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or has another type, so the layout must
    // contain all three views.
    target.searchResultPhoto = Utils.findRequiredViewAsType(source, R.id.searchResultPhoto, "field 'searchResultPhoto'", RoundedImageView.class);
    target.searchResultNetwork = Utils.findRequiredViewAsType(source, R.id.searchResultNetwork, "field 'searchResultNetwork'", TextView.class);
    target.searchResultName = Utils.findRequiredViewAsType(source, R.id.searchResultName, "field 'searchResultName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchItemVIew target = this.target;
    // unbind works only once; a second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchResultPhoto = null;
    target.searchResultNetwork = null;
    target.searchResultName = null;
  }
}
