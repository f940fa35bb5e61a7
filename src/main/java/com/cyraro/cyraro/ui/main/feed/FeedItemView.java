/*
 * A feed row that binds its child views once it is inflated, gets a FeedService injected, and is
 * then filled from a FeedItem through bindTo. bindTo stores the item and a comment-page flag in
 * fields that the click handlers read later. It also sets texts, counts, images and visibility,
 * and installs the photo and text listeners. Taps either replace the active fragment with comments
 * or a profile, or open the photo screen. Nice toggles change the item's count locally before the
 * service call, and the comment page offers delete or report through a long-click dialog. bindTo
 * must run before any handler fires, because every handler reads feedItem.
 */
package com.cyraro.cyraro.ui.main.feed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.api.FeedService;
import com.cyraro.cyraro.data.request.FeedRequest;
import com.cyraro.cyraro.data.viewmodel.FeedItem;
import com.cyraro.cyraro.ui.HomeActivity;
import com.cyraro.cyraro.ui.component.FollowButton;
import com.cyraro.cyraro.ui.component.PhotoDetailActivity;
import com.cyraro.cyraro.ui.component.ProfileNameTextView;
import com.cyraro.cyraro.ui.custom.CMListView;
import com.cyraro.cyraro.ui.custom.CMLongClickListener;
import com.cyraro.cyraro.ui.main.profile.ProfileFragment;
import com.cyraro.cyraro.util.CMLog;
import com.cyraro.cyraro.util.Linkify;
import com.cyraro.cyraro.util.ScreenUtil;
import com.cyraro.cyraro.util.TimeAgo;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FeedItemView extends LinearLayout {

  /**
   * Set when app.inject(this) runs in onFinishInflate; used for the nice, unnice, delete and
   * report calls.
   */
  @Inject FeedService feedService;

  @BindView (R.id.feedProfilePic)    ImageView    profilePic;
  @BindView (R.id.feedProfileName)   ProfileNameTextView profileName;
  @BindView (R.id.feedLocation)      TextView     feedLocation;
  @BindView (R.id.feedTimeAgoText)   TextView     timeAgoText;
  @BindView (R.id.feedItemImage)     FeedPhotoView     feedImage;
  @BindView (R.id.feedItemImageNice) ImageView    feedItemImageNice;
  @BindView (R.id.feedItemText)      TextView     feedText;
  @BindView (R.id.feedNiceIcon)      ImageView    feedNiceIcon;
  @BindView (R.id.feedFBIcon)        ImageView    fbShareButton;
  @BindView (R.id.feedFBText)        TextView     feedFBText;
  @BindView (R.id.feedCommentIcon)   ImageView    feedCommentIcon;
  @BindView (R.id.feedCommentCount)  TextView     commentCount;
  @BindView (R.id.feedNiceCount)     TextView     niceCount;
  @BindView (R.id.feedFollowButton)  FollowButton followButton;
  @BindView (R.id.feedItemHeadIcon)  ImageView    feedHeadIcon;
  @BindView (R.id.noCommentContainer) LinearLayout noCommentContainer;
  @BindView (R.id.likesTextContainer) LinearLayout likesTextContainer;
  @BindView (R.id.likesText)          TextView likesText;

  @BindView(R.id.feedItemImageContainer) FrameLayout feedItemImageContainer;

  /**
   * The item from the most recent bindTo call. Handlers read it when they fire, so it stays null
   * until the first bind.
   */
  public FeedItem feedItem;

  /**
   * True on the comment page. There, taps that would open comments are ignored, the likes and
   * no-comment rows can appear, and long clicks show the delete/report dialog.
   */
  private boolean isInCommentPage;

  public FeedItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  private Unbinder unbinder;
  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Binding here, after inflation has added the children, means the @BindView fields point at
    // real views before bindTo is ever called.
    ButterKnife.bind(this);
    CMApp app = CMApp.get(getContext());
    // Injection goes through the application object, once per inflation, and fills feedService
    // before any handler can use it.
    app.inject(this);
  }

  @Override
  protected void onDetachedFromWindow() {
    if (unbinder != null)
    {
      unbinder.unbind();
    }
    super.onDetachedFromWindow();
  }



  public void bindTo(final FeedItem item) {
    // Defaults to the feed-list case, where the comment-page-only rows stay hidden.
    bindTo(item, false);
  }

  public void bindTo(final FeedItem item, boolean isInCommentPage) {
    // These are stored first because the listeners installed below read the fields when they fire,
    // not at bind time.
    feedItem = item;
    this.isInCommentPage = isInCommentPage;

    Resources res = getResources();
    // Load profile photo
    if(profilePic != null) {
      Picasso.with(getContext().getApplicationContext())
             .load(item.subjectPhoto)
             .placeholder(R.drawable.image_profile_placeholder)
             .error(R.drawable.image_profile_placeholder)
             .fit()
             .centerCrop()
             .into(profilePic);
    }

    // Taken together, the two clauses enable the name whenever the item is neither anonymous nor
    // shown inside a profile, whatever isMine is.
    if ((!feedItem.isAnonymous && !item.isMine && !feedItem.getInProfile())
        || (!feedItem.isAnonymous && !feedItem.getInProfile())) {
      profileName.setEnabled(true);
    } else {
      profileName.setEnabled(false);
    }
    profileName.setup(item.subjectId, item.subjectName);

    // With a location line the name is pinned to the top; without one it is centred vertically.
    if(item.feedData.location != null) {
      feedLocation.setText(item.feedData.location);
      feedLocation.setVisibility(View.VISIBLE);
      profileName.setGravity(Gravity.TOP);
    } else {
      feedLocation.setVisibility(View.GONE);
      profileName.setGravity(Gravity.CENTER_VERTICAL);
    }
    // The shown time is relative to displayDate and is computed only at bind time.
    timeAgoText.setText(TimeAgo.getTimeAgo(item.displayDate, getResources()));

    if(item.feedData.photo != null) {
      feedItemImageContainer.setVisibility(View.VISIBLE);
      feedImage.setVisibility(View.VISIBLE);
      // Add dynamic height
      int width = ScreenUtil.getWidth(getContext());
      // The photo is made square, as wide as the width ScreenUtil returns; for example, 1080 gives
      // a 1080 by 1080 image.
      feedImage.setLayoutParams(new FrameLayout.LayoutParams(width, width));
      Picasso.with(getContext().getApplicationContext())
             .load(item.feedData.photo)
             .placeholder(R.drawable.image_feed_placeholder)
             .error(R.drawable.image_feed_placeholder)
             .fit()
             .centerCrop()
             .into(feedImage);
      // Add double tap gesture to image
      feedImage.setOnClickListener(new FeedPhotoView.DoubleClickListener() {
        @Override
        public void onSingleClick() {
          onFeedPhotoSingleClick();
          CMLog.h("OnClickListener - On single click");

        }

        @Override
        public void onDoubleClick() {
          onFeedPhotoDoubleClick();
          CMLog.h("OnClickListener - On double click");

        }

        @Override
        public void onClick(View v) {
          // The plain onClick only logs; the single- and double-tap hooks above do the work.
          CMLog.h("OnClickListener - Onclick");
        }

        @Override
        public void onLongClick() {
          try {
            CMLog.h("OnClickListener - On Longclick");
            // In the feed list the long click goes to the parent list's listener, but only if it
            // is a CMLongClickListener. A parent that is not a CMListView causes a
            // ClassCastException, which the catch below logs.
            if (!isInCommentPage) {
              CMLog.h("OnClickListener - Not on comments page");
              AdapterView.OnItemLongClickListener l = ((CMListView) (getParent())).getOnItemLongClickListener();
              if (l instanceof CMLongClickListener) {
                CMLog.h("OnClickListener - On Longclick");
                ((CMLongClickListener) l).onLongClick(feedItem);
              }
            } else {
              CMLog.h("OnClickListener - On comments page");
              int actions;
              // Own posts get the own-post action list and others get the general list. setItems
              // reports the tapped array index as which.
              if(item.isMine) {
                actions = R.array.feed_long_click_own_post_actions;
              } else {
                actions = R.array.feed_long_click_actions;
              }

              AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
              // Long click on image view if is in comments page.
              builder.setItems(actions, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                  // Only index 0 acts: it deletes the post when it is the user's own and reports
                  // it otherwise. Any other index does nothing.
                  switch (which){
                    case 0:
                    {
                      String code = item.feedCode;
                      if(item.isMine) {
                        // The request runs on the IO scheduler and the toast appears on the main
                        // thread. A failure only prints the stack trace, and the row is not
                        // removed here.
                        feedService.delete(new FeedRequest(code))
                                   .subscribeOn(Schedulers.io())
                                   .observeOn(AndroidSchedulers.mainThread())
                                   .subscribe(new Action1<Object>() {
                                     @Override
                                     public void call(Object response) {
                                       Toast.makeText(getContext(), getContext()
                                           .getString(R.string.feeditemview_delete), Toast.LENGTH_SHORT).show();
                                     }
                                   }, new Action1<Throwable>() {
                                     @Override
                                     public void call(Throwable throwable) {
                                       throwable.printStackTrace();
                                     }
                                   });
                      } else {
                        feedService.report(new FeedRequest(code))
                                   .subscribeOn(Schedulers.io())
                                   .observeOn(AndroidSchedulers.mainThread())
                                   .subscribe(new Action1<Object>() {
                                     @Override
                                     public void call(Object response) {
                                       Toast.makeText(getContext(), getContext().getString(R.string.feeditemview_report), Toast.LENGTH_SHORT).show();
                                     }
                                   }, new Action1<Throwable>() {
                                     @Override
                                     public void call(Throwable throwable) {
                                       throwable.printStackTrace();
                                     }
                                   });
                      }
                      break;
                    }
                  }
                }
              });

              AlertDialog dialog = builder.create();
              dialog.show();
            }
          } catch (Exception e) {
            // Any exception in this long-click path, including a failed cast of the parent, is
            // logged instead of being thrown.
            CMLog.e("T", "FeedImage Long click error", e);
          }
        }
      });
    } else { // No image
      // Clearing the image and its listener stops a view rebound from a photo item from showing
      // the old photo or reacting to taps.
      feedItemImageContainer.setVisibility(View.GONE);
      feedImage.setVisibility(View.GONE);
      feedImage.setImageURI(null);
      feedImage.setOnClickListener(null);
    }

    // feedData.text must not be null here, or this throws NullPointerException; an empty string
    // hides the text and its icon, while the counts and follow button below are set either way.
    if(item.feedData.text.equals(""))  {
      // The icon, text and click listener go together, so an empty text leaves nothing tappable
      // here.
      feedHeadIcon.setVisibility(View.GONE);
      feedText.setVisibility(View.GONE);
      feedText.setOnClickListener(null);
    } else {
      feedHeadIcon.setVisibility(View.VISIBLE);
      feedText.setVisibility(View.VISIBLE);
      feedText.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // On the comment page the tap is ignored, since that page already shows this item.
          if (!isInCommentPage) {
            CMApp.get(getContext().getApplicationContext()).getActiveContainer()
                 .replaceFragment(CommentFragment.newInstance(feedItem));
          }
        }
      });
      feedText.setOnLongClickListener(new OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
          try {
            CMLog.h("OnClickListener - On Longclick");
            // Outside the comment page the parent's listener is only fetched, not called, so a
            // text long click there does nothing beyond logging.
            if (!isInCommentPage) {
              CMLog.h("OnClickListener - Not on comments page");
              ((CMListView) (getParent())).getOnItemLongClickListener();
            } else {
              CMLog.h("OnClickListener - On comments page");
              int actions;
              if(item.isMine) {
                actions = R.array.feed_long_click_own_post_actions;
              } else {
                actions = R.array.feed_long_click_actions;
              }

              AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
              // Long click on text if is in comments page.
              builder.setItems(actions, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                  switch (which){
                    case 0:
                    {
                      String code = item.feedCode;
                      // This is the same delete-or-report choice as the photo dialog, keyed on
                      // item.isMine and item.feedCode.
                      if(item.isMine) {
                        feedService.delete(new FeedRequest(code))
                                   .subscribeOn(Schedulers.io())
                                   .observeOn(AndroidSchedulers.mainThread())
                                   .subscribe(new Action1<Object>() {
                                     @Override
                                     public void call(Object response) {
                                       Toast.makeText(getContext(), getContext()
                                           .getString(R.string.feeditemview_delete), Toast.LENGTH_SHORT).show();
                                     }
                                   }, new Action1<Throwable>() {
                                     @Override
                                     public void call(Throwable throwable) {
                                       throwable.printStackTrace();
                                     }
                                   });
                      } else {
                        feedService.report(new FeedRequest(code))
                                   .subscribeOn(Schedulers.io())
                                   .observeOn(AndroidSchedulers.mainThread())
                                   .subscribe(new Action1<Object>() {
                                     @Override
                                     public void call(Object response) {
                                       Toast.makeText(getContext(), getContext().getString(R.string.feeditemview_report), Toast.LENGTH_SHORT).show();
                                     }
                                   }, new Action1<Throwable>() {
                                     @Override
                                     public void call(Throwable throwable) {
                                       throwable.printStackTrace();
                                     }
                                   });
                      }
                      break;
                    }
                  }
                }
              });

              AlertDialog dialog = builder.create();
              dialog.show();
            }
          } catch (Exception e) {
            CMLog.e("T", "FeedImage Long click error", e);
          }
          // Returning false leaves the long click unconsumed.
          return false;
        }
      });
    }
    // The likes line appears only on the comment page with a non-zero count. For example,
    // niceCount 3 picks the plural form of thinkThisIsNiceLabel with 3 filled in.
    if(isInCommentPage && feedItem.niceCount != 0) {
      CMLog.i("H", "Is in comment page");
      likesTextContainer.setVisibility(View.VISIBLE);
      likesText.setText(res.getQuantityString(
          R.plurals.thinkThisIsNiceLabel,
          feedItem.niceCount,
          feedItem.niceCount));
    } else {
      likesTextContainer.setVisibility(View.GONE);
    }
    // "No comments" shows only on the comment page when commentCount is exactly 0.
    if (isInCommentPage && feedItem.commentCount == 0) {
      noCommentContainer.setVisibility(View.VISIBLE);
    } else {
      noCommentContainer.setVisibility(View.GONE);
    }
    // The text is set before the hashtag loop below, which passes feedText to Linkify.
    feedText.setText(item.feedData.text);
    // Counts above 0 use the plural label, so 1 and 5 pick different forms. A count of 0, or below
    // 0 after unnice adjustments, shows the plain niceTitle instead.
    if(item.niceCount > 0) {
      niceCount.setText(res.getQuantityString(
          R.plurals.niceLabel,
          item.niceCount,
          item.niceCount));
    } else {
      niceCount.setText(getContext().getResources().getString(R.string.niceTitle));
    }
    // Same rule as the nice count: a positive count gets the plural label, and anything else gets
    // commentTitle.
    if(item.commentCount > 0) {
      commentCount.setText(res.getQuantityString(
          R.plurals.commentLabel,
          item.commentCount,
          item.commentCount));
    } else {
      commentCount.setText(getContext().getResources().getString(R.string.commentTitle));
    }

    // The icon and colour come from isNiced as stored on the item, which onNiceClick updates
    // locally, so a rebound view shows the toggled state.
    if(feedItem.isNiced) {
      feedNiceIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_nice_left_selected));
      niceCount.setTextColor(getResources().getColor(R.color.feedItemNice));
    } else {
      feedNiceIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_nice_left_unselected));
      niceCount.setTextColor(getResources().getColor(R.color.feedCommentGray));
    }

    // The item itself is passed along, so the follow button gets the full item as well as the
    // subject id, name and follow status.
    followButton.setup(item.subjectId, item.subjectName, item.followStatus, item);

    // Feed text hashtag link
    if(feedItem.feedData.hashtags != null) {
      for(final String hashtag: feedItem.feedData.hashtags) {
        Linkify.linkify(feedText, hashtag, "cyraro://hashtag?text=" + hashtag.substring(1, hashtag.length()));
      }
    }
    // Comment count and icon appear only for user posts; other item kinds hide both.
    if(feedItem.isUserPost()) {
      commentCount.setVisibility(VISIBLE);
      feedCommentIcon.setVisibility(VISIBLE);
    } else {
      commentCount.setVisibility(GONE);
      feedCommentIcon.setVisibility(GONE);
    }

  }

  @OnClick(R.id.feedProfileName)
  public void onProfileClick() {
    // Anonymous items open no profile, which matches the disabled name set in bindTo.
    if(!feedItem.isAnonymous) {
      CMApp.get(getContext().getApplicationContext()).getActiveContainer()
           .replaceFragment(ProfileFragment.newInstance(feedItem.subjectId, feedItem.subjectName));
    }
  }

  @OnClick(R.id.feedCommentIcon)
  public void onCommentClick() {
    // On the comment page the icon does nothing, since comments are already shown.
    if (!isInCommentPage) {
      CMApp.get(getContext().getApplicationContext()).getActiveContainer()
           .replaceFragment(CommentFragment.newInstance(feedItem));
    }
  }

  private void onFeedPhotoSingleClick()
  {
    // In the feed, a user post opens its comments. On the comment page, or for any other item
    // kind, a single tap opens the full photo instead.
    if(!isInCommentPage && feedItem.isUserPost()) {
      CMApp.get(getContext().getApplicationContext()).getActiveContainer()
           .replaceFragment(CommentFragment.newInstance(feedItem));
    } else {
      // The photo URL is passed under the "photo" extra. The intent is built with the application
      // context but started from the view's context.
      Intent intent = new Intent(getContext().getApplicationContext(), PhotoDetailActivity.class);
      intent.putExtra("photo", feedItem.feedData.photo);
      getContext().startActivity(intent);
    }
  }
  private void onFeedPhotoDoubleClick() {
    // A double tap only ever adds a nice; on an item already niced it does nothing, so it never
    // undoes a nice.
    if(!feedItem.isNiced) {
      // Show like animation over image.
      feedItemImageNice.setVisibility(VISIBLE);
      final Animation popAnim = AnimationUtils.loadAnimation(getContext(), R.anim.double_tap_nice);
      feedItemImageNice.startAnimation(popAnim);
      popAnim.setAnimationListener(new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {}

        @Override
        public void onAnimationEnd(Animation animation) {
          feedItemImageNice.setVisibility(GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {}
      });

      // isNiced is false at this point, so onNiceClick always takes its nice branch here.
      onNiceClick();
    }
  }

  @OnClick({R.id.feedNiceIcon, R.id.feedNiceCount})
  public void onNiceClick() {
    // Send nice with feed code and update like count.
    // If liked, undo like.
    if(feedItem.isNiced) {
      // The count and flag change before the request is sent. The icon and colour switch back only
      // after the service succeeds, and a failure is only logged.
      updateNiceCount(false);
      feedService.notNice(new FeedRequest(feedItem.feedCode))
                 .subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(new Action1<Object>() {
                   @Override
                   public void call(Object response) {
                     CMLog.d("T", "Notnice Success");
                     feedNiceIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_nice_left_unselected));
                     niceCount.setTextColor(getResources().getColor(R.color.feedCommentGray));
                   }
                 }, new Action1<Throwable>() {
                   @Override
                   public void call(Throwable throwable) {
                     CMLog.e("T", "Notnice Error: " + throwable);
                   }
                 });
    } else {
      // Unlike unnice, the icon and colour switch at once, before the request, and the error
      // callback only logs.
      updateNiceCount(true);
      feedNiceIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_nice_left_selected));
      // Both scales pivot on the icon's centre (0.5 of its own width and height), so the icon
      // grows and shrinks in place.
      final ScaleAnimation grow =
          new ScaleAnimation(1, 1.25f, 1, 1.25f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
      final ScaleAnimation shrink =
          new ScaleAnimation(1.25f, 1, 1.25f, 1, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
      grow.setDuration(200);
      shrink.setDuration(200);
      // The two 200 ms animations are chained through grow's end listener: 1x up to 1.25x, then
      // back down to 1x.
      feedNiceIcon.setAnimation(grow);
      feedNiceIcon.setAnimation(shrink);
      grow.start();
      niceCount.setTextColor(getResources().getColor(R.color.feedItemNice));
      grow.setAnimationListener(new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {}

        @Override
        public void onAnimationEnd(Animation animation) {
          shrink.start();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {}
      });
      // The nice request runs on the IO scheduler and its callbacks on the main thread; success
      // only logs.
      feedService.nice(new FeedRequest(feedItem.feedCode))
                 .subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(new Action1<Object>() {
                   @Override
                   public void call(Object response) {
                     CMLog.d("T", "Nice Success");
                   }
                 }, new Action1<Throwable>() {
                   @Override
                   public void call(Throwable throwable) {
                     CMLog.e("T", "Nice Error: " + throwable);
                   }
                 });
    }
  }

  @OnClick({R.id.feedFBText, R.id.feedFBIcon})
  public void onFBShareClick() {
    // Sharing happens only when the active fragment's activity is a HomeActivity; any other
    // activity does nothing.
    Activity activity = CMApp.get(getContext()).getActiveFragment().getActivity();
    if(activity instanceof HomeActivity) {
      ((HomeActivity) activity).shareOnFB(feedItem);
    }
  }

  private void updateNiceCount(boolean plus) {
    feedItem.isNiced = plus;
    // Worked example: from 3 and not niced, plus gives 4 and isNiced true. From 1 and niced, minus
    // gives 0, and the label falls back to niceTitle.
    feedItem.niceCount = plus ? feedItem.niceCount + 1 : feedItem.niceCount - 1;
    Resources res = getResources();
    // Both views are checked for null before they are updated. The flag and count on feedItem
    // change even when they are null.
    if( niceCount != null && likesText != null) {
      if(feedItem.niceCount > 0) {
        niceCount.setText(res.getQuantityString(R.plurals.niceLabel, feedItem.niceCount, feedItem.niceCount));
      } else {
        niceCount.setText(getContext().getResources().getString(R.string.niceTitle));
      }
      likesText.setText(res.getQuantityString(R.plurals.thinkThisIsNiceLabel, feedItem.niceCount, feedItem.niceCount));
    }
  }
}
