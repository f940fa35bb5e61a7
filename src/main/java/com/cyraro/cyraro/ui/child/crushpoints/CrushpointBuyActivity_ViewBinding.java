/*
 * Connects CrushpointBuyActivity to its layout: the constructor finds the two tab buttons, the
 * balance text and the product list by id and stores them in the activity's fields, and unbind()
 * sets those fields back to null. Binding must happen after the content view is set, and unbind()
 * may run only once.
 */
package com.cyraro.cyraro.ui.child.crushpoints;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyraro.cyraro.R;

public class CrushpointBuyActivity_ViewBinding implements Unbinder {
  private CrushpointBuyActivity target;

  @UiThread
  public CrushpointBuyActivity_ViewBinding(CrushpointBuyActivity target) {
    // With no root given, the search starts at the window's decor view, which holds the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CrushpointBuyActivity_ViewBinding(CrushpointBuyActivity target, View source) {
    this.target = target;

    target.crushpointsTab = Utils.findRequiredViewAsType(source, R.id.buyCrushpointsTab, "field 'crushpointsTab'", Button.class);
    target.diamondsTab = Utils.findRequiredViewAsType(source, R.id.buyDiamondsTab, "field 'diamondsTab'", Button.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.buyBalance, "field 'balance'", TextView.class);
    target.productList = Utils.findRequiredViewAsType(source, R.id.buyProductList, "field 'productList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CrushpointBuyActivity target = this.target;
    // Clearing target below marks the binding as spent, so a repeated unbind() fails here instead
    // of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.crushpointsTab = null;
    target.diamondsTab = null;
    target.balance = null;
    target.productList = null;
  }
}
