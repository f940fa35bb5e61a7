/*
 * Fills an edit form from the passed Profile, falling back to the cached User for name and photo,
 * and sends it with UserService.updateUser. A new photo passes through three results handled by
 * onActivityResult in order: the image picker, then CropImageActivity (CROP_RESULT), then
 * PhotoActivity (PHOTO_RESULT). The last one leaves its file path in photoPath for the save. On a
 * successful save the cached User's name and gender are updated before the screen closes. On
 * failure saveEnded re-enables Save and shows a toast.
 */
package com.cyraro.cyraro.ui.main.profile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.api.UserService;
import com.cyraro.cyraro.data.constant.Gender;
import com.cyraro.cyraro.data.event.ProfileReloadEvent;
import com.cyraro.cyraro.data.manager.UserManager;
import com.cyraro.cyraro.data.model.Profile;
import com.cyraro.cyraro.data.model.User;
import com.cyraro.cyraro.data.response.UpdateUserResponse;
import com.cyraro.cyraro.ui.component.PhotoActivity;
import com.cyraro.cyraro.ui.custom.CMActivity;
import com.cyraro.cyraro.util.CMLog;
import com.cyraro.cyraro.util.crop.CropImageActivity;
import com.kbeanie.multipicker.api.ImagePicker;
import com.kbeanie.multipicker.api.Picker;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import retrofit.mime.TypedFile;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Edits the signed-in user's profile through the multipart /user/update. Empty fields are left out
 * of the request; a new photo goes as qqfile. On success ProfileReloadEvent makes the profile
 * reload. Extras: "profile" (the shown Profile), "changePhoto" (open the photo picker at once).
 */
public class ProfileEditActivity extends CMActivity implements ImagePickerCallback {
    /**
     * Request codes for the crop and filter steps. They must differ from each other and from
     * Picker.PICK_IMAGE_DEVICE so onActivityResult can tell the results apart.
     */
    static final int CROP_RESULT = 7301, PHOTO_RESULT = 7302;

    @Inject UserService userService;
    @Inject UserManager userManager;
    @Inject Bus bus;

    @BindView(R.id.profileEditPhoto) ImageView profileEditPhoto;
    @BindView(R.id.profileEditFirstname) EditText profileEditFirstname;
    @BindView(R.id.profileEditLastname) EditText profileEditLastname;
    @BindView(R.id.profileEditUsername) EditText profileEditUsername;
    @BindView(R.id.profileEditEmail) EditText profileEditEmail;
    @BindView(R.id.profileEditBirthday) EditText profileEditBirthday;
    @BindView(R.id.profileEditDescription) EditText profileEditDescription;
    @BindView(R.id.profileEditMale) RadioButton profileEditMale;
    @BindView(R.id.profileEditFemale) RadioButton profileEditFemale;
    @BindView(R.id.profileEditSave) Button profileEditSave;
    @BindView(R.id.profileEditLoading) ProgressBar profileEditLoading;

    private ImagePicker imagePicker;
    /**
     * Path of the final filtered photo. It stays null until PHOTO_RESULT arrives, and while null
     * no photo part is sent.
     */
    private String photoPath;
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If injection fails, the activity is created without restoring state and finishes at
        // once, so none of the form code runs.
        if (!CMApp.get(this).inject(this)) {
            super.onCreate(null);
            finish();
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_edit);
        unbinder = ButterKnife.bind(this);
        setAnalyticsPageName("ProfileEdit");

        User user = userManager.getUser();
        Profile profile = (Profile) getIntent().getSerializableExtra("profile");
        // The passed profile's name wins over the cached user's name.
        String name = profile != null ? profile.name : user.name;
        // Splits at the first space. For example, "Ann Marie Lee" gives first name "Ann" and last
        // name "Marie Lee"; a name without a space goes entirely into the first name.
        int space = name.indexOf(' ');
        profileEditFirstname.setText(space < 0 ? name : name.substring(0, space));
        profileEditLastname.setText(space < 0 ? "" : name.substring(space + 1));
        if (profile != null) profileEditDescription.setText(profile.profileDescription);
        (user.gender == Gender.FEMALE ? profileEditFemale : profileEditMale).setChecked(true);
        Picasso.with(getApplicationContext())
                .load(profile != null ? profile.photo : user.profilePhoto)
                .placeholder(R.drawable.image_profile_placeholder)
                .error(R.drawable.image_profile_placeholder)
                .fit()
                .centerCrop()
                .into(profileEditPhoto);

        // Only on a fresh start, so a recreated activity does not open the picker a second time.
        if (savedInstanceState == null && getIntent().getBooleanExtra("changePhoto", false)) onClickPhoto();
    }

    @Override
    public void onDestroy() {
        if (unbinder != null) unbinder.unbind();
        super.onDestroy();
    }

    @OnClick(R.id.profileEditPhoto)
    public void onClickPhoto() {
        imagePicker = new ImagePicker(this);
        imagePicker.setImagePickerCallback(this);
        imagePicker.pickImage();
    }

    /** The picked photo is cropped (CropImageActivity), then filtered (PhotoActivity). */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == Picker.PICK_IMAGE_DEVICE) {
            // The picker field is null after the activity is recreated while the gallery is open.
            // A new picker with this callback is built so the result still arrives in
            // onImagesChosen.
            if (imagePicker == null) {
                imagePicker = new ImagePicker(this);
                imagePicker.setImagePickerCallback(this);
            }
            imagePicker.submit(data);
        } else if (resultCode == RESULT_OK && requestCode == CROP_RESULT) {
            // The crop step returns the path of its file, which becomes the input of
            // PhotoActivity.
            startPhotoStep(PhotoActivity.class, data.getStringExtra("photoPath"), PHOTO_RESULT);
        } else if (resultCode == RESULT_OK && requestCode == PHOTO_RESULT) {
            // Keeps the filtered file for the save and previews it in place of the old photo.
            photoPath = data.getStringExtra("photoPath");
            Picasso.with(getApplicationContext()).load(new File(photoPath)).fit().centerCrop().into(profileEditPhoto);
        }
        // The superclass sees every result, including cancelled ones and codes not handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void startPhotoStep(Class<?> step, String path, int requestCode) {
        Intent intent = new Intent(this, step);
        // Each step receives its input as a file Uri in the "photoUri" extra.
        intent.putExtra("photoUri", Uri.fromFile(new File(path)));
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onImagesChosen(final List<ChosenImage> images) {
        // Starting the crop step is posted to the UI thread. Only the first chosen image is used,
        // and an empty list starts nothing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (images.size() > 0) startPhotoStep(CropImageActivity.class, images.get(0).getOriginalPath(), CROP_RESULT);
            }
        });
    }

    @Override
    public void onError(String message) {
        // A picker error is only logged, and the user sees no message.
        CMLog.e("T", "Image load failed: " + message);
    }

    @OnClick(R.id.profileEditSave)
    public void onClickSave() {
        final Gender gender = profileEditFemale.isChecked() ? Gender.FEMALE : Gender.MALE;
        // The photo part is sent as image/jpeg only after the filter step has produced a file.
        TypedFile photo = photoPath != null ? new TypedFile("image/jpeg", new File(photoPath)) : null;
        // Save stays disabled while the request runs so it cannot be sent twice. saveEnded turns
        // it back on if the save fails.
        profileEditSave.setEnabled(false);
        profileEditLoading.setVisibility(View.VISIBLE);
        // Most fields go through textOf and are left out when blank. The description is only
        // trimmed, so a blank one is sent as an empty string. Gender is sent only when it differs
        // from the cached user's: checking Female for a MALE user sends FEMALE, and leaving it
        // unchanged sends null.
        userService.updateUser(textOf(profileEditBirthday), textOf(profileEditFirstname), textOf(profileEditLastname),
                profileEditDescription.getText().toString().trim(), textOf(profileEditUsername), textOf(profileEditEmail),
                gender == userManager.getUser().gender ? null : gender.toString(), photo, null,
                CMApp.PLATFORM, Locale.getDefault().getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UpdateUserResponse>() {
                    @Override
                    public void call(UpdateUserResponse response) {
                        if (response.checkSuccess()) {
                            User user = userManager.getUser();
                            // The cached name is rebuilt from the form, so an empty last name
                            // leaves just the first name after the trim. The other edited fields
                            // are not copied into the cached user.
                            user.name = (profileEditFirstname.getText() + " " + profileEditLastname.getText()).trim();
                            user.gender = gender;
                            bus.post(new ProfileReloadEvent());
                            finish();
                        } else {
                            // The error text comes from the response and is shown in the toast.
                            saveEnded(response.getErrors());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CMLog.e("T", "Profile update error", throwable);
                        saveEnded(getString(R.string.error_network));
                    }
                });
    }

    private void saveEnded(String message) {
        profileEditSave.setEnabled(true);
        profileEditLoading.setVisibility(View.GONE);
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /** The trimmed text, or null (part left out) when empty. */
    private static String textOf(EditText editText) {
        // Turns "  Bob " into "Bob", and turns "   " into null.
        String text = editText.getText().toString().trim();
        return text.isEmpty() ? null : text;
    }
}
