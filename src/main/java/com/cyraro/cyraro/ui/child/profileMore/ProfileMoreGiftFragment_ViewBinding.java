/*
 * Stores the CMListView found under id giftListView in the supplied root in
 * ProfileMoreGiftFragment.listView. unbind() sets the field back to null and throws if it has
 * already run.
 */
package com.cyraro.cyraro.ui.child.profileMore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.ui.custom.CMListView;

public class ProfileMoreGiftFragment_ViewBinding implements Unbinder {
  private ProfileMoreGiftFragment target;

  @UiThread
  public ProfileMoreGiftFragment_ViewBinding(ProfileMoreGiftFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.giftListView, "field 'listView'", CMListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileMoreGiftFragment target = this.target;
    // The nulled target is the only record of a finished unbind(), so this check relies on the
    // order below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
