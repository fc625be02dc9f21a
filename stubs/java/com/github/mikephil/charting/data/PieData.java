/*
 * Stand-in for MPAndroidChart's PieData (not served by Maven Central): keeps the one pie data set;
 * draws nothing.
 */
package com.github.mikephil.charting.data;

public class PieData extends ChartData<PieDataSet> {

    public PieData(PieDataSet dataSet) {
        super(dataSet);
    }
}
