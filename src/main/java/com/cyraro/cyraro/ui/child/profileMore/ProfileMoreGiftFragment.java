/*
 * Shows the gifts the user has received in a CMListView fed by UserGiftAdapter. It also acts as
 * that adapter's BindableList callback, switching an empty-state header and a show-more footer.
 * The adapter is built and starts loading in onCreate, before any view exists, while the list,
 * header and footer only appear in onCreateView. That is why the refresh callbacks check for null
 * before touching them.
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
import com.cyraro.cyraro.data.adapter.UserGiftAdapter;
import com.cyraro.cyraro.ui.component.EmptyView;
import com.cyraro.cyraro.ui.custom.CMListView;
import com.cyraro.cyraro.ui.custom.ChildFragment;

public class ProfileMoreGiftFragment extends ChildFragment implements BindableList {

  @BindView(R.id.giftListView)
  CMListView listView;
  private Unbinder unbinder;
  private UserGiftAdapter adapter;
  private EmptyView emptyView;

  public static ProfileMoreGiftFragment newInstance() {
    return new ProfileMoreGiftFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setAnalyticsPageName("GiftList");

    adapter = new UserGiftAdapter(getActivity(), this);
    // Loading begins before onCreateView, so refresh callbacks can arrive while emptyView is still
    // null.
    adapter.loadData();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View rootView = inflater.inflate(R.layout.fragment_profile_more_gift, container, false);

    ButterKnife.bind(this, rootView);

    // The footer and the header below are added before setAdapter, where ListView expects headers
    // and footers to be added (Android before 4.4 throws for a header added after it).
    listView.addShowMoreFooter();

    // Inflated against listView to get its layout params but not attached, then added as a list
    // header so it scrolls with the rows.
    emptyView = (EmptyView) inflater.inflate(R.layout.empty_view, listView, false);
    listView.addHeaderView(emptyView);
    listView.setAdapter(adapter);

    pageTitle = getString(R.string.title_gifts);
    containerFragment.onAppear();

    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    if (unbinder != null) {
      unbinder.unbind();
    }
  }

  @Override
  public void onRefreshBegin() {
    if (emptyView != null) {
      emptyView.hide();
    }
  }

  @Override
  public void onRefreshEnd() {
    if (emptyView != null) {
      if (adapter != null) {
        // After a refresh, an adapter count of 0 shows the empty view and a count of 3 hides it.
        // With no adapter, the view is left as it is.
        if (adapter.getCount() == 0) {
          emptyView.show();
        } else {
          emptyView.hide();
        }
      }
    }
  }

  @Override
  public void onShowMoreBegin() {
    // Each footer toggle is followed by notifyDataSetChanged so the list refreshes its rows along
    // with the footer.
    listView.showFooter(true);
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onShowMoreEnd() {
    listView.showFooter(false);
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onNetworkError() {
  }

}
