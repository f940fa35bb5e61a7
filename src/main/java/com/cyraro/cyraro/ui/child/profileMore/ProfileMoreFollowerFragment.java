/*
 * Shows the list of users following you: a FollowerAdapter, built and loading in onCreate, fills a
 * CMListView inflated from the shared fragment_pymk layout, with an EmptyView header and a
 * show-more footer. The adapter is handed this fragment as its BindableList, and the callbacks at
 * the end hide or show the empty view around a refresh and the footer around a page load. Since
 * the adapter is created once per fragment rather than per view, its rows survive onDestroyView
 * and are reattached when the view is rebuilt.
 */
package com.cyraro.cyraro.ui.child.profileMore;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.adapter.BindableList;
import com.cyraro.cyraro.data.adapter.FollowerAdapter;
import com.cyraro.cyraro.ui.component.EmptyView;
import com.cyraro.cyraro.ui.custom.CMListView;
import com.cyraro.cyraro.ui.custom.ChildFragment;

public class ProfileMoreFollowerFragment extends ChildFragment implements BindableList {


    @BindView(R.id.pymkListView)
    CMListView listView;

    private Unbinder unbinder;
    private FollowerAdapter adapter;
    private EmptyView emptyView;

    /**
     * Builds the fragment with no arguments; every value it needs is set up in onCreate and
     * onCreateView.
     */
    public static ProfileMoreFollowerFragment newInstance() {
        ProfileMoreFollowerFragment fragment = new ProfileMoreFollowerFragment();
        return fragment;
    }

    public ProfileMoreFollowerFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAnalyticsPageName("FollowerList");
        // Loading starts here, before any view exists, which is why onRefreshBegin and
        // onRefreshEnd check emptyView for null.
        adapter = new FollowerAdapter(getActivity(), this);
        adapter.loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pymk, container, false);
        unbinder = ButterKnife.bind(this, v);

        listView.addShowMoreFooter();

        // Not attached to the list here; addHeaderView below adds it (before setAdapter, as Android
        // before 4.4 requires), and it stays hidden until a refresh ends with no rows.
        emptyView = (EmptyView) inflater.inflate(R.layout.empty_view, listView, false);
        listView.addHeaderView(emptyView);
        listView.setAdapter(adapter);

        // Set before the container is notified, so a title read during onAppear() is this page's.
        pageTitle = getString(R.string.profileMoreFollowingYou);
        containerFragment.onAppear();

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    // region Implements BindableList

    @Override
    public void onRefreshBegin() {
        if (emptyView != null) {
            emptyView.hide();
        }
    }

    @Override
    public void onRefreshEnd() {
        if (emptyView != null && adapter != null) {
            // Example: a refresh ending with 0 rows shows the empty view, while one ending with 7
            // rows keeps it hidden.
            if (adapter.getCount() == 0) {
                emptyView.show();
            } else {
                emptyView.hide();
            }
        }
    }

    @Override
    public void onShowMoreBegin() {
        listView.showFooter(true);
        // The data-set change forces the list to lay itself out again so the footer appears.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onShowMoreEnd() {
        // listView is null once unbind ran: a page may arrive after the view was destroyed.
        if (listView != null) {
            listView.showFooter(false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onNetworkError() {

    }

    // endregion
}
