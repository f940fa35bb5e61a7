/*
 * Takes the photo URLs and a starting index from the intent and fills the thumbnail strip with
 * them. The large image then follows the strip's selection. onCreate sets the layout and binds
 * views before using them. showPhoto runs from the strip's selection listener, or directly when
 * there are no photos, and onDestroy releases the bindings.
 */
package com.cyraro.cyraro.ui.main.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.adapter.GalleryImageAdapter;
import com.cyraro.cyraro.ui.custom.CMActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Full-screen photo viewer with a thumbnail strip. Extras: "GalleryPhotos" (ArrayList of photo
 * URLs) and "GallerySelectedIndex" (the photo shown first).
 */
public class GalleryActivity extends CMActivity {
    @BindView(R.id.galleryImage) ImageView galleryImage;
    @BindView(R.id.galleryStrip) Gallery galleryStrip;

    private List<String> photos;
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        unbinder = ButterKnife.bind(this);
        setAnalyticsPageName("Gallery");

        photos = getIntent().getStringArrayListExtra("GalleryPhotos");
        // Defaults to index 0 when the extra is absent.
        int selected = getIntent().getIntExtra("GallerySelectedIndex", 0);
        galleryStrip.setAdapter(new GalleryImageAdapter(this, photos));
        galleryStrip.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                showPhoto(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The strip reports the selection to the listener once laid out; an empty strip has none.
        galleryStrip.setSelection(selected);
        // With no photos the strip never reports a selection. showPhoto(0) is therefore called
        // here, and 0 >= 0 sends it to the placeholder.
        if (photos.isEmpty()) showPhoto(selected);
    }

    /** A profile without photos shows the placeholder. */
    private void showPhoto(int position) {
        // Any index at or past the end falls back to the placeholder. For example, index 3 in a
        // list of 3 never reaches photos.get.
        if (position >= photos.size()) {
            galleryImage.setImageResource(R.drawable.image_feed_placeholder);
            return;
        }
        // centerInside scales the whole photo to fit without cropping, unlike the centerCrop used
        // for profile thumbnails.
        Picasso.with(getApplicationContext())
                .load(photos.get(position))
                .placeholder(R.drawable.image_feed_placeholder)
                .error(R.drawable.image_feed_placeholder)
                .fit()
                .centerInside()
                .into(galleryImage);
    }

    @Override
    public void onDestroy() {
        // Bindings are cleared before the superclass teardown. The null check covers a destroy
        // before bind ran.
        if (unbinder != null) unbinder.unbind();
        super.onDestroy();
    }
}
