/*
 * Shows the inbox as a list with two segments, "inbox" and "other", backed by an InboxAdapter. The
 * adapter is created and starts loading in onCreate, before any view exists. It reports progress
 * back through the BindableList callbacks, which toggle the spinner, the show-more footer, the
 * empty view and the badges, so those callbacks check for unbound views. Bus notification events
 * update both segment badges and do one of three things: reload the list, show a new-message
 * banner, or mark the list for a reload when the fragment next appears. Long-pressing a row offers
 * to delete the conversation or block its author.
 */
package com.cyraro.cyraro.ui.main.inbox;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.adapter.BindableList;
import com.cyraro.cyraro.data.adapter.InboxAdapter;
import com.cyraro.cyraro.data.event.NotificationEvent;
import com.cyraro.cyraro.data.manager.UserManager;
import com.cyraro.cyraro.ui.HomeActivity;
import com.cyraro.cyraro.ui.child.search.SearchFragment;
import com.cyraro.cyraro.ui.component.EmptyView;
import com.cyraro.cyraro.ui.component.quickreturn.library.enums.QuickReturnType;
import com.cyraro.cyraro.ui.component.quickreturn.library.listeners.QuickReturnListViewOnScrollListener;
import com.cyraro.cyraro.ui.custom.CMListView;
import com.cyraro.cyraro.ui.custom.MainFragment;
import com.cyraro.cyraro.util.CMLog;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class InboxFragment extends MainFragment
        implements SwipeRefreshLayout.OnRefreshListener, BindableList {
    /**
     * Holds the selected segment, "inbox" or "other", and is passed to the adapter. It outlives
     * the view, so initHeader restores the last choice when the view is rebuilt.
     */
    private String headerValue;
    private InboxAdapter adapter;
    private Button friendsButton;
    private Button otherButton;
    /**
     * Set when messages arrive while another fragment is active; onAppear consumes it with a
     * reload.
     */
    private boolean hasNewMessages = false;
    private EmptyView emptyView;
    @BindView(R.id.inboxListView)
    CMListView listView;
    @BindView(R.id.inboxSwipeContainer)
    SwipeRefreshLayout swipeContainer;
    @BindView(R.id.inboxNewMessage)
    TextView inboxNewMessage;
    @BindView(R.id.inboxFooter)
    Button inboxFooter;
    @BindView(R.id.inboxLoading)
    ProgressBar inboxLoading;
    private Unbinder unbinder;
    @Inject
    Bus bus;
    @Inject
    UserManager userManager;

    public static InboxFragment newInstance() {
        return newInstance(false);
    }

    public static InboxFragment newInstance(Boolean isMainTabFragment) {
        InboxFragment inboxFragment = new InboxFragment();
        // When set, onCreateView skips its extra load and its onAppear call once.
        inboxFragment.isFirstTabInit = isMainTabFragment;
        return inboxFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setAnalyticsPageName("Inbox");

        // Loading starts here, so BindableList callbacks can arrive before onCreateView binds the
        // views.
        adapter = new InboxAdapter(getActivity(), this);
        adapter.loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_inbox, container, false);
        CMApp app = CMApp.get(getActivity().getApplicationContext());
        // Injection has to come before bus.register below, because it is what sets bus.
        app.inject(this);
        unbinder = ButterKnife.bind(this, rootView);

        // Headers and the footer are added before setAdapter, since older ListView versions reject
        // headers added after an adapter is set. This header holds the segment buttons that
        // initHeader looks up.
        View header = inflater.inflate(R.layout.header_inbox, listView, false);
        listView.addHeaderView(header);
        emptyView = (EmptyView) inflater.inflate(R.layout.empty_view, listView, false);
        listView.addHeaderView(emptyView);
        listView.addShowMoreFooter();
        listView.setAdapter(adapter);

        swipeContainer.setOnRefreshListener(this);
        swipeContainer.setColorSchemeResources(R.color.crushBlue100, R.color.crushBlue30,
                R.color.crushBlue100, R.color.crushBlue30);

        pageTitle = getString(R.string.inboxTitle);
        // Outside the first-tab case, creating the view reloads the data and announces the
        // fragment to its container. The first-tab instance skips this once and clears the flag,
        // so a later rebuilt view does reload.
        if (!isFirstTabInit) {
            adapter.loadData();
            containerFragment.onAppear();
        } else {
            isFirstTabInit = false;
        }

        initHeader();

        bus.register(this);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Unbinding clears the bound views; callbacks that come later check them for null.
        if (unbinder != null) unbinder.unbind();

        bus.unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        int footerHeight = getActivity().getResources().getDimensionPixelSize(R.dimen.post_footer_height);
        // The banner gets the negative footer height and the footer the positive one, so they
        // slide in opposite directions, e.g. -48 and +48 for a 48 px dimension.
        QuickReturnListViewOnScrollListener scrollListener = new QuickReturnListViewOnScrollListener(QuickReturnType.BOTH,
                inboxNewMessage, -footerHeight, inboxFooter, footerHeight);
        scrollListener.setCanSlideInIdleScrollState(true);
        listView.setOnScrollListener(scrollListener);

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int pos, long id) {
                // The row id, not the list position, is used as the adapter index. Ids outside
                // 0..getCount()-1, such as the -1 of header rows, fail the check and return false,
                // so the long press is not consumed.
                final int position = (int) id;

                if (position >= 0 && position < adapter.getCount()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setItems(R.array.inbox_long_click_actions, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Item 0 of inbox_long_click_actions deletes the conversation and item
                            // 1 blocks its author; any other index does nothing.
                            switch(which) {
                                case 0:
                                    adapter.deleteConversation(position);
                                    break;
                                case 1:
                                    adapter.blockAuthor(position);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();

                    return true;
                }

                return false;
            }
        });
    }

    @OnClick(R.id.inboxCompose)
    public void onClickCompose() {
        final CMApp app = CMApp.get(getActivity());
        // Casts the host to HomeActivity, so this fragment must be shown inside one.
        final MenuItem searchMenuItem = ((HomeActivity)getActivity()).searchMenuItem;
        searchMenuItem.expandActionView();
        SearchFragment searchFragment = SearchFragment.newInstance("", new SearchFragment.OnSearchItemSelectedListener() {
            @Override
            public void onItemSelected(String id, String name) {
                // After a pick, the search view is collapsed and the search fragment is popped
                // with onBack before the conversation for the chosen id is opened.
                searchMenuItem.collapseActionView();
                containerFragment.onBack();
                app.getActiveContainer().replaceFragment(ConversationFragment.newInstance(null, id));
            }
        }, true);

        app.getActiveContainer().replaceFragment(searchFragment);
    }

    private void initHeader() {
        // Defaults to the friends segment the first time the header is set up.
        if (headerValue == null)
            headerValue = "inbox";

        // The buttons live in the header row added in onCreateView, so this must run after that
        // header is attached.
        friendsButton = listView.findViewById(R.id.friendsButton);
        otherButton = listView.findViewById(R.id.otherButton);

        if (headerValue.equals("inbox")) {
            setSelectedStyle(friendsButton);
            setUnselectedStyle(otherButton);
        } else {
            setSelectedStyle(otherButton);
            setUnselectedStyle(friendsButton);
        }

        friendsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the segment that is already selected does nothing. Otherwise the list is
                // cleared and reloaded for the new segment, and that segment's badge is zeroed,
                // which also resets its count in UserManager.
                if (!friendsButton.isSelected()) {
                    headerValue = "inbox";
                    setSelectedStyle(friendsButton);
                    setUnselectedStyle(otherButton);
                    adapter.clear();
                    adapter.loadData(headerValue);
                    setFriendsBadge(0);
                }
            }
        });
        otherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!otherButton.isSelected()) {
                    headerValue = "other";
                    setSelectedStyle(otherButton);
                    setUnselectedStyle(friendsButton);
                    adapter.clear();
                    adapter.loadData(headerValue);
                    setOtherBadge(0);
                }
            }
        });
    }

    public void setSelectedStyle(Button button) {
        button.setSelected(true);
        button.setTypeface(null, Typeface.BOLD);
        button.setTextColor(this.getResources().getColor(R.color.crushBlue70));
    }

    public void setUnselectedStyle(Button button) {
        button.setSelected(false);
        button.setTypeface(null, Typeface.NORMAL);
        button.setTextColor(this.getResources().getColor(R.color.crushBlue50));
    }

    public void onRefreshBegin() {
        if (emptyView != null) emptyView.hide();
        if (inboxNewMessage != null) inboxNewMessage.setVisibility(View.GONE);
        // inboxLoading and listView are bound together, so this check also covers listView.
        if (inboxLoading != null) {
            inboxLoading.setVisibility(View.VISIBLE);
            listView.showFooter(false);
        }
    }

    public void onRefreshEnd() {
        // A load may end while no views are bound: before onCreateView or after onDestroyView.
        if (swipeContainer != null) swipeContainer.setRefreshing(false);

        if (emptyView != null && adapter != null) {
            if (adapter.getCount() == 0) emptyView.show();
            else emptyView.hide();
        }

        if (inboxLoading != null) inboxLoading.setVisibility(View.GONE);

        if (friendsButton != null && otherButton != null) {
            // Clears the badge of the segment just loaded. A count of 0 also makes setFriendsBadge
            // or setOtherBadge reset the stored badge in UserManager.
            if (friendsButton.isSelected()) setFriendsBadge(0);
            else setOtherBadge(0);
        }
    }

    @Override
    public void onShowMoreBegin() {
        if (listView != null) listView.showFooter(true);
        // adapter is created in onCreate, so unlike listView it needs no null check.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onShowMoreEnd() {
        if (listView != null) listView.showFooter(false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onNetworkError() {
        // This stays true if the user declines, so onTabSelected retries the load the next time
        // the tab is chosen. Declining also runs onRefreshEnd to stop the loading indicators.
        shouldRetry = true;
        new AlertDialog.Builder(this.getActivity())
                .setTitle(this.getResources().getString(R.string.error_network))
                .setMessage(this.getResources().getString(R.string.error_network_retry_message))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        CMLog.d("T", "Retry Clicked");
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

    @Subscribe
    public void onNewNotifications(NotificationEvent event) {
        // With no bound view, the whole event is ignored, badges included.
        if (inboxNewMessage != null) {
            if (event.newMessage > 0) {
                // Example: the inbox segment is shown and the event has newMessage 1 and
                // unreadMessageInbox 2. At the top of the list the fragment reloads at once;
                // further down it shows the banner instead. If another fragment is active, the
                // reload waits for onAppear.
                if (CMApp.get(getActivity()).getActiveFragment() == this) {
                    if (("inbox".equals(headerValue) && event.unreadMessageInbox > 0) ||
                            ("other".equals(headerValue) && event.unreadMessageOther > 0)) {
                        if (listView.getFirstVisiblePosition() == 0) adapter.loadData();
                        else inboxNewMessage.setVisibility(View.VISIBLE);
                    }
                } else {
                    hasNewMessages = true;
                }
            }

            setFriendsBadge(event.unreadMessageInbox);
            setOtherBadge(event.unreadMessageOther);
        }
    }

    @OnClick(R.id.inboxNewMessage)
    public void onClickNewMessage() {
        inboxNewMessage.setVisibility(View.GONE);
        listView.setSelection(0);
        adapter.loadData();
    }

    private void setFriendsBadge(int friendsBadge) {
        if (friendsButton != null) {
            String text = getResources().getString(R.string.inbox_segment_friends);

            // Only positive counts are shown, so 5 appends " (5)". A count of 0 or less shows the
            // bare label and resets the friends badge in UserManager. Nothing happens before
            // initHeader has found the button.
            if (friendsBadge > 0) text += " (" + friendsBadge + ")";
            else userManager.resetFriendsBadge();

            friendsButton.setText(text);
        }
    }

    private void setOtherBadge(int otherBadge) {
        if (otherButton != null) {
            String text = getResources().getString(R.string.inbox_segment_other);

            // Follows the same rule as setFriendsBadge, for the other segment and resetOtherBadge.
            if (otherBadge > 0) text += " (" + otherBadge + ")";
            else userManager.resetOtherBadge();

            otherButton.setText(text);
        }
    }

    public void onRefresh() {
        adapter.loadData();
    }

    @Override
    public void onTabReselected() {
        if(listView != null) listView.setSelection(0);
    }

    @Override
    public void onTabSelected() {
        // Retries only after a network error that the user did not retry from the dialog.
        if(shouldRetry && adapter != null) adapter.loadData();
    }

    @Override
    public void onAppear(boolean isFirstColumn) {
        // The menu is fetched before super.onAppear runs. The four action bar items below are
        // hidden on this screen.
        Menu menu = getMenu();

        super.onAppear(isFirstColumn);

        if(menu != null) {
            menu.findItem(R.id.actionbar_menu_search).setVisible(false);
            menu.findItem(R.id.actionbar_menu_feeddelete).setVisible(false);
            menu.findItem(R.id.actionbar_menu_crushsettings).setVisible(false);
            menu.findItem(R.id.actionbar_menu_settings).setVisible(false);
        }

        // Performs the reload that onNewNotifications deferred while another fragment was active.
        if(hasNewMessages && adapter != null) {
            hasNewMessages = false;
            adapter.loadData();
        }
    }
}
