/*
 * Shows a paged leaderboard with male and female boards, a dot indicator and two buttons that
 * switch between the genders. bindTo builds one pager adapter per gender from the LeaderboardItem,
 * shows the adapter that matches the item's gender and styles the buttons to match. The click
 * handlers record the new gender in the item, restyle the buttons and swap the adapter while
 * keeping the current page. The handlers depend on bindTo having run, since they use the stored
 * item and adapters.
 */
package com.cyraro.cyraro.ui.main.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.adapter.LeaderboardPagerAdapter;
import com.cyraro.cyraro.data.constant.Gender;
import com.cyraro.cyraro.data.viewmodel.LeaderboardItem;
import com.cyraro.cyraro.ui.custom.CMSubViewPager;
import com.cyraro.cyraro.util.CMLog;
import com.viewpagerindicator.CirclePageIndicator;

public class LeaderboardItemView extends RelativeLayout {
  @BindView(R.id.leaderboardPager) CMSubViewPager leaderboardPager;
  @BindView(R.id.leaderboardIndicator) CirclePageIndicator mIndicator;
  @BindView(R.id.buttonLeaderboardFemale) ImageButton buttonLeaderboardFemale;
  @BindView(R.id.buttonLeaderboardMale) ImageButton buttonLeaderboardMale;

  /**
   * The item from the last bindTo; the switch handlers write the chosen gender back into it
   * through switchGender.
   */
  private LeaderboardItem leaderboardItem;
  private Unbinder unbinder;
  /**
   * Both adapters are rebuilt on every bindTo and kept here, so a gender switch only swaps
   * adapters instead of building new ones.
   */
  LeaderboardPagerAdapter malePagerAdapter;
  LeaderboardPagerAdapter femalePagerAdapter;

  public LeaderboardItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.bind(this);
  }

  @Override
  protected void onDetachedFromWindow() {
    if (unbinder != null) {
      unbinder.unbind();
    }
    super.onDetachedFromWindow();
  }

  public void bindTo(LeaderboardItem item) {

    malePagerAdapter = new LeaderboardPagerAdapter(getContext(), item.boardsMale);
    femalePagerAdapter = new LeaderboardPagerAdapter(getContext(), item.boardsFemale);
    // Any gender other than MALE shows the female boards.
    leaderboardPager.setAdapter(item.gender == Gender.MALE ? malePagerAdapter : femalePagerAdapter);

    leaderboardItem = item;

    // Binds the Indicator to the ViewPager
    mIndicator.setViewPager(leaderboardPager);

    // The active gender's button is selected, disabled and fully opaque, and the other is enabled
    // at half opacity, so only the inactive gender can be clicked.
    if (item.gender.equals(Gender.FEMALE)) {
      buttonLeaderboardMale.setSelected(false);
      buttonLeaderboardFemale.setSelected(true);
      buttonLeaderboardMale.setEnabled(true);
      buttonLeaderboardFemale.setEnabled(false);
      buttonLeaderboardFemale.setAlpha(1f);
      buttonLeaderboardMale.setAlpha(0.5f);
    } else {
      buttonLeaderboardMale.setSelected(true);
      buttonLeaderboardFemale.setSelected(false);
      buttonLeaderboardMale.setEnabled(false);
      buttonLeaderboardFemale.setEnabled(true);
      buttonLeaderboardFemale.setAlpha(0.5f);
      buttonLeaderboardMale.setAlpha(1f);
    }
  }

  @OnClick(R.id.buttonLeaderboardMale)
  void switchLeaderboardToMale() {
    CMLog.i("HT", "Leaderboard switch to male clicked");
    leaderboardItem.switchGender(Gender.MALE);
    buttonLeaderboardMale.setSelected(true);
    buttonLeaderboardFemale.setSelected(false);
    buttonLeaderboardMale.setEnabled(false);
    buttonLeaderboardFemale.setEnabled(true);
    buttonLeaderboardFemale.setAlpha(0.5f);
    buttonLeaderboardMale.setAlpha(1f);
    // The page index is read before setAdapter, which moves the pager back to its first page, and
    // restored after it; for example, a user on page 1 stays on page 1 after switching.
    int index = leaderboardPager.getCurrentItem();
    leaderboardPager.setAdapter(malePagerAdapter);
    leaderboardPager.setCurrentItem(index);
  }

  @OnClick(R.id.buttonLeaderboardFemale)
  void switchLeaderboardToFemale() {
    CMLog.i("HT", "Leaderboard switch to female clicked");
    leaderboardItem.switchGender(Gender.FEMALE);
    buttonLeaderboardMale.setSelected(false);
    buttonLeaderboardFemale.setSelected(true);
    buttonLeaderboardMale.setEnabled(true);
    buttonLeaderboardFemale.setEnabled(false);
    buttonLeaderboardFemale.setAlpha(1f);
    buttonLeaderboardMale.setAlpha(0.5f);
    int index = leaderboardPager.getCurrentItem();
    // Same save and restore of the page index as in the male switch.
    leaderboardPager.setAdapter(femalePagerAdapter);

    leaderboardPager.setCurrentItem(index);
  }

}
