/*
 * Runs the alerts list screen. An AlertsAdapter is created in onCreate with this fragment as its
 * BindableList, and it reloads on creation, on pull-to-refresh, on a network-error retry, on a
 * banner click and on new notifications. Views are bound in onCreateView and cleared in
 * onDestroyView, while the adapter and the Otto bus registration last from onCreate to onDestroy.
 * For that reason the list callbacks and the event handler check the bound views for null. A
 * NotificationEvent either reloads the list, shows the new-notifications banner, or sets a flag
 * that onAppear consumes later.
 */
package com.cyraro.cyraro.ui.main.alerts;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.adapter.AlertsAdapter;
import com.cyraro.cyraro.data.adapter.BindableList;
import com.cyraro.cyraro.data.event.NotificationEvent;
import com.cyraro.cyraro.ui.component.EmptyView;
import com.cyraro.cyraro.ui.component.quickreturn.library.enums.QuickReturnType;
import com.cyraro.cyraro.ui.component.quickreturn.library.listeners.QuickReturnListViewOnScrollListener;
import com.cyraro.cyraro.ui.custom.CMListView;
import com.cyraro.cyraro.ui.custom.MainFragment;
import com.cyraro.cyraro.util.CMLog;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class AlertsFragment extends MainFragment implements SwipeRefreshLayout.OnRefreshListener, BindableList {

    @BindView(R.id.alertsListView)
    CMListView alertsListView;

    @BindView(R.id.alertsSwipeContainer)
    SwipeRefreshLayout swipeContainer;

    @BindView(R.id.alertsNewNotifications)
    TextView alertsNewNotifications;

    @BindView(R.id.notificationLoading)
    ProgressBar notificationLoading;

    @Inject
    Bus bus;

    private EmptyView emptyView;

    private Unbinder unbinder;

    private AlertsAdapter adapter;

    /**
     * Set when notifications arrive while another fragment is active; onAppear clears it and
     * reloads once.
     */
    private boolean hasNewNotifications = false;

    /**
     * False when the no-arg constructor is used directly, as when the system recreates the
     * fragment; onCreateView then calls containerFragment.onAppear().
     */
    private boolean isFirstTabInit;

    public AlertsFragment() {
    }

    public static AlertsFragment newInstance() {
        // Passes false, so onCreateView calls containerFragment.onAppear() whenever a container
        // fragment is set.
        return newInstance(false);
    }

    public static AlertsFragment newInstance(Boolean isMainTabFragment) {

        AlertsFragment alertsFragment = new AlertsFragment();
        // The Boolean is unboxed here, so passing null throws a NullPointerException.
        alertsFragment.isFirstTabInit = isMainTabFragment;

        return alertsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before bus.register below, because the bus field is only set by
        // app.inject(this).
        CMApp app = CMApp.get(getActivity().getApplicationContext());
        app.inject(this);
        setAnalyticsPageName("Alerts");

        // The adapter lives from onCreate to onDestroy, longer than the views, so this first load
        // can finish before onCreateView has bound anything.
        adapter = new AlertsAdapter(getActivity(), this);
        adapter.loadData();

        bus.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_alerts, container, false);
        CMLog.t("Alerts OnCreateView");
        unbinder = ButterKnife.bind(this, rootView);

        alertsListView.addShowMoreFooter();
        alertsListView.setAdapter(adapter);

        // The empty view is inflated against the list so it gets list layout params, but it is not
        // attached; it is added as a header instead.
        emptyView = (EmptyView) inflater.inflate(R.layout.empty_view, alertsListView, false);
        alertsListView.addHeaderView(emptyView);

        swipeContainer.setOnRefreshListener(this);
        swipeContainer.setColorSchemeResources(
                R.color.crushBlue100,
                R.color.crushBlue30,
                R.color.crushBlue100,
                R.color.crushBlue30);

        pageTitle = getString(R.string.alertsTitle);

        // Example: newInstance(true) skips onAppear on the first view creation and resets the
        // flag, so a later view recreation does call containerFragment.onAppear().
        if (isFirstTabInit || containerFragment == null)
            isFirstTabInit = false;
        else {
            containerFragment.onAppear();
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The quick-return listener moves the new-notifications banner as the list scrolls, and it
        // may slide back in once scrolling goes idle.
        QuickReturnListViewOnScrollListener scrollListener = new QuickReturnListViewOnScrollListener(QuickReturnType.HEADER, alertsNewNotifications, -150, null, 0);
        scrollListener.setCanSlideInIdleScrollState(true);
        alertsListView.setOnScrollListener(scrollListener);
    }

    @Subscribe
    public void onNewNotifications(NotificationEvent event) {
        // Only a positive count is handled. A null banner means no view is bound (after
        // onDestroyView but before onDestroy), and the event is then dropped without setting the
        // flag.
        if (event.newNotification > 0 && alertsNewNotifications != null) {
            // Example: with 3 new notifications on the active fragment, a list scrolled to the top
            // reloads at once, while a scrolled list shows the banner; on an inactive fragment the
            // reload is deferred to onAppear.
            if (CMApp.get(getActivity()).getActiveFragment() == this) {
                if (alertsListView.getFirstVisiblePosition() == 0) {
                    adapter.loadData();
                } else {
                    alertsNewNotifications.setVisibility(View.VISIBLE);
                }
            } else {
                hasNewNotifications = true;
            }
        }
    }

    @OnClick(R.id.alertsNewNotifications)
    public void onClickNewNotifications() {
        // Hides the banner, jumps to the top, then reloads so the new items appear where the user
        // is looking.
        alertsNewNotifications.setVisibility(View.GONE);
        alertsListView.setSelection(0);
        adapter.loadData();
    }

    @Override
    public void onDestroyView() {
        // Unbinding clears the bound views; callbacks that come later check them for null.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Unregisters in onDestroy to mirror the registration in onCreate, so events keep arriving
        // while the view is gone.
        bus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRefreshBegin() {
        // Clears the empty state and the banner while a load is in progress.
        if (emptyView != null) {
            emptyView.hide();
        }

        if (alertsNewNotifications != null) {
            alertsNewNotifications.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefreshEnd() {
        // A load may end while no views are bound: before onCreateView or after onDestroyView.
        if (swipeContainer != null) {
            swipeContainer.setRefreshing(false);
        }

        if (emptyView != null && adapter != null) {
            // The empty view is shown only when the adapter holds zero items after the load.
            if (adapter.getCount() == 0) {
                emptyView.show();
            } else {
                emptyView.hide();
            }
        }

        if (notificationLoading != null) {
            notificationLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onShowMoreBegin() {
        // The footer is visible only between onShowMoreBegin and onShowMoreEnd; the adapter is
        // refreshed either way.
        if (alertsListView != null) {
            alertsListView.showFooter(true);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onShowMoreEnd() {
        if (alertsListView != null) {
            alertsListView.showFooter(false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onNetworkError() {

        // Choosing Yes retries the load. Choosing No calls onRefreshEnd, which stops the refresh
        // spinner, hides the loading bar and shows the empty state if there is nothing to list.
        new AlertDialog.Builder(getActivity())
                .setTitle(getResources().getString(R.string.error_network))
                .setMessage(getResources().getString(R.string.error_network_retry_message))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        CMLog.d("T", "Retry Clicked");
                        adapter.loadData();

                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        onRefreshEnd();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    @Override
    public void onRefresh() {
        adapter.loadData();
    }

    @Override
    public void onAppear(boolean showBackButton) {
        CMLog.t("Alerts onAppear");
        // The menu is read before super.onAppear. Search is then shown and the feed-delete,
        // crush-settings and settings items are hidden for this screen.
        Menu menu = getMenu();
        super.onAppear(showBackButton);

        if (menu != null) {
            menu.findItem(R.id.actionbar_menu_search).setVisible(true);
            menu.findItem(R.id.actionbar_menu_search).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
            menu.findItem(R.id.actionbar_menu_feeddelete).setVisible(false);
            menu.findItem(R.id.actionbar_menu_crushsettings).setVisible(false);
            menu.findItem(R.id.actionbar_menu_settings).setVisible(false);
        }

        if (hasNewNotifications && adapter != null) {
            // The flag is cleared before reloading, so several missed events lead to a single
            // reload.
            hasNewNotifications = false;
            adapter.loadData();
        }
    }

    @Override
    public void onTabReselected() {
        // Reselecting the tab scrolls back to the top; this does nothing when no view is bound.
        if (alertsListView != null)
            alertsListView.setSelection(0);
    }

    @Override
    public void onTabSelected() {
        // Reloads only when the inherited shouldRetry flag is set and the adapter already exists.
        if (shouldRetry && adapter != null)
            adapter.loadData();
    }
}
