/*
 * Stand-in for MPAndroidChart's IDataSet (not served by Maven Central): the data set members that
 * chart data and the chart stand-ins use.
 */
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.Typeface;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public interface IDataSet<T extends Entry> {

    int getEntryCount();

    T getEntryForIndex(int index);

    String getLabel();

    List<Integer> getColors();

    void calcMinMax();

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();

    void setValueFormatter(ValueFormatter formatter);

    void setValueTextColor(int color);

    void setValueTypeface(Typeface typeface);

    void setValueTextSize(float size);
}
