/*
 * Attaches a ProfileMoreUserGiftItemView to its seven child views by id, storing each in the
 * view's matching field. Clicks on the thank button go to thank() through a debouncing listener.
 * unbind clears those fields and the listener, and may be called only once.
 */
package com.cyraro.cyraro.ui.child.profileMore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.ui.component.ProfileNameTextView;
import com.makeramen.RoundedImageView;

public class ProfileMoreUserGiftItemView_ViewBinding implements Unbinder {
  private ProfileMoreUserGiftItemView target;

  private View giftThankView;

  @UiThread
  public ProfileMoreUserGiftItemView_ViewBinding(ProfileMoreUserGiftItemView target) {
    // With one argument, the item view itself is the root searched for its children.
    this(target, target);
  }

  @UiThread
  public ProfileMoreUserGiftItemView_ViewBinding(final ProfileMoreUserGiftItemView target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException when the id is missing or the view has a different
    // type, naming the field in the message.
    target.giftUserPhoto = Utils.findRequiredViewAsType(source, R.id.giftUserPhoto, "field 'giftUserPhoto'", RoundedImageView.class);
    target.giftText = Utils.findRequiredViewAsType(source, R.id.giftText, "field 'giftText'", ProfileNameTextView.class);
    target.giftNoteText = Utils.findRequiredViewAsType(source, R.id.giftNoteText, "field 'giftNoteText'", TextView.class);
    target.giftDate = Utils.findRequiredViewAsType(source, R.id.giftDate, "field 'giftDate'", TextView.class);
    // giftThank is fetched once as a plain View, so the same instance is cast for the field and
    // kept for removing its listener.
    view = Utils.findRequiredView(source, R.id.giftThank, "field 'giftThank' and method 'thank'");
    target.giftThank = Utils.castView(view, R.id.giftThank, "field 'giftThank'", Button.class);
    giftThankView = view;
    // Debounced: further clicks are ignored until the main thread has handled this one, so a
    // double tap calls thank() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.thank();
      }
    });
    target.giftThanked = Utils.findRequiredViewAsType(source, R.id.giftThanked, "field 'giftThanked'", Button.class);
    target.giftIcon = Utils.findRequiredViewAsType(source, R.id.giftIcon, "field 'giftIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileMoreUserGiftItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.giftUserPhoto = null;
    target.giftText = null;
    target.giftNoteText = null;
    target.giftDate = null;
    target.giftThank = null;
    target.giftThanked = null;
    target.giftIcon = null;

    // Removing the listener drops its captured reference to the item view.
    giftThankView.setOnClickListener(null);
    giftThankView = null;
  }
}
