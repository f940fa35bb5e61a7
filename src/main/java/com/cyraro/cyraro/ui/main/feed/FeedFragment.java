/*
 * Shows the home feed in a swipe-to-refresh list, with a header whose two buttons switch the
 * adapter between "everyone" and "following" data, and a footer button that opens the post screen.
 * onCreate injects the managers, builds the HomeFeedAdapter with this fragment as its BindableList
 * and starts the first load, so the adapter already exists when onCreateView attaches it to the
 * list. The BindableList callbacks drive the refresh spinner, the show-more footer, the empty view
 * and the extra and ad cells. Bus PostEvents show a sending notice or insert the sent post, and
 * onAppear reloads once the last finished refresh is more than AUTO_UPDATE_IN_SECONDS old.
 */
package com.cyraro.cyraro.ui.main.feed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.adapter.BindableList;
import com.cyraro.cyraro.data.adapter.HomeFeedAdapter;
import com.cyraro.cyraro.data.event.PostEvent;
import com.cyraro.cyraro.data.manager.BonusManager;
import com.cyraro.cyraro.data.manager.UserManager;
import com.cyraro.cyraro.data.viewmodel.FeedItem;
import com.cyraro.cyraro.ui.HomeActivity;
import com.cyraro.cyraro.ui.child.post.PostActivity;
import com.cyraro.cyraro.ui.component.EmptyView;
import com.cyraro.cyraro.ui.component.quickreturn.library.enums.QuickReturnType;
import com.cyraro.cyraro.ui.component.quickreturn.library.listeners.QuickReturnListViewOnScrollListener;
import com.cyraro.cyraro.ui.custom.CMListView;
import com.cyraro.cyraro.ui.custom.CMLongClickListener;
import com.cyraro.cyraro.ui.custom.MainFragment;
import com.cyraro.cyraro.util.CMLog;
import com.cyraro.cyraro.util.CroutonHelper;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.Date;

import javax.inject.Inject;

public class FeedFragment extends MainFragment implements SwipeRefreshLayout.OnRefreshListener, BindableList {

    // =============================================
    // staic field values
    // =============================================
    private static final int AUTO_UPDATE_IN_SECONDS = 600; // 10 minutes

    // =============================================
    // instance variables
    // =============================================
    @BindView(R.id.feedListView)
    CMListView feedListView;
    @BindView(R.id.feedSwipeContainer)
    SwipeRefreshLayout swipeContainer;
    @BindView(R.id.feedFooter)
    Button feedFooter;
    /**
     * Unlike the fields above, these two buttons are not bound by ButterKnife; initHeader finds
     * them inside the list header each time the view is built.
     */
    Button followingButton;
    Button everyoneButton;
    private Unbinder unbinder;
    private HomeFeedAdapter adapter;
    /**
     * Either "everyone" or "following". It is null until the first initHeader seeds it from the
     * user's saved setting, and after that a rebuilt view keeps the last tab the user picked.
     */
    private String headerValue;
    /**
     * Created in onViewCreated; onAppear reads its lastPosition to choose which native ad slot to
     * request.
     */
    public QuickReturnListViewOnScrollListener scrollListener;
    private EmptyView emptyView;
    /**
     * Time of the last onRefreshEnd. It stays null until the first refresh ends and is set back to
     * null when an auto refresh starts, so onAppear triggers no further refresh until that one
     * ends.
     */
    private Date lastUpdate;
    @Inject UserManager userManager;
    @Inject Bus bus;
    @Inject BonusManager bonusManager;

    // =============================================
    // Constructors
    // =============================================
    public FeedFragment() {
        // required default constructor by an Android system
    }

    // =============================================
    // static methods (factory)
    // =============================================
    public static FeedFragment newInstance() {
        // A fragment made this way is not the first tab, so its first onCreateView calls
        // containerFragment.onAppear.
        return newInstance(Boolean.FALSE);
    }

    public static FeedFragment newInstance(Boolean isMainTabFragment) {
        FeedFragment frag = new FeedFragment();
        // When this is true, the first onCreateView skips containerFragment.onAppear and then
        // clears the flag, so later view rebuilds call it.
        frag.isFirstTabInit = isMainTabFragment;
        return frag;
    }

    // =============================================
    // methods
    // =============================================
    // ---------------------------------------------
    // overriding Fragment methods
    // ---------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAnalyticsPageName("Feed");

        // Must come before the adapter setup below, because userManager and bus are null until
        // injection.
        CMApp.get(getActivity()).inject(this);

        adapter = new HomeFeedAdapter(getActivity(), this);
        // The first load uses the user's saved tab setting, before any header button exists.
        adapter.loadData(userManager.getUser().feedTabSetting);
        // The fragment is registered from create to destroy, so events can arrive while the view
        // is gone; onPostSent therefore null-checks the list.
        bus.register(this);

        String todayBonusMessage = bonusManager.getInitialBonuses();
        // getInitialBonuses gives null when there is no message, and then nothing is shown.
        if (todayBonusMessage != null) {
            CroutonHelper.autoHide(Crouton.makeText(getActivity(), todayBonusMessage, Style.CONFIRM)).show();
        }
    }

    @Override
    public void onDestroy() {
        bus.unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onPostSent(PostEvent event) {
        //Check if its a post sent or send start, displays crouton feedback on top of feed
        CMLog.d("T", "Post Sent Feed: " + (event.post != null));
        // A null post is treated as a send that has started; a non-null post is treated as a
        // finished send.
        if (event.post == null) {
            if (feedListView != null) feedListView.setSelection(0);

            Crouton sendingCrouton = CroutonHelper.autoHide(Crouton.makeText(
                    getActivity(),
                    getResources().getString(R.string.feed_sending_post),
                    Style.INFO
            ));

            // An infinite duration keeps the sending notice up until cancelAllCroutons runs when a
            // post with content arrives.
            sendingCrouton.setConfiguration(new Configuration.Builder().setDuration(Configuration.DURATION_INFINITE).build());
            sendingCrouton.show();

        } else {
            //Cancel the send crouton on success
            Crouton.cancelAllCroutons();
            adapter.addPost(new FeedItem(event.post, getActivity()));

            //If shared on FB, run the FB share
            if (event.shareOnFb && getActivity() instanceof HomeActivity) {
                ((HomeActivity) getActivity()).shareOnFB(event.post);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Inflated with the list as parent but not attached, then added as the first header row;
        // the empty view becomes the second header row, above all adapter items.
        View header = inflater.inflate(R.layout.header_feed, feedListView, false);
        feedListView.addHeaderView(header);

        emptyView = (EmptyView) inflater.inflate(R.layout.empty_view, feedListView, false);
        feedListView.addHeaderView(emptyView);

        // Headers and the show-more footer are all added before the adapter is set.
        feedListView.addShowMoreFooter();
        feedListView.setAdapter(adapter);

        swipeContainer.setOnRefreshListener(this);
        swipeContainer.setColorSchemeResources(
                R.color.crushBlue100,
                R.color.crushBlue30,
                R.color.crushBlue100,
                R.color.crushBlue30
        );

        registerForContextMenu(view);

        pageTitle = getString(R.string.title_activity_home);
        // For a fragment that is not the first tab, creating the view counts as appearing. The
        // first tab skips this call only on its first view and clears the flag.
        if (!isFirstTabInit) {
            containerFragment.onAppear();
        } else {
            isFirstTabInit = false;
        }

        // Must run after the header is added, because the tab buttons are looked up through
        // feedListView.
        initHeader();
        return view;
    }

    @Override
    public void onDestroyView() {
        // unbinder is null if onCreateView never reached the bind call.
        if (unbinder != null) unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final int footerHeight = this.getActivity().getResources().getDimensionPixelSize(R.dimen.post_footer_height);
        // Quick-return footer: feedFooter (the post button) slides by footerHeight pixels as the
        // list scrolls. When a scroll finishes, the adapter is asked to refresh the native ad near
        // the listener's lastPosition in its scrollDirection.
        scrollListener = new QuickReturnListViewOnScrollListener(
                QuickReturnType.FOOTER,
                null,
                0,
                feedFooter,
                footerHeight)
        {
            @Override
            public void onScrollFinished() {
                adapter.refreshNativeAdAroundPosition(lastPosition, scrollDirection);
            }
        };
        scrollListener.setCanSlideInIdleScrollState(true);
        feedListView.setOnScrollListener(scrollListener);

        feedListView.setOnItemLongClickListener( new CMLongClickListener<FeedItem>() {
            @Override
            public void onLongClick(final FeedItem item) {
                int resId;
                // Own posts get their own action list, and that choice decides what index 0 means
                // below.
                if (item.isMine) {
                    resId = R.array.feed_long_click_own_post_actions;
                } else {
                    resId = R.array.feed_long_click_actions;
                }

                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Index 0 is the first entry of the chosen array: delete for own
                            // posts, report for others. Index 1 only logs, and any other index
                            // does nothing.
                            switch (i) {
                                case 0:
                                    if (item.isMine) {
                                        adapter.delete(item);
                                    } else {
                                        adapter.report(item);
                                    }
                                    break;
                                case 1:
                                    CMLog.d("T", "Long Click Canceled");
                                    break;
                            }
                        }
                    };


                dialog.setItems(resId, listener);
                AlertDialog internalDialog = dialog.create();
                internalDialog.show();

            }

            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long id) {
                // The row id, not the list position i, is used as the adapter index. Any id
                // outside 0..getCount()-1, such as -1 or getCount(), returns false, which leaves
                // the long click unconsumed.
                int pos = (int) id;
                if (pos >= 0 && pos < adapter.getCount()) {
                    onLongClick(adapter.getItem(pos));
                    return true;
                }
                return false;
            }
        });
    }

    // ---------------------------------------------
    // own methods (non-override)
    // ---------------------------------------------
    private void initHeader() {
        if (headerValue == null) headerValue = userManager.getUser().feedTabSetting;

        everyoneButton = (Button)feedListView.findViewById(R.id.everyoneButton);
        followingButton = (Button)feedListView.findViewById(R.id.followingButton);

        // Any value other than "everyone" shows the following button as selected.
        if (headerValue.equals("everyone")) {
            setSelectedStyle(everyoneButton);
            setUnselectedStyle(followingButton);
        } else {
            setSelectedStyle(followingButton);
            setUnselectedStyle(everyoneButton);
        }

        everyoneButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected flag set by setSelectedStyle is what stops a tap on the tab that is
                // already active from reloading.
                if (!everyoneButton.isSelected()) {
                    headerValue = "everyone";
                    setSelectedStyle(everyoneButton);
                    setUnselectedStyle(followingButton);
                    // The adapter is cleared before loading, so items from the previous tab are
                    // not mixed with the new tab's items.
                    adapter.clear();
                    adapter.loadData(headerValue);
                }
            }
        });

        followingButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!followingButton.isSelected()) {
                    headerValue = "following";
                    setSelectedStyle(followingButton);
                    setUnselectedStyle(everyoneButton);
                    adapter.clear();
                    adapter.loadData(headerValue);
                }
            }
        });
    }

    /**
     * Besides styling the button, this sets the selected flag that the header click handlers test.
     * A null family with BOLD gives the default typeface in bold.
     */
    public void setSelectedStyle(Button button) {
        button.setSelected(true);
        button.setTypeface(null, Typeface.BOLD);
        button.setTextColor(getResources().getColor(R.color.crushBlue70));
    }

    public void setUnselectedStyle(Button button) {
        button.setSelected(false);
        button.setTypeface(null, Typeface.NORMAL);
        button.setTextColor(getResources().getColor(R.color.crushBlue50));
    }

    @OnClick(R.id.feedFooter)
    public void onClickPost() {
        // Called through the click listener set up in FeedFragment_ViewBinding.
        startActivity(new Intent(getActivity(), PostActivity.class));
    }

    // ---------------------------------------------
    // overriding BindableList methods
    // ---------------------------------------------
    @Override
    public void onAppear(boolean showBackButton) {
        if (lastUpdate != null) {
            // The millisecond difference is cast to int first and then divided into seconds. For
            // example, 650,000 ms gives 650, which is above 600 and so triggers a reload.
            int difference = (int)(new Date().getTime() - lastUpdate.getTime()) / 1000;
            CMLog.t("Feed last update difference:", difference);

            if (difference > AUTO_UPDATE_IN_SECONDS) {
                lastUpdate = null;
                // Any exception during the auto refresh is logged and not rethrown, so onAppear
                // goes on to set up the menu.
                try {
                    if (swipeContainer != null) swipeContainer.setRefreshing(true);
                    if (feedListView != null) feedListView.setSelection(0);
                    if (adapter != null) adapter.loadData();
                } catch (Exception e) {
                    CMLog.e("T", "Feed Auto Refresh", e);
                }
            }
        }

        Menu menu = getMenu();
        if (menu != null) {
            // The action bar menu is shared by several screens: the feed always shows search and
            // hides its delete, crush-settings and settings items.
            menu.findItem(R.id.actionbar_menu_search).setVisible(true);
            menu.findItem(R.id.actionbar_menu_search).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
            menu.findItem(R.id.actionbar_menu_feeddelete).setVisible(false);
            menu.findItem(R.id.actionbar_menu_crushsettings).setVisible(false);
            menu.findItem(R.id.actionbar_menu_settings).setVisible(false);
        }

        // request the native ad for the slot after the last visible position
        if (adapter != null && feedListView != null) {
            CMLog.h("AdLoad Test");
            if (feedListView.getCount() > 20)
                CMLog.h("NatAd - lastvisible: " + scrollListener.lastPosition);
            // Requests the ad for the slot one past the listener's last position. The list null
            // check also means onViewCreated has already created scrollListener.
            adapter.getNativeAdForPosition(scrollListener.lastPosition + 1);
        }

        if (getActivity() != null) {
            CMLog.i("H", "Feed Fragment- App Rater = " + CMApp.get(getActivity()).showRate );
            // Every appearance of the feed clears the app-wide showRate flag; the flag is logged
            // before and after.
            CMApp.get(getActivity()).showRate = false;
            CMLog.i("H", "Feed Fragment - App Rater = " + CMApp.get(getActivity()).showRate);
        }

        super.onAppear(showBackButton);
    }

    @Override
    public void onRefresh() {
        if (adapter != null) {
            // Only pull-to-refresh calls clearAdpos before reloading. The auto refresh in onAppear
            // and the network retry reload without it.
            adapter.clearAdpos();
            adapter.loadData();
        }
    }

    @Override
    public void onRefreshBegin() {
        if (emptyView != null) emptyView.hide();
        CMLog.d("CC", "Profile Refresh Begin");
    }

    @Override
    public void onRefreshEnd() {
        if (swipeContainer != null) swipeContainer.setRefreshing(false);

        if (feedListView != null && adapter != null) {
            adapter.loadNativeAds("refresh end");

            // Because the empty view is a header row, the header buttons stay visible when there
            // are no items.
            if (adapter.getCount() == 0) {
                if (emptyView != null) emptyView.show();
            } else {
                adapter.loadExtraCells(feedListView.getFirstVisiblePosition());
                if (emptyView != null) emptyView.hide();
            }
        }
        // The timestamp is set even when the user declines a network retry, because the No button
        // calls this method; the ten-minute auto-refresh timer then starts from that moment.
        lastUpdate = new Date();
    }

    @Override
    public void onShowMoreBegin() {
        // Shows the list's loading footer while more items are fetched; onShowMoreEnd hides it
        // again.
        if (feedListView != null) feedListView.showFooter(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onShowMoreEnd() {
        if (feedListView != null) feedListView.showFooter(false);
        adapter.notifyDataSetChanged();

        if (feedListView != null && adapter != null) {
            adapter.loadMoreExtraCells(feedListView.getFirstVisiblePosition());
            adapter.loadMoreAdCells(feedListView.getFirstVisiblePosition());
        }
    }

    @Override
    public void onNetworkError() {
        // shouldRetry stays true if the user picks No, so the next onTabSelected reloads. Yes
        // clears it and reloads right away.
        shouldRetry = true;
        new AlertDialog.Builder(getActivity())
                .setTitle(getResources().getString(R.string.error_network))
                .setMessage(getResources().getString(R.string.error_network_retry_message))
                .setPositiveButton(android.R.string.yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                CMLog.d("T", "Retry Clicked");
                                shouldRetry = false;
                                adapter.loadData();
                            }
                        }
                )
                .setNegativeButton(android.R.string.no,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Ends the refresh state as if a load had finished: the spinner
                                // stops and the empty view appears if there are no items.
                                onRefreshEnd();
                            }
                        }
                )
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    @Override
    public void onTabReselected() {
        if (null != feedListView) {
            feedListView.setSelection(0);
            CMLog.h("Feed tab reselected");
        }
    }

    @Override
    public void onTabSelected() {
        if (shouldRetry && adapter != null) {
            // Only reloads after a network error whose retry was declined, or while that dialog is
            // still open.
            adapter.loadData();
        }
    }
}
