package com.peltalia.mycity.cfog.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Font and date helpers of the CFOG screens.
 */
public final class Utils {

    private static final String FONT = "font/productsans/product_sans_regular.ttf";

    private Utils() {
    }

    /**
     * Gives every TextView in the view tree the app font, keeping each view's bold/italic style.
     */
    public static void overrideFonts(Context context, View view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                overrideFonts(context, group.getChildAt(i));
            }
        } else if (view instanceof TextView) {
            TextView textView = (TextView) view;
            Typeface current = textView.getTypeface();
            int style = current != null ? current.getStyle() : Typeface.NORMAL;
            textView.setTypeface(Typeface.createFromAsset(context.getAssets(), FONT), style);
        }
    }

    /** Now, in the given date pattern. */
    public static String getToday(String format) {
        return new SimpleDateFormat(format, Locale.US).format(Calendar.getInstance().getTime());
    }

    /** The moment the given number of days before now, in the given date pattern. */
    public static String getDayBeforeDate(String format, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -days);
        return new SimpleDateFormat(format, Locale.US).format(calendar.getTime());
    }
}
