/*
 * Binds SpecialOfferPopup's seven view fields by id and routes clicks on the buy and close buttons
 * to onClickBuy and onClickClose. The constructor does all lookups at once, and unbind clears the
 * fields and listeners so the popup drops its view references once it is unbound.
 */
package com.cyraro.cyraro.ui.component;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyraro.cyraro.R;

public class SpecialOfferPopup_ViewBinding implements Unbinder {
  private SpecialOfferPopup target;

  private View buyView;
  private View closeView;

  @UiThread
  public SpecialOfferPopup_ViewBinding(SpecialOfferPopup target) {
    // Uses the popup itself as the root to search for child ids.
    this(target, target);
  }

  @UiThread
  public SpecialOfferPopup_ViewBinding(final SpecialOfferPopup target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent or the view has the wrong type, naming the
    // field in the message.
    target.offerItem = Utils.findRequiredViewAsType(source, R.id.popup_special_offer_item, "field 'offerItem'", TextView.class);
    target.oldPrice = Utils.findRequiredViewAsType(source, R.id.popup_special_offer_oldprice, "field 'oldPrice'", TextView.class);
    target.newPrice = Utils.findRequiredViewAsType(source, R.id.popup_special_offer_newprice, "field 'newPrice'", TextView.class);
    target.timer = Utils.findRequiredViewAsType(source, R.id.popup_special_offer_timer, "field 'timer'", TextView.class);
    target.discount = Utils.findRequiredViewAsType(source, R.id.popup_special_offer_discount, "field 'discount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.popup_special_offer_buy, "field 'buy' and method 'onClickBuy'");
    target.buy = Utils.castView(view, R.id.popup_special_offer_buy, "field 'buy'", Button.class);
    buyView = view;
    // DebouncingOnClickListener ignores a click arriving right after another, so the offer cannot
    // be bought or closed twice from one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBuy();
      }
    });
    view = Utils.findRequiredView(source, R.id.popup_special_offer_close, "field 'close' and method 'onClickClose'");
    target.close = Utils.castView(view, R.id.popup_special_offer_close, "field 'close'", Button.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialOfferPopup target = this.target;
    // A second unbind throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.offerItem = null;
    target.oldPrice = null;
    target.newPrice = null;
    // Clearing these makes the popup's countdown callbacks skip their view updates after
    // unbinding.
    target.timer = null;
    target.discount = null;
    target.buy = null;
    target.close = null;

    // Removing the listeners stops them from calling back into the popup after unbinding.
    buyView.setOnClickListener(null);
    buyView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
