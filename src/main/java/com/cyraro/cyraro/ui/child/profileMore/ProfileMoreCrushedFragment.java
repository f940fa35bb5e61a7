/*
 * Shows the crushed list: a CrushedAdapter, built and loading in onCreate, fills a CMListView
 * inflated from fragment_pymk, which also has an EmptyView header and a show-more footer. The
 * adapter gets this fragment as its BindableList, and the callbacks at the end switch the empty
 * view around a refresh and the footer around a page load. The adapter lives from onCreate, not
 * from view creation, so its rows outlast onDestroyView and are set on each new list when the view
 * is rebuilt.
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
import com.cyraro.cyraro.data.adapter.CrushedAdapter;
import com.cyraro.cyraro.ui.component.EmptyView;
import com.cyraro.cyraro.ui.custom.CMListView;
import com.cyraro.cyraro.ui.custom.ChildFragment;

public class ProfileMoreCrushedFragment extends ChildFragment implements BindableList {

    @BindView(R.id.pymkListView)
    CMListView listView;

    private Unbinder unbinder;
    private CrushedAdapter adapter;
    private EmptyView emptyView;


    /**
     * No arguments bundle is set, so a recreated fragment has nothing to restore from arguments.
     */
    public static ProfileMoreCrushedFragment newInstance() {
        ProfileMoreCrushedFragment fragment = new ProfileMoreCrushedFragment();
        return fragment;
    }

    public ProfileMoreCrushedFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAnalyticsPageName("CrushedList");
        // loadData starts before onCreateView has run, so a callback can arrive while emptyView
        // and listView are still null; the checks in the callbacks below cover that window.
        adapter = new CrushedAdapter(getActivity(), this);
        adapter.loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pymk, container, false);
        unbinder = ButterKnife.bind(this, v);

        listView.addShowMoreFooter();

        // Inflated with the list as parent only for layout params; attachToRoot is false because
        // the view is added as a header on the next line, before setAdapter as Android before 4.4
        // requires.
        emptyView = (EmptyView) inflater.inflate(R.layout.empty_view, listView, false);
        listView.addHeaderView(emptyView);
        listView.setAdapter(adapter);

        // The title is assigned before containerFragment.onAppear() runs, so any title read during
        // that call sees this page's value.
        pageTitle = getString(R.string.profileMoreCrushedTitle);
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
        // Example: a refresh ending with 0 rows shows the empty view, and one ending with 4 rows
        // hides it.
        if (emptyView != null && adapter != null) {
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
        // Redraws the rows so the list is laid out again with the footer now visible.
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
