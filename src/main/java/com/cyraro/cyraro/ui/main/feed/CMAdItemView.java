/*
 * Binds the row's views and gets its AdService injected once inflation ends, and bindTo then
 * copies a CMAdItem into the row and loads its icon and cover. An impression is sent only the
 * first time a given item object is bound, because the flag is stored on the item, so a recycled
 * row bound again to the same item sends nothing. Each tap on the cover or the call-to-action
 * sends a click and opens the tracking URL if there is one. Both reports run on an IO thread and
 * are only logged on the main thread.
 */
package com.cyraro.cyraro.ui.main.feed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.api.AdService;
import com.cyraro.cyraro.data.request.AdTraceRequest;
import com.cyraro.cyraro.data.viewmodel.CMAdItem;
import com.cyraro.cyraro.util.CMLog;
import com.flurry.android.FlurryAgent;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Feed row for an ad from the app's own ad server. The first display reports an impression; a tap
 * reports a click and opens the ad's tracking URL.
 */
public class CMAdItemView extends LinearLayout {
    /**
     * Set by inject in onFinishInflate, which runs before any bindTo.
     */
    @Inject AdService adService;

    @BindView(R.id.cmAdIcon) ImageView cmAdIcon;
    @BindView(R.id.cmAdTitle) TextView cmAdTitle;
    @BindView(R.id.cmAdSponsorText) TextView cmAdSponsorText;
    @BindView(R.id.cmAdBody) TextView cmAdBody;
    @BindView(R.id.cmAdCoverImage) ImageView cmAdCoverImage;
    @BindView(R.id.cmAdSocialContext) TextView cmAdSocialContext;
    @BindView(R.id.cmAdCallToAction) Button cmAdCallToAction;

    /**
     * The item last bound; onAdClick reads it, so clicks always refer to the current item.
     */
    private CMAdItem ad;

    public CMAdItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        CMApp.get(getContext()).inject(this);
    }

    public void bindTo(CMAdItem ad) {
        this.ad = ad;
        cmAdTitle.setText(ad.title);
        cmAdSponsorText.setText(ad.sponsorText);
        cmAdBody.setText(ad.body);
        cmAdSocialContext.setText(ad.socialContext);
        cmAdCallToAction.setText(ad.callToAction);
        Picasso.with(getContext().getApplicationContext()).load(ad.icon)
                .placeholder(R.drawable.image_profile_placeholder).error(R.drawable.image_profile_placeholder)
                .fit().centerCrop().into(cmAdIcon);
        // A missing cover leaves a null URL, and Picasso then shows the placeholder.
        Picasso.with(getContext().getApplicationContext()).load(ad.coverImage == null ? null : ad.coverImage.url)
                .placeholder(R.drawable.image_feed_placeholder).error(R.drawable.image_feed_placeholder)
                .into(cmAdCoverImage);

        // The flag lives on the item, not on the row, so each item reports one impression however
        // often it is shown again.
        if (!ad.isDisplayed) {
            ad.isDisplayed = true;
            trace(adService.adImpression(new AdTraceRequest(ad.adId, ad.adRequestId)), "impression");
        }
    }

    @OnClick({R.id.cmAdCallToAction, R.id.cmAdCoverImage})
    void onAdClick() {
        FlurryAgent.logEvent("Ad Clicked - CM");
        // Unlike the impression, a click is reported on every tap.
        trace(adService.adClick(new AdTraceRequest(ad.adId, ad.adRequestId)), "click");
        // Without a tracking URL the tap only sends the report.
        if (ad.trackingUrl != null) {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.trackingUrl)));
        }
    }

    /**
     * Subscribes at once, so the request starts when called; success and failure are only logged,
     * with no retry.
     */
    private void trace(Observable<Object> call, final String what) {
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        CMLog.d("CC", "CMAd " + what + " sent: " + ad.adId);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CMLog.e("CC", "CMAd " + what + " Error", throwable);
                    }
                });
    }
}
