/*
 * Shows the photo passed in the intent extra photoUri in a GPU image view and lets the user
 * preview it under one of eleven lookup filters. Each filter button goes through filterClick,
 * which maps its id to a filter type. Saving writes the filtered picture to the pictures folder
 * and returns its new uri as the result, while cancel returns RESULT_CANCELED. onResume reloads
 * the image and squares the view each time the activity returns to the foreground.
 */
package com.cyraro.cyraro.ui.component;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.ui.custom.CMActivity;
import com.cyraro.cyraro.util.CMLog;
import com.cyraro.cyraro.util.GPUImageFilters;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * Single Screen filtering of images
 */
public class FilterActivity extends CMActivity {

    public static final int FILTER_RESULT = 9524;

    @BindView(R.id.filterOriginal)
    Button mFilterOriginal;
    @BindView(R.id.filterBeatIt)
    Button mFilterBeatIt;
    @BindView(R.id.filterPlugin)
    Button mFilterPlugin;
    @BindView(R.id.filterBdb)
    Button mFilterBdb;
    @BindView(R.id.filterPuppets)
    Button mFilterPuppets;
    @BindView(R.id.filterGetcha)
    Button mFilterGetcha;
    @BindView(R.id.filterLucky)
    Button mFilterLucky;
    @BindView(R.id.filterGiorgio)
    Button mFilterGiorgio;
    @BindView(R.id.filterCountdown)
    Button mFilterCountdown;
    @BindView(R.id.filterKiwi)
    Button mFilterKiwi;
    @BindView(R.id.filterBenimo)
    Button mFilterBenimo;

    @BindView(R.id.filterPhoto)
    GPUImageView filterPhoto;

    private Unbinder unbinder;

    /**
     * Read from the intent on each onResume; it is null when the extra is absent.
     */
    Uri photoUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_filter);
        // Set analytics page name
        setAnalyticsPageName("Filter");
        // Binding comes after setContentView so the layout's views already exist when they are
        // looked up.
        unbinder = ButterKnife.bind(this);

        CMLog.d("H", "Filter Activity Launched");
    }

    @Override
    protected void onResume() {
        // The view is squared before the image is set, but the resize itself runs later, from a
        // posted task.
        measureForSize(filterPhoto);

        photoUri = getIntent().getParcelableExtra("photoUri");
        filterPhoto.setImage(photoUri);
        super.onResume();
    }

    /**
     * Maintain a square image view for modifying the size of our thumbnails
     */
    protected void measureForSize(final GPUImageView frame){
        // Posting defers the read of getWidth until the view has been laid out; before layout the
        // width would still be zero.
        frame.post(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams mParams = (FrameLayout.LayoutParams)frame.getLayoutParams();
                // The height is set equal to the width, so a 1080 px wide view becomes 1080 px
                // tall; the cast requires the view to sit in a FrameLayout.
                mParams.height = frame.getWidth();
                frame.setLayoutParams(mParams);
                frame.postInvalidate();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }

        super.onDestroy();
    }

    /**
     * Receives the clicked button, maps its id to a filter type, builds the filter for that type
     * and re-renders the view. An id without a case throws IllegalStateException, so any new
     * filter button needs its own case.
     */
    public void filterClick(View ib){
        CMLog.d("H", "Filter Button Clicked: " + ib.getId());
        GPUImageFilters.FilterType type = null;
        switch (ib.getId()) {
            case R.id.filterOriginal:
                type = GPUImageFilters.FilterType.LOOKUP_ORIGINAL;
                break;
            case R.id.filterBeatIt:
                type = GPUImageFilters.FilterType.LOOKUP_BEATIT;
                break;
            case R.id.filterPlugin:
                type = GPUImageFilters.FilterType.LOOKUP_PLUGIN;
                break;
            case R.id.filterBdb:
                type = GPUImageFilters.FilterType.LOOKUP_BDB;
                break;
            case R.id.filterPuppets:
                type = GPUImageFilters.FilterType.LOOKUP_PUPPETS;
                break;
            case R.id.filterGetcha:
                type = GPUImageFilters.FilterType.LOOKUP_GETCHA;
                break;
            case R.id.filterLucky:
                type = GPUImageFilters.FilterType.LOOKUP_LUCKY;
                break;
            case R.id.filterGiorgio:
                type = GPUImageFilters.FilterType.LOOKUP_GIORGIO;
                break;
            case R.id.filterCountdown:
                type = GPUImageFilters.FilterType.LOOKUP_COUNTDOWN;
                break;
            case R.id.filterKiwi:
                type = GPUImageFilters.FilterType.LOOKUP_KIWI;
                break;
            case R.id.filterBenimo:
                type = GPUImageFilters.FilterType.LOOKUP_BENIMO;
                break;
            default:
                throw new IllegalStateException("No filter of that type!");
        }

        // Each click replaces the current filter with a single new one rather than stacking
        // filters.
        filterPhoto.setFilter(GPUImageFilters.createFilterForType(this, type));
        filterPhoto.requestRender();
        CMLog.d("H", "Image rendered with filter: " + type);
    }

    @OnClick(R.id.filterSave)
    public void saveImage(){
        // The millisecond timestamp keeps names unique, for example cyraro-1234567890123.jpg
        // in the "cyraro" pictures folder.
        String filePath = "cyraro-" + System.currentTimeMillis() + ".jpg";
        // The activity finishes only when this callback reports the saved image's uri, which is
        // returned under photoUri.
        filterPhoto.saveToPictures("cyraro", filePath, new GPUImageView.OnPictureSavedListener() {
            @Override
            public void onPictureSaved(Uri uri) {
                CMLog.d("T", "Picture Saved " + uri.toString());
                Intent resultIntent = new Intent();
                resultIntent.putExtra("photoUri", uri);
                setResult(RESULT_OK, resultIntent);
                finish();

            }
        });
    }

    @OnClick(R.id.filterCancel)
    public void cancelImage() {
        // Nothing has been written at this point, and no data goes back with the cancel result.
        setResult(RESULT_CANCELED);
        finish();
    }
}
