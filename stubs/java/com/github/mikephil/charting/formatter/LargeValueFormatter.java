/*
 * Stand-in for MPAndroidChart's LargeValueFormatter (not served by Maven Central): shortens large
 * values with a thousands suffix, e.g. 1500 as "1.5k" and 2000000 as "2m".
 */
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class LargeValueFormatter extends ValueFormatter {

    private static final String[] SUFFIXES = {"", "k", "m", "b", "t"};

    @Override
    public String getFormattedValue(float value) {
        double shown = value;
        int step = 0;
        while (Math.abs(shown) >= 1000 && step < SUFFIXES.length - 1) {
            shown /= 1000;
            step++;
        }
        return new DecimalFormat("###.#").format(shown) + SUFFIXES[step];
    }
}
