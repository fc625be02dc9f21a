/*
 * Stand-in for MPAndroidChart's BarEntry (not served by Maven Central): a stacked bar entry that
 * keeps its stack values; its y is their sum. Draws nothing.
 */
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

public class BarEntry extends Entry {

    private final float[] yVals;
    private final float negativeSum;

    public BarEntry(float x, float[] vals, Drawable icon) {
        super(x, sum(vals));
        this.yVals = vals;
        float negative = 0f;
        for (float v : vals) {
            if (v < 0f) {
                negative += -v;
            }
        }
        this.negativeSum = negative;
    }

    private static float sum(float[] vals) {
        float total = 0f;
        for (float v : vals) {
            total += v;
        }
        return total;
    }

    public float[] getYVals() {
        return yVals;
    }

    /** Sum of the magnitudes of the negative stack values. */
    public float getNegativeSum() {
        return negativeSum;
    }
}
