/*
 * Binds six views from a LoginActivity layout to that activity's fields, and clears them again in
 * unbind. The one-argument constructor searches the activity's whole window. The two-argument
 * constructor searches any root view it is given. Each lookup must find its id with the expected
 * view type. unbind may be called only once.
 */
package com.cyraro.cyraro.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyraro.cyraro.R;
import com.facebook.login.widget.LoginButton;
import com.viewpagerindicator.CirclePageIndicator;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's content is in
    // reach.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name goes into that error message.
    target.fbLoginButton = Utils.findRequiredViewAsType(source, R.id.authButton, "field 'fbLoginButton'", LoginButton.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CirclePageIndicator.class);
    target.loginLayout = Utils.findRequiredViewAsType(source, R.id.loginLayout, "field 'loginLayout'", LinearLayout.class);
    target.splashContainer = Utils.findRequiredViewAsType(source, R.id.splashContainer, "field 'splashContainer'", LinearLayout.class);
    target.splash_image = Utils.findRequiredViewAsType(source, R.id.splash_image, "field 'splash_image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind call fails at the null check
    // instead of running twice.
    this.target = null;

    target.fbLoginButton = null;
    target.viewPager = null;
    target.mIndicator = null;
    target.loginLayout = null;
    target.splashContainer = null;
    target.splash_image = null;
  }
}
