/*
 * Stand-in for MPAndroidChart's YAxis (not served by Maven Central): keeps the top space the app
 * sets; draws nothing.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    private float mSpacePercentTop = 10f;

    /** Space above the highest value, in percent of the axis range. */
    public void setSpaceTop(float percent) {
        mSpacePercentTop = percent;
    }
}
