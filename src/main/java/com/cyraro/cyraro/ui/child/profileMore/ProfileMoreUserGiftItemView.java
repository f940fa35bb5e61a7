/*
 * Draws one received gift as a list row. bindTo copies the sender photo, name, relative send date,
 * optional note, gift icon and thank state from a Gift. The thank button marks that gift thanked
 * and passes its id to the adapter. Child views are bound in onFinishInflate, so bindTo and thank
 * only work after the row has been inflated from XML.
 */
package com.cyraro.cyraro.ui.child.profileMore;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.adapter.UserGiftAdapter;
import com.cyraro.cyraro.data.model.Gift;
import com.cyraro.cyraro.ui.component.ProfileNameTextView;
import com.cyraro.cyraro.util.TimeAgo;
import com.makeramen.RoundedImageView;
import com.squareup.picasso.Picasso;

public class ProfileMoreUserGiftItemView extends RelativeLayout {

  @BindView(R.id.giftUserPhoto)
  RoundedImageView giftUserPhoto;
  @BindView(R.id.giftText)
  ProfileNameTextView giftText;
  @BindView(R.id.giftNoteText)
  TextView giftNoteText;
  @BindView(R.id.giftDate)
  TextView giftDate;
  @BindView(R.id.giftThank)
  Button giftThank;
  @BindView(R.id.giftThanked)
  Button giftThanked;
  @BindView(R.id.giftIcon)
  ImageView giftIcon;
  private Gift gift;
  private UserGiftAdapter adapter;
  private Unbinder unbinder;

  public ProfileMoreUserGiftItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    // Binding needs the inflated children, which exist only once inflation has finished.
    ButterKnife.bind(this);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (unbinder != null) {
      unbinder.unbind();
    }
  }

  public void bindTo(Gift gift, UserGiftAdapter adapter) {
    this.gift = gift;
    this.adapter = adapter;

    // Picasso fetches the image in the background and sets it on the view when it arrives.
    Picasso.with(getContext()).load(gift.senderPhoto).into(giftUserPhoto);

    giftText.setup(gift.senderId, gift.senderName);
    giftDate.setText(TimeAgo.getTimeAgoFull(gift.dateSent, getResources()));

    // The thanked button is always disabled, so it shows the state but takes no clicks.
    giftThanked.setEnabled(false);

    // A note equal to the empty string hides the note text with GONE, so it takes no space in the
    // row.
    if (!gift.note.equals("")) {
      giftNoteText.setVisibility(VISIBLE);
      giftNoteText.setText(gift.note);
    } else {
      giftNoteText.setVisibility(GONE);
    }

    Picasso.with(getContext()).load(gift.image).into(giftIcon);

    // Exactly one of the two buttons is visible after this, chosen by isThanked.
    if (gift.isThanked) {
      giftThank.setVisibility(GONE);
      giftThanked.setVisibility(VISIBLE);
    } else {
      giftThank.setVisibility(VISIBLE);
      giftThanked.setVisibility(GONE);
    }
  }

  @OnClick(R.id.giftThank)
  public void thank() {
    giftThank.setVisibility(GONE);
    giftThanked.setVisibility(VISIBLE);

    giftThanked.setText(getContext().getString(R.string.gift_item_thanked));
    // Updating the model means a later bindTo with this same Gift shows the thanked button.
    gift.isThanked = true;

    adapter.thankGift(gift.userGiftId);
  }

}
