/*
 * Shows a user's profile as one list whose adapter changes with the selected tab: feed (0), visits
 * (1), photos (3) and tracks (4), while tab 2 opens a bubbles screen instead. onCreate decides
 * whether the profile is the signed-in user's and builds the four adapters, which report back
 * through the BindableList callbacks. reload() fetches the profile card and reloads every adapter;
 * it runs on swipe, on appear, on a bus reload event and on a network-error retry. The profile
 * fetch rebuilds the list headers and installs the adapter for currentTab, wrapping the feed in an
 * ad adapter. The track tab adds a header with an opt-out switch whose changes pass through
 * confirm dialogs, and it also adds a footer.
 */
package com.cyraro.cyraro.ui.main.profile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.adapter.BindableAdapter;
import com.cyraro.cyraro.data.adapter.BindableList;
import com.cyraro.cyraro.data.adapter.ProfileFeedAdapter;
import com.cyraro.cyraro.data.adapter.ProfilePhotoAdapter;
import com.cyraro.cyraro.data.adapter.ProfileTrackAdapter;
import com.cyraro.cyraro.data.adapter.ProfileVisitAdapter;
import com.cyraro.cyraro.data.api.ProfileService;
import com.cyraro.cyraro.data.api.UserService;
import com.cyraro.cyraro.data.constant.DiamondEvent;
import com.cyraro.cyraro.data.constant.Gender;
import com.cyraro.cyraro.data.event.PostEvent;
import com.cyraro.cyraro.data.event.ProfileReloadEvent;
import com.cyraro.cyraro.data.manager.BonusManager;
import com.cyraro.cyraro.data.manager.DiamondManager;
import com.cyraro.cyraro.data.manager.UserManager;
import com.cyraro.cyraro.data.model.Photo;
import com.cyraro.cyraro.data.request.ProfileRequest;
import com.cyraro.cyraro.data.request.TrackSettingRequest;
import com.cyraro.cyraro.data.response.ProfileResponse;
import com.cyraro.cyraro.data.viewmodel.FeedItem;
import com.cyraro.cyraro.data.viewmodel.LocationItem;
import com.cyraro.cyraro.module.BasicModule;
import com.cyraro.cyraro.ui.child.post.PostActivity;
import com.cyraro.cyraro.ui.component.EmptyView;
import com.cyraro.cyraro.ui.component.quickreturn.library.enums.QuickReturnType;
import com.cyraro.cyraro.ui.component.quickreturn.library.listeners.QuickReturnListViewOnScrollListener;
import com.cyraro.cyraro.ui.custom.CMListView;
import com.cyraro.cyraro.ui.custom.CMLongClickListener;
import com.cyraro.cyraro.ui.custom.MainFragment;
import com.cyraro.cyraro.ui.main.bubbles.BubblesFragment;
import com.cyraro.cyraro.util.CMLog;
import com.cyraro.cyraro.util.CroutonHelper;
import com.cyraro.cyraro.util.ExpandAnimation;
import com.cyraro.cyraro.util.ScreenUtil;
import com.mopub.nativeads.MoPubAdAdapter;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.MoPubNativeAdPositioning;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Implements BindableList so each adapter can report load start and end, paging and network errors
 * here, and acts as the swipe layout's refresh listener.
 */
public class ProfileFragment extends MainFragment implements BindableList, SwipeRefreshLayout.OnRefreshListener {

    @Inject
    UserManager userManager;

    @Inject
    UserService userService;

    @Inject
    BonusManager bonusManager;

    @Inject
    DiamondManager diamondManager;

    @Inject
    ProfileService profileService;

    @Inject
    Bus bus;

    @BindView(R.id.profileSwipeContainer) SwipeRefreshLayout swipeContainer;
    @BindView(R.id.profileFooter) Button profileFooter;
    @BindView(R.id.profileListView) CMListView profileListView;
    @BindView(R.id.profileLoading) ProgressBar profileLoading;
    private Unbinder unbinder;

    /**
     * Null when opened as the main tab; onCreate then replaces it with the signed-in user's id.
     */
    private String profileId;

    /**
     * True when no id was given or the given id is the signed-in user's. It chooses the header
     * type, shows the post button and the track opt-out section, and enables photo long-click
     * actions.
     */
    public boolean isMyProfile;
    private String profileName;
    /**
     * Stays MALE until a profile response arrives; tab 2 passes the opposite of this value to the
     * bubbles screen.
     */
    private Gender profileGender = Gender.MALE;
    /**
     * Guard for the track switch. While it is false, the next checked change only sets it back to
     * true and opens no dialog, so the setChecked calls that revert the switch after a dialog
     * answer don't start another dialog.
     */
    private boolean showDialog = true;

    private MyProfileHeader myProfileHeader;
    private OtherProfileHeader otherProfileHeader;

    private ProfileFeedAdapter feedAdapter;
    private ProfileVisitAdapter visitAdapter;
    private ProfilePhotoAdapter photoAdapter;
    private ProfileTrackAdapter trackAdapter;
    /**
     * The adapter of the visible tab. It is compared by identity with the four adapters to decide
     * empty-view, footer and track-view handling.
     */
    private BindableAdapter<?> currentAdapter;

    Subscription profileLoadSubscription;
    /**
     * Kept from onCreateView because headers are inflated later, inside the asynchronous profile
     * callback.
     */
    LayoutInflater inflater;

    private EmptyView emptyView;
    private TrackHeaderView trackHeaderView;
    private TrackFooterView trackFooterView;
    private Switch trackOptoutSwitch;

    /**
     * Positions of track rows whose map is expanded. Positions count the list headers, and entries
     * are boxed Integers.
     */
    private ArrayList<Integer> expandedPos = new ArrayList<>();

    /**
     * Tab indexes used here: 0 feed, 1 visits, 3 photos, 4 tracks. switchToTab never stores 2,
     * because that tab navigates away.
     */
    private int currentTab = 0;

    /**
     * Values are assigned directly to the new instance's fields, not through an arguments Bundle.
     * isFirstTabInit comes from MainFragment.
     */
    public static ProfileFragment newInstance(String profileId, String profileName, Boolean isMainTabFragment) {
        ProfileFragment profile = new ProfileFragment();
        profile.profileId = profileId;
        profile.profileName = profileName;
        profile.isFirstTabInit = isMainTabFragment;
        return profile;
    }

    public static ProfileFragment newInstance(String profileId, String profileName) {
        return newInstance(profileId, profileName, false);
    }

    /**
     * A null id and name make onCreate treat this as the signed-in user's profile and fill both
     * from the user manager.
     */
    public static ProfileFragment newInstance(Boolean isMainTabFragment) {
        return newInstance(null, null, isMainTabFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CMApp app = CMApp.get(getActivity().getApplicationContext());
        // Injection fills the managers, services and bus; onCreateView checks the bus for null
        // before using the fragment.
        app.inject(this);

        // Any exception from bus registration, the user lookup or adapter construction is only
        // logged. In that case adapters built later in this block stay null.
        try {
            bus.register(this);
            // Example: newInstance(true) passes a null id, and passing the user's own id matches
            // here too; both take the own-profile branch.
            if (profileId == null || profileId.equals(userManager.getUser().id)) {
                profileId = userManager.getUser().id;
                profileName = userManager.getUser().name;
                isMyProfile = true;
                setAnalyticsPageName("MyProfile");
            } else {
                isMyProfile = false;
                setAnalyticsPageName("OtherProfile");
            }

            feedAdapter = new ProfileFeedAdapter(getActivity(), this, profileId, isMyProfile);
            visitAdapter = new ProfileVisitAdapter(getActivity(), this, profileId);
            photoAdapter = new ProfilePhotoAdapter(getActivity(), this, profileId);
            trackAdapter = new ProfileTrackAdapter(getActivity(), profileId, profileName, this);
            // The feed is the starting adapter, so onCreateView installs the feed long-click
            // handler.
            currentAdapter = feedAdapter;
        } catch (Exception e) {
            CMLog.e("T", "ProfileFragment inject failed");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        // Binds the @BindView fields and the @OnClick handler to views inside rootView.
        ButterKnife.bind(this, rootView);

        swipeContainer.setOnRefreshListener(this);
        swipeContainer.setColorSchemeResources(R.color.crushBlue100, R.color.crushBlue30,
                R.color.crushBlue100,
                R.color.crushBlue30);

        // Without an injected bus the fragment can't subscribe to events, so the container goes
        // back and no view is returned.
        if (bus == null) {
            containerFragment.onBack();
            return null;
        }

        this.inflater = inflater;
        if (profileName != null) pageTitle = profileName;

        // On the first creation as a main tab the onAppear call is skipped and the flag is
        // cleared; every later view creation calls containerFragment.onAppear().
        if (!isFirstTabInit) containerFragment.onAppear();
        else isFirstTabInit = false;

        // The footer height is passed so the quick-return listener knows how far to slide the post
        // button out of view while scrolling.
        int mFooterHeight =
                getActivity().getResources().getDimensionPixelSize(R.dimen.post_footer_height);
        QuickReturnListViewOnScrollListener quickReturnListViewOnScrollListener = new QuickReturnListViewOnScrollListener(
                QuickReturnType.FOOTER,
                null, 0,
                profileFooter, mFooterHeight);
        // Also lets the hidden post button slide back in once scrolling stops.
        quickReturnListViewOnScrollListener.setCanSlideInIdleScrollState(true);
        profileListView.setOnScrollListener(quickReturnListViewOnScrollListener);

        // The post button appears only on the user's own profile.
        if (isMyProfile) profileFooter.setVisibility(View.VISIBLE);
        else profileFooter.setVisibility(View.GONE);

        // Long-press actions exist only for feed rows; other tabs clear the listener.
        if (currentAdapter == feedAdapter) adjustLongClickListener(profileListView);
        else profileListView.setOnItemLongClickListener(null);

        // The spinner stays visible until an adapter reports onRefreshEnd.
        if (profileLoading != null) profileLoading.setVisibility(View.VISIBLE);
        return rootView;
    }

    @Subscribe
    public void onUserReloaded(ProfileReloadEvent reloadEvent) {
        // Reload events from the bus matter only on the user's own profile; other profiles ignore
        // them.
        if (isMyProfile) reload();
    }

    void loadProfileData() {
        // Fetches on the io scheduler and delivers on the main thread. The subscription is kept so
        // onDestroyView can cancel a pending fetch. Failures are only logged, so the list keeps
        // its previous headers.
        profileLoadSubscription = profileService.getProfileInfoCard(new ProfileRequest(profileId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ProfileResponse>() {
                    @Override
                    public void call(ProfileResponse response) {
                        if (isMyProfile) {
                            CMLog.i("T", "Profile Loaded");
                            // The previous header is removed before a new one is added, so
                            // repeated reloads don't stack headers.
                            if (myProfileHeader != null)
                                profileListView.removeHeaderView(myProfileHeader);
                            // Inflated against the list without attaching, then added as a
                            // non-selectable header.
                            myProfileHeader = (MyProfileHeader) inflater.inflate(R.layout.header_myprofile, profileListView, false);
                            profileListView.addHeaderView(myProfileHeader, null, false);
                            // The header receives currentTab so it can reflect the selected tab.
                            myProfileHeader.bindTo(response.profile, currentTab);
                            myProfileHeader.profileFragment = ProfileFragment.this;
                        } else {
                            if (otherProfileHeader != null)
                                profileListView.removeHeaderView(otherProfileHeader);
                            otherProfileHeader = (OtherProfileHeader) inflater.inflate(R.layout.header_otherprofile, profileListView, false);
                            profileListView.addHeaderView(otherProfileHeader, null, false);
                            otherProfileHeader.bindTo(response.profile, currentTab);
                            otherProfileHeader.profileFragment = ProfileFragment.this;
                        }

                        // The empty view is also re-created on each load and added after the
                        // profile header, so it sits below it. onRefreshBegin and onRefreshEnd
                        // show or hide it.
                        if (emptyView != null)
                            profileListView.removeHeaderView(emptyView);
                        emptyView = (EmptyView) inflater.inflate(R.layout.empty_view, profileListView, false);
                        profileListView.addHeaderView(emptyView);

                        // Values without a case, such as 2, leave currentAdapter unchanged.
                        switch (currentTab) {
                            case 0:
                                currentAdapter = feedAdapter;

                                // The feed is wrapped in a new MoPubAdAdapter on every load, using
                                // server positioning for where ad rows go. moPubAdAdapter and
                                // getNativeAdRenderer come from MainFragment.
                                MoPubAdRenderer adRenderer = getNativeAdRenderer();
                                MoPubNativeAdPositioning.MoPubServerPositioning positioning = MoPubNativeAdPositioning.serverPositioning();
                                moPubAdAdapter = new MoPubAdAdapter(getActivity(), currentAdapter, positioning);
                                moPubAdAdapter.registerAdRenderer(adRenderer);
                                break;
                            case 1:
                                currentAdapter = visitAdapter;
                                // Opening the visits tab marks the visits as seen.
                                visitAdapter.seen();
                                break;
                            case 3:
                                currentAdapter = photoAdapter;
                                break;
                            case 4:
                                currentAdapter = trackAdapter;
                                break;
                        }

                        // Only the feed tab installs the ad wrapper and starts loading ads into
                        // it; other tabs install their plain adapter.
                        if (currentTab == 0) {
                            profileListView.setAdapter(moPubAdAdapter);
                            moPubAdAdapter.loadAds("YOUR_MOPUB_AD_UNIT_ID");
                        } else profileListView.setAdapter(currentAdapter);

                        // Track header and footer exist only while the track adapter is current;
                        // any other tab removes them.
                        if (currentAdapter == trackAdapter) createTrackView();
                        else clearTrackView();

                        // The name from the response is used only when none was given, so a name
                        // passed to newInstance keeps the title.
                        if (profileName == null) {
                            profileName = response.profile.name;
                            changePageTitle(profileName);
                        }

                        profileGender = response.profile.gender;
                        // Added after the adapter is set, on every successful load.
                        profileListView.addShowMoreFooter();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CMLog.e("T", "Profile Load Error", throwable);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Releases view bindings and cancels a pending profile fetch, so its callback doesn't
        // touch views of a destroyed layout.
        if (unbinder != null) unbinder.unbind();
        if (profileLoadSubscription != null) profileLoadSubscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate, so events are received for the fragment's whole
        // lifetime, including while its view is gone.
        bus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRefreshBegin() {
        // Adapter callback at load start; hides the empty view while data loads.
        if (emptyView != null) emptyView.hide();
    }

    /**
     * Adapter callback at load end. It hides the spinner and swipe indicator, then shows the empty
     * view only when the current adapter has no rows and isn't the track adapter. Example: the
     * photo tab with 0 photos shows the empty view and hides the paging footer. The track footer
     * is rebound so it reflects the adapter's new data.
     */
    @Override
    public void onRefreshEnd() {
        if (profileLoading != null) profileLoading.setVisibility(View.GONE);
        if (swipeContainer != null) swipeContainer.setRefreshing(false);
        if (emptyView != null && currentAdapter != null) {
            if (currentAdapter.getCount() == 0 && currentAdapter != trackAdapter) {
                emptyView.show();
                profileListView.showFooter(false);
            } else emptyView.hide();

            if (currentAdapter == trackAdapter && trackFooterView != null && trackAdapter != null) {
                trackFooterView.bindTo(trackAdapter);
            }
        }
    }

    /**
     * Posts the new track setting. On success the switch guard is re-armed, and when tracking was
     * turned on the track list is reloaded. On failure the switch is turned back and the guard
     * re-armed.
     */
    private void updateTrackSetting(final boolean setting) {
        // Request runs on the io scheduler; both callbacks run on the main thread, where touching
        // the switch is allowed.
        userService.updateTrackSetting(new TrackSettingRequest(setting))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        showDialog = true;
                        CMLog.d("H", "Track Setting Updated To: " + setting);

                        // The reload happens only while the track tab is the visible one.
                        if (setting && currentAdapter == trackAdapter) trackAdapter.loadData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CMLog.e("T", "Track Setting Update Error: ", throwable);
                        // The switch goes back to the saved setting; with the guard still off
                        // this opens no dialog, and the guard is re-armed for the next toggle.
                        trackOptoutSwitch.setChecked(!setting);
                        showDialog = true;
                    }
                });
    }

    /**
     * Handles a user or programmatic switch change. With the guard armed, turning on first checks
     * diamonds, then confirms; turning off confirms directly. The guard is cleared before each
     * dialog, so the revert done by No or Cancel reaches the last branch and only re-arms it.
     * Trace: on, then No, calls setChecked(false), which calls showDialog(false, false), which
     * sets showDialog back to true.
     */
    private void showDialog(boolean pShowDialog, boolean isChecked) {
        if (isChecked && pShowDialog) {
            // The boolean result chooses between the confirm dialog and the not-enough-diamonds
            // alert.
            boolean hasEnoughDiamond = diamondManager.applyDiamondEvent(DiamondEvent.DiamondTrackOptIn);
            if (hasEnoughDiamond) {
                showDialog = false;
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                // The turn-on message is formatted with the diamond amount for the track opt-in
                // event.
                alertDialogBuilder
                        .setMessage(String.format(getActivity().getString(R.string.trackDialogTurnOn),
                                diamondManager.getAbsoluteDiamondValueForEvent(DiamondEvent.DiamondTrackOptIn)))
                        .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            // No and Cancel both put the switch back off; Yes is the only path
                            // that posts the new setting.
                            public void onClick(DialogInterface dialog, int id) {
                                trackOptoutSwitch.setChecked(false);
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            public void onCancel(DialogInterface dialog) {
                                trackOptoutSwitch.setChecked(false);
                            }
                        })
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                updateTrackSetting(true);
                            }
                        })
                        .create()
                        .show();
            } else {
                diamondManager.showNoMoreDiamondsAlert(getActivity(),
                        String.format(getString(R.string.track_needdiamonds),
                                diamondManager.getAbsoluteDiamondValueForEvent(DiamondEvent.DiamondTrackOptIn)));
                trackOptoutSwitch.setChecked(false);
            }
        } else if (!isChecked && pShowDialog) {
            // Turning off asks for confirmation; No or Cancel flips the switch back on through the
            // guard-off branch.
            showDialog = false;
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder
                    .setMessage(getActivity().getString(R.string.trackDialogTurnOff))
                    .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            trackOptoutSwitch.setChecked(true);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface dialog) {
                            trackOptoutSwitch.setChecked(true);
                        }
                    })
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            updateTrackSetting(false);
                        }
                    })
                    .create()
                    .show();
        } else {
            // Guard was off: this change came from a revert, so the guard is only re-armed.
            showDialog = true;
        }
        CMLog.d("H", "Switch State: " + isChecked);

    }

    @Override
    public void onShowMoreBegin() {
        // Adapter callback: shows the paging footer while more rows load.
        if (profileListView != null) profileListView.showFooter(true);
    }

    @Override
    public void onShowMoreEnd() {
        // Hides the paging footer and rebinds the track footer, so its state matches the rows now
        // loaded.
        if (profileListView != null) profileListView.showFooter(false);
        if (currentAdapter == trackAdapter && trackFooterView != null && trackAdapter != null) {
            trackFooterView.bindTo(trackAdapter);
        }
    }

    @Override
    public void onNetworkError() {
        // Stays true until Retry is chosen; if the dialog is answered No, the next onTabSelected
        // call reloads.
        shouldRetry = true;
        new AlertDialog.Builder(getActivity()).setTitle(getResources().getString(R.string.error_network))
                .setMessage(getResources().getString(R.string.error_network_retry_message))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        CMLog.d("T", "Retry Clicked");
                        shouldRetry = false;
                        reload();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // No only ends the refresh state: the spinner and swipe indicator stop,
                        // and the retry stays pending.
                        onRefreshEnd();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Builds the large-photo URLs in adapter order, so pos indexes the same photo in the gallery.
     * It returns without opening anything when no photo list has loaded.
     */
    public void onPhotoClick(int pos) {
        ArrayList<String> photoUrls = new ArrayList<>();
        List<Photo> photos = photoAdapter.getPhotos();
        if (photos == null) return;

        for (Photo p : photos) photoUrls.add(p.largePhotoUrl);

        Intent gallery = new Intent(getActivity().getApplicationContext(), GalleryActivity.class);
        gallery.putStringArrayListExtra("GalleryPhotos", photoUrls);
        gallery.putExtra("GallerySelectedIndex", pos);
        startActivity(gallery);
    }

    public boolean onPhotoLongClick(final int pos) {

        // Returning false leaves the long click unconsumed on other users' profiles.
        if (!isMyProfile) return false;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(R.array.photo_long_click_actions, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Index 0 sets the photo as the profile picture and 1 deletes it; any other index
                // does nothing.
                switch (which) {
                    case 0:
                        photoAdapter.setAsProfilePic(pos);
                        break;
                    case 1:
                        photoAdapter.deletePhoto(pos);
                        break;
                }
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
        return true;
    }

    /**
     * Shows the chosen tab's adapter and then loads its data. Tab 2 only navigates to the bubbles
     * screen, and any value other than 0 to 3 is treated as the track tab.
     */
    public void switchToTab(int tab) {
        if (profileLoading != null) profileLoading.setVisibility(View.GONE);

        // Tab 2 leaves currentTab unchanged, so it keeps the tab that was shown before.
        if (tab != 2) currentTab = tab;
        // Leaving the track tab removes its header and footer from the shared list.
        if (tab != 4) {
            clearTrackView();
        }

        switch (tab) {
            case 0:
                profileListView.setAdapter(feedAdapter);
                // The paging footer follows whether the feed reports more rows.
                profileListView.showFooter(feedAdapter.showMore);
                currentAdapter = feedAdapter;
                adjustLongClickListener(profileListView);
                // The post button shows only on the feed tab of the user's own profile.
                if (isMyProfile) profileFooter.setVisibility(View.VISIBLE);
                else profileFooter.setVisibility(View.GONE);
                break;
            case 1:
                profileListView.setAdapter(visitAdapter);
                profileListView.showFooter(visitAdapter.showMore);
                currentAdapter = visitAdapter;
                visitAdapter.seen();
                profileListView.setOnItemLongClickListener(null);
                profileFooter.setVisibility(View.GONE);
                break;
            case 2:
                // Example: a profile loaded as FEMALE opens the bubbles screen with that gender's
                // opposite.
                containerFragment.replaceFragment(BubblesFragment.newInstance(profileId, profileGender.getOppositeGender()));
                break;
            case 3:
                profileListView.setAdapter(photoAdapter);
                currentAdapter = photoAdapter;
                profileListView.showFooter(false);
                profileListView.setOnItemLongClickListener(null);
                profileFooter.setVisibility(View.GONE);
                break;
            default:
                profileListView.setAdapter(trackAdapter);
                currentAdapter = trackAdapter;
                profileListView.showFooter(false);
                // The header is rebuilt here only if one was built before; otherwise this call
                // adds none, and the next profile load builds it.
                if (trackHeaderView != null) {
                    createTrackView();
                }
                profileListView.setOnItemLongClickListener(null);
                profileFooter.setVisibility(View.GONE);
                break;
        }

        // For tab 2 this reloads the adapter that was current before the switch.
        currentAdapter.loadData();
    }

    @Override
    public void onTabReselected() {
        // Reselecting the tab scrolls the list back to the top.
        if (profileListView != null) profileListView.setSelection(0);
    }

    @Override
    public void onTabSelected() {
        // Retries a load whose network-error dialog was not answered with Retry.
        if (shouldRetry) reload();
    }

    void reload() {
        try {
            CMLog.i("T", "Reloading profile");
            // Track header and footer are cleared first, so the profile load can add them again
            // without duplicates.
            clearTrackView();
            loadProfileData();
            // Every adapter reloads, not just the visible one, so switching tabs later shows fresh
            // data.
            feedAdapter.loadData();
            visitAdapter.loadData();
            photoAdapter.loadData();
            trackAdapter.loadData();
        } catch (Exception e) {
            CMLog.e("T", "Profile reload error", e);
        }
    }

    @Override
    public void onAppear(boolean isActive) {
        // The time bonus is checked only on the user's own profile, before the reload starts.
        if (isMyProfile && bonusManager != null) bonusManager.checkTimeBonus();
        reload();

        Menu menu = getMenu();
        super.onAppear(isActive);

        // On this screen search is shown, collapsible into the action bar, and the three other
        // listed menu items are hidden.
        if (menu != null) {
            menu.findItem(R.id.actionbar_menu_search).setVisible(true);
            menu.findItem(R.id.actionbar_menu_search).setShowAsActionFlags(
                    MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
            menu.findItem(R.id.actionbar_menu_feeddelete).setVisible(false);
            menu.findItem(R.id.actionbar_menu_crushsettings).setVisible(false);
            menu.findItem(R.id.actionbar_menu_settings).setVisible(false);
        }
    }

    @Override
    public void onRefresh() {
        // Swipe-to-refresh triggers the same full reload as appearing.
        reload();
    }

    @OnClick(R.id.profileFooter)
    public void onClickPost() {
        startActivity(new Intent(getActivity(), PostActivity.class));
    }

    /**
     * A null post means sending has started: the list scrolls to the top and an info crouton is
     * shown. A non-null post means sending has finished: all croutons are cancelled and the post
     * is added to the feed adapter.
     */
    @Subscribe
    public void onPostSent(PostEvent post) {
        CMLog.d("T", "Post Sent Profile Feed: " + (post.post != null));

        if (post.post == null) {
            if (profileListView != null) profileListView.setSelection(0);
            Crouton crouton = CroutonHelper.autoHide(Crouton.makeText(getActivity(), getResources().getString(R.string.feed_sending_post), Style.INFO));
            // An infinite duration keeps the sending message up until the finished event cancels
            // it.
            crouton.setConfiguration(new Configuration.Builder().setDuration(Configuration.DURATION_INFINITE).build());
            crouton.show();
        } else {
            Crouton.cancelAllCroutons();
            feedAdapter.addPost(new FeedItem(post.post, getActivity()));
        }
    }

    /**
     * The parameter shadows the field of the same name; both refer to the bound list view.
     */
    private void adjustLongClickListener(CMListView profileListView) {
        profileListView.setOnItemLongClickListener(new CMLongClickListener<FeedItem>() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
                CMLog.d("T", "Profile Long Click: " + id);

                // The row id is used as the adapter index, since list headers shift the position
                int position = (int) id;
                // Ids outside the feed adapter's range, such as negative ones, return false, so
                // the long click is not consumed.
                if (position >= 0 && position < feedAdapter.getCount()) {
                    final FeedItem item = feedAdapter.getItem(position);
                    onLongClick(item);
                    return true;
                }
                return false;
            }

            @Override
            public void onLongClick(final FeedItem item) {
                // Own posts get the own-post action list. Index 0 deletes an own post or reports
                // another user's post, and index 1 only logs the cancel.
                int resource = item.isMine ? R.array.feed_long_click_own_post_actions : R.array.feed_long_click_actions;
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setItems(resource, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                if (item.isMine) {
                                    feedAdapter.delete(item);
                                } else {
                                    feedAdapter.report(item);
                                }
                                break;
                            case 1:
                                CMLog.d("T", "Feed Long Click Canceled");
                                break;
                        }
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
    }

    /**
     * Takes effect only if set before the profile load runs, since the load reads currentTab to
     * pick the adapter and bind the header.
     */
    public void setInitialTab(int currentTab) {
        this.currentTab = currentTab;
    }

    /**
     * Acts only while the track adapter is current and the list exists; it clears any previous
     * track views first. "otherUserDisabled" sets up the header with mode 2 and
     * "currentUserDisabled" with mode 1, and both show the opt-out section. Any adapter error
     * unchecks the switch. With no error, the header shows the last location and count, and row
     * clicks expand maps.
     */
    public void createTrackView() {
        if (currentAdapter == trackAdapter && profileListView != null) {
            clearTrackView();
            trackHeaderView = (TrackHeaderView) inflater.inflate(R.layout.header_profile_track, profileListView, false);

            // Stays true unless the track adapter reports an error; the switch is set from it.
            boolean isTrackingOn = true;

            if (trackAdapter.error != null) {
                isTrackingOn = false;

                if (trackAdapter.error.equals("otherUserDisabled")) {
                    trackHeaderView.setupTrackSetting(2);
                    trackHeaderView.findViewById(R.id.trackOptoutContainer).setVisibility(View.VISIBLE);
                    trackHeaderView.findViewById(R.id.trackOptoutContainerDivider).setVisibility(View.VISIBLE);
                } else if (trackAdapter.error.equals("currentUserDisabled")) {
                    trackHeaderView.setupTrackSetting(1);
                    trackHeaderView.findViewById(R.id.trackOptoutContainer).setVisibility(View.VISIBLE);
                    trackHeaderView.findViewById(R.id.trackOptoutContainerDivider).setVisibility(View.VISIBLE);
                }
            } else {
                trackHeaderView.bindTo(trackAdapter.lastSeenLocation, trackAdapter.locationCount, profileName);
                profileListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        CMLog.h("ListClicked 1");
                        // Only place rows open a map: not the footers, nor the rows of the other
                        // tabs, which this listener stays set on.
                        if (!(profileListView.getItemAtPosition(position) instanceof LocationItem)) return;
                        ImageView mapPopupImage = view.findViewById(R.id.mapPopupImage);
                        // One animation object is used for both expanding and collapsing the map
                        // image.
                        ExpandAnimation expandAniCollapse = new ExpandAnimation(mapPopupImage, 500);

                        ImageView expander = view.findViewById(R.id.expander);

                        // Positions include the header offset, matching the position the click
                        // listener receives.
                        if (!expandedPos.contains(position)) {
                            LocationItem li = (LocationItem) profileListView.getItemAtPosition(position);
                            // Locale.US keeps a dot as the decimal separator. Example: latitude
                            // 52.52 and longitude 13.405 give "52.5200,13.4050". %7C is the
                            // URL-encoded pipe that separates the marker style from its location.
                            String latLon = String.format(Locale.US, "%.4f,%.4f", li.latitude, li.longitude);
                            String mapURL = BasicModule.googleMapsUrl() + "/staticmap?scale=1&zoom=15&size=480x480&markers=color:red%7C" + latLon;

                            Picasso.with(getActivity())
                                    .load(mapURL)
                                    .centerCrop()
                                    .fit()
                                    .into(mapPopupImage);

                            mapPopupImage.startAnimation(expandAniCollapse);
                            expander.setRotation(0);
                            expandedPos.add(position);
                        } else {
                            // Animate Expander
                            expander.setRotation(180);

                            // Animate mapPopupImage
                            mapPopupImage.startAnimation(expandAniCollapse);
                            // The cast selects remove(Object), so the stored position is removed
                            // instead of the element at that index.
                            expandedPos.remove((Integer) position);
                        }
                    }
                });
                // Only the user's own profile shows the opt-out section when tracking works.
                if (!isMyProfile) {
                    trackHeaderView.findViewById(R.id.trackOptoutContainer).setVisibility(View.GONE);
                    trackHeaderView.findViewById(R.id.trackOptoutContainerDivider).setVisibility(View.GONE);
                } else {
                    trackHeaderView.findViewById(R.id.trackOptoutContainer).setVisibility(View.VISIBLE);
                    trackHeaderView.findViewById(R.id.trackOptoutContainerDivider).setVisibility(View.VISIBLE);
                }
            }

            trackOptoutSwitch = trackHeaderView.findViewById(R.id.trackOptoutSwitch);
            // The state is set before the listener is attached, so setting the initial state opens
            // no dialog.
            trackOptoutSwitch.setChecked(isTrackingOn);
            trackOptoutSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    showDialog(showDialog, isChecked);
                }
            });

            // Non-selectable header; the footer is added after it and bound to the track adapter's
            // current data.
            profileListView.addHeaderView(trackHeaderView, null, false);
            trackFooterView = (TrackFooterView) inflater.inflate(R.layout.footer_track_reveal_more, profileListView, false);
            trackFooterView.bindTo(trackAdapter);
            profileListView.addFooterView(trackFooterView);
        }
    }

    /**
     * Shows a square popup, as wide as the screen, with a static map of one location. The image is
     * given the screen width as its height, and the map is requested at scale 2, size 640x320,
     * then center-cropped to fit.
     */
    public void openTrackMap(LocationItem li) {
        CMLog.h("ListClicked 3");
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.dialog_track_map, null);

        ImageView mapPopupImage = popupView.findViewById(R.id.mapPopupImage);

        int w = ScreenUtil.getWidth(getActivity());
        int h = w;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
        mapPopupImage.setLayoutParams(lp);


        String latLon = String.format(Locale.US, "%.4f,%.4f", li.latitude, li.longitude);
        String mapURL = BasicModule.googleMapsUrl() + "/staticmap?scale=2&zoom=15&size=640x320&markers=color:red%7C" + latLon;

        Picasso.with(getActivity())
                .load(mapURL)
                .centerCrop()
                .fit()
                .into(mapPopupImage);

        final PopupWindow popupMap = new PopupWindow(popupView, ScreenUtil.getWidth(getActivity()), ScreenUtil.getWidth(getActivity()), true);
        // A background drawable is set so that touches outside the popup can dismiss it.
        popupMap.setBackgroundDrawable(new BitmapDrawable());
        popupMap.setOutsideTouchable(true);
        // The popup is focusable and centered over the parent fragment's view.
        popupMap.showAtLocation(getParentFragment().getView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Does nothing for a part that was never built or when the list view is absent. The fields
     * keep their views, so createTrackView can replace them later.
     */
    private void clearTrackView() {
        if (trackHeaderView != null && profileListView != null) {
            profileListView.removeHeaderView(trackHeaderView);
            CMLog.t("Remove Track Header View");
        }

        if (trackFooterView != null && profileListView != null) {
            profileListView.removeFooterView(trackFooterView);
            CMLog.t("Remove Track Footer View");
        }
    }
}
