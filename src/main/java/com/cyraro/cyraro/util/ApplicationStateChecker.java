package com.cyraro.cyraro.util;

import android.app.Activity;

import com.cyraro.cyraro.CMApp;

/**
 * Tells CMApp when the app comes to the foreground or leaves it. Switching between own activities
 * keeps it active: the next activity resumes before the previous one stops.
 */
public class ApplicationStateChecker {
    /**
     * One flag for all activities. Leaving A for B runs A pause, B resume, A stop, so at A's stop
     * the flag is true again and the app stays active.
     */
    private static boolean activityVisible = false;

    public static void viewResumed(Activity activity) {
        activityVisible = true;
        CMApp app = CMApp.get(activity);
        if (!app.isActive()) app.setActive(true);
    }

    public static void viewPaused(Activity activity) {
        activityVisible = false;
    }

    public static void viewStopped(Activity activity) {
        CMApp app = CMApp.get(activity);
        if (!activityVisible && app.isActive()) app.setActive(false);
    }
}
