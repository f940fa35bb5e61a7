// The phone's stand-in for the GPU that GPUImageView draws with: Robolectric has no OpenGL ES, so
// nothing is drawn and no filter's shader runs. The view keeps the image it is given, and
// saveToPictures saves that image as it stands (without the filter) where the real view saves its
// picture, then tells the listener on the main thread.
package com.cyraro.stubs.phone;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

@Implements(GPUImageView.class)
public class ShadowGPUImageView extends ShadowViewGroup {
    private Uri image;

    @Implementation
    protected void setImage(Uri uri) {
        image = uri;
    }

    @Implementation
    protected void saveToPictures(String folder, String fileName, final GPUImageView.OnPictureSavedListener listener) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder);
        dir.mkdirs();
        // Writes the file on the calling thread, unlike GPUImageView, which saves in a background
        // task; only the listener call is posted.
        File file = new File(dir, fileName);
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(image);
             OutputStream out = new FileOutputStream(file)) {
            BitmapFactory.decodeStream(in).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        final Uri saved = Uri.fromFile(file);
        new Handler(Looper.getMainLooper()).post(() -> listener.onPictureSaved(saved));
    }
}
