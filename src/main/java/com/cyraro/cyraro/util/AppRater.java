/*
 * setPhrases must run before showAlways, because the builder reads the five strings when the
 * dialog is shown. The dialog does not check the stored flag, so callers decide whether to show
 * it.
 */
package com.cyraro.cyraro.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Rate dialog: rating opens the store listing, and rating or "never" sets flag_dont_show in the
 * "app_rater" preferences (ProfileMoreFragment then hides its rate row).
 */
public class AppRater {
    private static final String PREFS_NAME = "app_rater";
    /**
     * The file and key names must match wherever the flag is read; renaming either makes saved
     * choices unreadable.
     */
    private static final String DONT_SHOW = "flag_dont_show";

    private final Activity activity;
    private String title, explanation, buttonNow, buttonLater, buttonNever;

    public AppRater(Activity activity) {
        this.activity = activity;
    }

    public void setPhrases(String title, String explanation, String buttonNow, String buttonLater, String buttonNever) {
        this.title = title;
        this.explanation = explanation;
        this.buttonNow = buttonNow;
        this.buttonLater = buttonLater;
        this.buttonNever = buttonNever;
    }

    /**
     * The neutral button has no listener, so "later" only dismisses the dialog and leaves the flag
     * unset.
     */
    public void showAlways() {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(explanation)
                .setPositiveButton(buttonNow, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is written before the store is opened, so it stays set even if
                        // both store intents fail.
                        setDontShow();
                        goToStore();
                    }
                })
                .setNeutralButton(buttonLater, null)
                .setNegativeButton(buttonNever, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        setDontShow();
                    }
                })
                .show();
    }

    private void setDontShow() {
        SharedPreferences.Editor editor = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(DONT_SHOW, true);
        // apply writes to disk in the background, but the new value is visible in memory at once.
        editor.apply();
    }

    private void goToStore() {
        String packageName = activity.getPackageName();
        try {
            // The market scheme needs an installed store app; without one, startActivity throws
            // and the web listing is opened instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
