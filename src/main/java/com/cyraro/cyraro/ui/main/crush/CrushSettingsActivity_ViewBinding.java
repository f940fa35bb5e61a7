/*
 * Wires the crush settings screen's views into the activity's fields and sends taps on the save
 * and add-photo buttons to its handlers, and unbind undoes both. The one-argument constructor
 * searches the window's decor view, so it must run after the content view is set. The two-argument
 * form searches any given root. Each required lookup throws if the id is missing or the view has
 * the wrong type. unbind works once; a second call throws because target has been cleared.
 */
package com.cyraro.cyraro.ui.main.crush;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyraro.cyraro.R;

public class CrushSettingsActivity_ViewBinding implements Unbinder {
  private CrushSettingsActivity target;

  private View crushSettingsSaveView;
  private View crushSettingsAddPhotoView;

  @UiThread
  public CrushSettingsActivity_ViewBinding(CrushSettingsActivity target) {
    // The decor view holds the content view, so every id inflated by setContentView is found under
    // it; binding before setContentView makes the first required lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CrushSettingsActivity_ViewBinding(final CrushSettingsActivity target, View source) {
    this.target = target;

    View view;
    target.crushSettingsDescription = Utils.findRequiredViewAsType(source, R.id.crushSettingsDescription, "field 'crushSettingsDescription'", EditText.class);
    target.crushSettingsMale = Utils.findRequiredViewAsType(source, R.id.crushSettingsMale, "field 'crushSettingsMale'", RadioButton.class);
    target.crushSettingsFemale = Utils.findRequiredViewAsType(source, R.id.crushSettingsFemale, "field 'crushSettingsFemale'", RadioButton.class);
    target.crushSettingsPhotos = Utils.findRequiredViewAsType(source, R.id.crushSettingsPhotos, "field 'crushSettingsPhotos'", LinearLayout.class);
    // The save button is fetched once as a plain View so the same object can be cast into the
    // activity's field and kept here to detach its listener in unbind.
    view = Utils.findRequiredView(source, R.id.crushSettingsSave, "field 'crushSettingsSave' and method 'onClickSave'");
    target.crushSettingsSave = Utils.castView(view, R.id.crushSettingsSave, "field 'crushSettingsSave'", Button.class);
    crushSettingsSaveView = view;
    // The debouncing listener ignores further clicks until the main thread has run once more, so a
    // fast double tap calls onClickSave a single time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSave();
      }
    });
    target.crushSettingsLoading = Utils.findRequiredViewAsType(source, R.id.crushSettingsLoading, "field 'crushSettingsLoading'", ProgressBar.class);
    // The add-photo button has no field in the activity; only its click is bound, and the view is
    // kept here so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.crushSettingsAddPhoto, "method 'onClickAddPhoto'");
    crushSettingsAddPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddPhoto();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CrushSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind fail at the check above instead
    // of clearing fields twice.
    this.target = null;

    target.crushSettingsDescription = null;
    target.crushSettingsMale = null;
    target.crushSettingsFemale = null;
    target.crushSettingsPhotos = null;
    target.crushSettingsSave = null;
    target.crushSettingsLoading = null;

    // The anonymous listeners hold the activity, so they are removed to stop the views from
    // keeping it reachable after unbind.
    crushSettingsSaveView.setOnClickListener(null);
    crushSettingsSaveView = null;
    crushSettingsAddPhotoView.setOnClickListener(null);
    crushSettingsAddPhotoView = null;
  }
}
