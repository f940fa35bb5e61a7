/*
 * Connects CrushpointActivity's layout to its fields and click handlers. The constructor finds the
 * four text views and five buttons in the given root view, stores the buttons, and attaches a
 * debouncing listener to each that calls the matching activity method. unbind reverses this once,
 * clearing the activity's fields, the listeners and the stored references; a second call throws.
 */
package com.cyraro.cyraro.ui.child.crushpoints;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyraro.cyraro.R;

public class CrushpointActivity_ViewBinding implements Unbinder {
  private CrushpointActivity target;

  private View buyCPFBInviteButtonView;

  private View buyCPSendToContactsButtonView;

  private View buyCPWhatsappSendButtonView;

  private View buyCPBuyButtonView;

  private View buyDiamondBuyButtonView;

  @UiThread
  public CrushpointActivity_ViewBinding(CrushpointActivity target) {
    // The one-argument form binds against the window's decor view, so setContentView must already
    // have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CrushpointActivity_ViewBinding(final CrushpointActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a TextView, so a layout
    // that drops one of these ids fails here rather than later.
    target.mBuyCPDescription = Utils.findRequiredViewAsType(source, R.id.buyCPDescription, "field 'mBuyCPDescription'", TextView.class);
    target.inviteFBText = Utils.findRequiredViewAsType(source, R.id.inviteFBText, "field 'inviteFBText'", TextView.class);
    target.inviteWAText = Utils.findRequiredViewAsType(source, R.id.inviteWAText, "field 'inviteWAText'", TextView.class);
    target.inviteAllText = Utils.findRequiredViewAsType(source, R.id.inviteAllText, "field 'inviteAllText'", TextView.class);
    // Each button is kept in a field only so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.buyCPFBInviteButton, "method 'onFBInviteClick'");
    buyCPFBInviteButtonView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap runs the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFBInviteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buyCPSendToContactsButton, "method 'onSendToContactsClick'");
    buyCPSendToContactsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendToContactsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buyCPWhatsappSendButton, "method 'onWhatsappSendClick'");
    buyCPWhatsappSendButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWhatsappSendClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buyCPBuyButton, "method 'onCPWinClick'");
    buyCPBuyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCPWinClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buyDiamondBuyButton, "method 'onDiamondWinClick'");
    buyDiamondBuyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDiamondWinClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CrushpointActivity target = this.target;
    // A null target means unbind has already run, and this guard makes a second call fail instead
    // of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBuyCPDescription = null;
    target.inviteFBText = null;
    target.inviteWAText = null;
    target.inviteAllText = null;

    // Removing the listeners stops clicks from reaching the activity once its fields have been
    // cleared.
    buyCPFBInviteButtonView.setOnClickListener(null);
    buyCPFBInviteButtonView = null;
    buyCPSendToContactsButtonView.setOnClickListener(null);
    buyCPSendToContactsButtonView = null;
    buyCPWhatsappSendButtonView.setOnClickListener(null);
    buyCPWhatsappSendButtonView = null;
    buyCPBuyButtonView.setOnClickListener(null);
    buyCPBuyButtonView = null;
    buyDiamondBuyButtonView.setOnClickListener(null);
    buyDiamondBuyButtonView = null;
  }
}
