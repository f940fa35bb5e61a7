/*
 * Hides the action bar and has Picasso load the URL from the photo extra, scaled to fit inside the
 * image view without cropping. The feed placeholder shows while the image loads and also stays
 * when the load fails.
 */
package com.cyraro.cyraro.ui.component;

import android.os.Bundle;
import android.widget.ImageView;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.ui.custom.CMActivity;
import com.squareup.picasso.Picasso;

/**
 * Full-screen view of one photo, given as the URL in the "photo" extra.
 */
public class PhotoDetailActivity extends CMActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_detail);
        // getActionBar() returns null when the theme has no action bar, so the hide call is
        // guarded.
        if (getActionBar() != null) getActionBar().hide();
        setAnalyticsPageName("PhotoDetail");

        Picasso.with(getApplicationContext())
                .load(getIntent().getStringExtra("photo"))
                .placeholder(R.drawable.image_feed_placeholder)
                .error(R.drawable.image_feed_placeholder)
                .fit()
                .centerInside()
                .into((ImageView) findViewById(R.id.photoDetailImage));
    }
}
