/*
 * Loads the settings once in onCreate and fills the description box, the gender radio buttons and
 * a row of photo thumbnails. Adding a photo goes through ImagePicker: onActivityResult hands the
 * chooser's result to the picker, onImagesChosen takes the first image, and uploadPhoto sends it
 * with the current thumbnail count. On success the local file is appended as a thumbnail. Every
 * server call runs on an IO thread and reports back on the main thread, hiding the spinner and
 * showing a toast on failure.
 */
package com.cyraro.cyraro.ui.main.crush;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.api.CrushService;
import com.cyraro.cyraro.data.constant.Gender;
import com.cyraro.cyraro.data.request.CMRequest;
import com.cyraro.cyraro.data.request.CrushSettingsRequest;
import com.cyraro.cyraro.data.response.CrushNewPhotoResponse;
import com.cyraro.cyraro.data.response.CrushSettingsResponse;
import com.cyraro.cyraro.data.response.CrushSettingsUpdateResponse;
import com.cyraro.cyraro.ui.custom.CMActivity;
import com.cyraro.cyraro.util.CMLog;
import com.cyraro.cyraro.util.ScreenUtil;
import com.kbeanie.multipicker.api.ImagePicker;
import com.kbeanie.multipicker.api.Picker;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import retrofit.mime.TypedFile;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Crush preferences: the description shown on the user's crush card, the gender of the cards the
 * user gets, and the card photos. A new photo is uploaded at once (/crush/newPhoto) and added after
 * the existing ones; Save sends description and gender (/crush/update).
 */
public class CrushSettingsActivity extends CMActivity implements ImagePickerCallback {
    @Inject CrushService crushService;

    @BindView(R.id.crushSettingsDescription) EditText crushSettingsDescription;
    @BindView(R.id.crushSettingsMale) RadioButton crushSettingsMale;
    @BindView(R.id.crushSettingsFemale) RadioButton crushSettingsFemale;
    @BindView(R.id.crushSettingsPhotos) LinearLayout crushSettingsPhotos;
    @BindView(R.id.crushSettingsSave) Button crushSettingsSave;
    @BindView(R.id.crushSettingsLoading) ProgressBar crushSettingsLoading;

    private ImagePicker imagePicker;
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If injection fails the screen cannot work. super.onCreate still has to run before
        // finish(), and passing null keeps it from restoring saved state.
        if (!CMApp.get(this).inject(this)) {
            super.onCreate(null);
            finish();
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crush_settings);
        unbinder = ButterKnife.bind(this);
        setAnalyticsPageName("CrushSettings");
        loadSettings();
    }

    @Override
    public void onDestroy() {
        // unbinder stays null when onCreate returned early after a failed injection.
        if (unbinder != null) unbinder.unbind();
        super.onDestroy();
    }

    private void loadSettings() {
        crushSettingsLoading.setVisibility(View.VISIBLE);
        crushService.getSettings(new CMRequest())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CrushSettingsResponse>() {
                    @Override
                    public void call(CrushSettingsResponse response) {
                        // The spinner is hidden before the fields are filled. On failure the form
                        // stays empty and a network error toast is shown.
                        crushSettingsLoading.setVisibility(View.GONE);
                        crushSettingsDescription.setText(response.data.description);
                        (response.data.crushGender == Gender.FEMALE ? crushSettingsFemale : crushSettingsMale).setChecked(true);
                        // Clearing first keeps a repeated load from duplicating thumbnails.
                        crushSettingsPhotos.removeAllViews();
                        for (CrushSettingsResponse.CrushSettings.CrushPhoto photo : response.data.crushPhotos) {
                            addPhotoView(Picasso.with(getApplicationContext()).load(photo.url));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CMLog.e("T", "Crush settings error", throwable);
                        crushSettingsLoading.setVisibility(View.GONE);
                        Toast.makeText(CrushSettingsActivity.this, R.string.error_network, Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Appends a square thumbnail at the end of the row. The view is added before Picasso starts
     * loading, so the placeholder appears at once.
     */
    private void addPhotoView(RequestCreator photo) {
        // This is 80 dp in pixels. The same value sizes the square view and Picasso's resize, so
        // centerCrop fills the view exactly.
        int size = ScreenUtil.convertToPixel(this, 80);
        ImageView imageView = new ImageView(this);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        imageView.setPadding(2, 0, 2, 0);
        crushSettingsPhotos.addView(imageView);
        photo.placeholder(R.drawable.image_feed_placeholder).error(R.drawable.image_feed_placeholder)
                .resize(size, size).centerCrop().into(imageView);
    }

    @OnClick(R.id.crushSettingsAddPhoto)
    public void onClickAddPhoto() {
        // A new picker per tap registers this activity as the callback for the coming result.
        imagePicker = new ImagePicker(this);
        imagePicker.setImagePickerCallback(this);
        imagePicker.pickImage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The field can be null here if the activity was recreated while the chooser was open, so
        // a fresh picker takes the result.
        if (resultCode == RESULT_OK && requestCode == Picker.PICK_IMAGE_DEVICE) {
            if (imagePicker == null) {
                imagePicker = new ImagePicker(this);
                imagePicker.setImagePickerCallback(this);
            }
            imagePicker.submit(data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onImagesChosen(final List<ChosenImage> images) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The picker answers from its own thread, maybe after the screen was left.
                if (images.size() > 0 && !isFinishing()) uploadPhoto(new File(images.get(0).getOriginalPath()));
            }
        });
    }

    @Override
    public void onError(String message) {
        // A pick error is only logged; nothing is shown to the user and no upload starts.
        CMLog.e("T", "Image load failed: " + message);
    }

    private void uploadPhoto(final File file) {
        // The spinner shows during the upload, and the thumbnail row changes only once the server
        // confirms.
        crushSettingsLoading.setVisibility(View.VISIBLE);
        // The position sent is the number of thumbnails on screen, so with three photos shown the
        // new one goes in at 3, after them.
        crushService.addPhoto(new TypedFile("image/jpeg", file), crushSettingsPhotos.getChildCount(),
                CMApp.PLATFORM, Locale.getDefault().getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CrushNewPhotoResponse>() {
                    @Override
                    public void call(CrushNewPhotoResponse response) {
                        crushSettingsLoading.setVisibility(View.GONE);
                        // A missing success flag counts as failure, and the server's error text is
                        // shown.
                        if (Boolean.TRUE.equals(response.photo.success)) {
                            // The local file is shown instead of fetching the uploaded copy.
                            addPhotoView(Picasso.with(getApplicationContext()).load(file));
                        } else {
                            Toast.makeText(CrushSettingsActivity.this, response.photo.error, Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CMLog.e("T", "Crush photo upload error", throwable);
                        crushSettingsLoading.setVisibility(View.GONE);
                        Toast.makeText(CrushSettingsActivity.this, R.string.error_network, Toast.LENGTH_LONG).show();
                    }
                });
    }

    @OnClick(R.id.crushSettingsSave)
    public void onClickSave() {
        Gender gender = crushSettingsFemale.isChecked() ? Gender.FEMALE : Gender.MALE;
        // The button stays disabled until the reply comes back, so a double tap cannot send two
        // updates. It is re-enabled on any failure, while success closes the screen.
        crushSettingsSave.setEnabled(false);
        // Leading and trailing spaces are trimmed from the description before it is sent.
        crushService.updateSettings(new CrushSettingsRequest(crushSettingsDescription.getText().toString().trim(), gender))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CrushSettingsUpdateResponse>() {
                    @Override
                    public void call(CrushSettingsUpdateResponse response) {
                        if (response.checkSuccess()) {
                            finish();
                        } else {
                            crushSettingsSave.setEnabled(true);
                            Toast.makeText(CrushSettingsActivity.this, response.getErrors(), Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CMLog.e("T", "Crush settings update error", throwable);
                        crushSettingsSave.setEnabled(true);
                        Toast.makeText(CrushSettingsActivity.this, R.string.error_network, Toast.LENGTH_LONG).show();
                    }
                });
    }
}
