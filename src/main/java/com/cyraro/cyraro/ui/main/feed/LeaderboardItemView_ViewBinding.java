/*
 * Connects a LeaderboardItemView to its pager, its indicator and its two gender buttons, and sends
 * button clicks to the view's switch methods through debounced listeners. The constructor stores
 * every view in the target's fields and keeps its own references to the two buttons. unbind clears
 * the target's fields and removes the listeners, and it may run only once.
 */
package com.cyraro.cyraro.ui.main.feed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.ui.custom.CMSubViewPager;
import com.viewpagerindicator.CirclePageIndicator;

public class LeaderboardItemView_ViewBinding implements Unbinder {
  private LeaderboardItemView target;

  private View buttonLeaderboardFemaleView;

  private View buttonLeaderboardMaleView;

  @UiThread
  public LeaderboardItemView_ViewBinding(LeaderboardItemView target) {
    this(target, target);
  }

  @UiThread
  public LeaderboardItemView_ViewBinding(final LeaderboardItemView target, View source) {
    this.target = target;

    View view;
    target.leaderboardPager = Utils.findRequiredViewAsType(source, R.id.leaderboardPager, "field 'leaderboardPager'", CMSubViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.leaderboardIndicator, "field 'mIndicator'", CirclePageIndicator.class);
    // Each gender button is looked up once, cast to ImageButton for the field, and the same View
    // is reused for the listener; a missing id or a view that is not an ImageButton throws with
    // the quoted description.
    view = Utils.findRequiredView(source, R.id.buttonLeaderboardFemale, "field 'buttonLeaderboardFemale' and method 'switchLeaderboardToFemale'");
    target.buttonLeaderboardFemale = Utils.castView(view, R.id.buttonLeaderboardFemale, "field 'buttonLeaderboardFemale'", ImageButton.class);
    buttonLeaderboardFemaleView = view;
    // The listener calls the handler on the final target captured here, so it stays linked to the
    // target until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchLeaderboardToFemale();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonLeaderboardMale, "field 'buttonLeaderboardMale' and method 'switchLeaderboardToMale'");
    target.buttonLeaderboardMale = Utils.castView(view, R.id.buttonLeaderboardMale, "field 'buttonLeaderboardMale'", ImageButton.class);
    buttonLeaderboardMaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchLeaderboardToMale();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    LeaderboardItemView target = this.target;
    // Rejects a second call; by then the button references below are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leaderboardPager = null;
    target.mIndicator = null;
    target.buttonLeaderboardFemale = null;
    target.buttonLeaderboardMale = null;

    // The listeners are removed through the stored views because the target's button fields were
    // just set to null.
    buttonLeaderboardFemaleView.setOnClickListener(null);
    buttonLeaderboardFemaleView = null;
    buttonLeaderboardMaleView.setOnClickListener(null);
    buttonLeaderboardMaleView = null;
  }
}
