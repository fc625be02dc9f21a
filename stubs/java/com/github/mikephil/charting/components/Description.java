/*
 * Stand-in for MPAndroidChart's Description (not served by Maven Central): the chart's description
 * text component; only its enabled flag is set by the app.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
