/*
 * Base class for chart touch handlers. It ties a gesture detector to one chart and keeps the
 * current touch mode, the last highlight and the pointer count in public fields. It also reports
 * the current mode to the chart's gesture listener when a gesture ends.
 */
package app.chart.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Listener for touch-input on the charst.
 */
public abstract class ChartTouchListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

    public ChartTouchMode touchMode = ChartTouchMode.NONE;

    public final Chart chart;
    public final GestureDetector detector;

    public ChartTouchListener(Chart chart) {
        this.chart = chart;
        // Passing this object as the callback sends the detector's taps, flings and presses to the
        // SimpleOnGestureListener methods that a subclass overrides.
        this.detector = new GestureDetector(chart.getContext(), this);
    }

    /**
     * Does nothing when the chart has no gesture listener; otherwise it reports whatever touchMode
     * holds at the moment of the call.
     */
    public final void notifyGestureEnd(MotionEvent event) {
        OnChartGestureListener listener = chart.getOnChartGestureListener();
        if (listener != null) {
            listener.onChartGestureEnd(event, touchMode);
        }
    }

    /**
     * last highlighted object
     */
    public Highlight lastHighlight;

    public int pointerCount = 0;
}
