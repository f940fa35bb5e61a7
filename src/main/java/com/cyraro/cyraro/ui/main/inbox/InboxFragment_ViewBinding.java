/*
 * Binds InboxFragment's list, swipe container, new-message banner, footer button and loading
 * spinner. It also wires two click handlers: the banner calls onClickNewMessage and the compose
 * view calls onClickCompose. The two clickable views are kept in fields of this binding, so unbind
 * can detach their listeners after clearing the fragment's fields.
 */
package com.cyraro.cyraro.ui.main.inbox;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.ui.custom.CMListView;

public class InboxFragment_ViewBinding implements Unbinder {
  private InboxFragment target;

  private View inboxNewMessageView;

  private View inboxComposeView;

  @UiThread
  public InboxFragment_ViewBinding(final InboxFragment target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.inboxListView, "field 'listView'", CMListView.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.inboxSwipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.inboxNewMessage, "field 'inboxNewMessage' and method 'onClickNewMessage'");
    target.inboxNewMessage = Utils.castView(view, R.id.inboxNewMessage, "field 'inboxNewMessage'", TextView.class);
    inboxNewMessageView = view;
    // ButterKnife's debouncing listener drops clicks that follow another click too quickly, so a
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNewMessage();
      }
    });
    target.inboxFooter = Utils.findRequiredViewAsType(source, R.id.inboxFooter, "field 'inboxFooter'", Button.class);
    target.inboxLoading = Utils.findRequiredViewAsType(source, R.id.inboxLoading, "field 'inboxLoading'", ProgressBar.class);
    // The compose view has no field on the fragment and is looked up only for its click, yet it
    // must still exist in the layout.
    view = Utils.findRequiredView(source, R.id.inboxCompose, "method 'onClickCompose'");
    inboxComposeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCompose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InboxFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.swipeContainer = null;
    target.inboxNewMessage = null;
    target.inboxFooter = null;
    target.inboxLoading = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // listeners once the bindings are gone.
    inboxNewMessageView.setOnClickListener(null);
    inboxNewMessageView = null;
    inboxComposeView.setOnClickListener(null);
    inboxComposeView = null;
  }
}
