/*
 * Shows the photo passed in as photoUri and lets the user run it through FilterActivity. On Use it
 * writes a square JPEG into the app's files directory and returns that file's absolute path.
 * onFilterClicked and onActivityResult swap photoUri for the filtered copy, so the use step saves
 * the image currently previewed. Any failure while saving is logged and returned as
 * RESULT_CANCELED, and both buttons finish the activity.
 */
package com.cyraro.cyraro.ui.component;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.ui.custom.CMActivity;
import com.cyraro.cyraro.util.CMLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Previews the "photoUri" photo, optionally through FilterActivity, and returns it cropped to a
 * square JPEG in the app's files as the plain file path "photoPath".
 */
public class PhotoActivity extends CMActivity {

    /**
     * Lower bound on the short side after subsampling. A photo at or above it keeps a short side
     * below twice this value, and a smaller photo is not reduced at all.
     */
    static final int MAX_SIZE = 1080;

    @BindView(R.id.photoPreview)
    ImageView photoPreview;

    Uri photoUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A window feature has to be requested before setContentView, or the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_photo);
        setAnalyticsPageName("Photo");
        ButterKnife.bind(this);

        photoUri = getIntent().getParcelableExtra("photoUri");
        photoPreview.setImageURI(photoUri);
    }

    public void onFilterClicked(View v) {
        Intent intent = new Intent(this, FilterActivity.class);
        intent.putExtra("photoUri", photoUri);
        startActivityForResult(intent, FilterActivity.FILTER_RESULT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FilterActivity.FILTER_RESULT && resultCode == RESULT_OK) {
            // FilterActivity returns the filtered copy under the same key.
            photoUri = data.getParcelableExtra("photoUri");
            photoPreview.setImageURI(photoUri);
        }
    }

    public void onUseClicked(View v) {
        try {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("photoPath", writeSquareJpeg(photoUri));
            setResult(RESULT_OK, resultIntent);
        } catch (Exception e) {
            CMLog.e("T", "Photo save failed", e);
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    public void onCancelClicked(View v) {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Decodes at the largest power-of-two reduction that keeps the short side at MAX_SIZE or more,
     * crops the centre square and writes it to the app's files.
     */
    private String writeSquareJpeg(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, so no pixel memory is used. decode opens a
        // fresh stream for each pass because the first read consumes it.
        options.inJustDecodeBounds = true;
        decode(uri, options);
        int shortSide = Math.min(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Example: a 3000x4000 photo has a short side of 3000; 3000/2 = 1500 passes and 3000/4 =
        // 750 fails, so inSampleSize is 2 and the decode is 1500x2000. Any short side under 2160
        // keeps inSampleSize at 1.
        while (shortSide / (options.inSampleSize * 2) >= MAX_SIZE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = decode(uri, options);
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // For the 1500x2000 decode, the square is 1500 wide, taken from x 0 and y 250, the middle
        // of the long side.
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);

        File file = new File(getFilesDir(), "photo-" + System.currentTimeMillis() + ".jpg");
        OutputStream out = new FileOutputStream(file);
        try {
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
