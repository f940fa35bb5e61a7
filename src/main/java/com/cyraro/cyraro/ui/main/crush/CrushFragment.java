/*
 * Shows a stack of swipeable crush cards backed by a CrushAdapter and records each swipe through
 * BonusManager. The adapter is created and starts loading in onCreate, before any view exists.
 * onCreateView binds the views, registers with the Otto bus and wires the fling container's
 * listeners to the adapter, and onDestroyView undoes the registration and the binding. Swipes,
 * button taps and results from CrushDetailActivity all act on adapter item 0, the top card, and
 * finding the adapter empty triggers a reload. A network error sets shouldRetry so that a later
 * tab selection reloads, and the first appearance asks for location, requesting coarse-location
 * permission first where it is needed.
 */
package com.cyraro.cyraro.ui.main.crush;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.PermissionChecker;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.adapter.BindableList;
import com.cyraro.cyraro.data.adapter.CrushAdapter;
import com.cyraro.cyraro.data.api.ProfileService;
import com.cyraro.cyraro.data.event.CrushLivesUpdateEvent;
import com.cyraro.cyraro.data.manager.BonusManager;
import com.cyraro.cyraro.data.manager.LocationManager;
import com.cyraro.cyraro.data.manager.UserManager;
import com.cyraro.cyraro.data.model.Crush;
import com.cyraro.cyraro.data.request.BlockUserRequest;
import com.cyraro.cyraro.ui.HomeActivity;
import com.cyraro.cyraro.ui.SplashActivity;
import com.cyraro.cyraro.ui.custom.MainFragment;
import com.cyraro.cyraro.ui.main.crush.SwipeFling.SwipeFlingAdapterView;
import com.cyraro.cyraro.util.CMLog;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CrushFragment extends MainFragment implements BindableList {

    private Unbinder unbinder;

    @Inject
    Bus bus;

    @Inject
    LocationManager locationManager;

    @Inject
    ProfileService profileService;

    @Inject
    BonusManager bonusManager;

    private CrushAdapter adapter;

    @BindView(R.id.crushFrame)
    FrameLayout crushFrame;

    @BindView(R.id.frame)
    SwipeFlingAdapterView flingContainer;

    @BindView(R.id.crush_chance_left)
    TextView crushChanceLeft;

    @BindView(R.id.crushContainer)
    RelativeLayout crushContainer;

    @Inject
    UserManager userManager;

    /**
     * Limits the location request to the first onAppear call; it is cleared before the permission
     * check, so a denied permission is not asked for again on later appearances.
     */
    private boolean isFirstAppearance = true;

    // swipes since the last interstitial was shown
    private int crushCounter = 0;



    /**
     * Passing false means the first onCreateView calls containerFragment.onAppear().
     */
    public static CrushFragment newInstance() {
        return CrushFragment.newInstance(false);
    }

    /**
     * With true, the first onCreateView skips containerFragment.onAppear() and clears the
     * inherited isFirstTabInit flag, so later view creations do call it.
     */
    public static CrushFragment newInstance(Boolean isMainTabFragment) {
        CrushFragment fragment = new CrushFragment();
        fragment.isFirstTabInit = isMainTabFragment;
        return fragment;
    }

    /**
     * Android recreates fragments through this no-argument constructor, so it must stay public and
     * empty.
     */
    public CrushFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAnalyticsPageName("Crush");
        // Injection must run before anything below reads bus, bonusManager or userManager;
        // onCreateView treats a null bus as a failed injection.
        CMApp.get(getActivity()).inject(this);

        // The adapter starts with an empty list and receives this fragment as its BindableList, so
        // its load callbacks (onRefreshBegin, onNetworkError and the rest) arrive here. Loading
        // starts before any view exists.
        adapter = new CrushAdapter(getActivity(), R.layout.item_view_crush, R.id.crushNameAge, new ArrayList<Crush>(), this);
        adapter.loadData();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_crush, container, false);
        CMLog.t("Crush onCreateView");
        unbinder = ButterKnife.bind(this, rootView);


        // When the bus was not injected, the fragment opens SplashActivity, finishes the host
        // activity and returns no view instead of building the card stack.
        if (bus != null) {
            bus.register(this);

            pageTitle = getString(R.string.crushTitle);
            // A fragment that is not the main tab notifies its container on every view creation;
            // the main tab skips this only once.
            if (!isFirstTabInit) {
                containerFragment.onAppear();
            } else {
                isFirstTabInit = false;
            }

            crushFrame.bringToFront();

            initFlingContainer();

        } else {
            startActivity(new Intent(getActivity(), SplashActivity.class));
            getActivity().finish();
            rootView = null;
        }

        return rootView;
    }


    @Override
    public void onDestroyView() {
        // Any exception from unregistering is swallowed so teardown continues to the unbind step.
        try {
            if (bus != null) {
                bus.unregister(this);
            }
        } catch (Exception e) {

        }

        // Unbinding nulls the bound view fields, which is why onCrushLivesUpdated and onAppear
        // check those fields for null.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    /**
     * All listeners are attached before the adapter is set at the end, so the container has its
     * callbacks from the first card it shows.
     */
    private void initFlingContainer () {
        flingContainer.setFlingListener(new SwipeFlingAdapterView.onFlingListener() {
            @Override
            public void removeFirstObjectInAdapter() {
                // Item 0 is the card that just left the stack; removing it exposes the next one,
                // and removing the last one starts a reload.
                if (adapter.getCount() > 0) {
                    adapter.remove(0);
                    if(adapter.getCount() == 0) {
                        onCrushEmpty();
                    }

                    // A count of zero or less disables interstitials. With a count of 3 the
                    // counter goes 1, 2, 3 over three swipes; the fourth swipe finds it equal and
                    // tries an interstitial. Success resets it to 0; failure drops it to 2, so the
                    // next swipe brings it back to 3 and the swipe after that tries again.
                    if(userManager.getCrushInterstitialCount() > 0) {
                        if(crushCounter < userManager.getCrushInterstitialCount()) {
                            crushCounter++;
                            CMLog.d("H", "interstitial counter incremented");
                            CMLog.d("H", "Crushcounter: " + crushCounter);
                        } else if(crushCounter == userManager.getCrushInterstitialCount()) {
                            // The host activity must be a HomeActivity, or this cast throws
                            // ClassCastException.
                            if(((HomeActivity)getActivity()).displayInterstitial()) {
                                // success
                                crushCounter = 0;
                                CMLog.d("H", "interstitial counter reset");
                            } else {
                                crushCounter--;
                                CMLog.d("H", "interstitial counter decrement");
                            }
                        } else {
                            // Reached only when the counter is above the configured count; the
                            // counter is left unchanged here.
                            CMLog.d("H", "interstitial do nothing");
                        }
                    }
                } else {
                    // Reaching the removal callback with an empty adapter is treated like running
                    // out of cards.
                    onCrushEmpty();
                }
            }

            @Override
            public boolean onLeftCardExit(Object dataObject) {

                // The leaving card is still item 0 here, because removal happens later in
                // removeFirstObjectInAdapter; its user id is recorded as a pass.
                if (adapter.getCount() > 0) {
                    Crush crush = adapter.getItem(0);
                    bonusManager.crushPass(crush.user.userId);
                    return true;
                } else {
                    onCrushEmpty();
                    return false;
                }

            }

            @Override
            public boolean onRightCardExit(Object dataObject) {


                if (adapter.getCount() > 0) {
                    Crush crush = adapter.getItem(0);
                    // The like uses the user's first photo, so a Crush with an empty photos list
                    // would throw here. The result of crushLike is passed straight back to the
                    // container.
                    return bonusManager.crushLike(crush.user.userId, crush.user.firstName, crush.photos.get(0).url, "crush");
                }

                else {
                    onCrushEmpty();
                    return false;
                }
            }

            @Override
            public void onAdapterAboutToEmpty(int itemsInAdapter) {

                // Only logs; the reload is started from onCrushEmpty once the adapter is actually
                // empty.
                CMLog.t("onAdapterAboutToempty", itemsInAdapter);

            }


        });

        flingContainer.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
            @Override
            public void onItemClicked(int itemPosition, Object dataObject) {
                // Tapping the card opens the same detail screen as the info button.
                info();
            }
        });

        flingContainer.setOnTopViewSetListener(new SwipeFlingAdapterView.OnTopViewSetListener() {
            @Override
            public void onTopViewSet() {
            }
        });

        flingContainer.setAdapter(adapter);
    }

    /**
     * Shared reload path for every case where the stack is found empty.
     */
    private void onCrushEmpty() {
        CMLog.t("OnCrushEmpty");
        adapter.loadData();
    }


    @Subscribe
    public void onCrushLivesUpdated(CrushLivesUpdateEvent event) {
        if (crushChanceLeft != null) {
            // The view field is null after unbind, so an event that arrives after onDestroyView is
            // ignored; the format string receives event.crushLives.
            crushChanceLeft.setText(String.format(getResources().getString(R.string.crush_chance_left), event.crushLives));
        }
    }

    @OnClick(R.id.btn_crush)
    public void right() {
        try {
            // With no top card the listener is null; the resulting NullPointerException is caught
            // and logged, so a tap on an empty stack does nothing.
            flingContainer.getTopCardListener().selectRight();
        } catch(NullPointerException e) {
            CMLog.e("T", "Top Card Null");
        }
    }

    @OnClick(R.id.btn_pass)
    public void left() {
        try {
            flingContainer.getTopCardListener().selectLeft();
        } catch(NullPointerException e) {
            CMLog.e("T", "Top Card Null");
        }
    }

    @OnClick(R.id.crushInfo)
    public void info() {
        // With no cards, a tap triggers a reload instead of opening an empty detail screen.
        if (adapter.getCount() > 0) {
            Intent intent = new Intent(getActivity(), CrushDetailActivity.class);
            // Starting from the parent fragment relies on the parent forwarding the result back
            // to this fragment.
            intent.putExtra("crush", adapter.getItem(0));
            getParentFragment().startActivityForResult(intent, CrushDetailActivity.REQUEST_CODE);
        } else {
            onCrushEmpty();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        CMLog.d("T", "CrushActivityResult: RequestCode: " + requestCode + " resultCode: " + resultCode);
        // Cancelled results and other request codes are ignored; super.onActivityResult runs
        // afterwards in every case.
        if (requestCode == CrushDetailActivity.REQUEST_CODE && resultCode != Activity.RESULT_CANCELED) {
            if (resultCode == CrushDetailActivity.RESULT_CRUSHED) {
                try {
                    // Same top-card action as the crush button, but using sendRight, and
                    // exceptions of any type are caught.
                    flingContainer.getTopCardListener().sendRight();
                } catch (Exception e){
                    CMLog.e("T", "Top Card Null");
                }
            } else if (resultCode == CrushDetailActivity.RESULT_PASSED) {
                try {
                    flingContainer.getTopCardListener().sendLeft();
                }catch (Exception e){
                    CMLog.e("T", "Top Card Null");
                }
            } else if (resultCode == CrushDetailActivity.RESULT_BLOCKED) {
                // A block result blocks the top card's user and then swipes that card left once
                // the server call succeeds.
                blockUser();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void blockUser() {
        // The top card is read before the request starts and is captured for the callbacks.
        final Crush crush = adapter.getItem(0);

        if(crush != null) {


            // The request runs on the io scheduler and its result is observed on the main thread,
            // so left() touches the fling container on the UI thread; a failure is only logged and
            // the card stays.
            profileService.block(new BlockUserRequest(crush.user.userId, userManager.getUser().gender.getOppositeGender()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            left();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            CMLog.e("T", "Block failed", throwable);
                        }
                    });
        }
    }

    @Override
    public void onTabReselected() {

    }

    @Override
    public void onTabSelected() {
        // shouldRetry is set by onNetworkError and cleared by the dialog's Retry button, so until
        // then every tab selection reloads.
        if (shouldRetry) {
            if (adapter != null) {
                adapter.loadData();
            }
        }
    }

    /**
     * The remaining BindableList loading callbacks only log.
     */
    @Override
    public void onRefreshBegin() {
        CMLog.d("T", "Crush Data load begin");
    }

    @Override
    public void onRefreshEnd() {
        CMLog.d("T", "Crush Data load end");
    }

    @Override
    public void onShowMoreBegin() {
        CMLog.d("T", "Crush Data show more begin");
    }

    @Override
    public void onShowMoreEnd() {
        CMLog.d("T", "Crush Data show more end");
    }

    @Override
    public void onNetworkError() {
        // Set before the dialog is shown so that dismissing it with No still leaves a retry
        // pending for the next tab selection.
        shouldRetry = true;
        new AlertDialog.Builder(getActivity())
                .setTitle(getResources().getString(R.string.error_network))
                .setMessage(getResources().getString(R.string.error_network_retry_message))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        CMLog.d("T", "Retry Clicked");
                        // Retry clears the pending flag and reloads at once.
                        shouldRetry = false;
                        adapter.loadData();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        onRefreshEnd();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    @Override
    public void onAppear(boolean showBackButton) {
        if (flingContainer != null) {
            flingContainer.setVisibility(View.VISIBLE);
        }

        // A reload happens here only after the adapter reports a finished load and has no cards
        // left.
        if (adapter != null && adapter.crushDataLoaded) {
            if (adapter.getCount() == 0) {
                CMLog.d("T", "End of crush recs, reloading");
                adapter.loadData();
                CMLog.t("OnCrushEmpty OnAppear");
            }
        }

        // The menu is read before super.onAppear, and the visibilities below are applied after it,
        // so they take effect after the superclass's own handling.
        Menu menu = getMenu();

        super.onAppear(showBackButton);

        if (menu != null) {
            // findItem returns null for an id that is not in the menu, so all four items must
            // exist in this menu.
            menu.findItem(R.id.actionbar_menu_search).setVisible(false);
            menu.findItem(R.id.actionbar_menu_feeddelete).setVisible(false);
            menu.findItem(R.id.actionbar_menu_crushsettings).setVisible(true);
            menu.findItem(R.id.actionbar_menu_settings).setVisible(false);
        }

        // Location is requested only on the first appearance. On API 23 and later, without
        // coarse-location permission, a request with code 3333 is issued instead, and a grant
        // requests the location in onRequestPermissionsResult.
        if (isFirstAppearance && locationManager != null) {
            isFirstAppearance = false;
            CMLog.t("Crush get location");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && PermissionChecker.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[] { Manifest.permission.ACCESS_COARSE_LOCATION }, 3333);
            } else {
                locationManager.getLocation(getActivity());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults array, as when the request is interrupted, or a denial leaves
        // location unrequested.
        if (requestCode == 3333 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            locationManager.getLocation(getActivity());
        }
    }


}
