package com.cyraro.cyraro.ui.child.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.adapter.BindableList;
import com.cyraro.cyraro.data.adapter.SearchAdapter;
import com.cyraro.cyraro.data.model.Profile;
import com.cyraro.cyraro.ui.component.EmptyView;
import com.cyraro.cyraro.ui.custom.CMListView;
import com.cyraro.cyraro.ui.custom.ChildFragment;

/**
 * SearchFragment to search for people.
 *
 */
public class SearchFragment extends ChildFragment implements BindableList {

    /**
     * Values go into fields, not the arguments Bundle, so a fragment recreated by the system
     * starts with a null query and listener.
     */
    public static SearchFragment newInstance(String query, OnSearchItemSelectedListener listener, boolean isInbox) {
        SearchFragment search = new SearchFragment();
        search.query = query;
        search.listener = listener;
        search.isInbox = isInbox;

        return search;
    }

    @BindView(R.id.searchListView)
    CMListView listView;
    @BindView(R.id.searchLoading)
    ProgressBar searchLoading;
    @BindView(R.id.searchComposeHint)
    TextView searchComposeHint;

    private SearchAdapter adapter;
    private String query;
    private boolean isInbox; // if search opened for inbox or not !

    private OnSearchItemSelectedListener listener;

    private Unbinder unbinder;

    private EmptyView emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set analytics page name
        setAnalyticsPageName("Search");

        // Created once per fragment in onCreate, so the same adapter and its results outlive a
        // destroyed and recreated view.
        adapter = new SearchAdapter(getActivity().getApplicationContext(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                // Treats the row id as an adapter position rather than i, which counts the header
                // row. The range check drops negative ids, such as a header's, and ids past the
                // end.
                int position = (int) id;
                if(position >= 0 && position < adapter.getCount()){
                    Profile searchProfile = adapter.getItem(position);
                    listener.onItemSelected(searchProfile.userId, searchProfile.name);
                }
            }
        });

        // Inflated against listView without attaching, so it gets list layout params and can be
        // added as a header.
        emptyView = (EmptyView)inflater.inflate(R.layout.empty_view, listView, false);
        // The header is added before setAdapter. Before Android 4.4, adding a header after
        // setAdapter throws.
        listView.addHeaderView(emptyView);

        listView.setAdapter(adapter);
        // Set Title
        pageTitle = getString(R.string.pagetitlesearch);
        // register on pager for container events
        containerFragment.onAppear();

        // query must be non-null here, because loadData calls query.length().
        loadData(query);

        if(isInbox) { // if search opened for inbox or not !
            searchComposeHint.setVisibility(View.VISIBLE);
        } else {
            searchComposeHint.setVisibility(View.GONE);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }

        super.onDestroyView();
    }

    /**
     * Always clears old results first. Only queries of 3 or more characters are sent, so "ab"
     * leaves the list empty.
     */
    public void loadData(String query) {
        this.pageTitle = query;

        // clear old adapter
        // TODO : don't show empty view in case we have old data
        // TODO : show loading view in the center of the page !
        adapter.clear();
        // only search for queries longer than two characters
        if(query.length() > 2){
            adapter.loadData(query);
        }
    }

    @Override
    public void onRefreshBegin() {
        // hide empty view
        if(emptyView != null){
            // emptyView is null until onCreateView has run.
            emptyView.hide();
        }
        // show progress bar ! this should block screen ?
        searchLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefreshEnd() {
        // show empty view in case adapter is empty in case of old data
        if(emptyView != null && adapter != null){
            // getCount is the search adapter's own count, so the header row does not make the list
            // look non-empty.
            if(adapter.getCount() == 0){
                emptyView.show();
            } else{
                emptyView.hide();
            }
        }
        // TODO : bind to adapter.dataset_changed and if its empty show emptyView ! in case of error change text
        // The views are unbound (null) when the results arrive after the view was destroyed.
        if (searchLoading == null) return;
        // hide progress bar
        searchLoading.setVisibility(View.GONE);
        // hide Search Compose hint !
        searchComposeHint.setVisibility(View.GONE);
    }

    @Override
    public void onShowMoreBegin() {

    }

    @Override
    public void onShowMoreEnd() {

    }

    @Override
    public void onNetworkError() {

    }

    /**
     * Receives the id and name of the tapped profile.
     */
    public interface OnSearchItemSelectedListener {
        public void onItemSelected(String profileId, String profileName);
    }
}
