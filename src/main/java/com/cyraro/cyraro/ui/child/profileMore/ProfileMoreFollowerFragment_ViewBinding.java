/*
 * Looks up the CMListView with id pymkListView inside the fragment's root view and stores it in
 * ProfileMoreFollowerFragment's listView field. unbind() clears the field and throws if called a
 * second time.
 */
package com.cyraro.cyraro.ui.child.profileMore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.ui.custom.CMListView;

public class ProfileMoreFollowerFragment_ViewBinding implements Unbinder {
  private ProfileMoreFollowerFragment target;

  @UiThread
  public ProfileMoreFollowerFragment_ViewBinding(ProfileMoreFollowerFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.pymkListView, "field 'listView'", CMListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileMoreFollowerFragment target = this.target;
    // A null target means unbind() already ran; target is cleared before the field so this check
    // works.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
