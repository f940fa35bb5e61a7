// Stand-in for the Flurry analytics SDK's FlurryAgent: accepts everything and records nothing.
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {

    private FlurryAgent() {
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static void init(Context context, String apiKey) {
    }

    public static void setReportLocation(boolean report) {
    }

    public static void logEvent(String eventId) {
    }

    public static void onPageView() {
    }
}
