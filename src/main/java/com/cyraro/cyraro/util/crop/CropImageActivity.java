package com.cyraro.cyraro.util.crop;

import android.os.Bundle;
import android.view.View;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.ui.component.PhotoActivity;
import com.cyraro.cyraro.util.ScreenUtil;

/**
 * The crop step of a profile photo: shows the square of the "photoUri" photo that is kept and
 * returns it, as PhotoActivity does, as the JPEG file path "photoPath"; filters come after it.
 */
public class CropImageActivity extends PhotoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Filters are a later step, so their controls are hidden while cropping.
        findViewById(R.id.photoFilter).setVisibility(View.GONE);
        View preview = findViewById(R.id.photoPreview);
        // The preview's height equals the screen width, so the shown area is the square that is
        // kept. Set in onCreate, before the first layout.
        preview.getLayoutParams().height = ScreenUtil.getWidth(this);
        setAnalyticsPageName("CropImage");
    }
}
