/*
 * Wires FilterActivity to its layout: eleven filter buttons and the GPUImageView preview go into
 * the activity's fields, and the save and cancel views get click listeners that call saveImage()
 * and cancelImage(). The two listener views are kept in this object so unbind() can detach them
 * later. unbind() nulls every field, drops both listeners and throws if called twice.
 */
package com.cyraro.cyraro.ui.component;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyraro.cyraro.R;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class FilterActivity_ViewBinding implements Unbinder {
  private FilterActivity target;

  /**
   * Held only so unbind() can remove the listener set on it; the activity has no field for this
   * view.
   */
  private View filterSaveView;

  private View filterCancelView;

  @UiThread
  public FilterActivity_ViewBinding(FilterActivity target) {
    // Without an explicit root, the lookup starts at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous click listeners below call back into it.
   */
  @UiThread
  public FilterActivity_ViewBinding(final FilterActivity target, View source) {
    this.target = target;

    View view;
    target.mFilterOriginal = Utils.findRequiredViewAsType(source, R.id.filterOriginal, "field 'mFilterOriginal'", Button.class);
    target.mFilterBeatIt = Utils.findRequiredViewAsType(source, R.id.filterBeatIt, "field 'mFilterBeatIt'", Button.class);
    target.mFilterPlugin = Utils.findRequiredViewAsType(source, R.id.filterPlugin, "field 'mFilterPlugin'", Button.class);
    target.mFilterBdb = Utils.findRequiredViewAsType(source, R.id.filterBdb, "field 'mFilterBdb'", Button.class);
    target.mFilterPuppets = Utils.findRequiredViewAsType(source, R.id.filterPuppets, "field 'mFilterPuppets'", Button.class);
    target.mFilterGetcha = Utils.findRequiredViewAsType(source, R.id.filterGetcha, "field 'mFilterGetcha'", Button.class);
    target.mFilterLucky = Utils.findRequiredViewAsType(source, R.id.filterLucky, "field 'mFilterLucky'", Button.class);
    target.mFilterGiorgio = Utils.findRequiredViewAsType(source, R.id.filterGiorgio, "field 'mFilterGiorgio'", Button.class);
    target.mFilterCountdown = Utils.findRequiredViewAsType(source, R.id.filterCountdown, "field 'mFilterCountdown'", Button.class);
    target.mFilterKiwi = Utils.findRequiredViewAsType(source, R.id.filterKiwi, "field 'mFilterKiwi'", Button.class);
    target.mFilterBenimo = Utils.findRequiredViewAsType(source, R.id.filterBenimo, "field 'mFilterBenimo'", Button.class);
    target.filterPhoto = Utils.findRequiredViewAsType(source, R.id.filterPhoto, "field 'filterPhoto'", GPUImageView.class);
    view = Utils.findRequiredView(source, R.id.filterSave, "method 'saveImage'");
    filterSaveView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap calls saveImage() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.filterCancel, "method 'cancelImage'");
    filterCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelImage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFilterOriginal = null;
    target.mFilterBeatIt = null;
    target.mFilterPlugin = null;
    target.mFilterBdb = null;
    target.mFilterPuppets = null;
    target.mFilterGetcha = null;
    target.mFilterLucky = null;
    target.mFilterGiorgio = null;
    target.mFilterCountdown = null;
    target.mFilterKiwi = null;
    target.mFilterBenimo = null;
    target.filterPhoto = null;

    // Removing the listeners breaks the views' reference to the activity through the anonymous
    // classes, so a view that outlives unbind() cannot call into it.
    filterSaveView.setOnClickListener(null);
    filterSaveView = null;
    filterCancelView.setOnClickListener(null);
    filterCancelView = null;
  }
}
