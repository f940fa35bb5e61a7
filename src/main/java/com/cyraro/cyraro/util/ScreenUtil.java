/*
 * Screen size helpers: the width from the resources' display metrics, the height from the
 * activity's default display, and dp-to-pixel conversion.
 */
package com.cyraro.cyraro.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * dp to pixels for this screen's density.
     */
    public static int convertToPixel(Context context, int dp) {
        // For example, 16 dp at density 1.5 gives 24; 3 dp gives 4.5, which rounds to 5.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
