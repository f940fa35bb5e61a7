/*
 * Shows a list of suggested profiles, filtered by gender, inside a tab container. onCreate injects
 * userManager and starts PymkAdapter loading for the gender opposite the user's. onCreateView
 * binds the views, adds a header with male/female toggles and a random-profile button, and sets
 * the adapter. The adapter reports progress through the BindableList callbacks, which drive the
 * spinner and the list footer.
 */
package com.cyraro.cyraro.ui.main.pymk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.adapter.BindableList;
import com.cyraro.cyraro.data.adapter.PymkAdapter;
import com.cyraro.cyraro.data.constant.Gender;
import com.cyraro.cyraro.data.manager.UserManager;
import com.cyraro.cyraro.ui.child.randomProfile.RandomProfileActivity;
import com.cyraro.cyraro.ui.custom.CMListView;
import com.cyraro.cyraro.ui.custom.MainFragment;
import com.cyraro.cyraro.ui.main.profile.ProfileFragment;

import javax.inject.Inject;

public class PymkFragment extends MainFragment implements BindableList {
  /**
   * Request code that onActivityResult checks to recognise the random-profile result.
   */
  private static final int RANDOM_PROFILE_RESULT = 6713;

  @Inject
  UserManager userManager;

  @BindView(R.id.pymkLoading) ProgressBar pymkLoading;
  @BindView(R.id.pymkListView) CMListView listView;

  private Gender headerValue;
  private PymkAdapter adapter;
  private Unbinder unbinder;

  private Button maleButton, femaleButton;

  public static PymkFragment newInstance() {
    return newInstance(false);
  }

  public static PymkFragment newInstance(Boolean isMainTabFragment) {
    PymkFragment pymkFragment = new PymkFragment();
    // isFirstTabInit makes the first onCreateView skip containerFragment.onAppear().
    pymkFragment.isFirstTabInit = isMainTabFragment;
    return pymkFragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setAnalyticsPageName("Pymk");
    CMApp app = CMApp.get(getActivity().getApplicationContext());
    app.inject(this);
    // The adapter is created and starts loading before any view exists. Its callbacks can
    // therefore arrive while the views are unbound, which is why they check the views for null.
    adapter = new PymkAdapter(getActivity(), this);
    Gender oppositeGender = userManager.getUser().gender.getOppositeGender();
    adapter.loadData(oppositeGender);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_pymk, container, false);

    unbinder = ButterKnife.bind(this, rootView);

    pageTitle = getString(R.string.pymkTitle);

    // Only the first view creation of a fragment made as the main tab skips onAppear; the flag is
    // then cleared, so any later view creation calls onAppear.
    if (!isFirstTabInit) {
      containerFragment.onAppear();
    } else {
      isFirstTabInit = false;
    }

    // Inflated with the list as parent but not attached, since addHeaderView attaches it; the
    // header and footer are both added before setAdapter.
    View header = inflater.inflate(R.layout.header_pymk, listView, false);
    listView.addHeaderView(header);
    initHeader();
    listView.addShowMoreFooter();

    listView.setAdapter(adapter);
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // Unbinding sets pymkLoading and listView to null, and the adapter callbacks below use that to
    // detect missing views.
    if (unbinder != null) {
      unbinder.unbind();
    }
  }

  private void initHeader() {
    // headerValue outlives the view, so a rebuilt header keeps the last chosen gender; only on the
    // first call does it default to the opposite of the user's gender.
    if (headerValue == null) {
      headerValue = userManager.getUser().gender.getOppositeGender();
    }

    // The buttons sit in the header, which belongs to the list, so they are found through
    // listView.
    maleButton = listView.findViewById(R.id.maleButton);
    femaleButton = listView.findViewById(R.id.femaleButton);

    // Any value other than MALE selects the female button.
    if (headerValue == Gender.MALE) {
      setSelectedStyle(maleButton);
      setUnselectedStyle(femaleButton);
    } else {
      setSelectedStyle(femaleButton);
      setUnselectedStyle(maleButton);
    }

    maleButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Tapping the button that is already selected does nothing; otherwise old results are
        // cleared before loading so the two genders' lists do not mix.
        if (!maleButton.isSelected()) {
          headerValue = Gender.MALE;
          setSelectedStyle(maleButton);
          setUnselectedStyle(femaleButton);
          adapter.clear();
          adapter.loadData(headerValue);
        }
      }
    });

    // Someone at random: RandomProfileActivity hands back a profile, which opens here.
    listView.findViewById(R.id.pymkRandomButton).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        getParentFragment().startActivityForResult(new Intent(getActivity(), RandomProfileActivity.class), RANDOM_PROFILE_RESULT);
      }
    });

    femaleButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (!femaleButton.isSelected()) {
          headerValue = Gender.FEMALE;
          setSelectedStyle(femaleButton);
          setUnselectedStyle(maleButton);
          adapter.clear();
          adapter.loadData(headerValue);
        }
      }
    });
  }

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

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Replaces this fragment in the container with the chosen profile, using the profileId and
    // profileName extras; cancelled or other results go straight to super.
    if (requestCode == RANDOM_PROFILE_RESULT && resultCode == Activity.RESULT_OK) {
      containerFragment.replaceFragment(ProfileFragment.newInstance(data.getStringExtra("profileId"), data.getStringExtra("profileName")));
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onRefreshBegin() {
    // Only pymkLoading is checked before listView is also used; the binding sets and clears the
    // two together.
    if (pymkLoading != null) {
      pymkLoading.setVisibility(View.VISIBLE);
      // The spinner replaces the show-more footer during a refresh.
      listView.showFooter(false);
    }
  }

  @Override
  public void onRefreshEnd() {
    if (pymkLoading != null) {
      pymkLoading.setVisibility(View.GONE);
    }
  }

  @Override
  public void onShowMoreBegin() {
    if (listView != null) {
      listView.showFooter(true);
    }
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onShowMoreEnd() {
    if (listView != null) {
      listView.showFooter(false);
    }
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onNetworkError() {
    return;
  }

  @Override
  public void onAppear(boolean showBackButton) {
    // The menu is read before super.onAppear and changed only if one exists: search is shown and
    // may collapse its action view, and the other three items are hidden.
    Menu menu = getMenu();

    super.onAppear(showBackButton);

    if (menu != null) {
      menu.findItem(R.id.actionbar_menu_search).setVisible(true);
      menu.findItem(R.id.actionbar_menu_search).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
      menu.findItem(R.id.actionbar_menu_feeddelete).setVisible(false);
      menu.findItem(R.id.actionbar_menu_crushsettings).setVisible(false);
      menu.findItem(R.id.actionbar_menu_settings).setVisible(false);
    }
  }

  @Override
  public void onTabReselected() {
    if (listView != null) {
      // Reselecting the tab scrolls back to position 0, which is the header.
      listView.setSelection(0);
    }
  }

  @Override
  public void onTabSelected() {
    // Reloads only when the inherited shouldRetry flag is set and the adapter exists; this
    // loadData() call passes no gender.
    if (shouldRetry && adapter != null) {
      adapter.loadData();
    }
  }
}
