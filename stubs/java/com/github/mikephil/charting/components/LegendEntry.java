/*
 * Stand-in for MPAndroidChart's LegendEntry (not served by Maven Central): one legend label and
 * its colour.
 */
package com.github.mikephil.charting.components;

public class LegendEntry {

    public String label;
    public int formColor;
}
