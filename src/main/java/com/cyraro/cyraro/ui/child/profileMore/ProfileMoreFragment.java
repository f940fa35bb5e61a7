/*
 * Runs the profile menu page: its buttons open the following, follower, crushed, gifts, help and
 * terms screens in the active container, start the crushpoint activities, show a rating prompt,
 * and ask before logging out or deleting the account. Services and managers come from the app
 * object graph, injected in onCreateView before ButterKnife binds the views. A confirmed logout or
 * delete sends an RxJava request on the io scheduler with results observed on the main thread.
 * Success in either case goes to onLogout, which tears down the managers and the object graph,
 * clears cookies and the Facebook session, and opens LoginActivity. The logout subscription is
 * dropped in onDestroyView and the delete subscription in onDestroy.
 */
package com.cyraro.cyraro.ui.child.profileMore;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.api.AuthService;
import com.cyraro.cyraro.data.api.UserService;
import com.cyraro.cyraro.data.manager.BonusManager;
import com.cyraro.cyraro.data.manager.LocationManager;
import com.cyraro.cyraro.data.manager.UserManager;
import com.cyraro.cyraro.data.request.CMRequest;
import com.cyraro.cyraro.data.request.LogoutRequest;
import com.cyraro.cyraro.ui.LoginActivity;
import com.cyraro.cyraro.ui.child.crushpoints.CrushpointActivity;
import com.cyraro.cyraro.ui.child.crushpoints.CrushpointBuyActivity;
import com.cyraro.cyraro.ui.custom.ChildFragment;
import com.cyraro.cyraro.util.AppRater;
import com.cyraro.cyraro.util.CMLog;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.flurry.android.FlurryAgent;
import com.squareup.okhttp.OkHttpClient;

import java.net.CookieManager;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Profile More Main Fragment
 */
public class ProfileMoreFragment extends ChildFragment {

    // region Injection Variables

    @Inject
    AuthService authService;

    /**
     * Used only by delete(), which sends the account delete request.
     */
    @Inject
    UserService userService;

    /**
     * Only its cookie handler is used: onLogout casts it to java.net.CookieManager and empties its
     * store.
     */
    @Inject
    OkHttpClient client;

    /**
     * This and the two managers below are destroyed and set to null in onLogout before the object
     * graph is removed.
     */
    @Inject
    UserManager userManager;

    @Inject
    BonusManager bonusManager;

    @Inject
    LocationManager locationManager;

    // endregion

    @BindView(R.id.profileMoreRateButton)
    FrameLayout profileMoreRateButton;

    /**
     * Shown and hidden together with the rate button, so the divider never stands alone.
     */
    @BindView(R.id.profileMoreRateButtonDivider)
    View profileMoreRateButtonDivider;

    private Unbinder unbinder;
    /**
     * Held so onDestroyView can unsubscribe from a logout request still running.
     */
    private Subscription logoutSubscription;
    /**
     * Held until onDestroy rather than onDestroyView, so it outlives the view.
     */
    private Subscription deleteSubscription;

    public static ProfileMoreFragment newInstance() {
        ProfileMoreFragment fragment = new ProfileMoreFragment();
        return fragment;
    }

    public ProfileMoreFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the list fragments, this page starts no data load in onCreate.
        setAnalyticsPageName("ProfileMore");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_profile_more, container, false);

        // All injected fields stay null until this runs, so logout() and delete() depend on the
        // view having been created first, which their buttons ensure.
        CMApp.get(getActivity().getApplicationContext()).inject(this);   // Inject object graph
        unbinder = ButterKnife.bind(this, v);

        // The title is assigned before the container is notified, so a title read during
        // onAppear() is this page's.
        pageTitle = getString(R.string.ProfileMoreTitle);
        containerFragment.onAppear();

        // Hide the rate button once the app rater is turned off
        boolean isRated = getActivity().getSharedPreferences("app_rater", 0).getBoolean("flag_dont_show", false);

        if (!isRated) {
            profileMoreRateButton.setVisibility(View.VISIBLE);
            profileMoreRateButtonDivider.setVisibility(View.VISIBLE);
        } else {
            profileMoreRateButton.setVisibility(View.GONE);
            profileMoreRateButtonDivider.setVisibility(View.GONE);
        }

        return v;
    }


    // region Click Listeners



    @OnClick(R.id.profileMoreFollowingButton)
    public void onPMFollowingClick() {
        // Each click builds a fresh fragment, which starts its own list load in its onCreate.
        CMApp.get(getActivity()).getActiveContainer().replaceFragment(ProfileMoreFollowingFragment.newInstance());
    }

    @OnClick(R.id.profileMoreFollowerButton)
    public void onPMFollowerClick() {
        CMApp.get(getActivity()).getActiveContainer().replaceFragment(ProfileMoreFollowerFragment.newInstance());
    }

    @OnClick(R.id.profileMoreCrushedButton)
    public void onPMCrushedClick() {
        CMApp.get(getActivity()).getActiveContainer().replaceFragment(ProfileMoreCrushedFragment.newInstance());
    }


    @OnClick(R.id.profileMoreGiftsButton)
    public void onPMGiftsClick() {
        CMApp.get(getActivity()).getActiveContainer().replaceFragment(ProfileMoreGiftFragment.newInstance());
    }

    @OnClick(R.id.onGetCrushpointseClick)
    public void onGetCrushpointseClick() {
        // Opens a separate activity rather than a fragment in the container, unlike the profile
        // list buttons.
        startActivity(new Intent(getActivity(), CrushpointActivity.class));
    }

    @OnClick(R.id.profileMoreBuyCrushpointsButton)
    public void onPMBuyClick() {
        startActivity(new Intent(getActivity(), CrushpointBuyActivity.class));
    }

    @OnClick(R.id.profileMoreHelpButton)
    public void onPMHelpClick() {
        // Help and terms use their constructors directly instead of newInstance factories.
        CMApp.get(getActivity()).getActiveContainer().replaceFragment(new ProfileMoreHelpFragment());
    }


    @OnClick(R.id.profileMoreTOSButton)
    public void onPMTOSClick() {
        CMApp.get(getActivity()).getActiveContainer().replaceFragment(new ProfileMoreTOSFragment());
    }



    @OnClick(R.id.profileMoreRateButton)
    public void onPMRateClick() {
        // The analytics event is logged before the prompt is built, so it is counted whatever the
        // user picks.
        FlurryAgent.logEvent("ProfileRateButton");

        AppRater appRater = new AppRater(getActivity());

        // Title, explanation and the three button labels, in the order now, later, never, come
        // from string resources.
        appRater.setPhrases(
                getString(R.string.rate_title),
                getString(R.string.rate_explanation),
                getString(R.string.rate_button_now),
                getString(R.string.rate_button_later),
                getString(R.string.rate_button_never)
        );
        appRater.showAlways();
    }


    @OnClick(R.id.profileMoreLogoutButton)
    public void onPMLogoutClick() {
        CMLog.d("T", "Logout clicked");
        // Only the positive button calls logout(); the negative one just closes the dialog.
        new AlertDialog.Builder(getActivity())
                .setTitle(getResources().getString(R.string.alert_dialog_logout_title))
                .setMessage(getResources().getString(R.string.alert_dialog_logout_content))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    // OnClickListener to LOGOUT
                    public void onClick(DialogInterface dialog, int which) {
                        logout();
                    }

                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

                    // OnClickListener to CANCEL
                    public void onClick(DialogInterface dialog, int which) {
                        // do nothing
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert).show();


    }

    @OnClick(R.id.profileMoreDeleteButton)
    public void onPMDeleteClick() {
        CMLog.d("T", "Delete clicked");
        // Three buttons are offered, but only the positive one calls delete(); both reconsider and
        // no just close the dialog.
        new AlertDialog.Builder(getActivity())
                .setTitle(getResources().getString(R.string.alert_dialog_deleteaccount_title))
                .setMessage(getResources().getString(R.string.alert_dialog_deleteaccount_content))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    // OnClickListener to DELETE ACCOUNT
                    public void onClick(DialogInterface dialog, int which) {
                        delete();
                    }

                })
                .setNeutralButton(getResources().getString(R.string.dialog_delete_reconsider), new DialogInterface.OnClickListener() {

                    // OnClickListener to CANCEL
                    public void onClick(DialogInterface dialog, int which) {
                        // do nothing
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

                    // OnClickListener to CANCEL
                    public void onClick(DialogInterface dialog, int which) {
                        // do nothing
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert).show();

    }

    // endregion

    void logout() {
        // The device's ANDROID_ID is read from Settings.Secure and sent in the LogoutRequest.
        String uuid = android.provider.Settings.Secure.getString(getActivity().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        // On failure only a debug line is logged, onLogout is not reached, and the local session,
        // managers and object graph stay as they were.
        logoutSubscription =
                authService.logout(new LogoutRequest(uuid))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Object>() {
                            @Override
                            public void call(Object o) {
                                onLogout();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                CMLog.d("T", "Logout fail");
                            }
                        });
    }

    private void delete() {
        // The subscription is kept so onDestroy can drop it: onLogout needs the activity, which a
        // fragment that is gone no longer has.
        deleteSubscription = userService.delete(new CMRequest()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        // onNext
                        new Action1<Object>() {
                            @Override
                            public void call(Object o) {
                                CMLog.d("T", "Deleted");
                                onLogout();
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // A failed delete is logged with its throwable; the user stays
                                // signed in and sees no message.
                                CMLog.e("T", "Delete fail", throwable);
                            }
                        });
    }

    /**
     * Shared end of both logout and a successful delete: it needs getActivity() to be non-null,
     * since every step below uses the activity or its context.
     */
    private void onLogout() {
        CMApp app = CMApp.get(getActivity());
        CMLog.d("T", "Logout success");

        // Manually destroy the managers just before removing the object graph.
        userManager.onDestroy();
        bonusManager.onDestroy();
        locationManager.onDestroy();

        // Clearing the fields leaves this fragment with no references to the destroyed managers.
        userManager = null;
        bonusManager = null;
        locationManager = null;

        app.removeObjectGraph();  // Remove Object Graph
        app.onLogout();

        // Clear cookie store
        CookieManager cookieManager = (CookieManager) client.getCookieHandler();
        cookieManager.getCookieStore().removeAll();

        // Logout facebook
        FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
        LoginManager.getInstance().logOut();

        // Navigate to Login Activity
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
        // Finishing the current activity means Back from the login screen does not return to this
        // signed-out page.
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        // Views are unbound first, so the bound fields are cleared before the base class tears
        // down the view.
        if (unbinder != null) {
            unbinder.unbind();
        }

        // Stops a pending logout result from reaching onLogout once the view is gone.
        if (logoutSubscription != null) logoutSubscription.unsubscribe();

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The delete request can keep running through view destruction and is only dropped when
        // the fragment itself is destroyed.
        if (deleteSubscription != null) deleteSubscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void onAppear(boolean showBackButton) {
        // The menu is read before super.onAppear runs; when it is null, no items are hidden.
        Menu menu = getMenu();
        super.onAppear(showBackButton);

        if (menu != null) {
            // Hides the search, feed delete, crush settings and settings items while this page is
            // showing.
            menu.findItem(R.id.actionbar_menu_search).setVisible(false);
            menu.findItem(R.id.actionbar_menu_feeddelete).setVisible(false);
            menu.findItem(R.id.actionbar_menu_crushsettings).setVisible(false);
            menu.findItem(R.id.actionbar_menu_settings).setVisible(false);
        }
    }
}
