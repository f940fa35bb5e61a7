/*
 * Looks up each of the thirteen child views of a LeaderboardItemChildView by id and stores it in
 * the matching field; unbind clears those fields again. No click listeners are attached, so unbind
 * only sets fields to null. The one-argument constructor searches inside the target itself, while
 * the two-argument form takes any view as the search root.
 */
package com.cyraro.cyraro.ui.main.feed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.ui.component.ProfileNameTextView;

public class LeaderboardItemChildView_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check in unbind uses this to reject a second call.
   */
  private LeaderboardItemChildView target;

  @UiThread
  public LeaderboardItemChildView_ViewBinding(LeaderboardItemChildView target) {
    this(target, target);
  }

  @UiThread
  public LeaderboardItemChildView_ViewBinding(LeaderboardItemChildView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given type, and
    // names the field in the message. The name fields must be ProfileNameTextView, so a plain
    // TextView at those ids fails here.
    target.vpTitle = Utils.findRequiredViewAsType(source, R.id.feedItemLeaderboardHeader, "field 'vpTitle'", TextView.class);
    target.photo1 = Utils.findRequiredViewAsType(source, R.id.leaderboardProfilePic1, "field 'photo1'", ImageView.class);
    target.name1 = Utils.findRequiredViewAsType(source, R.id.leaderboardProfileName1, "field 'name1'", ProfileNameTextView.class);
    target.score1 = Utils.findRequiredViewAsType(source, R.id.leaderboardProfileCount1, "field 'score1'", TextView.class);
    target.photo2 = Utils.findRequiredViewAsType(source, R.id.leaderboardProfilePic2, "field 'photo2'", ImageView.class);
    target.name2 = Utils.findRequiredViewAsType(source, R.id.leaderboardProfileName2, "field 'name2'", ProfileNameTextView.class);
    target.score2 = Utils.findRequiredViewAsType(source, R.id.leaderboardProfileCount2, "field 'score2'", TextView.class);
    target.photo3 = Utils.findRequiredViewAsType(source, R.id.leaderboardProfilePic3, "field 'photo3'", ImageView.class);
    target.name3 = Utils.findRequiredViewAsType(source, R.id.leaderboardProfileName3, "field 'name3'", ProfileNameTextView.class);
    target.score3 = Utils.findRequiredViewAsType(source, R.id.leaderboardProfileCount3, "field 'score3'", TextView.class);
    target.leaderboardAmount1 = Utils.findRequiredViewAsType(source, R.id.leaderboardAmount1, "field 'leaderboardAmount1'", TextView.class);
    target.leaderboardAmount2 = Utils.findRequiredViewAsType(source, R.id.leaderboardAmount2, "field 'leaderboardAmount2'", TextView.class);
    target.leaderboardAmount3 = Utils.findRequiredViewAsType(source, R.id.leaderboardAmount3, "field 'leaderboardAmount3'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    LeaderboardItemChildView target = this.target;
    // Throws on a second unbind, so a double release is reported instead of being silently
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the target's view fields are null, so calling bindTo on the target would throw
    // NullPointerException.
    target.vpTitle = null;
    target.photo1 = null;
    target.name1 = null;
    target.score1 = null;
    target.photo2 = null;
    target.name2 = null;
    target.score2 = null;
    target.photo3 = null;
    target.name3 = null;
    target.score3 = null;
    target.leaderboardAmount1 = null;
    target.leaderboardAmount2 = null;
    target.leaderboardAmount3 = null;
  }
}
