/*
 * Both methods sort whole minutes into buckets: under 1 is now, under 60 is minutes, under 1440 is
 * hours, and the rest is days. Each division truncates.
 */
package com.cyraro.cyraro.util;

import android.content.res.Resources;
import android.text.format.DateUtils;

import com.cyraro.cyraro.R;

import java.util.Date;

/**
 * How long ago a date was: short ("5m", "3h", "2d") or full ("5 minutes ago").
 */
public class TimeAgo {

    public static String getTimeAgo(Date date, Resources res) {
        if (date == null) return "";
        long minutes = minutesSince(date);
        // A future date gives negative minutes and so also shows as now.
        if (minutes < 1) return res.getString(R.string.timeAgoNow);
        if (minutes < 60) return String.format(res.getString(R.string.timeAgoMinutes), minutes);
        // 150 minutes gives 150 / 60 = 2, so "2h"; 1439 minutes gives 23 hours.
        if (minutes < 60 * 24) return String.format(res.getString(R.string.timeAgoHours), minutes / 60);
        return String.format(res.getString(R.string.timeAgoDays), minutes / (60 * 24));
    }

    public static String getTimeAgoFull(Date date, Resources res) {
        if (date == null) return "";
        long minutes = minutesSince(date);
        if (minutes < 1) return res.getString(R.string.timeAgoFullNow);
        // The count doubles as the plural selector and the format argument, so "1 minute" and "5
        // minutes" pick different forms.
        if (minutes < 60) return res.getQuantityString(R.plurals.timeAgoFullMinutes, (int) minutes, (int) minutes);
        if (minutes < 60 * 24) return res.getQuantityString(R.plurals.timeAgoFullHours, (int) (minutes / 60), (int) (minutes / 60));
        int days = (int) (minutes / (60 * 24));
        return res.getQuantityString(R.plurals.timeAgoFullDays, days, days);
    }

    private static long minutesSince(Date date) {
        // Integer division truncates, so 59 seconds ago is 0 minutes.
        return (System.currentTimeMillis() - date.getTime()) / DateUtils.MINUTE_IN_MILLIS;
    }
}
