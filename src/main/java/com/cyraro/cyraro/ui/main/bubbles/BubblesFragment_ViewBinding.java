/*
 * Fills a BubblesFragment's view fields from the views under a given root view, and clears them
 * again on unbind. The constructor looks up twelve ids with Utils.findRequiredViewAsType, which
 * throws if an id is absent or the view has another type, and writes each result straight into the
 * fragment's field. unbind is meant to be called once after the constructor; a second call throws
 * IllegalStateException because the target reference is already gone.
 */
package com.cyraro.cyraro.ui.main.bubbles;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyraro.cyraro.R;
import com.makeramen.RoundedImageView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class BubblesFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private BubblesFragment target;

  @UiThread
  public BubblesFragment_ViewBinding(BubblesFragment target, View source) {
    this.target = target;

    target.centerBubble = Utils.findRequiredViewAsType(source, R.id.centerBubble, "field 'centerBubble'", RoundedImageView.class);
    target.bubbleCanvas = Utils.findRequiredViewAsType(source, R.id.bubbleCanvas, "field 'bubbleCanvas'", RelativeLayout.class);
    target.innerCircleView = Utils.findRequiredViewAsType(source, R.id.innerCircleView, "field 'innerCircleView'", BubbleCircleView.class);
    target.middleCircleView = Utils.findRequiredViewAsType(source, R.id.middleCircleView, "field 'middleCircleView'", BubbleCircleView.class);
    target.outerCircleView = Utils.findRequiredViewAsType(source, R.id.outerCircleView, "field 'outerCircleView'", BubbleCircleView.class);
    target.bubbleDetail = Utils.findRequiredViewAsType(source, R.id.bubbleDetail, "field 'bubbleDetail'", BubbleDetailView.class);
    target.bubbleInfo = Utils.findRequiredViewAsType(source, R.id.bubbleInfo, "field 'bubbleInfo'", LinearLayout.class);
    target.dragView = Utils.findRequiredViewAsType(source, R.id.dragView, "field 'dragView'", RelativeLayout.class);
    // Field and id names differ here: the sliding_layout id feeds slidingLayout, and below the
    // collapser id feeds collapserImage.
    target.slidingLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'slidingLayout'", SlidingUpPanelLayout.class);
    target.slidingTitle = Utils.findRequiredViewAsType(source, R.id.sliding_title, "field 'slidingTitle'", TextView.class);
    target.bubbleItemCenter = Utils.findRequiredViewAsType(source, R.id.bubbleItemCenter, "field 'bubbleItemCenter'", TextView.class);
    target.collapserImage = Utils.findRequiredViewAsType(source, R.id.collapser, "field 'collapserImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BubblesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind call fails the check above.
    this.target = null;

    // Nulling each field drops the fragment's references to these views.
    target.centerBubble = null;
    target.bubbleCanvas = null;
    target.innerCircleView = null;
    target.middleCircleView = null;
    target.outerCircleView = null;
    target.bubbleDetail = null;
    target.bubbleInfo = null;
    target.dragView = null;
    target.slidingLayout = null;
    target.slidingTitle = null;
    target.bubbleItemCenter = null;
    target.collapserImage = null;
  }
}
