/*
 * Converts sizes between dp, px and sp using the current display metrics, and scales font sizes by
 * screen density or screen height. On tablets, detected through the is_tabet boolean resource,
 * sizes are instead scaled by the screen's shorter side over 480. pixelsToSp chains pixelConvert
 * with the scaled density.
 */
package com.peltalia.mycity.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * A class: TextSizeConverter used for handle text size.
 */

public class TextSizeConverter {

    private static final int DENSITY_LOW = 120;
    private static final int DENSITY_MEDIUM = 160;
    private static final int DENSITY_HIGH = 240;
    private static final int DENSITY_XHIGH = 320;
    private static final int DENSITY_XXHIGH = 480;
    private static final int DENSITY_XXXHIGH = 640;
    private static final int HEIGHT_LOW = 1000;
    private static final int HEIGHT_MEDIUM = 2000;
    private static final int HEIGHT_HIGH = 3000;
    private static final int HEIGHT_XHEIGHT = 4000;

    /**
     * Multiplies by densityDpi / 160; for example, 10 dp at 480 dpi gives 30 px.
     */
    public static float convertDpToPixel(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return dp * (metrics.densityDpi / (float) DENSITY_MEDIUM);
    }

    /**
     * Inverse of convertDpToPixel: 30 px at 480 dpi gives 10 dp.
     */
    public static float convertPixelsToDp(Context context, float px) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return px / (metrics.densityDpi / (float) DENSITY_MEDIUM);
    }

    public static float getRelavantFont(Context context) {
        // Screen height in pixels divided by 160; for example, a 1920 px tall screen gives 12.0.
        return context.getResources().getDisplayMetrics().heightPixels /(float) DENSITY_MEDIUM;
    }

    public static float pixelConvert(Context context, float size)
    {
        int w = context.getResources().getDisplayMetrics().widthPixels;
        int h = context.getResources().getDisplayMetrics().heightPixels;


        // w becomes the shorter screen side; for tablets, a 1200x1920 screen with size 10 gives 10
        // * 1200 / 480 = 25.
        if(w>=h)
        {
            w=h;
        }

        if(context.getResources().getBoolean(R.bool.is_tabet))
        {
            return (size*(w))/(480);
        }

        int densityDpi = context.getResources().getDisplayMetrics().densityDpi;

        // Phones are scaled by density bucket; for example, 420 dpi falls in (320, 480] and
        // triples the size, while 100 dpi or less, or above 640, leaves it unchanged.
        if (densityDpi > 100 && densityDpi <= DENSITY_LOW)
        {
            return (float)(size*0.75);
        }
        else if (densityDpi > DENSITY_LOW && densityDpi <= DENSITY_MEDIUM)
        {
            return size * 1;
        }
        else if(densityDpi > DENSITY_MEDIUM && densityDpi <= DENSITY_HIGH)
        {
            return (float)(size*1.5);
        }
        else if(densityDpi > DENSITY_HIGH && densityDpi <= DENSITY_XHIGH)
        {
            return size * 2;
        }
        else if(densityDpi > DENSITY_XHIGH && densityDpi <= DENSITY_XXHIGH)
        {
            return size * 3;
        }
        else if(densityDpi > DENSITY_XXHIGH && densityDpi <= DENSITY_XXXHIGH)
        {
            return size * 4;
        }
        else
        {
            return size;
        }
    }

    public static float pixelConverts(Context context, float size)
    {
        int w = context.getResources().getDisplayMetrics().widthPixels;
        int h = context.getResources().getDisplayMetrics().heightPixels;


        // Only w is clamped, so the phone branch below tests the raw height h, not the shorter
        // side.
        if(w>=h)
        {
            w=h;
        }

        if(context.getResources().getBoolean(R.bool.is_tabet))
        {
            return (size*(w))/(480);
        }

        // Buckets use pixel height; for example, h = 2340 falls in (2000, 3000] and doubles the
        // size, while 100 px or less returns it unchanged.
        if (h > 100 && h <= HEIGHT_LOW)
        {
            return size * 1;
        }
        else if(h > HEIGHT_LOW && h <= HEIGHT_MEDIUM)
        {
            return (float)(size*1.5);
        }
        else if(h > HEIGHT_MEDIUM && h <= HEIGHT_HIGH)
        {
            return size * 2;
        }
        else if(h > HEIGHT_HIGH && h <= HEIGHT_XHEIGHT)
        {
            return size * 3;
        }
        else if(h > HEIGHT_XHEIGHT)
        {
            return size * 4;
        }
        else
        {
            return size;
        }
    }


    public static int spToPx(Context context, float sp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The int cast truncates, so 10 sp at a scaledDensity of 2.75 gives 27 px, not 27.5.
        return (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics);
    }

    public static float pixelsToSp(Context context, float px) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;

         // px is first scaled by pixelConvert and then divided by scaledDensity; at 480 dpi with a
         // scaledDensity of 3.0, 12 becomes 36 and then 12 again.
         px = pixelConvert(context, px);
        return px/scaledDensity;
    }
}
