/*
 * Stand-in for MPAndroidChart's Utils (not served by Maven Central): dp to pixel conversion with
 * the display density.
 */
package com.github.mikephil.charting.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class Utils {

    private static DisplayMetrics metrics;

    private Utils() {
    }

    /**
     * Takes the display metrics of the screen the charts are shown on.
     */
    public static void init(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    public static float convertDpToPixel(float dp) {
        return dp * (metrics != null ? metrics : Resources.getSystem().getDisplayMetrics()).density;
    }
}
