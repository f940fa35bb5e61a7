/*
 * Binds the three photo cells of a PhotoItemView. Each cell is looked up by id and stored on the
 * target. It gets a debounced click listener that forwards to onClickPhoto and a long-click
 * listener that forwards to onLongClick. unbind reverses this once, nulling the target's fields
 * and removing both listeners from every cell; calling it again throws.
 */
package com.cyraro.cyraro.ui.main.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyraro.cyraro.R;

public class PhotoItemView_ViewBinding implements Unbinder {
  private PhotoItemView target;

  /**
   * Kept so unbind can remove both listeners after the target's fields are nulled.
   */
  private View photo1View;
  private View photo2View;
  private View photo3View;

  /**
   * Searches the target view itself for the cells.
   */
  @UiThread
  public PhotoItemView_ViewBinding(PhotoItemView target) {
    this(target, target);
  }

  @UiThread
  public PhotoItemView_ViewBinding(final PhotoItemView target, View source) {
    this.target = target;

    View view = Utils.findRequiredView(source, R.id.photoView1, "field 'photo1', method 'onClickPhoto', and method 'onLongClick'");
    target.photo1 = Utils.castView(view, R.id.photoView1, "field 'photo1'", ImageView.class);
    photo1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to ImageView and throws, naming the listener and
        // method, if it has another type. The clicked view is passed rather than a field because
        // the handler reads its tag to find the column.
        target.onClickPhoto(Utils.<ImageView>castParam(p0, "doClick", 0, "onClickPhoto", 0));
      }
    });
    // Not debounced; the boolean from the target's onLongClick goes back to Android, where true
    // marks the long press consumed so no click follows it.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick(Utils.<ImageView>castParam(p0, "onLongClick", 0, "onLongClick", 0));
      }
    });

    // The second and third cells get the same wiring; all three share one pair of handlers, which
    // tell the cells apart by tag.
    view = Utils.findRequiredView(source, R.id.photoView2, "field 'photo2', method 'onClickPhoto', and method 'onLongClick'");
    target.photo2 = Utils.castView(view, R.id.photoView2, "field 'photo2'", ImageView.class);
    photo2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhoto(Utils.<ImageView>castParam(p0, "doClick", 0, "onClickPhoto", 0));
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick(Utils.<ImageView>castParam(p0, "onLongClick", 0, "onLongClick", 0));
      }
    });

    view = Utils.findRequiredView(source, R.id.photoView3, "field 'photo3', method 'onClickPhoto', and method 'onLongClick'");
    target.photo3 = Utils.castView(view, R.id.photoView3, "field 'photo3'", ImageView.class);
    photo3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhoto(Utils.<ImageView>castParam(p0, "doClick", 0, "onClickPhoto", 0));
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick(Utils.<ImageView>castParam(p0, "onLongClick", 0, "onLongClick", 0));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photo1 = null;
    target.photo2 = null;
    target.photo3 = null;

    // Both listeners are removed from each cell, since either one captures the target and would
    // keep it reachable.
    photo1View.setOnClickListener(null);
    photo1View.setOnLongClickListener(null);
    photo1View = null;
    photo2View.setOnClickListener(null);
    photo2View.setOnLongClickListener(null);
    photo2View = null;
    photo3View.setOnClickListener(null);
    photo3View.setOnLongClickListener(null);
    photo3View = null;
  }
}
