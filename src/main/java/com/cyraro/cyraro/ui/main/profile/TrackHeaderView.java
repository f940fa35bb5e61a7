/*
 * Header above the location track that shows the most recent location: time since last seen,
 * address text and a static map image fetched from the maps service. bindTo fills these views and
 * sizes the map to half the screen width. It then applies the default tracking state through
 * setupTrackSetting, whose mode decides whether the time and address rows show.
 */
package com.cyraro.cyraro.ui.main.profile;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.viewmodel.LocationItem;
import com.cyraro.cyraro.module.BasicModule;
import com.cyraro.cyraro.util.CMLog;
import com.cyraro.cyraro.util.ScreenUtil;
import com.cyraro.cyraro.util.TimeAgo;
import com.squareup.picasso.Picasso;

import java.util.Locale;

public class TrackHeaderView extends LinearLayout {
  @BindView(R.id.trackHeaderRecentTitle) TextView trackHeaderRecentTitle;
  @BindView(R.id.trackHeaderRecentAddress) TextView trackHeaderRecentAddress;
  @BindView(R.id.trackHeaderRecentTime) TextView trackHeaderRecentTime;
  @BindView(R.id.trackHeaderMap) ImageView trackHeaderMap;
  @BindView(R.id.trackHeader) TrackHeaderView trackHeader;
  @BindView(R.id.trackOptoutSwitch) Switch trackOptoutSwitch;

  private Unbinder unbinder;

  public TrackHeaderView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();

    ButterKnife.bind(this);
  }

  @Override protected void onDetachedFromWindow() {
    if (unbinder != null) {
      unbinder.unbind();
    }
    super.onDetachedFromWindow();
  }

  public void bindTo(LocationItem locationItem, int locationCount, String profileName) {
    Resources r = getContext().getResources();

    String recentTime = TimeAgo.getTimeAgoFull(locationItem.lastSeen, r);
    int width = ScreenUtil.getWidth(getContext());
    // Map height is half the screen width, so 1080 px wide gives 540 px. That is a 2:1 box, the
    // same ratio as the 640x320 image requested below.
    int height = width / 2;
    CMLog.d("H", "width: " + width + "height: " + height);

    trackHeaderRecentTime.setText(recentTime);
    trackHeaderRecentAddress.setText(locationItem.addressText);

    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        height);

    trackHeaderMap.setLayoutParams(params);
    // Locale.US forces '.' as the decimal mark so the URL reads the same in any device locale.
    // Four decimals round 52.5200066 to 52.5200.
    String latLon = String.format(Locale.US, "%.4f,%.4f", locationItem.latitude, locationItem.longitude);
    String mapURL =
        BasicModule.googleMapsUrl() + "/staticmap?scale=1&zoom=18&size=640x320&markers=color:red%7C"
            + latLon;
    CMLog.t("Map latlon:", locationItem.latitude, locationItem.longitude, latLon);
    CMLog.d("H", "Map url: " + mapURL);
    // fit waits until the view is measured and scales the download to that size; centerCrop trims
    // whatever overflows.
    Picasso.with(getContext()).load(mapURL).centerCrop().fit().into(trackHeaderMap);

    // Runs last, so the default mode shows the time and address rows again even if an earlier call
    // had hidden them.
    setupTrackSetting();
  }

  /**
   * Modes 1 and 2 replace the title with a tracking-off message and hide the time and address.
   * Every other value, including the 3 used below, shows the last-seen title with both rows
   * visible.
   */
  protected void setupTrackSetting(int optOutMode) {
    if (optOutMode == 1) {
      trackHeaderRecentTitle.setText(getContext().getString(R.string.userTrackOff));
      trackHeaderRecentTime.setVisibility(GONE);
      trackHeaderRecentAddress.setVisibility(GONE);
    } else if (optOutMode == 2) {
      trackHeaderRecentTitle.setText(getContext().getString(R.string.otherUserTrackOff));
      trackHeaderRecentTime.setVisibility(GONE);
      trackHeaderRecentAddress.setVisibility(GONE);
    } else {
      trackHeaderRecentTitle.setText(getContext().getString(R.string.trackLastSeen));
      trackHeaderRecentTime.setVisibility(VISIBLE);
      trackHeaderRecentAddress.setVisibility(VISIBLE);
    }
  }

  protected void setupTrackSetting() {
    setupTrackSetting(3);
  }
}
