/*
 * Lists posts for one hashtag, with pull-to-refresh and a show-more footer. The adapter is built
 * and starts loading in onCreate, before any view exists, so onCreateView attaches the list to an
 * adapter that may already hold data. The adapter reports progress through the BindableList
 * callbacks, which stop the refresh spinner and show or hide the footer.
 */
package com.cyraro.cyraro.ui.main.feed;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.adapter.BindableList;
import com.cyraro.cyraro.data.adapter.HashtagFeedAdapter;
import com.cyraro.cyraro.ui.custom.CMListView;
import com.cyraro.cyraro.ui.custom.ChildFragment;

/**
 * The posts carrying one hashtag; the target of cyraro://hashtag?text= links.
 */
public class HashtagFragment extends ChildFragment implements BindableList, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.hashtagListView) CMListView listView;
    @BindView(R.id.hashtagSwipeContainer) SwipeRefreshLayout swipeContainer;

    private String hashtag;
    private HashtagFeedAdapter adapter;

    /**
     * The tag must be set before onCreate, which passes it to the adapter.
     */
    public static HashtagFragment newInstance(String hashtag) {
        HashtagFragment fragment = new HashtagFragment();
        fragment.hashtag = hashtag;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAnalyticsPageName("Hashtag");
        adapter = new HashtagFeedAdapter(getActivity(), this, hashtag);
        // Loading begins once per fragment instance, not each time its view is recreated.
        adapter.loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_hashtag, container, false);
        ButterKnife.bind(this, rootView);

        listView.addShowMoreFooter();
        listView.setAdapter(adapter);
        swipeContainer.setOnRefreshListener(this);
        swipeContainer.setColorSchemeResources(R.color.crushBlue100, R.color.crushBlue30,
                R.color.crushBlue100, R.color.crushBlue30);

        // The title is the tag with a hash in front, for example "sun" becomes "#sun".
        pageTitle = "#" + hashtag;
        containerFragment.onAppear();
        return rootView;
    }

    @Override
    public void onRefresh() {
        // A pull reloads the first page through the same call used on create.
        adapter.loadData();
    }

    @Override
    public void onRefreshBegin() {
    }

    @Override
    public void onRefreshEnd() {
        // The null check covers a load that ends before the view is bound, since loading starts in
        // onCreate.
        if (swipeContainer != null) swipeContainer.setRefreshing(false);
    }

    @Override
    public void onShowMoreBegin() {
        listView.showFooter(true);
        // Notifying the adapter lets the list redraw with the footer shown.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onShowMoreEnd() {
        listView.showFooter(false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onNetworkError() {
        // A network error only stops the refresh spinner.
        onRefreshEnd();
    }

    @Override
    public void onAppear(boolean isAdd) {
        Menu menu = getMenu();
        super.onAppear(isAdd);
        if (menu != null) {
            // None of these four actions apply to a hashtag list, so they are hidden whenever the
            // screen appears.
            menu.findItem(R.id.actionbar_menu_search).setVisible(false);
            menu.findItem(R.id.actionbar_menu_settings).setVisible(false);
            menu.findItem(R.id.actionbar_menu_feeddelete).setVisible(false);
            menu.findItem(R.id.actionbar_menu_crushsettings).setVisible(false);
        }
    }
}
