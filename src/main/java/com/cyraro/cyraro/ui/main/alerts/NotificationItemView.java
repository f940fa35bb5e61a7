/*
 * Shows one notification in a list row. bindTo first clears the text and gift views, then switches
 * on the notification's numeric type to choose several things: a profile photo loaded with Picasso
 * or a fixed icon, a message formatted from string resources, a relative date, and, for one type,
 * a configured FollowButton. Parts of the message are colored by colorify or passed to Linkify
 * with user or feed links. The bound item is kept so the photo and text click handlers can open
 * SplashActivity with a link taken from it. Fields are bound in onFinishInflate, so bindTo must
 * only be called after inflation finishes.
 */
package com.cyraro.cyraro.ui.main.alerts;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.constant.FollowStatus;
import com.cyraro.cyraro.data.model.Notification;
import com.cyraro.cyraro.ui.SplashActivity;
import com.cyraro.cyraro.ui.component.FollowButton;
import com.cyraro.cyraro.util.CMLog;
import com.cyraro.cyraro.util.Linkify;
import com.cyraro.cyraro.util.TimeAgo;
import com.makeramen.RoundedImageView;
import com.squareup.picasso.Picasso;

/**
 * One row may be bound to many notifications in turn, so every case in bindTo sets or hides each
 * view it uses; no other code restores state left over from the previous item.
 */
public class NotificationItemView extends FrameLayout{

    /**
     * The notification last passed to bindTo. It is null until the first call, which is why both
     * click handlers check for it.
     */
    private Notification item;
    private Unbinder unbinder;

    @BindView(R.id.singleNotificationUserPhoto)
    RoundedImageView singleNotificationUserPhoto;

    @BindView(R.id.singleNotificationText)
    TextView singleNotificationText;

    @BindView(R.id.singleNotificationGiftText)
    TextView singleNotificationGiftText;

    @BindView(R.id.singleNotificationDate)
    TextView singleNotificationDate;

    @BindView(R.id.singleNotificationFollowButton)
    FollowButton singleNotificationFollowButton;

    @BindView(R.id.singleNotificationUserIcon)
    ImageView singleNotificationUserIcon;

    @BindView(R.id.singleNotificationGiftIcon)
    ImageView singleNotificationGiftIcon;


    /**
     * This is the only constructor and it takes layout attributes, so the view is built by
     * inflating XML rather than in code.
     */
    public NotificationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Fills the @BindView fields once the child views exist. Before this runs, every field is
        // null and bindTo would throw a NullPointerException.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * item must be non-null, and its int type picks the case; codes not listed fall to default.
     * Each case sets the visibility of the photo and icon views itself, because the row may still
     * show another type's layout.
     */
    public void bindTo(Notification item) {
        this.item = item;
        // Cleared first so that no text from a previous item lingers. The gift views are hidden
        // here, and only type 38 shows them again.
        singleNotificationText.setText("");
        singleNotificationDate.setText("");
        singleNotificationGiftIcon.setVisibility(GONE);
        singleNotificationGiftText.setVisibility(GONE);

        Context context = getContext();
        switch (item.type) {
            case 1: {
                singleNotificationUserPhoto.setVisibility(View.VISIBLE);
                singleNotificationUserIcon.setVisibility(View.GONE);
                singleNotificationFollowButton.setVisibility(View.VISIBLE);

                // The button starts as STARTEDFOLLOWING when the item says the user is already
                // followed, otherwise as NOTFOLLOWING.
                FollowStatus followStatus = item.isFollowing ? FollowStatus.STARTEDFOLLOWING : FollowStatus.NOTFOLLOWING;

                // Loads with the application context, fitted and center-cropped into the round
                // photo view. The placeholder shows while loading and stays if the load fails.
                Picasso.with(context.getApplicationContext())
                        .load(item.userPhoto)
                        .placeholder(R.drawable.image_profile_placeholder)
                        .error(R.drawable.image_profile_placeholder)
                        .fit()
                        .centerCrop()
                        .into(singleNotificationUserPhoto);

                // The resource is a format string that takes the user name; Linkify then gets the
                // same name so it can be tied to userLink.
                String str = context.getString(R.string.notificationStartedFollowing);
                singleNotificationText.setText(String.format(str, item.userName));
                Linkify.linkify(singleNotificationText, item.userName, item.userLink);

                // Each case formats the date relative to now through TimeAgo with this view's
                // resources.
                singleNotificationDate.setText(TimeAgo.getTimeAgoFull(item.date, getResources()));
                // Only this type shows the follow button; every other case, default included, sets
                // it to GONE.
                singleNotificationFollowButton.setup(item.userId, item.userName, followStatus, item);
                break;
            }
            case 4: {
                singleNotificationUserPhoto.setVisibility(GONE);
                singleNotificationUserIcon.setVisibility(View.VISIBLE);
                singleNotificationUserIcon.setImageResource(R.drawable.icon_notification_crush);
                singleNotificationDate.setText(TimeAgo.getTimeAgoFull(item.date, getResources()));
                singleNotificationFollowButton.setVisibility(View.GONE);
                // The crush message takes no format argument and no link. colorify sets it and
                // paints in red the first place where the red-text resource appears in it, or sets
                // it plain if that text is absent.
                colorify(context, singleNotificationText, context.getString(R.string.notificationCrushed),
                        context.getString(R.string.notificationCrushedRedText), R.color.crushMatchRed);
                break;

            }
            case 6: {
                singleNotificationUserPhoto.setVisibility(GONE);
                singleNotificationUserIcon.setVisibility(View.VISIBLE);
                singleNotificationUserIcon.setImageResource(R.drawable.icon_notification_match);

                String str = context.getString(R.string.notificationMatched);
                // The name is formatted in before colorify runs. colorify must also run before
                // Linkify, because its setText replaces whatever text the view held.
                String txt = String.format(str, item.userName);
                colorify(context, singleNotificationText, txt, context.getString(R.string.notificationMatchedGreenText), R.color.crushMatchGreen);
                Linkify.linkify(singleNotificationText, item.userName, item.userLink);
                singleNotificationDate.setText(TimeAgo.getTimeAgoFull(item.date, getResources()));
                singleNotificationFollowButton.setVisibility(View.GONE);
                break;
            }
            case 30: {
                singleNotificationUserPhoto.setVisibility(View.VISIBLE);
                singleNotificationUserIcon.setVisibility(View.GONE);

                Picasso.with(context.getApplicationContext())
                        .load(item.userPhoto)
                        .placeholder(R.drawable.image_profile_placeholder)
                        .error(R.drawable.image_profile_placeholder)
                        .fit()
                        .centerCrop()
                        .into(singleNotificationUserPhoto);

                // Same photo and linked-name layout as the other user types, but with the
                // friend-join message and no color span.
                String str = context.getString(R.string.friend_join_notification);
                String txt = String.format(str, item.userName);
                singleNotificationText.setText(txt);
                Linkify.linkify(singleNotificationText, item.userName, item.userLink);
                singleNotificationDate.setText(TimeAgo.getTimeAgoFull(item.date, getResources()));
                singleNotificationFollowButton.setVisibility(View.GONE);
                break;
            }
            case 11: {
                singleNotificationUserPhoto.setVisibility(View.VISIBLE);
                singleNotificationUserIcon.setVisibility(View.GONE);
                Picasso.with(context.getApplicationContext())
                        .load(item.userPhoto)
                        .placeholder(R.drawable.image_profile_placeholder)
                        .error(R.drawable.image_profile_placeholder)
                        .fit()
                        .centerCrop()
                        .into(singleNotificationUserPhoto);

                String str = context.getString(R.string.notificationNiced);
                singleNotificationText.setText(String.format(str, item.userName));
                // Two phrases get linked here: the post highlight resource goes to feedLink, then
                // the user name goes to userLink.
                Linkify.linkify(singleNotificationText, getContext().getResources().getString(R.string.notification_highlight_post3), item.feedLink);
                Linkify.linkify(singleNotificationText, item.userName, item.userLink);
                singleNotificationDate.setText(TimeAgo.getTimeAgoFull(item.date, getResources()));
                singleNotificationFollowButton.setVisibility(View.GONE);
                break;
            }
            case 20: {
                singleNotificationUserPhoto.setVisibility(View.VISIBLE);
                singleNotificationUserIcon.setVisibility(View.GONE);
                // No remote photo for this type. A load still pending for the row's earlier item
                // is cancelled, and the square icon is put into the photo view, which is then left
                // visible.
                Picasso.with(context.getApplicationContext()).cancelRequest(singleNotificationUserPhoto);
                singleNotificationUserPhoto.setImageResource(R.drawable.icon_square_notificaiton);
                // extraText must hold a decimal integer; a null or non-numeric value makes
                // Integer.parseInt throw NumberFormatException out of bindTo. For example, "12"
                // gives 12, which is then formatted into the visitors string.
                int visits = Integer.parseInt(item.extraText);
                singleNotificationText.setText(String.format(context.getString(R.string.notificationVisitors), visits));
                singleNotificationDate.setText(TimeAgo.getTimeAgoFull(item.date, getResources()));
                singleNotificationFollowButton.setVisibility(View.GONE);
                break;
            }
            case 26: {
                singleNotificationUserPhoto.setVisibility(View.VISIBLE);
                singleNotificationUserIcon.setVisibility(View.GONE);
                Picasso.with(context.getApplicationContext())
                        .load(item.userPhoto)
                        .placeholder(R.drawable.image_profile_placeholder)
                        .error(R.drawable.image_profile_placeholder)
                        .fit()
                        .centerCrop()
                        .into(singleNotificationUserPhoto);

                String str = context.getString(R.string.notificationCommented);
                singleNotificationText.setText(String.format(str, item.userName));
                // Same pattern as type 11, but here the name is linked before the highlight
                // phrase, and a different highlight resource is used.
                Linkify.linkify(singleNotificationText, item.userName, item.userLink);
                Linkify.linkify(singleNotificationText, getContext().getResources().getString(R.string.notification_highlight_post1), item.feedLink);
                singleNotificationDate.setText(TimeAgo.getTimeAgoFull(item.date, getResources()));
                singleNotificationFollowButton.setVisibility(View.GONE);
                break;

            }
            case 31: {
                singleNotificationUserPhoto.setVisibility(View.VISIBLE);
                singleNotificationUserIcon.setVisibility(View.GONE);
                Picasso.with(context.getApplicationContext())
                        .load(item.userPhoto)
                        .placeholder(R.drawable.image_profile_placeholder)
                        .error(R.drawable.image_profile_placeholder)
                        .fit()
                        .centerCrop()
                        .into(singleNotificationUserPhoto);

                String str = context.getString(R.string.notificationCommentRelated);
                singleNotificationText.setText(String.format(str, item.userName));
                Linkify.linkify(singleNotificationText, item.userName, item.userLink);
                // Uses the second post highlight resource, while types 26 and 11 use the first and
                // third.
                Linkify.linkify(singleNotificationText, getContext().getResources().getString(R.string.notification_highlight_post2), item.feedLink);
                singleNotificationDate.setText(TimeAgo.getTimeAgoFull(item.date, getResources()));
                singleNotificationFollowButton.setVisibility(View.GONE);
                break;

            }
            case 32: {
                singleNotificationUserPhoto.setVisibility(View.VISIBLE);
                singleNotificationUserIcon.setVisibility(View.GONE);

                Picasso.with(context.getApplicationContext())
                        .load(item.userPhoto)
                        .placeholder(R.drawable.image_profile_placeholder)
                        .error(R.drawable.image_profile_placeholder)
                        .fit()
                        .centerCrop()
                        .into(singleNotificationUserPhoto);

                String str = context.getString(R.string.notificationNewMessage);
                String txt = String.format(str, item.userName);
                singleNotificationText.setText(txt);
                Linkify.linkify(singleNotificationText, item.userName, item.userLink);
                singleNotificationDate.setText(TimeAgo.getTimeAgoFull(item.date, getResources()));
                singleNotificationFollowButton.setVisibility(View.GONE);
                break;
            }
            case 36: {
                singleNotificationUserPhoto.setVisibility(GONE);
                singleNotificationUserIcon.setVisibility(View.VISIBLE);
                singleNotificationUserIcon.setImageResource(R.drawable.icon_notification_crush);
                singleNotificationDate.setText(TimeAgo.getTimeAgoFull(item.date, getResources()));
                singleNotificationFollowButton.setVisibility(View.GONE);
                String str = context.getString(R.string.notificationGroupCrushed);
                // The group crush text takes extraText as its argument rather than the user name,
                // and it gets neither color nor links.
                String txt = String.format(str, item.extraText);
                singleNotificationText.setText(txt);
                break;
            }
            case 37: {
                singleNotificationUserPhoto.setVisibility(View.VISIBLE);
                singleNotificationUserIcon.setVisibility(View.GONE);
                Picasso.with(context.getApplicationContext())
                        .load(item.userPhoto)
                        .placeholder(R.drawable.image_profile_placeholder)
                        .error(R.drawable.image_profile_placeholder)
                        .fit()
                        .centerCrop()
                        .into(singleNotificationUserPhoto);
                singleNotificationDate.setText(TimeAgo.getTimeAgoFull(item.date, getResources()));
                singleNotificationFollowButton.setVisibility(View.GONE);
                String str = context.getString(R.string.notificationGroupCharmed);
                // Formatted with the user name, like most of the user types.
                String txt = String.format(str, item.userName);
                singleNotificationText.setText(txt);
                // colorify sets the text with the full span in red, and Linkify then links that
                // text to userLink, as in case 6.
                colorify(context, singleNotificationText, txt, txt, R.color.crushMatchRed);
                Linkify.linkify(singleNotificationText, txt, item.userLink);
                break;

            }

            case 38: {
                singleNotificationUserPhoto.setVisibility(View.VISIBLE);
                singleNotificationUserIcon.setVisibility(View.GONE);
                Picasso.with(context.getApplicationContext())
                        .load(item.userPhoto)
                        .placeholder(R.drawable.image_profile_placeholder)
                        .error(R.drawable.image_profile_placeholder)
                        .fit()
                        .centerCrop()
                        .into(singleNotificationUserPhoto);
                // A second Picasso request targets the gift icon, using the profile placeholder
                // while it loads or if it fails.
                Picasso.with(context.getApplicationContext())
                        .load(item.giftImage)
                        .placeholder(R.drawable.image_profile_placeholder)
                        .error(R.drawable.image_profile_placeholder)
                        .fit()
                        .centerCrop()
                        .into(singleNotificationGiftIcon);
                // The gift image is loaded into singleNotificationGiftIcon, which is shown along
                // with the gift text.
                singleNotificationGiftIcon.setVisibility(View.VISIBLE);
                String str = context.getString(R.string.notification_gift_received);
                singleNotificationText.setText(String.format(str, item.userName));
                singleNotificationGiftText.setVisibility(View.VISIBLE);
                // The gift text is a fixed resource with no link of its own; only the main text
                // gets the user-name link.
                singleNotificationGiftText.setText(context.getString(R.string.notification_gift_view));
                Linkify.linkify(singleNotificationText, item.userName, item.userLink);
                singleNotificationDate.setText(TimeAgo.getTimeAgoFull(item.date, getResources()));
                singleNotificationFollowButton.setVisibility(View.GONE);
                break;
            }
            default: {
                // Unknown types log an error and fall back to the square icon and the
                // notification's own text, with no links or color.
                CMLog.e("T", "Notification type unknown");
                singleNotificationUserPhoto.setVisibility(View.VISIBLE);
                singleNotificationUserIcon.setVisibility(View.GONE);
                // Cancelling keeps an earlier, still-pending photo load for this row from
                // replacing the icon when it completes.
                Picasso.with(context.getApplicationContext()).cancelRequest(singleNotificationUserPhoto);
                singleNotificationUserPhoto.setImageDrawable(getResources().getDrawable(R.drawable.icon_square_notificaiton));
                singleNotificationText.setText(item.text);
                singleNotificationDate.setText(TimeAgo.getTimeAgoFull(item.date, getResources()));
                singleNotificationFollowButton.setVisibility(View.GONE);
            }

        }// switch

    }

    @OnClick(R.id.singleNotificationUserPhoto)
    void onClickUserPhoto() {
        // Does nothing when no item is bound or it has no user link. Otherwise it opens
        // SplashActivity with the link parsed into a Uri under the "URL" extra.
        if (item != null && item.userLink != null) {
            Intent intent = new Intent(getContext(), SplashActivity.class);
            intent.putExtra("URL", Uri.parse(item.userLink));
            getContext().startActivity(intent);
        }
    }

    @OnClick(R.id.singleNotificationText)
    void onClickText() {
        // Same as the photo click, but it reads selectionLink instead of userLink and uses the
        // same "URL" extra key.
        if (item != null && item.selectionLink != null) {
            Intent intent = new Intent(getContext(), SplashActivity.class);
            intent.putExtra("URL", Uri.parse(item.selectionLink));
            getContext().startActivity(intent);
        }
    }


    /**
     * Sets str as the view's text and paints the first occurrence of tosearch with the color
     * resource. For example, str "You have a crush" with tosearch "crush" gives i = 11 and a span
     * from 11 to 16. If tosearch does not occur in str, the text is set with no span.
     */
    private void colorify(Context context, TextView textView, String str, String tosearch, int color) {
        int i = str.indexOf(tosearch);
        if (i >= 0) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
            ForegroundColorSpan foreColour = new ForegroundColorSpan(context.getResources().getColor(color));
            spannableStringBuilder.setSpan(
                    foreColour,
                    i,                 // Start
                    i + tosearch.length(), // End
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
            );
            textView.setText(spannableStringBuilder);
        } else {
            textView.setText(str);

        }
    }


}
