/*
 * Binds the five child views of a CroutonWithButton and wires the button's clicks to its onClick,
 * then undoes both on unbind. The button view is kept in its own field so unbind can still remove
 * the listener after the target's fields are cleared.
 */
package com.cyraro.cyraro.ui.component;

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

public class CroutonWithButton_ViewBinding implements Unbinder {
  private CroutonWithButton target;

  private View croutonButtonView;

  @UiThread
  public CroutonWithButton_ViewBinding(CroutonWithButton target) {
    this(target, target);
  }

  @UiThread
  public CroutonWithButton_ViewBinding(final CroutonWithButton target, View source) {
    this.target = target;

    View view;
    // The container is found by id and cast to CroutonWithButton, so the view with that id in the
    // layout must be of that class.
    target.croutonContainer = Utils.findRequiredViewAsType(source, R.id.CroutonContainer, "field 'croutonContainer'", CroutonWithButton.class);
    target.croutonContent = Utils.findRequiredViewAsType(source, R.id.croutonContent, "field 'croutonContent'", TextView.class);
    target.croutonTitle = Utils.findRequiredViewAsType(source, R.id.croutonTitle, "field 'croutonTitle'", TextView.class);
    target.croutonCheck = Utils.findRequiredViewAsType(source, R.id.croutonCheck, "field 'croutonCheck'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.croutonButton, "field 'croutonButton' and method 'onClick'");
    target.croutonButton = Utils.castView(view, R.id.croutonButton, "field 'croutonButton'", Button.class);
    croutonButtonView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before the first one has been
    // handled, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CroutonWithButton target = this.target;
    // A second unbind throws, since target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.croutonContainer = null;
    target.croutonContent = null;
    target.croutonTitle = null;
    target.croutonCheck = null;
    target.croutonButton = null;

    // Removing the listener drops the button's reference back to the target through the anonymous
    // class.
    croutonButtonView.setOnClickListener(null);
    croutonButtonView = null;
  }
}
