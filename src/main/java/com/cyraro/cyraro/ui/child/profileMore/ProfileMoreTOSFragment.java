/*
 * Shows the terms of service page in a WebView inside the child-fragment container. It sets its
 * analytics name and title when its view is created, and hides four action bar items whenever it
 * appears.
 */
package com.cyraro.cyraro.ui.child.profileMore;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.ui.custom.ChildFragment;

public class ProfileMoreTOSFragment extends ChildFragment {

  @BindView(R.id.webView)
  WebView browser;
  private Unbinder unbinder;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View rootView = inflater.inflate(R.layout.fragment_web_view, container, false);

    setAnalyticsPageName("TOS");

    ButterKnife.bind(this, rootView);

    pageTitle = getResources().getString(R.string.profile_more_TOS_title);
    containerFragment.onAppear();

    // The page loads asynchronously after loadUrl returns, so the view is handed back before its
    // content is shown.
    browser.loadUrl("https://www.sampleapp.example/terms");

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
  public void onAppear(boolean animated) {
    // getMenu is read before super.onAppear; if it returns null, the search, feed-delete,
    // crush-settings and settings items are left untouched.
    Menu menu = getMenu();
    super.onAppear(animated);

    if (menu != null) {
      menu.findItem(R.id.actionbar_menu_search).setVisible(false);
      menu.findItem(R.id.actionbar_menu_feeddelete).setVisible(false);
      menu.findItem(R.id.actionbar_menu_crushsettings).setVisible(false);
      menu.findItem(R.id.actionbar_menu_settings).setVisible(false);
    }
  }
}
