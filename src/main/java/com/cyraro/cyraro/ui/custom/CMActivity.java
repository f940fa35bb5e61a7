/*
 * Base FragmentActivity that reports its resume, pause and stop to ApplicationStateChecker before
 * each framework callback runs. On every resume it also records a screen view with the app's
 * Google Analytics tracker and with Flurry, under the page name set through setAnalyticsPageName.
 */
package com.cyraro.cyraro.ui.custom;

import android.support.v4.app.FragmentActivity;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.util.ApplicationStateChecker;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class CMActivity extends FragmentActivity {
    protected void onResume() {
        ApplicationStateChecker.viewResumed(this);
        super.onResume();
        // With no page name set, nothing is sent. The name must be set before onResume, for
        // example in onCreate, for the first resume to count.
        if (analyticsPageName != null) {
            Tracker t = CMApp.get(this).getTracker();
            t.enableAdvertisingIdCollection(true);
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

    @Override
    protected void onStop() {
        ApplicationStateChecker.viewStopped(this);
        super.onStop();
    }

    @Override
    protected void onPause() {
        ApplicationStateChecker.viewPaused(this);
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
