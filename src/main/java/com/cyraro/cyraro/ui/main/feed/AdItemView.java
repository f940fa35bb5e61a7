/*
 * Binds the row's four child views in onFinishInflate, so bindTo works only on a row inflated from
 * layout; bindTo then copies the ad's text, loads its cover and hands the row to the ad.
 */
package com.cyraro.cyraro.ui.main.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyraro.cyraro.R;
import com.facebook.ads.NativeAd;
import com.squareup.picasso.Picasso;

/**
 * Feed row for an Audience Network native ad; the ad itself counts impressions and clicks once the
 * row is registered with it.
 */
public class AdItemView extends LinearLayout {
    @BindView(R.id.nativeAdMedia) ImageView nativeAdMedia;
    @BindView(R.id.nativeAdTitle) TextView nativeAdTitle;
    @BindView(R.id.nativeAdBody) TextView nativeAdBody;
    @BindView(R.id.nativeAdCallToAction) Button nativeAdCallToAction;

    public AdItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The bound fields stay null until this point, so bindTo must not run before inflation
        // ends.
        ButterKnife.bind(this);
    }

    public void bindTo(NativeAd ad) {
        nativeAdTitle.setText(ad.getAdTitle());
        nativeAdBody.setText(ad.getAdBody());
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        NativeAd.Image cover = ad.getAdCoverImage();
        // With no cover image the URL is null and Picasso just shows the placeholder.
        Picasso.with(getContext().getApplicationContext())
                .load(cover == null ? null : cover.getUrl())
                .placeholder(R.drawable.image_feed_placeholder)
                .error(R.drawable.image_feed_placeholder)
                .into(nativeAdMedia);
        // The row is registered after its views are filled, so the ad tracks the finished row.
        ad.registerViewForInteraction(this);
    }
}
