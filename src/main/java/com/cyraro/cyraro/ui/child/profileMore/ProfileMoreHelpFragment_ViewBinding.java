/*
 * Sets ProfileMoreHelpFragment.browser to the WebView with id webView and clears it again on
 * unbind.
 */
package com.cyraro.cyraro.ui.child.profileMore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyraro.cyraro.R;

public class ProfileMoreHelpFragment_ViewBinding implements Unbinder {
  private ProfileMoreHelpFragment target;

  @UiThread
  public ProfileMoreHelpFragment_ViewBinding(ProfileMoreHelpFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException if that id is missing from source or is not a WebView.
    target.browser = Utils.findRequiredViewAsType(source, R.id.webView, "field 'browser'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileMoreHelpFragment target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.browser = null;
  }
}
