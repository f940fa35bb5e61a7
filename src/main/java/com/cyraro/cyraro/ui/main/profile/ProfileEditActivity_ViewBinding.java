/*
 * Connects the profile-edit screen's views to fields on ProfileEditActivity and sends taps on the
 * photo and save views to its onClickPhoto and onClickSave. The constructor looks up every view by
 * id under the source view. Butter Knife's Utils throws if an id is missing or its view has
 * another type, so the screen fails when it binds rather than later on a null field. unbind undoes
 * this by clearing the fields and detaching the two click listeners.
 */
package com.cyraro.cyraro.ui.main.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyraro.cyraro.R;

public class ProfileEditActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here is how a second unbind is detected.
   */
  private ProfileEditActivity target;

  /**
   * Kept here because unbind clears the target's fields before it detaches these listeners.
   */
  private View profileEditPhotoView;
  private View profileEditSaveView;

  @UiThread
  public ProfileEditActivity_ViewBinding(ProfileEditActivity target) {
    // The decor view holds the content only after setContentView, so this constructor must run
    // after it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileEditActivity_ViewBinding(final ProfileEditActivity target, View source) {
    this.target = target;

    View view;
    // The description string only shapes the exception message when profileEditPhoto is missing.
    view = Utils.findRequiredView(source, R.id.profileEditPhoto, "field 'profileEditPhoto' and method 'onClickPhoto'");
    target.profileEditPhoto = Utils.castView(view, R.id.profileEditPhoto, "field 'profileEditPhoto'", ImageView.class);
    profileEditPhotoView = view;
    // The debouncing listener drops a second tap that comes before the first has been handled, so
    // a quick double tap calls onClickPhoto once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhoto();
      }
    });
    target.profileEditFirstname = Utils.findRequiredViewAsType(source, R.id.profileEditFirstname, "field 'profileEditFirstname'", EditText.class);
    target.profileEditLastname = Utils.findRequiredViewAsType(source, R.id.profileEditLastname, "field 'profileEditLastname'", EditText.class);
    target.profileEditUsername = Utils.findRequiredViewAsType(source, R.id.profileEditUsername, "field 'profileEditUsername'", EditText.class);
    target.profileEditEmail = Utils.findRequiredViewAsType(source, R.id.profileEditEmail, "field 'profileEditEmail'", EditText.class);
    target.profileEditBirthday = Utils.findRequiredViewAsType(source, R.id.profileEditBirthday, "field 'profileEditBirthday'", EditText.class);
    target.profileEditDescription = Utils.findRequiredViewAsType(source, R.id.profileEditDescription, "field 'profileEditDescription'", EditText.class);
    target.profileEditMale = Utils.findRequiredViewAsType(source, R.id.profileEditMale, "field 'profileEditMale'", RadioButton.class);
    target.profileEditFemale = Utils.findRequiredViewAsType(source, R.id.profileEditFemale, "field 'profileEditFemale'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.profileEditSave, "field 'profileEditSave' and method 'onClickSave'");
    target.profileEditSave = Utils.castView(view, R.id.profileEditSave, "field 'profileEditSave'", Button.class);
    profileEditSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSave();
      }
    });
    target.profileEditLoading = Utils.findRequiredViewAsType(source, R.id.profileEditLoading, "field 'profileEditLoading'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileEditActivity target = this.target;
    // Calling unbind twice throws here instead of failing on the nulled views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileEditPhoto = null;
    target.profileEditFirstname = null;
    target.profileEditLastname = null;
    target.profileEditUsername = null;
    target.profileEditEmail = null;
    target.profileEditBirthday = null;
    target.profileEditDescription = null;
    target.profileEditMale = null;
    target.profileEditFemale = null;
    target.profileEditSave = null;
    target.profileEditLoading = null;

    // Each listener holds the activity, so a view left with its listener would keep the activity
    // reachable.
    profileEditPhotoView.setOnClickListener(null);
    profileEditPhotoView = null;
    profileEditSaveView.setOnClickListener(null);
    profileEditSaveView = null;
  }
}
