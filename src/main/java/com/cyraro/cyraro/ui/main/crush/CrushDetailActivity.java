/*
 * Shows a single Crush taken from the intent extra "crush": a square photo pager with a page
 * indicator, name and age, last-online time, distance, interest text and an optional description.
 * onCreate injects dependencies first and, if injection fails, finishes without building the
 * screen. The back, crush, pass and block actions each close the activity after setting
 * RESULT_CANCELED, RESULT_CRUSHED, RESULT_PASSED or RESULT_BLOCKED. View fields and click handlers
 * are connected through ButterKnife's @BindView and @OnClick.
 */
package com.cyraro.cyraro.ui.main.crush;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.adapter.CrushPagerAdapter;
import com.cyraro.cyraro.data.manager.LocationManager;
import com.cyraro.cyraro.data.model.Crush;
import com.cyraro.cyraro.ui.custom.CMActivity;
import com.cyraro.cyraro.util.CMLog;
import com.cyraro.cyraro.util.ScreenUtil;
import com.cyraro.cyraro.util.TimeAgo;
import com.viewpagerindicator.CirclePageIndicator;

import javax.inject.Inject;

public class CrushDetailActivity extends CMActivity {

  @BindView(R.id.crushDetailDescription)
  TextView crushDetailDescription;
  @BindView(R.id.crushDetailAboutHeader)
  TextView crushDetailAboutHeader;
  @BindView(R.id.crushDetailProfileName)
  TextView crushDetailProfileName;
  @BindView(R.id.crushDetailPagerContainer)
  FrameLayout crushDetailPagerContainer;
  @BindView(R.id.crushDetailNameAge)
  TextView mCrushDetailNameAge;
  @BindView(R.id.crushDetailLastOnline)
  TextView mCrushDetailLastOnline;
  @BindView(R.id.crushDetailInterestIndicator)
  TextView mCrushDetailInterestIndicator;
  @BindView(R.id.crushDetailLocation)
  TextView mCrushDetailLocation;
  @BindView(R.id.crushDetailPager)
  ViewPager viewPager;
  /**
   * Request and result codes are consecutive values; the three RESULT_ codes are the ones passed
   * to setResult here.
   */
  public static final int REQUEST_CODE = 1240;
  public static final int RESULT_CRUSHED = 1241;
  public static final int RESULT_PASSED = 1242;
  public static final int RESULT_BLOCKED = 1243;
  PagerAdapter adapter;
  /**
   * Profile on screen; set from the intent in onCreate and again by bindTo.
   */
  Crush crush;
  @Inject
  LocationManager locationManager;
  private Unbinder unbinder;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // When inject returns false the screen is not built, but super.onCreate still has to run
    // before finish, since Android rejects an onCreate that skips it; null keeps old saved state
    // from being restored.
    if (!CMApp.get(this).inject(this)) {
      super.onCreate(null);
      CMLog.w("T", "CrushDetail recycled, restarting from SPLASH");
      finish();
      return;
    }
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_crush_detail);
    ButterKnife.bind(this);
    setAnalyticsPageName("CrushDetail");
    CirclePageIndicator indicator = findViewById(R.id.crush_detail_indicator);
    ButterKnife.bind(this);
    // The Crush must be present here; bindTo reads crush.user with no null check.
    crush = (Crush) getIntent().getSerializableExtra("crush");
    adapter = new CrushPagerAdapter(this, crush);
    viewPager.setAdapter(adapter);
    indicator.setViewPager(viewPager);
    int width = ScreenUtil.getWidth(this);
    // Makes the pager container a square as wide as the screen, for example width 1080 gives 1080
    // by 1080; LinearLayout params fit only if the container's parent is a LinearLayout.
    crushDetailPagerContainer.setLayoutParams(new LinearLayout.LayoutParams(width, width));
    crushDetailPagerContainer.invalidate();
    // Keeps up to six pages on each side of the current one alive, so swiping through the photos
    // doesn't rebuild them.
    viewPager.setOffscreenPageLimit(6);
    bindTo(crush);
  }

  /**
   * Closes without calling setResult, so the caller gets any result set earlier, or
   * RESULT_CANCELED by default.
   */
  public void onCloseCD(final View v) {
    finish();
  }

  /**
   * Can be called again with another Crush: the description views are shown or hidden on both
   * branches, while the location view is only ever made visible here, so its starting state comes
   * from the layout.
   */
  public void bindTo(Crush crush) {
    this.crush = crush;
    crushDetailProfileName.setText(crush.user.firstName);
    mCrushDetailNameAge.setText(crush.user.firstName + ", " + crush.user.age);

    // The format string receives one argument, the full relative time computed from lastOnline.
    mCrushDetailLastOnline.setText(String.format(getString(R.string.crush_detail_lastonline),
        TimeAgo.getTimeAgoFull(crush.user.lastOnline, getResources())));

    // A null distance text leaves the location view as the layout set it.
    String locationText = locationManager.getDistance(crush.location);
    if (locationText != null) {
      mCrushDetailLocation.setVisibility(View.VISIBLE);
      mCrushDetailLocation.setText(locationText);
    }
    // Arguments go into the format string as first name, then crushmeter value.
    mCrushDetailInterestIndicator.setText(String.format(getString(R.string.crush_detail_interest_indicator), crush.user.firstName, crush.crushmeter));
    if (crush.profileDescription != null) {
      crushDetailAboutHeader.setVisibility(View.VISIBLE);
      crushDetailDescription.setVisibility(View.VISIBLE);
      crushDetailDescription.setText(crush.profileDescription);
    } else {
      crushDetailAboutHeader.setVisibility(View.GONE);
      crushDetailDescription.setVisibility(View.GONE);
      crushDetailDescription.setText("");
    }
  }

  /**
   * Only item 0 of crush_detail_more_actions has an action, returning RESULT_BLOCKED and closing;
   * choosing any other item just dismisses the dialog.
   */
  @OnClick(R.id.crushDetailMore) public void onClickMore() {
    CMLog.d("T", "More clicked");
    new AlertDialog.Builder(this)
        .setItems(R.array.crush_detail_more_actions, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            switch(which) {
              case(0):
                setResult(RESULT_BLOCKED);
                CrushDetailActivity.this.finish();
                break;
              default:
            }
          }
        })
        .show();
  }

  @Override public void onDestroy() {
    if (unbinder != null) {
      unbinder.unbind();
    }
    super.onDestroy();
  }

  /**
   * Handles the system back key as well as taps on the header back button and the profile name,
   * and always reports RESULT_CANCELED.
   */
  @OnClick({R.id.crushDetailHeaderBackButton,R.id.crushDetailProfileName})
  @Override
  public void onBackPressed() {
    CMLog.i("H", "Back clicked");
    setResult(RESULT_CANCELED);
    finish();
  }

  /**
   * Crush and pass each set their own result code and close the screen.
   */
  @OnClick(R.id.imageButtonCDCrush)
  public void onCrushPressed() {
    CMLog.i("H", "Crush clicked");
    setResult(RESULT_CRUSHED);
    finish();
  }
  @OnClick(R.id.imageButtonCDPass)
  public void onPassPressed() {
    CMLog.i("H", "Pass clicked");
    setResult(RESULT_PASSED);
    finish();
  }
}
