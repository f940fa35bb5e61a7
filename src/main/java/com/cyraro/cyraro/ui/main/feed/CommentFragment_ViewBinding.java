/*
 * Connects CommentFragment's layout to its fields. The constructor looks up the comment list and
 * text field by id and wires the send button to onClickAddComment. unbind undoes all of this. Each
 * lookup throws if the view is missing or has another type, and unbind may run only once.
 */
package com.cyraro.cyraro.ui.main.feed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.ui.custom.CMListView;

public class CommentFragment_ViewBinding implements Unbinder {
  private CommentFragment target;

  private View sendCommentButtonView;

  @UiThread
  public CommentFragment_ViewBinding(final CommentFragment target, View source) {
    this.target = target;

    View view;
    target.commentsListView = Utils.findRequiredViewAsType(source, R.id.commentsListView, "field 'commentsListView'", CMListView.class);
    target.commentInputText = Utils.findRequiredViewAsType(source, R.id.commentText, "field 'commentInputText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sendCommentButton, "method 'onClickAddComment'");
    sendCommentButtonView = view;
    // The debouncing listener ignores a click that arrives before the previous click's reset has
    // run, so a quick double tap sends one comment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddComment();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentsListView = null;
    target.commentInputText = null;

    // Removing the listener stops the button from keeping a reference to the fragment through the
    // click handler.
    sendCommentButtonView.setOnClickListener(null);
    sendCommentButtonView = null;
  }
}
