/*
 * Wires a ConversationItemView to its child views. The constructor finds the two message
 * containers, both avatars, both message texts and both author labels by id and assigns them to
 * the view's fields. It routes debounced clicks on the received avatar to onClickAvatar. unbind
 * nulls those fields and detaches the listener, and it throws if the bindings were already
 * cleared.
 */
package com.cyraro.cyraro.ui.main.inbox;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyraro.cyraro.R;
import com.makeramen.RoundedImageView;

public class ConversationItemView_ViewBinding implements Unbinder {
  private ConversationItemView target;

  private View messageAvatarReceivedView;

  @UiThread
  public ConversationItemView_ViewBinding(ConversationItemView target) {
    // Uses the item view as both the target and the root to search, since the children it binds
    // live inside it.
    this(target, target);
  }

  @UiThread
  public ConversationItemView_ViewBinding(final ConversationItemView target, View source) {
    this.target = target;

    View view;
    target.messageSentContainer = Utils.findRequiredViewAsType(source, R.id.messageSentContainer, "field 'messageSentContainer'", RelativeLayout.class);
    target.messageReceivedContainer = Utils.findRequiredViewAsType(source, R.id.messageReceivedContainer, "field 'messageReceivedContainer'", RelativeLayout.class);
    // The received avatar is looked up once and used twice. It is cast to RoundedImageView for the
    // field and kept untyped for the click listener, so unbind can remove that listener later.
    view = Utils.findRequiredView(source, R.id.messageAvatar_received, "field 'messageAvatarReceived' and method 'onClickAvatar'");
    target.messageAvatarReceived = Utils.castView(view, R.id.messageAvatar_received, "field 'messageAvatarReceived'", RoundedImageView.class);
    messageAvatarReceivedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAvatar();
      }
    });
    // Each lookup throws if the layout lacks the id or the view has another type, naming the
    // quoted field in the message.
    target.txtMessageReceived = Utils.findRequiredViewAsType(source, R.id.txtMessage_received, "field 'txtMessageReceived'", TextView.class);
    target.txtMessageSent = Utils.findRequiredViewAsType(source, R.id.txtMessage_sent, "field 'txtMessageSent'", TextView.class);
    target.messageAvatarSent = Utils.findRequiredViewAsType(source, R.id.messageAvatar_sent, "field 'messageAvatarSent'", RoundedImageView.class);
    target.authorMessageReceived = Utils.findRequiredViewAsType(source, R.id.authorMessage_received, "field 'authorMessageReceived'", TextView.class);
    target.authorMessageSent = Utils.findRequiredViewAsType(source, R.id.authorMessage_sent, "field 'authorMessageSent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call fail at the check above instead of touching
    // cleared fields.
    this.target = null;

    target.messageSentContainer = null;
    target.messageReceivedContainer = null;
    target.messageAvatarReceived = null;
    target.txtMessageReceived = null;
    target.txtMessageSent = null;
    target.messageAvatarSent = null;
    target.authorMessageReceived = null;
    target.authorMessageSent = null;

    // Only the received avatar had a listener, so it is the only one detached.
    messageAvatarReceivedView.setOnClickListener(null);
    messageAvatarReceivedView = null;
  }
}
