/*
 * Row for one profile visitor, showing photo, follow button, name and visit time. For a visitor
 * not yet revealed it shows a placeholder name and a button with the crushpoints cost of
 * revealing. bindTo draws the row from the VisitItem, and a tap on the reveal button asks the
 * adapter to reveal it. The item's isRevealing flag carries the in-progress state, so a row
 * rebound during the reveal shows the spinner again. crushpointsManager must be injected before
 * bindTo, which reads the cost from it.
 */
package com.cyraro.cyraro.ui.main.profile;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.adapter.ProfileVisitAdapter;
import com.cyraro.cyraro.data.constant.CpEvent;
import com.cyraro.cyraro.data.manager.CrushpointsManager;
import com.cyraro.cyraro.data.viewmodel.VisitItem;
import com.cyraro.cyraro.ui.component.FollowButton;
import com.cyraro.cyraro.ui.component.ProfileNameTextView;
import com.cyraro.cyraro.util.TimeAgo;
import com.makeramen.RoundedImageView;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

public class VisitItemView extends RelativeLayout {
  @BindView(R.id.visitorsPhoto) RoundedImageView visitorsPhoto;
  @BindView(R.id.visitFollowButton) FollowButton followButton;
  @BindView(R.id.visitorsName) ProfileNameTextView visitorsName;
  @BindView(R.id.visitorsDate) TextView visitorsDate;
  @BindView(R.id.visitRevealButton) Button revealButton;
  @BindView(R.id.visitRevealProgress) ProgressBar visitRevealProgress;

  private ProfileVisitAdapter adapter;
  private VisitItem visitItem;

  @Inject CrushpointsManager crushpointsManager;

  private Unbinder unbinder;

  public VisitItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.bind(this);
    CMApp.get(getContext()).inject(this);
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (unbinder != null) {
      unbinder.unbind();
    }
  }

  public void bindTo(VisitItem item, ProfileVisitAdapter adapter) {
    this.adapter = adapter;
    visitItem = item;
    Resources r = getResources();

    // The 60x60 resize with centerCrop fills the small photo without stretching it; the
    // placeholder shows both while loading and on error.
    Picasso.with(getContext().getApplicationContext())
        .load(item.profilePhoto)
        .placeholder(R.drawable.image_profile_placeholder)
        .error(R.drawable.image_profile_placeholder)
        .resize(60, 60)
        .centerCrop()
        .into(visitorsPhoto);

    followButton.setup(item.profileId, item.name, item.followStatus, item);

    // A known name makes this a normal visitor row with no reveal button.
    if (item.name != null) {
      visitorsName.setup(item.profileId, item.name);
      visitorsName.setTextColor(r.getColor(R.color.crushBlue100));
      revealButton.setVisibility(GONE);
    } else {
      // Unrevealed visitor: show the reveal cost instead of the name
      visitorsName.setText(r.getString(R.string.visitorsUnrevealed));
      visitorsName.setTextColor(r.getColor(R.color.crushBlue70));
      visitorsName.setClickable(false);
      // The button text is only the cost number for the reveal event.
      revealButton.setText(String.valueOf(crushpointsManager.getCptValueForEvent(CpEvent.CPReveal)));
      revealButton.setVisibility(VISIBLE);
    }

    // Checked after the name branch, so an in-progress reveal hides a button that branch may have
    // just shown.
    if (visitItem.isRevealing) {
      visitRevealProgress.setVisibility(VISIBLE);
      revealButton.setVisibility(GONE);
    } else {
      visitRevealProgress.setVisibility(GONE);
    }

    visitorsDate.setText(TimeAgo.getTimeAgoFull(item.visitTime, getResources()));
  }

  @OnClick(R.id.visitRevealButton) public void onClickReveal() {
    // Only a true return from the adapter moves the row into the revealing state; on false nothing
    // changes. The flag is written to the item so that bindTo restores the spinner after a rebind.
    if (adapter.revealVisit(visitItem)) {
      visitRevealProgress.setVisibility(VISIBLE);
      visitItem.isRevealing = true;
      revealButton.setVisibility(GONE);
    }
  }
}
