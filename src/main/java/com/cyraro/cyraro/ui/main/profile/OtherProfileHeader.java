/*
 * Header view for another user's profile: it shows the photo, counts, description and a row of
 * tabs, and offers follow, crush, charm, message, gift and block actions. onFinishInflate injects
 * the managers and binds the views. bindTo then fills everything from a Profile, and every click
 * handler reads that profile, so bindTo must run first. Tab, photo and gift actions go through
 * profileFragment, which the owner has to set. Crush and charm go to BonusManager and
 * DiamondManager, while block and unblock call ProfileService on an I/O thread and update the view
 * on the main thread.
 */
package com.cyraro.cyraro.ui.main.profile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.api.ProfileService;
import com.cyraro.cyraro.data.constant.DiamondEvent;
import com.cyraro.cyraro.data.constant.FollowStatus;
import com.cyraro.cyraro.data.manager.BonusManager;
import com.cyraro.cyraro.data.manager.DiamondManager;
import com.cyraro.cyraro.data.model.Profile;
import com.cyraro.cyraro.data.request.BlockUserRequest;
import com.cyraro.cyraro.data.viewmodel.Followable;
import com.cyraro.cyraro.ui.child.gift.GiftActivity;
import com.cyraro.cyraro.ui.component.FollowButton;
import com.cyraro.cyraro.ui.main.inbox.ConversationFragment;
import com.cyraro.cyraro.util.CMLog;
import com.makeramen.RoundedImageView;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class OtherProfileHeader extends FrameLayout implements Followable {

  @BindView(R.id.otherFollowStat) TextView otherFollowStat;
  @BindView(R.id.otherVisitStat) TextView otherVisitStat;
  @BindView(R.id.otherCrushStat) TextView otherCrushStat;
  @BindView(R.id.otherChanceStat) TextView otherChanceStat;
  @BindView(R.id.otherProfileCrushButton) Button crushButton;
  @BindView(R.id.otherProfileCharmButton) Button charmButton;
  @BindView(R.id.otherprofile_follow_button) FollowButton otherFollowButton;
  @BindView(R.id.otherProfilePic) RoundedImageView otherProfilePic;
  @BindView(R.id.otherProfileMoreButton) Button otherProfileMoreButton;
  @BindView(R.id.otherProfileTab1) Button otherProfileTab1;
  @BindView(R.id.otherProfileTab2) Button otherProfileTab2;
  @BindView(R.id.otherProfileTab4) Button otherProfileTab4;
  @BindView(R.id.otherProfileTab5) Button otherProfileTab5;
  @BindView(R.id.otherProfileDescription) TextView otherProfileDescription;
  /**
   * Parent for the temporary images added by addAnimateImage.
   */
  @BindView(R.id.otherProfileHeaderContainer) OtherProfileHeader otherProfileHeaderContainer;
  @Inject BonusManager bonusManager;
  @Inject DiamondManager diamondManager;
  @Inject ProfileService profileService;
  /**
   * Set by bindTo from profile.isFollowing and passed to the follow button.
   */
  FollowStatus followStatus;
  private Profile profile;
  private Unbinder unbinder;
  public ProfileFragment profileFragment;
  SharedPreferences prefs;

  public OtherProfileHeader(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Runs once the layout's children exist, which the view lookups need; inject fills bonusManager,
   * diamondManager and profileService through the app's object graph before the views are bound.
   */
  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    CMApp app = CMApp.get(getContext());
    app.inject(this);
    ButterKnife.bind(this);
  }

  /**
   * Binds the annotated views again each time the header is attached to a window.
   */
  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    ButterKnife.bind(this);
  }

  @Override protected void onDetachedFromWindow() {
    if (unbinder != null) unbinder.unbind();
    super.onDetachedFromWindow();
  }

  /**
   * Fills the header from profile and highlights the tab at index tab; it also loads the shared
   * preferences that crushLike reads, so crush clicks need a prior bindTo. Indices 0, 1, 3 and 4
   * map to tab buttons 1, 2, 4 and 5; index 2 has no bound button, so for tab 2 none is
   * highlighted.
   */
  public void bindTo(Profile profile, int tab) {
    this.profile = profile;
    prefs = getContext().getSharedPreferences("com.cyraro.cyraro", Context.MODE_PRIVATE);
    // Picasso shows the placeholder while loading and on failure, and fit plus centerCrop scale
    // the image to the view's measured size.
    Picasso.with(getContext().getApplicationContext())
        .load(profile.photo)
        .placeholder(R.drawable.image_profile_placeholder)
        .error(R.drawable.image_profile_placeholder)
        .fit()
        .centerCrop()
        .into(otherProfilePic);

    otherCrushStat.setText(profile.crusherCount);
    otherFollowStat.setText(profile.followerCount);
    otherVisitStat.setText(profile.visitorCount);
    // The chance stat is the crushmeter score inserted into the percentageString format.
    otherChanceStat.setText(
        getContext().getResources().getString(R.string.percentageString, profile.crushmeter.score));

    // An empty description hides the view with GONE, so it takes no space in the header.
    if (profile.profileDescription.equals("")) {
      otherProfileDescription.setVisibility(View.GONE);
    } else {
      otherProfileDescription.setVisibility(View.VISIBLE);
      otherProfileDescription.setText(profile.profileDescription);
    }

    followStatus = profile.isFollowing ? FollowStatus.STARTEDFOLLOWING : FollowStatus.NOTFOLLOWING;
    CMLog.i("H", "follow status: " + followStatus);
    // Passing this header as the Followable makes the button's toggles come back through follow(),
    // which relabels the button and updates the profile.
    otherFollowButton.setup(profile.userId, profile.name, followStatus, this);

    crushButton.setSelected(profile.isCrushed);
    if (otherFollowButton.isSelected()) {
      otherFollowButton.setText(getContext().getString(R.string.followingTitle));
    }
    // if crush = true, then toggle button
    if (crushButton.isSelected()) {
      // A crushed profile swaps the crush button for the charm button; nothing in this class shows
      // the crush button again afterwards.
      crushButton.setVisibility(GONE);
      charmButton.setVisibility(VISIBLE);
    }
    if (profile.isCharmed) {
      // A charmed profile gets a disabled button, so the diamond cost cannot be charged again from
      // here.
      charmButton.setSelected(profile.isCharmed);
      charmButton.setText("Charmed");
      charmButton.setEnabled(false);
    } else {
      charmButton.setSelected(profile.isCharmed);
      charmButton.setText("Charm");
    }

    otherProfileTab1.setSelected(tab == 0);
    otherProfileTab2.setSelected(tab == 1);
    otherProfileTab4.setSelected(tab == 3);
    otherProfileTab5.setSelected(tab == 4);
  }

  @OnClick(R.id.otherProfileCrushButton)
  public void onClickCrush() {
    crushLike();
  }

  /**
   * BonusManager decides whether the crush is added. On success, the first crush recorded in these
   * preferences also offers a charm; the flag is written before the dialog shows, so the offer
   * appears only once. Then the heart animation plays and the charm button replaces the crush
   * button. On failure only a toast appears and both buttons stay as they are.
   */
  private void crushLike() {
    boolean crushAdded = bonusManager.crushLike(profile.userId, profile.name, profile.photo, "profile");
    if (crushAdded) {
      CMLog.d("H", "hascharmed pref: " + prefs.getBoolean("hasCharmed", false));
      if (!prefs.getBoolean("hasCharmed", false)) {
        prefs.edit().putBoolean("hasCharmed", true).apply();
        new AlertDialog.Builder(getContext()).setMessage(R.string.sendCharmSuggestion)
            .setPositiveButton(R.string.send_charm, new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int id) {
                // Accepting runs the same path as tapping the charm button, including its diamond
                // check.
                charm();
              }
            })
            .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int id) {
                // nothing
              }
            })
            .create()
            .show();
      }
      addAnimateImage(R.drawable.profile_big_heart);
      crushButton.setSelected(true);
      crushButton.setVisibility(GONE);
      charmButton.setVisibility(VISIBLE);
    } else {
      Toast.makeText(getContext(), getContext().getString(R.string.other_profile_crush_failed_toast),
          Toast.LENGTH_SHORT).show();
    }
  }

  @OnClick(R.id.otherProfileCharmButton)
  public void charm() {
    if (!profile.isCharmed) {
      boolean result = diamondManager.applyDiamondEvent(DiamondEvent.DiamondCharmProfile);
      if (result) {
        Toast.makeText(getContext(), getContext().getString(R.string.charmedTitle),
            Toast.LENGTH_SHORT).show();
        bonusManager.charm(profile.userId);
        addAnimateImage(R.drawable.profile_big_arrow);
        charmButton.setSelected(true);
        charmButton.setText("Charmed");
        charmButton.setEnabled(false);
      } else {
        diamondManager.showNoMoreDiamondsAlert(getContext(), "You need "
            + diamondManager.getAbsoluteDiamondValueForEvent(DiamondEvent.DiamondCharmProfile) + " diamonds to charm");
      }
    }
  }

  /**
   * Adds an image centred in the header container, plays the grow animation on it and removes it
   * when the animation ends, so each call leaves the view tree as it was.
   */
  private void addAnimateImage(int drawableId) {
    FrameLayout.LayoutParams lparams = new FrameLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    final ImageView imageView = new ImageView(getContext());
    lparams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
    imageView.setLayoutParams(lparams);
    imageView.setImageDrawable(getResources().getDrawable(drawableId));
    otherProfileHeaderContainer.addView(imageView);
    Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.grow);
    imageView.startAnimation(anim);
    anim.setAnimationListener(new Animation.AnimationListener() {
      public void onAnimationStart(Animation a) {
      }

      public void onAnimationRepeat(Animation a) {
      }

      public void onAnimationEnd(Animation a) {
        otherProfileHeaderContainer.removeView(imageView);
      }
    });
  }

  private void crushUnlike() {
    bonusManager.crushUnlike(profile.userId);
    crushButton.setSelected(false);
    crushButton.setText(getContext().getString(R.string.other_profile_crush_button));
  }

  @OnClick(R.id.otherProfilePic) public void onPhotoClick() {
    // Index 0 is passed to the fragment as the photo position.
    profileFragment.onPhotoClick(0);
  }

  /**
   * Each tab handler selects its own button, clears the other three so exactly one stays
   * highlighted, and then asks the fragment to show that index.
   */
  @OnClick(R.id.otherProfileTab1) public void onClickTab1() {
    CMLog.d("H", "tab1 clicked");
    otherProfileTab1.setSelected(true);
    otherProfileTab2.setSelected(false);
    otherProfileTab4.setSelected(false);
    otherProfileTab5.setSelected(false);
    profileFragment.switchToTab(0);
  }

  @OnClick(R.id.otherProfileTab2) public void onClickTab2() {
    CMLog.d("H", "tab2 clicked");
    otherProfileTab1.setSelected(false);
    otherProfileTab2.setSelected(true);
    otherProfileTab4.setSelected(false);
    otherProfileTab5.setSelected(false);
    profileFragment.switchToTab(1);
  }

  @OnClick(R.id.otherProfileTab3) public void onClickTab3() {
    // Tab 3 has no bound button, so the previous highlight is left as it was.
    profileFragment.switchToTab(2);
  }

  @OnClick(R.id.otherProfileTab4) public void onClickTab4() {
    CMLog.d("H", "tab4 clicked");
    otherProfileTab1.setSelected(false);
    otherProfileTab2.setSelected(false);
    otherProfileTab4.setSelected(true);
    otherProfileTab5.setSelected(false);
    profileFragment.switchToTab(3);
  }

  @OnClick(R.id.otherProfileTab5) public void onClickTab5() {
    CMLog.d("H", "tab5 clicked");
    otherProfileTab1.setSelected(false);
    otherProfileTab2.setSelected(false);
    otherProfileTab4.setSelected(false);
    otherProfileTab5.setSelected(true);
    profileFragment.switchToTab(4);
  }

  /**
   * Called by the follow button and by blockUser; it relabels the button and returns the status
   * from profile.follow, which the caller uses as the new button state.
   */
  @Override public FollowStatus follow(boolean follow) {
    if (follow) {
      otherFollowButton.setText(getContext().getString(R.string.followingTitle));
    } else {
      otherFollowButton.setText(getContext().getString(R.string.other_profile_follow_button));
    }

    return profile.follow(follow);
  }

  @OnClick(R.id.otherProfileMoreButton) public void moreButtonClicked() {
    CMLog.d("T", "More clicked");
    // The list offered depends on the block state at the time of the tap, so the second entry
    // reads as block or unblock to match case 1.
    final int moreActions = profile.isBlocked ? R.array.other_profile_more_actions_unblock :
        R.array.other_profile_more_actions_block;
    new AlertDialog.Builder(getContext()).setItems(moreActions,
        new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            // Index 0 sends a message, index 1 blocks or unblocks and index 2 sends a gift.
            switch (which) {
              case 0:
                sendMessage();
                break;
              case 1:
                if (profile.isBlocked) {
                  unblockUser();
                } else {
                  blockUser();
                }
                break;
              case 2:
                sendGift();
                break;
            }
          }
        }).show();
  }

  private void sendGift() {
    CMLog.h("Send Gift Clicked");
    // Started from the fragment's activity with GIFT_RESULT as the request code, so the result is
    // delivered to that activity; the profile travels as the "profile" extra.
    Intent giftIntent = new Intent(profileFragment.getActivity(), GiftActivity.class);
    giftIntent.putExtra("profile", profile);
    profileFragment.getActivity().startActivityForResult(giftIntent, GiftActivity.GIFT_RESULT);
  }

  private void sendMessage() {
    // Replaces the active container's fragment with a conversation for this user, passing null as
    // the first argument.
    CMApp.get(getContext())
        .getActiveContainer()
        .replaceFragment(ConversationFragment.newInstance(null, profile.userId));
  }

  private void blockUser() {
    BlockUserRequest request = new BlockUserRequest(profile.userId, profile.gender);
    // The request runs on the I/O scheduler and the result is handled on the main thread, because
    // the success action touches views. On failure only a log entry is written and isBlocked stays
    // unchanged.
    profileService.block(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
        new Action1<Object>() {
          @Override public void call(Object o) {
            Toast.makeText(getContext(), getContext().getResources().getString(R.string.block_user_result, profile.name), Toast.LENGTH_SHORT).show();
            // Setting isBlocked makes the next More menu offer unblock.
            profile.isBlocked = true;
            // Blocking ends the follow both ways.
            otherFollowButton.setup(profile.userId, profile.name, follow(false), OtherProfileHeader.this);
          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable throwable) {
            CMLog.e("T", "Block failed", throwable);
          }
        });
  }

  private void unblockUser() {
    BlockUserRequest request = new BlockUserRequest(profile.userId, profile.gender);
    // Same threading as blockUser; success clears isBlocked but leaves the follow state as
    // blocking set it.
    profileService.unblock(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
        new Action1<Object>() {
          @Override public void call(Object o) {
            Toast.makeText(getContext(), getContext().getResources().getString(R.string.unblock_user_result), Toast.LENGTH_SHORT).show();
            profile.isBlocked = false;
          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable throwable) {
            CMLog.e("T", "Unblock failed", throwable);
          }
        });
  }
}
