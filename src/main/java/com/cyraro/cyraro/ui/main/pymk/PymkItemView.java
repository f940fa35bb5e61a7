/*
 * A list row for one suggested profile, showing a photo, name, optional network line, follow
 * button and up to four extra photos. onFinishInflate binds the child views and fills the photo
 * container with four fixed image slots. bindTo then loads images with Picasso and shows or hides
 * each part for the item, so every bind resets all of the row's parts.
 */
package com.cyraro.cyraro.ui.main.pymk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.constant.FollowStatus;
import com.cyraro.cyraro.data.viewmodel.PymkItem;
import com.cyraro.cyraro.ui.component.FollowButton;
import com.cyraro.cyraro.ui.component.ProfileNameTextView;
import com.cyraro.cyraro.util.ScreenUtil;
import com.makeramen.RoundedImageView;
import com.squareup.picasso.Picasso;

public class PymkItemView extends LinearLayout {
  @BindView(R.id.pymkPhoto) RoundedImageView pymkPhoto;
  @BindView(R.id.pymkName) ProfileNameTextView pymkName;
  @BindView(R.id.pymkNetwork) TextView pymkNetwork;
  @BindView(R.id.pymkFollowButton) FollowButton pymkFollowButton;
  @BindView(R.id.pymkPhotosContainer) LinearLayout pymkPhotosContainer;

  private Unbinder unbinder;

  public PymkItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.bind(this);
    // Each slot is a square a quarter of the screen width; for example, a width of 1081 gives 270,
    // with the remainder dropped by integer division.
    int size = ScreenUtil.getWidth(getContext());
    size /= 4;
    for (int x = 0; x < 4; ++x) {
      ImageView imageView = new ImageView(getContext());
      imageView.setLayoutParams(new LayoutParams(size, size));
      // Two pixels of padding on each side separate neighbouring photos.
      imageView.setPadding(2, 0, 2 , 0);
      pymkPhotosContainer.addView(imageView);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();

    if (unbinder != null) {
      unbinder.unbind();
    }
  }

  public void bindTo(PymkItem item, boolean showFollowing) {
    // This changes the item itself, so STARTEDFOLLOWING stays on the item for later binds.
    if (showFollowing && item.followStatus == FollowStatus.FOLLOWING) {
      item.followStatus = FollowStatus.STARTEDFOLLOWING;
    }

    bindTo(item);
  }

  public void bindTo(PymkItem item) {
    Picasso.with(getContext().getApplicationContext()).load(item.profilePhoto)
      .placeholder(R.drawable.image_profile_placeholder)
      .error(R.drawable.image_profile_placeholder)
      .fit()
      .centerCrop()
      .into(pymkPhoto);

    pymkName.setup(item.profileId, item.name);
    // A null or empty title hides the network line.
    if (item.networkTitle != null && !item.networkTitle.equals("")) {
      pymkNetwork.setVisibility(VISIBLE);
      pymkNetwork.setText(item.networkTitle);
    } else {
      pymkNetwork.setVisibility(GONE);
    }
    pymkFollowButton.setup(item.profileId, item.name, item.followStatus, item);

    if (item.photos != null && !item.photos.isEmpty()) {
      pymkPhotosContainer.setVisibility(VISIBLE);
      int pSize;
      // pSize is the photo count capped at four, to match the slots made in onFinishInflate; for
      // example, two photos load slots 0 and 1 and hide slots 2 and 3.
      if (item.photos.size() < 4) {
        pSize = item.photos.size();
      } else {
        pSize = 4;
      }

      for (int x = 0; x < 4; ++x) {
        ImageView imageView = (ImageView)pymkPhotosContainer.getChildAt(x);
        if (x < pSize) {
          String photoURL = item.getURL(x);
          Picasso.with(getContext().getApplicationContext()).load(photoURL)
            .placeholder(R.drawable.image_feed_placeholder)
            .error(R.drawable.image_feed_placeholder)
            .fit()
            .centerCrop()
            .into(imageView);
          imageView.setVisibility(VISIBLE);
        } else {
          // Hiding unused slots matters when the same view was bound earlier to an item with more
          // photos.
          imageView.setVisibility(GONE);
        }
      }
    } else {
      pymkPhotosContainer.setVisibility(GONE);
    }
  }
}
