/*
 * Renders one chat message row that holds both a sent layout and a received layout and shows only
 * one of them. bindTo fills the visible layout from a MessageItem: the text, an avatar loaded
 * through Picasso, the author name when isFirst is set and the avatar when isLast is set. It also
 * remembers the author for onClickAvatar, which opens that author's profile in the active
 * container. The fields are bound in onFinishInflate, so bindTo needs inflation to have finished.
 */
package com.cyraro.cyraro.ui.main.inbox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.viewmodel.MessageItem;
import com.cyraro.cyraro.ui.main.profile.ProfileFragment;
import com.makeramen.RoundedImageView;
import com.squareup.picasso.Picasso;

public class ConversationItemView extends RelativeLayout {
  @BindView(R.id.messageSentContainer)
  RelativeLayout messageSentContainer;

  @BindView(R.id.messageReceivedContainer)
  RelativeLayout messageReceivedContainer;

  @BindView(R.id.messageAvatar_received)
  RoundedImageView messageAvatarReceived;

  @BindView(R.id.txtMessage_received)
  TextView txtMessageReceived;

  @BindView(R.id.txtMessage_sent)
  TextView txtMessageSent;

  @BindView(R.id.messageAvatar_sent)
  RoundedImageView messageAvatarSent;

  @BindView(R.id.authorMessage_received)
  TextView authorMessageReceived;

  @BindView(R.id.authorMessage_sent)
  TextView authorMessageSent;
  private String profileId;
  private String profileName;
  private Unbinder unbinder;

  public ConversationItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.bind(this);
  }

  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (unbinder != null) unbinder.unbind();
  }

  /**
   * Both branches set every visibility they touch, so a row bound again to another message keeps
   * nothing from the previous one. Example: isMine true, isFirst false and isLast true show the
   * sent layout with its text and avatar but no author name.
   */
  public void bindTo(MessageItem message) {
    profileId = message.authorId;
    profileName = message.authorName;

    if (message.isMine) {
      messageReceivedContainer.setVisibility(GONE);

      // The placeholder shows while loading and also stands in for a photo that fails to load. fit
      // and centerCrop scale the image to the avatar's bounds.
      Picasso.with(getContext().getApplicationContext())
          .load(message.photo)
          .placeholder(R.drawable.image_profile_placeholder)
          .error(R.drawable.image_profile_placeholder)
          .fit()
          .centerCrop()
          .into(messageAvatarSent);

      txtMessageSent.setText(message.text);
      messageSentContainer.setVisibility(VISIBLE);

      if (message.isFirst) {
        authorMessageSent.setVisibility(VISIBLE);
        authorMessageSent.setText(message.authorName);
      } else {
        authorMessageSent.setVisibility(GONE);
      }
    } else {
      messageSentContainer.setVisibility(GONE);

      Picasso.with(getContext().getApplicationContext())
            .load(message.photo)
            .placeholder(R.drawable.image_profile_placeholder)
            .error(R.drawable.image_profile_placeholder)
            .fit()
            .centerCrop()
            .into(messageAvatarReceived);

      txtMessageReceived.setText(message.text);
      messageReceivedContainer.setVisibility(VISIBLE);

      if (message.isFirst) {
        authorMessageReceived.setVisibility(VISIBLE);
        authorMessageReceived.setText(message.authorName);
      } else {
        authorMessageReceived.setVisibility(GONE);
      }
    }

    // Both avatars are toggled together; the one inside the hidden container stays out of sight
    // either way.
    if (message.isLast) {
      messageAvatarReceived.setVisibility(VISIBLE);
      messageAvatarSent.setVisibility(VISIBLE);
    } else {
      messageAvatarReceived.setVisibility(GONE);
      messageAvatarSent.setVisibility(GONE);
    }
  }

  @OnClick(R.id.messageAvatar_received)
  public void onClickAvatar() {
    // profileId is null until bindTo runs, or when the message has no author id. In that case the
    // tap does nothing.
    if (profileId != null) {
      CMApp.get(getContext()).getActiveContainer()
          .replaceFragment(ProfileFragment.newInstance(profileId, profileName));
    }
  }
}
