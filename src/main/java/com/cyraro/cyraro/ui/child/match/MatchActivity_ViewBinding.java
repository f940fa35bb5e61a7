/*
 * ButterKnife binding for MatchActivity. The constructor finds the three display views in the
 * source view and assigns them to the activity's fields. It also attaches debounced click
 * listeners to the close and message buttons that call onClickClose and onClickMessage. unbind
 * clears those fields and listeners, and it may run only once.
 */
package com.cyraro.cyraro.ui.child.match;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyraro.cyraro.R;

public class MatchActivity_ViewBinding implements Unbinder {
  private MatchActivity target;

  private View matchCloseView;

  private View matchMessageView;

  @UiThread
  public MatchActivity_ViewBinding(MatchActivity target) {
    // Uses the window's decor view as the root, so the whole activity view tree is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MatchActivity_ViewBinding(final MatchActivity target, View source) {
    this.target = target;

    View view;
    target.matchCrushedWith = Utils.findRequiredViewAsType(source, R.id.matchCrushedWith, "field 'matchCrushedWith'", TextView.class);
    target.matchUser1 = Utils.findRequiredViewAsType(source, R.id.matchUser1, "field 'matchUser1'", ImageView.class);
    target.matchUser2 = Utils.findRequiredViewAsType(source, R.id.matchUser2, "field 'matchUser2'", ImageView.class);
    // The activity has no field for the close or message views, so they are kept here so that
    // unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.matchClose, "method 'onClickClose'");
    matchCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.matchMessage, "method 'onClickMessage'");
    matchMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMessage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchActivity target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.matchCrushedWith = null;
    target.matchUser1 = null;
    target.matchUser2 = null;

    matchCloseView.setOnClickListener(null);
    matchCloseView = null;
    matchMessageView.setOnClickListener(null);
    matchMessageView = null;
  }
}
