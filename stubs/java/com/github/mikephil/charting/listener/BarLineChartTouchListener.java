/*
 * Stand-in for MPAndroidChart's BarLineChartTouchListener (not served by Maven Central), built on
 * the app's ChartTouchListener: reports gesture start and end to the chart's gesture listener and
 * turns a single tap into a selected value. It does not drag or zoom.
 */
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.BarLineChartBase;

import app.chart.gesture.ChartTouchListener;
import app.chart.gesture.ChartTouchMode;
import app.chart.gesture.OnChartGestureListener;

public class BarLineChartTouchListener extends ChartTouchListener {

    public BarLineChartTouchListener(BarLineChartBase<?> chart) {
        super(chart);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            OnChartGestureListener listener = chart.getOnChartGestureListener();
            if (listener != null) {
                listener.onChartGestureStart(event, touchMode);
            }
            touchMode = ChartTouchMode.NONE;
        }
        pointerCount = event.getPointerCount();
        detector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            notifyGestureEnd(event);
        }
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        touchMode = ChartTouchMode.SINGLE_TAP;
        lastHighlight = ((BarLineChartBase<?>) chart).getHighlightByTouchPoint(e.getX(), e.getY());
        chart.highlightValue(lastHighlight, true);
        return true;
    }
}
