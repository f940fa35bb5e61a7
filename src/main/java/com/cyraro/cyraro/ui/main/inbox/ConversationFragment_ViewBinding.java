/*
 * Connects a ConversationFragment to its inflated layout. The constructor looks up the message
 * list, text box and boost image by id and stores them in the fragment's fields. It also attaches
 * debounced click listeners that forward taps on the send and boost views to onClickSend and
 * onClickBoost. unbind undoes all of this and can succeed only once per instance.
 */
package com.cyraro.cyraro.ui.main.inbox;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.ui.custom.CMListView;

public class ConversationFragment_ViewBinding implements Unbinder {
  private ConversationFragment target;

  /**
   * These views are kept only for their click listeners, so unbind can detach them. The boost
   * click target is a different id from the conversationSendBoostButton field.
   */
  private View sendView;

  private View conversationSendBoostView;

  @UiThread
  public ConversationFragment_ViewBinding(final ConversationFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or has the wrong type, and the quoted field
    // name goes into the message.
    target.list = Utils.findRequiredViewAsType(source, R.id.conversationList, "field 'list'", CMListView.class);
    target.conversationSendMessageText = Utils.findRequiredViewAsType(source, R.id.conversationSendMessageText, "field 'conversationSendMessageText'", EditText.class);
    target.conversationSendBoostButton = Utils.findRequiredViewAsType(source, R.id.conversationSendBoostButton, "field 'conversationSendBoostButton'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.send, "method 'onClickSend'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSend();
      }
    });
    view = Utils.findRequiredView(source, R.id.conversationSendBoost, "method 'onClickBoost'");
    conversationSendBoostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBoost();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind fail at the check above.
    this.target = null;

    target.list = null;
    target.conversationSendMessageText = null;
    target.conversationSendBoostButton = null;

    sendView.setOnClickListener(null);
    sendView = null;
    conversationSendBoostView.setOnClickListener(null);
    conversationSendBoostView = null;
  }
}
