/*
 * Base for the fragments a ContainerFragment pushes and pops. Each one keeps a page title and an
 * analytics page name, and its container calls onAppear when it becomes visible. onAppear updates
 * the banner and interstitial state when hosted by HomeActivity, puts the title on the action bar,
 * and sends a screen view to Google Analytics and Flurry. getMenu and close go through
 * containerFragment, which the container assigns when it takes the fragment, so both fail before
 * that.
 */
package com.cyraro.cyraro.ui.custom;

import android.app.ActionBar;
import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.Menu;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.R;
import com.cyraro.cyraro.ui.HomeActivity;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.mopub.nativeads.MoPubAdAdapter;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.ViewBinder;

public abstract class ChildFragment extends Fragment {

    protected static final String MOPUB_AD_UNIT_NATIVE_FEED = "YOUR_MOPUB_NATIVE_FEED_AD_UNIT_ID";
    protected static final String MOPUB_AD_UNIT_NATIVE_FEED_TEST = "YOUR_MOPUB_NATIVE_FEED_TEST_AD_UNIT_ID";
    protected static final String MOPUB_AD_UNIT_MOPUB_TEST = "YOUR_MOPUB_TEST_AD_UNIT_ID";
    protected MoPubAdAdapter moPubAdAdapter;
    /**
     * Ad location handed to HomeActivity.updateAdVisibility on every onAppear. Subclasses may
     * change it.
     */
    protected int bannerAdLocation = 1;
    public ContainerFragment containerFragment;

    protected Menu getMenu() {
        return containerFragment.menu;
    }

    public void onAppear(boolean showBackButton) {
        Activity activity = getActivity();
        if (activity != null) {
            if (activity instanceof HomeActivity) {
                ((HomeActivity) getActivity()).updateAdVisibility(bannerAdLocation);
                ((HomeActivity) getActivity()).updateInterstitialCounter();
            }
            ActionBar actionBar = activity.getActionBar();
            if(actionBar != null)
                actionBar.setTitle(getPageTitle());
        }
        // Analytics runs only when a page name is set. Unlike CMActivity, it does not turn on
        // advertising ID collection.
        if (getActivity() != null && analyticsPageName != null) {
            Tracker t = CMApp.get(getActivity()).getTracker();
            t.setScreenName(getAnalyticsPageName());
            t.send(new HitBuilders.AppViewBuilder().build());
            FlurryAgent.logEvent("Page" + getAnalyticsPageName());
            FlurryAgent.onPageView();
        }
    }

    public String getAnalyticsPageName() {
        return analyticsPageName;
    }

    public void setAnalyticsPageName(String analyticsPageName) {
        this.analyticsPageName = analyticsPageName;
    }

    private String analyticsPageName;

    protected String pageTitle;

    public String getPageTitle() {
        return pageTitle;
    }

    /**
     * Stores the title so later onAppear calls apply it again. It also shows the title at once
     * when the fragment is attached to an activity that has an action bar.
     */
    public void changePageTitle(String title) {
        this.pageTitle = title;
        Activity activity = getActivity();
        if (activity != null) {
            ActionBar actionBar = activity.getActionBar();
            if(actionBar != null)
                actionBar.setTitle(getPageTitle());
        }
    }


    /**
     * Returns a new renderer on each call. The renderer fills the item_view_feed_ad_mediated
     * layout, mapping the ad's image, icon, title, body, call to action and the socialContextForAd
     * extra to their views.
     */
    public MoPubAdRenderer getNativeAdRenderer() {
        ViewBinder binder = new ViewBinder.Builder(R.layout.item_view_feed_ad_mediated)
                .mainImageId(R.id.nativeMediatedAdImage)
                .iconImageId(R.id.nativeMediatedAdIcon)
                .titleId(R.id.nativeMediatedAdTitle)
                .textId(R.id.nativeMediatedAdBody)
                .callToActionId(R.id.nativeMediatedAdCallToAction)
                .addExtra("socialContextForAd", R.id.nativeMediatedAdSocialContext).build();
        MoPubStaticNativeAdRenderer renderer = new MoPubStaticNativeAdRenderer(
                binder);
        return renderer;
    }

    /**
     * Releases any adapter a subclass stored in moPubAdAdapter.
     */
    public void onDestroyView() {
        if (moPubAdAdapter != null)
            moPubAdAdapter.destroy();
        super.onDestroyView();
    }

    protected void close() {
        containerFragment.onBack();
    }

}
