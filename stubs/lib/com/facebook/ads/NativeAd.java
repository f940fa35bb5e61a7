// Stand-in for Facebook Audience Network's NativeAd (ad service): loadAd serves a plain placeholder
// ad through the listener on the main looper; texts come from the placement id, images are null.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class NativeAd implements Ad {

    private final String placementId;
    private AdListener adListener;
    private View.OnTouchListener touchListener;

    /**
     * The context is ignored.
     */
    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setOnTouchListener(View.OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null)
                    adListener.onAdLoaded(NativeAd.this);
            }
        });
    }

    public String getAdTitle() {
        return "Sponsored";
    }

    public String getAdBody() {
        return "Sponsored: " + placementId;
    }

    public String getAdCallToAction() {
        return "Learn more";
    }

    public Image getAdCoverImage() {
        return null;
    }

    /** Counts an impression and makes the view and its children report touches and clicks. */
    public void registerViewForInteraction(View view) {
        // The impression is counted as soon as the view is registered, while the SDK logs it when
        // the ad is seen on screen.
        attach(view);
        if (adListener != null)
            adListener.onLoggingImpression(this);
    }

    private void attach(View view) {
        view.setOnTouchListener(touchListener);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                if (adListener != null)
                    adListener.onAdClicked(NativeAd.this);
            }
        });
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                attach(((ViewGroup) view).getChildAt(i));
    }

    /** No ad here has images (getAdCoverImage returns null), so none is made. */
    public static class Image {
        public String getUrl() {
            return null;
        }
    }
}
