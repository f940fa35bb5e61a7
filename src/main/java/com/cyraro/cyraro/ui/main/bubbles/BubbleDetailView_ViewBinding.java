/*
 * Connects a BubbleDetailView to the views of its inflated layout. The constructor finds each view
 * by id, casts it to the field's type, stores it in the target, and gives the reveal, more and
 * crush buttons click listeners that call the target's handlers. unbind undoes all of this by
 * clearing the target's fields and removing the listeners. It may run only once.
 */
package com.cyraro.cyraro.ui.main.bubbles;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.ui.component.FollowButton;
import com.cyraro.cyraro.ui.component.ProfileNameTextView;
import com.makeramen.RoundedImageView;

public class BubbleDetailView_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which marks the bindings as cleared.
   */
  private BubbleDetailView target;

  /**
   * The three clickable views are kept so their listeners can be removed even after the target's
   * fields are cleared.
   */
  private View bubbleDetailRevealView;
  private View bubbleDetailMoreButtonView;
  private View bubbleDetailCrushButtonView;

  @UiThread
  public BubbleDetailView_ViewBinding(BubbleDetailView target) {
    // The view is its own source: the ids are looked up among its children.
    this(target, target);
  }

  @UiThread
  public BubbleDetailView_ViewBinding(final BubbleDetailView target, View source) {
    this.target = target;

    View view;
    // A view missing from the layout, or of the wrong type, fails here with an exception naming
    // the field.
    target.bubbleDetailName = Utils.findRequiredViewAsType(source, R.id.bubbleDetailName, "field 'bubbleDetailName'", ProfileNameTextView.class);
    // The description names both the field and the click method, so a missing view is reported for
    // each.
    view = Utils.findRequiredView(source, R.id.bubbleDetailReveal, "field 'bubbleDetailReveal' and method 'onBubbleReveal'");
    target.bubbleDetailReveal = Utils.castView(view, R.id.bubbleDetailReveal, "field 'bubbleDetailReveal'", Button.class);
    bubbleDetailRevealView = view;
    // ButterKnife's debouncing listener ignores a second click delivered before the first one has
    // finished on the main thread, so a double tap calls onBubbleReveal only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBubbleReveal();
      }
    });
    target.bubbleDetailPhoto = Utils.findRequiredViewAsType(source, R.id.bubbleDetailPhoto, "field 'bubbleDetailPhoto'", RoundedImageView.class);
    target.bubbleDetailLocation = Utils.findRequiredViewAsType(source, R.id.bubbleDetailLocation, "field 'bubbleDetailLocation'", TextView.class);
    target.profileButtons = Utils.findRequiredViewAsType(source, R.id.profileButtons, "field 'profileButtons'", RelativeLayout.class);
    target.bubbleDetailLongCrushmeter = Utils.findRequiredViewAsType(source, R.id.bubble_detail_long_crushmeter, "field 'bubbleDetailLongCrushmeter'", TextView.class);
    target.bubbledetailshortCrushmeter = Utils.findRequiredViewAsType(source, R.id.bubbledetailshortCrushmeter, "field 'bubbledetailshortCrushmeter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bubbleDetailMoreButton, "field 'bubbleDetailMoreButton' and method 'moreButtonClicked'");
    target.bubbleDetailMoreButton = Utils.castView(view, R.id.bubbleDetailMoreButton, "field 'bubbleDetailMoreButton'", Button.class);
    bubbleDetailMoreButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.moreButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.bubbleDetailCrushButton, "field 'bubbleDetailCrushButton' and method 'onClickCrush'");
    // The same view is cast to Button for the field and kept as a plain View for removing its
    // listener.
    target.bubbleDetailCrushButton = Utils.castView(view, R.id.bubbleDetailCrushButton, "field 'bubbleDetailCrushButton'", Button.class);
    bubbleDetailCrushButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickCrush();
      }
    });
    // The follow button is bound as a field only. Its clicks are handled by the button itself.
    target.bubbleDetailFollowButton = Utils.findRequiredViewAsType(source, R.id.bubbleDetailFollowButton, "field 'bubbleDetailFollowButton'", FollowButton.class);
    target.bubbleRevealProgress = Utils.findRequiredViewAsType(source, R.id.bubbleRevealProgress, "field 'bubbleRevealProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BubbleDetailView target = this.target;
    // A second call to unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets any code that checks for null, such as onFollowClicked, see that
    // the views are gone.
    target.bubbleDetailName = null;
    target.bubbleDetailReveal = null;
    target.bubbleDetailPhoto = null;
    target.bubbleDetailLocation = null;
    target.profileButtons = null;
    target.bubbleDetailLongCrushmeter = null;
    target.bubbledetailshortCrushmeter = null;
    target.bubbleDetailMoreButton = null;
    target.bubbleDetailCrushButton = null;
    target.bubbleDetailFollowButton = null;
    target.bubbleRevealProgress = null;

    // Removing the listeners means the views no longer hold the target through their anonymous
    // listener classes.
    bubbleDetailRevealView.setOnClickListener(null);
    bubbleDetailRevealView = null;
    bubbleDetailMoreButtonView.setOnClickListener(null);
    bubbleDetailMoreButtonView = null;
    bubbleDetailCrushButtonView.setOnClickListener(null);
    bubbleDetailCrushButtonView = null;
  }
}
