/*
 * Stand-in for MPAndroidChart's Utils (not served by Maven Central): dp to pixel conversion with
 * the display density.
 */
package com.github.mikephil.charting.utils;

import android.content.res.Resources;

public final class Utils {

    private Utils() {
    }

    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
