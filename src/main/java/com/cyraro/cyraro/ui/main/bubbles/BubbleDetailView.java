/*
 * Shows the detail of one BubbleItem against a center profile: its photo, location and crush
 * score, plus either a hidden state with a reveal button priced in crushpoints or a revealed state
 * with the name and the follow, crush and more buttons. The constructor inflates the layout and
 * injects the services, onFinishInflate binds the views, and bindTo then draws everything from the
 * item's fields. Each network call subscribes on the io scheduler and handles its result on the
 * main thread. Callbacks write results into the item they started with and touch the views only if
 * that item is still bound. Flags on the item (isRevealing, isCrushed, isBlocked) carry state
 * across rebinds.
 */
package com.cyraro.cyraro.ui.main.bubbles;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.api.BubbleService;
import com.cyraro.cyraro.data.api.ProfileService;
import com.cyraro.cyraro.data.constant.CpEvent;
import com.cyraro.cyraro.data.constant.FollowStatus;
import com.cyraro.cyraro.data.manager.BonusManager;
import com.cyraro.cyraro.data.manager.CrushpointsManager;
import com.cyraro.cyraro.data.model.Profile;
import com.cyraro.cyraro.data.request.BlockUserRequest;
import com.cyraro.cyraro.data.request.BubbleRevealRequest;
import com.cyraro.cyraro.data.request.ProfileRequest;
import com.cyraro.cyraro.data.response.BubbleRevealResponse;
import com.cyraro.cyraro.data.response.ProfileRelationResponse;
import com.cyraro.cyraro.data.viewmodel.BubbleItem;
import com.cyraro.cyraro.data.viewmodel.Followable;
import com.cyraro.cyraro.ui.component.CroutonWithButton;
import com.cyraro.cyraro.ui.component.FollowButton;
import com.cyraro.cyraro.ui.component.ProfileNameTextView;
import com.cyraro.cyraro.ui.main.inbox.ConversationFragment;
import com.cyraro.cyraro.util.CMLog;
import com.makeramen.RoundedImageView;
import com.squareup.picasso.Picasso;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BubbleDetailView extends RelativeLayout implements Followable {
    /**
     * Filled by ButterKnife in onFinishInflate; null before then and after the bindings are
     * cleared.
     */
    @BindView(R.id.bubbleDetailName) ProfileNameTextView bubbleDetailName;
    @BindView(R.id.bubbleDetailReveal) Button bubbleDetailReveal;
    @BindView(R.id.bubbleDetailPhoto) RoundedImageView bubbleDetailPhoto;
    @BindView(R.id.bubbleDetailLocation) TextView bubbleDetailLocation;
    @BindView(R.id.profileButtons) RelativeLayout profileButtons;
    @BindView(R.id.bubble_detail_long_crushmeter) TextView bubbleDetailLongCrushmeter;
    @BindView(R.id.bubbledetailshortCrushmeter) TextView bubbledetailshortCrushmeter;
    @BindView(R.id.bubbleDetailMoreButton) Button bubbleDetailMoreButton;
    @BindView(R.id.bubbleDetailCrushButton) Button bubbleDetailCrushButton;
    @BindView(R.id.bubbleDetailFollowButton) FollowButton bubbleDetailFollowButton;
    @BindView(R.id.bubbleRevealProgress) ProgressBar bubbleRevealProgress;

    private Unbinder unbinder;
    /**
     * Set by bindTo. Every click handler and callback reads it, so bindTo must run before any of
     * them.
     */
    private BubbleItem bubble;
    /**
     * Its name appears in the crushmeter text, and its userId is the first id in the reveal
     * request.
     */
    private Profile centerProfile;
    /**
     * Kept so that getMoreInfo can cancel a relation request that is still running.
     */
    private Subscription profileRelationSubscription;
    /**
     * The last crouton shown. It is hidden before a new one appears, and its own listeners use it
     * to hide it.
     */
    private Crouton bubbleRevealCrouton;

    /**
     * Filled by BubbleDetailView$$InjectAdapter when the constructor calls inject.
     */
    @Inject BubbleService bubbleService;
    @Inject ProfileService profileService;
    @Inject BonusManager bonusManager;
    @Inject CrushpointsManager crushpointsManager;

    public BubbleDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root adds the layout's children to this view, so the ids bound later
        // are found among them.
        inflate(getContext(), R.layout.item_view_bubble_detail, this);
        // Injection runs in the constructor, so the services are set before bindTo can use
        // crushpointsManager.
        CMApp.get(context).inject(this);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs BubbleDetailView_ViewBinding, which sets the @BindView fields and wires the three
        // @OnClick handlers.
        ButterKnife.bind(this);
    }

    @Override protected void onDetachedFromWindow() {
        if (unbinder != null) unbinder.unbind();
        super.onDetachedFromWindow();
    }

    /**
     * Rebuilds the whole display from the item. The reveal callbacks call it again to redraw after
     * a state change. Both branches set the visibility of the crushmeters, profile buttons, reveal
     * button and progress bar, so rebinding to another item leaves none of these from the previous
     * one.
     */
    public void bindTo(BubbleItem bubble, Profile center) {
        this.bubble = bubble;
        this.centerProfile = center;

        Picasso.with(getContext())
                .load(bubble.photo)
                .placeholder(R.drawable.image_profile_placeholder)
                .error(R.drawable.image_profile_placeholder)
                .fit()
                .into(bubbleDetailPhoto);

        if (bubble.isRevealed) {
            // if revealed
            bubbledetailshortCrushmeter.setText(getResources().getString(R.string.percentageString, bubble.crushScore));
            bubbledetailshortCrushmeter.setVisibility(VISIBLE);

            // Format arguments are the name, the score and the center profile's name, in that
            // order.
            bubbleDetailLongCrushmeter.setText(
                    String.format(
                            getResources().getString(R.string.bubble_detail_long_crushmeter),
                            bubble.name,
                            bubble.crushScore,
                            centerProfile.name
                    )
            );

            profileButtons.setVisibility(VISIBLE);

            // The name view is set up with the user id and the full name, and is enabled and
            // clickable only while the bubble is revealed.
            bubbleDetailName.setup(bubble.userId, bubble.name + " " + bubble.surname);
            bubbleDetailName.setEnabled(true);
            bubbleDetailName.setTextColor(getResources().getColor(R.color.crushBlue100));
            bubbleDetailName.setClickable(true);

            bubbleDetailReveal.setVisibility(GONE);
            bubbleRevealProgress.setVisibility(GONE);

            // The buttons are drawn from the flags already on the item. getMoreInfo then redraws
            // them once the server reports the current relation.
            setupBubbleItems();
            // then retrieve relational info (I have crushed.. etc)
            getMoreInfo();

        } else {
            // if not revealed
            bubbledetailshortCrushmeter.setText("");
            bubbledetailshortCrushmeter.setVisibility(GONE);

            // In place of the hidden person's name, a generic phrase fills the first format
            // argument.
            bubbleDetailLongCrushmeter.setText(
                    String.format(
                            getResources().getString(R.string.bubble_detail_long_crushmeter),
                            getResources().getString(R.string.bubble_interest_this_person),
                            bubble.crushScore,
                            centerProfile.name
                    )
            );

            profileButtons.setVisibility(GONE);

            // isRevealing survives a rebind, so while a reveal is in flight the spinner replaces
            // the button even if the view is rebound to this item.
            if (bubble.isRevealing) {
                bubbleRevealProgress.setVisibility(View.VISIBLE);
                bubbleDetailReveal.setVisibility(GONE);

            } else {
                bubbleRevealProgress.setVisibility(GONE);
                bubbleDetailReveal.setVisibility(VISIBLE);
            }

            // The button label is the crushpoint value of the reveal event, converted to text.
            bubbleDetailReveal.setText(String.valueOf(crushpointsManager.getCptValueForEvent(CpEvent.CPRevealBubble)));

            bubbleDetailName.setText(getContext().getString(R.string.someoneTitle));
            bubbleDetailName.setEnabled(false);
            bubbleDetailName.setTextColor(getResources().getColor(R.color.crushBlue70));
            bubbleDetailName.setClickable(false);
        }

        // Only null hides the location row; an empty name still leaves it visible.
        if (bubble.locationName != null) {
            bubbleDetailLocation.setText(bubble.locationName);
            bubbleDetailLocation.setVisibility(VISIBLE);
        } else {
            bubbleDetailLocation.setText("");
            bubbleDetailLocation.setVisibility(GONE);
        }
    }

    private void setupBubbleItems() {
        // Passing this as the Followable makes the follow button call back into follow().
        bubbleDetailFollowButton.setup(bubble.userId, bubble.name, bubble.followStatus, this);
        // The crush button's selected state mirrors isCrushed, and onClickCrush later branches on
        // that state.
        bubbleDetailCrushButton.setSelected(bubble.isCrushed);

        // The label comes from the selected state that the follow button holds after setup.
        if (bubbleDetailFollowButton.isSelected()) {
            bubbleDetailFollowButton.setText(getResources().getString(R.string.followingTitle));
        } else {
            bubbleDetailFollowButton.setText(getResources().getString(R.string.followTitle));
        }

        if(bubbleDetailCrushButton.isSelected()) {
            bubbleDetailCrushButton.setText(getContext().getString(R.string.crushedTitle));
        } else {
            bubbleDetailCrushButton.setText(getContext().getString(R.string.otherProfileCrush));
        }
    }

    /**
     * Loads the crushed and blocked flags for the bound user. Any earlier request still running is
     * cancelled first, and the answer lands on the bubble it was asked for, so an answer for a
     * previously bound bubble cannot overwrite this one.
     */
    private void getMoreInfo() {
        if(profileRelationSubscription != null && !profileRelationSubscription.isUnsubscribed()) {
            profileRelationSubscription.unsubscribe();
        }

        // Captured because the bubble field can change to another item before the response
        // arrives.
        final BubbleItem thisBubble = bubble;
        profileRelationSubscription = profileService.getRelation(new ProfileRequest(bubble.userId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ProfileRelationResponse>() {
                    @Override public void call(ProfileRelationResponse profileRelationResponse) {
                        // The flags are stored on the requested item even if it is no longer
                        // shown, so they are correct when it is bound again.
                        thisBubble.isCrushed = profileRelationResponse.relation.isCrushed;
                        thisBubble.isBlocked = profileRelationResponse.relation.isBlocked;
                        if (bubble == thisBubble) {
                            setupBubbleItems();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override public void call(Throwable throwable) {
                        // On failure the item keeps its earlier crushed and blocked flags.
                        CMLog.e("T", "Profile Relation failed", throwable);
                    }
                });

    }

    /**
     * The crushpoints are charged before the request is sent, and a failed request gives them back
     * and offers the reveal again. If the charge is refused, no request is made and a top-up alert
     * is shown instead. A double tap on a bubble shown or being revealed already does nothing.
     */
    @SuppressWarnings("unused") @OnClick(R.id.bubbleDetailReveal) public void onBubbleReveal() {
        if (bubble.isRevealed || bubble.isRevealing) return;
        // Returns false when the charge is refused, and then nothing is sent.
        boolean revealSuccessful = crushpointsManager.applyCpEvent(CpEvent.CPRevealBubble);
        if (revealSuccessful) {
            bubbleDetailReveal.setVisibility(GONE);
            bubbleRevealProgress.setVisibility(VISIBLE);
            // Set before the request so that the guard above and bindTo both see a reveal in
            // progress.
            bubble.isRevealing = true;

            final BubbleItem thisBubble = bubble;
            bubbleService.reveal(new BubbleRevealRequest(centerProfile.userId, bubble.userId))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BubbleRevealResponse>() {
                        @Override
                        public void call(BubbleRevealResponse bubbleRevealResponse) {
                            CMLog.d("T", "Bubble revealed");
                            // The item is updated from the response even if the view has moved on,
                            // so a later bindTo shows it revealed.
                            thisBubble.reveal(bubbleRevealResponse.bubble);
                            if (bubble == thisBubble) {
                                // Still the same bubble on screen
                                bindTo(bubble, centerProfile);
                                // The follow crouton appears only while this item is still on
                                // screen.
                                showBubbleCrouton(thisBubble);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            CMLog.e("T", "Bubble reveal failed", throwable);
                            // The refund uses the absolute value of the event, not the signed
                            // value used for the button label.
                            crushpointsManager.addCrushpoints(crushpointsManager.getAbsoluteCptValueForEvent(CpEvent.CPRevealBubble));
                            // Clearing the flag lets bindTo show the reveal button again in place
                            // of the spinner.
                            thisBubble.isRevealing = false;
                            if (bubble == thisBubble) {
                                bindTo(bubble, centerProfile);
                            }
                        }
                    });
        } else {
            crushpointsManager.showNoMoreCrushpointsAlert(
                    getContext(),
                    getContext().getResources().getString(R.string.bonus_needMoreCPForRevealBubbles),
                    true
            );
        }
    }

    @SuppressWarnings("unused") @OnClick(R.id.bubbleDetailCrushButton) public void onClickCrush() {
        // The toggle follows the button's selected state, which setupBubbleItems and the two crush
        // methods keep in step.
        if (bubbleDetailCrushButton.isSelected()) {
            crushUnlike();
        } else {
            crushLike();
        }
    }

    private void crushLike() {
        // The last argument tags where the crush came from. If it is refused, the button and its
        // label stay as they were.
        boolean crushSuccessful = bonusManager.crushLike(bubble.userId, bubble.name, bubble.photo, "bubble");
        if (crushSuccessful) {
            Toast.makeText(getContext(), getContext().getString(R.string.crushedTitle), Toast.LENGTH_SHORT).show();

            // Only the button records the crush here. A later setupBubbleItems resets it from the
            // item's isCrushed flag.
            bubbleDetailCrushButton.setSelected(true);

            bubbleDetailCrushButton.setText(getContext().getString(R.string.crushedTitle));
        }
    }

    private void crushUnlike() {
        // The button is deselected whatever the manager does with the request.
        bonusManager.crushUnlike(bubble.userId);

        bubbleDetailCrushButton.setSelected(false);
        bubbleDetailCrushButton.setText(getContext().getString(R.string.crushTitle));
    }

    /**
     * The parameter shadows the bubble field. The text uses the item passed in.
     */
    private void showBubbleCrouton(BubbleItem bubble) {
        // Only one reveal crouton is shown at a time.
        if (bubbleRevealCrouton != null) {
            bubbleRevealCrouton.hide();
        }

        CroutonWithButton croutonWithButton = (CroutonWithButton) inflate(getContext(), R.layout.crouton_with_button, null);
        // The crouton is attached to the active container's activity, not to this view.
        bubbleRevealCrouton = Crouton.make(CMApp.get(getContext()).getActiveContainer().getActivity(), croutonWithButton);

        // A tap anywhere on the crouton dismisses it. Its button hides it and also follows the
        // revealed user.
        croutonWithButton.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) { bubbleRevealCrouton.hide(); }
        });

        String content = getContext().getResources().getString(R.string.bubble_detail_crouton_reveal_text, bubble.name);
        croutonWithButton.setup(
                getContext().getString(R.string.bubble_detail_crouton_revealed_title),
                content,
                1,
                new CroutonWithButton.CroutonClickListener() {
                    @Override public void onClick() {
                        bubbleRevealCrouton.hide();
                        onFollowClicked();
                    }
                });

        bubbleRevealCrouton.show();
    }

    public void onFollowClicked() {
        CMLog.d("T", "Crouton Follow clicked");
        // The crouton can outlive this view's bindings, so the follow button may already be null
        // here.
        if (bubbleDetailFollowButton != null)
            bubbleDetailFollowButton.onFollowClick();
    }

    @SuppressWarnings("unused") @OnClick(R.id.bubbleDetailMoreButton) public void moreButtonClicked() {
        CMLog.d("T", "More clicked");
        // The item's blocked flag picks the menu. The switch below relies on both arrays having
        // the message action at index 0 and block or unblock at index 1; other indexes do nothing.
        int itemsId = bubble.isBlocked ? R.array.bubble_more_actions_unblock : R.array.bubble_more_actions_block;
        new AlertDialog.Builder(getContext())
                .setItems(itemsId, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                sendMessage();
                                break;

                            case 1:
                                // The flag is read when the menu item is tapped, so it matches the
                                // list that was shown.
                                if (bubble.isBlocked) {
                                    unblockUser();
                                } else {
                                    blockUser();
                                }
                                break;
                        }
                    }
                })
                .show();
    }

    private void sendMessage() {
        // The conversation opens by replacing the active container's fragment and is keyed on the
        // bubble's user id.
        CMApp.get(getContext()).getActiveContainer().replaceFragment(ConversationFragment.newInstance(null, bubble.userId));
    }

    private void blockUser() {
        // The request carries the user's id and gender. isBlocked changes only on success; on
        // failure it is only logged and the flag keeps its value.
        profileService.block(new BlockUserRequest(bubble.userId, bubble.gender))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override public void call(Object response) {
                        Toast.makeText(getContext(), getContext().getString(R.string.block_user_result, bubble.name), Toast.LENGTH_SHORT).show();
                        // After this the more button offers the unblock list.
                        bubble.isBlocked = true;
                    }
                }, new Action1<Throwable>() {
                    @Override public void call(Throwable throwable) {
                        CMLog.e("T", "Block failed", throwable);
                    }
                });
    }

    private void unblockUser() {
        profileService.unblock(new BlockUserRequest(bubble.userId, bubble.gender))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override public void call(Object response) {
                        Toast.makeText(getContext(), getContext().getString(R.string.unblock_user_result), Toast.LENGTH_SHORT).show();
                        // After this the more button offers the block list again.
                        bubble.isBlocked = false;
                    }
                }, new Action1<Throwable>() {
                    @Override public void call(Throwable throwable) {
                        CMLog.e("T", "Unblock failed", throwable);
                    }
                });
    }

    /**
     * Called by the follow button. It updates the label, then lets the item record the change and
     * returns the FollowStatus the item reports.
     */
    @Override public FollowStatus follow(boolean follow) {
        if(follow) {
            bubbleDetailFollowButton.setText(getContext().getString(R.string.followingTitle));
        } else {
            bubbleDetailFollowButton.setText(getContext().getString(R.string.followTitle));
        }

        return bubble.follow(follow);
    }

}
