/*
 * Binds AlertsFragment's four view fields from the inflated root and sends clicks on the
 * new-notifications banner to onClickNewNotifications through a debouncing listener. unbind undoes
 * this by nulling the fields and removing the listener, and it may run only once.
 */
package com.cyraro.cyraro.ui.main.alerts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.ui.custom.CMListView;

public class AlertsFragment_ViewBinding implements Unbinder {
  private AlertsFragment target;

  private View alertsNewNotificationsView;

  @UiThread
  public AlertsFragment_ViewBinding(final AlertsFragment target, View source) {
    this.target = target;

    target.alertsListView = Utils.findRequiredViewAsType(source, R.id.alertsListView, "field 'alertsListView'", CMListView.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.alertsSwipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
    // The banner is looked up once and then used both as a typed field and as a click target; a
    // required lookup fails if the id is missing from the layout.
    View view = Utils.findRequiredView(source, R.id.alertsNewNotifications, "field 'alertsNewNotifications' and method 'onClickNewNotifications'");
    target.alertsNewNotifications = Utils.castView(view, R.id.alertsNewNotifications, "field 'alertsNewNotifications'", TextView.class);
    // Keeps the raw view so unbind can detach its click listener.
    alertsNewNotificationsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNewNotifications();
      }
    });
    target.notificationLoading = Utils.findRequiredViewAsType(source, R.id.notificationLoading, "field 'notificationLoading'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlertsFragment target = this.target;
    // A second unbind throws, because target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alertsListView = null;
    target.swipeContainer = null;
    target.alertsNewNotifications = null;
    target.notificationLoading = null;

    // Removing the listener stops the view from keeping the fragment reachable through the click
    // callback.
    alertsNewNotificationsView.setOnClickListener(null);
    alertsNewNotificationsView = null;
  }
}
