/*
 * Shows one page of a leaderboard: three ranked profiles, each with a name, photo, score and the
 * crushpoint reward for its rank. After inflation the view binds its child views and gets its
 * CrushpointsManager from the app's object graph. bindTo then fills the views from a profile list
 * and a page number that selects the title and the score wording. Photos load asynchronously
 * through Picasso, with a placeholder shown while loading and on failure.
 */
package com.cyraro.cyraro.ui.main.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.constant.CpEvent;
import com.cyraro.cyraro.data.manager.CrushpointsManager;
import com.cyraro.cyraro.data.model.LeaderboardProfile;
import com.cyraro.cyraro.ui.component.ProfileNameTextView;
import com.squareup.picasso.Picasso;

import java.util.List;

import javax.inject.Inject;

public class LeaderboardItemChildView extends LinearLayout {
  /**
   * Set by CMApp's injection in onFinishInflate; bindTo reads it for the reward amounts.
   */
  @Inject CrushpointsManager crushpointsManager;

  @BindView(R.id.feedItemLeaderboardHeader) TextView vpTitle;
  @BindView(R.id.leaderboardProfilePic1) ImageView photo1;
  @BindView(R.id.leaderboardProfileName1) ProfileNameTextView name1;
  @BindView(R.id.leaderboardProfileCount1) TextView score1;
  @BindView(R.id.leaderboardProfilePic2) ImageView photo2;
  @BindView(R.id.leaderboardProfileName2) ProfileNameTextView name2;
  @BindView(R.id.leaderboardProfileCount2) TextView score2;
  @BindView(R.id.leaderboardProfilePic3) ImageView photo3;
  @BindView(R.id.leaderboardProfileName3) ProfileNameTextView name3;
  @BindView(R.id.leaderboardProfileCount3) TextView score3;
  @BindView(R.id.leaderboardAmount1) TextView leaderboardAmount1;
  @BindView(R.id.leaderboardAmount2) TextView leaderboardAmount2;
  @BindView(R.id.leaderboardAmount3) TextView leaderboardAmount3;

  private Unbinder unbinder;

  public LeaderboardItemChildView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Done here because the layout's children exist only once inflation finishes; ButterKnife.bind
    // finds them by id, and bindTo needs both the bound views and the injected manager.
    ButterKnife.bind(this);
    CMApp.get(getContext()).inject(this);
  }

  @Override
  protected void onDetachedFromWindow() {
    if (unbinder != null) {
      unbinder.unbind();
    }
    super.onDetachedFromWindow();
  }

  /**
   * Expects at least three profiles in rank order; items.get throws IndexOutOfBoundsException for
   * a shorter list, and entries past the third are ignored. pageNo 0, 1 and 2 select the visitor,
   * crush and follow wording.
   */
  public void bindTo(List<LeaderboardProfile> items, int pageNo) {
    final LeaderboardProfile profile1 = items.get(0);
    final LeaderboardProfile profile2 = items.get(1);
    final LeaderboardProfile profile3 = items.get(2);

    name1.setup(profile1.profileId, profile1.name);
    name2.setup(profile2.profileId, profile2.name);
    name3.setup(profile3.profileId, profile3.name);

    // The switch below replaces these raw scores with formatted text for pages 0 to 2; for any
    // other pageNo the raw scores stay and the title keeps whatever text it had.
    score1.setText(profile1.score);
    score2.setText(profile2.score);
    score3.setText(profile3.score);

    // The reward amounts depend only on the rank, not on the page or the profiles; each value from
    // the manager is turned into a string.
    leaderboardAmount1.setText(String.valueOf(crushpointsManager.getCptValueForEvent(CpEvent.CPLeaderboard1)));
    leaderboardAmount2.setText(String.valueOf(crushpointsManager.getCptValueForEvent(CpEvent.CPLeaderboard2)));
    leaderboardAmount3.setText(String.valueOf(crushpointsManager.getCptValueForEvent(CpEvent.CPLeaderboard3)));

    switch (pageNo) {
      case 0:
        vpTitle.setText(getResources().getString(R.string.leaderboardVisitTitle));
        // getString returns the count pattern and String.format puts the profile's score into it.
        score1.setText(String.format(getResources().getString(R.string.feedItemLeaderboardVisitorCount), profile1.score));
        score2.setText(String.format(getResources().getString(R.string.feedItemLeaderboardVisitorCount), profile2.score));
        score3.setText(String.format(getResources().getString(R.string.feedItemLeaderboardVisitorCount), profile3.score));
        break;
      case 1:
        vpTitle.setText(getResources().getString(R.string.leaderboardCrushTitle));
        score1.setText(String.format(getResources().getString(R.string.feedItemLeaderboardCrushCount), profile1.score));
        score2.setText(String.format(getResources().getString(R.string.feedItemLeaderboardCrushCount), profile2.score));
        score3.setText(String.format(getResources().getString(R.string.feedItemLeaderboardCrushCount), profile3.score));
        break;
      case 2:
        score1.setText(String.format(getResources().getString(R.string.feedItemLeaderboardFollowCount), profile1.score));
        score2.setText(String.format(getResources().getString(R.string.feedItemLeaderboardFollowCount), profile2.score));
        score3.setText(String.format(getResources().getString(R.string.feedItemLeaderboardFollowCount), profile3.score));
        vpTitle.setText(getResources().getString(R.string.leaderboardFollowTitle));
        break;
    }

    // Picasso is given the application context rather than this view's context. fit() waits until
    // photo1 is measured so the image is decoded at the view's size, then centerCrop fills it, and
    // the same placeholder shows while loading and on error.
    Picasso.with(getContext().getApplicationContext()).load(profile1.profilePhoto).placeholder(R.drawable.image_profile_placeholder)
        .error(R.drawable.image_profile_placeholder).fit().centerCrop().into(photo1);
    Picasso.with(getContext().getApplicationContext()).load(profile2.profilePhoto).placeholder(R.drawable.image_profile_placeholder)
        .error(R.drawable.image_profile_placeholder).fit().centerCrop().into(photo2);
    Picasso.with(getContext().getApplicationContext()).load(profile3.profilePhoto).placeholder(R.drawable.image_profile_placeholder)
        .error(R.drawable.image_profile_placeholder).fit().centerCrop().into(photo3);
  }
}
