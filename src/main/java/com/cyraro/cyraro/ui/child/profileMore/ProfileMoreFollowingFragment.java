/*
 * Shows the list of users you follow: a FollowingAdapter, created and loading in onCreate, fills a
 * CMListView inflated from fragment_pymk, with an EmptyView header and a show-more footer. The
 * adapter gets this fragment as its BindableList, and the callbacks at the end show the empty view
 * when a refresh ends with no rows and switch the footer on and off around a page load. The
 * adapter is tied to the fragment instance, not its view, so loaded rows survive onDestroyView and
 * are set on each new list.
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
import com.cyraro.cyraro.data.adapter.FollowingAdapter;
import com.cyraro.cyraro.ui.component.EmptyView;
import com.cyraro.cyraro.ui.custom.CMListView;
import com.cyraro.cyraro.ui.custom.ChildFragment;

public class ProfileMoreFollowingFragment extends ChildFragment implements BindableList {

    @BindView(R.id.pymkListView)
    CMListView listView;

    private Unbinder unbinder;
    private FollowingAdapter adapter;
    private EmptyView emptyView;


    /**
     * Creates the fragment without an arguments bundle; nothing is read from arguments later.
     */
    public static ProfileMoreFollowingFragment newInstance() {
        ProfileMoreFollowingFragment fragment = new ProfileMoreFollowingFragment();
        return fragment;
    }

    public ProfileMoreFollowingFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAnalyticsPageName("FollowingList");
        // Starting the load in onCreate means a refresh callback can fire before onCreateView
        // assigns emptyView, hence the null checks below.
        adapter = new FollowingAdapter(getActivity(), this);
        adapter.loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pymk, container, false);
        unbinder = ButterKnife.bind(this, v);

        listView.addShowMoreFooter();

        // Added as a list header rather than set as the list's empty view, so it scrolls with the
        // list and is shown or hidden by hand; before setAdapter, as Android before 4.4 requires.
        emptyView = (EmptyView) inflater.inflate(R.layout.empty_view, listView, false);
        listView.addHeaderView(emptyView);
        listView.setAdapter(adapter);

        // Assigned before containerFragment.onAppear(), so the container sees this page's title if
        // it reads it then.
        pageTitle = getString(R.string.profileMoreYouFollow);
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
            // Example: a refresh ending with 0 rows shows the empty view, and one ending with 2
            // rows hides it.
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
        // Tells the list its data changed so it is laid out again with the footer shown.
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
