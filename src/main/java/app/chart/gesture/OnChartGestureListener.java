package app.chart.gesture;

import android.view.MotionEvent;

/**
 * Interface for gesture listening on a chart.
 * You can get notifications from the chart when gestures are performed on it.
 *
 */
@SuppressWarnings("unused")
public interface OnChartGestureListener {

    /**
     * Callbacks when a touch-gesture has started on the chart (ACTION_DOWN)
     *
     * @param me
     * @param lastPerformedGesture
     */
    void onChartGestureStart(MotionEvent me, ChartTouchMode lastPerformedGesture);

    /**
     * Callbacks when a touch-gesture has ended on the chart (ACTION_UP, ACTION_CANCEL)
     *
     * @param me
     * @param lastPerformedGesture
     */
    void onChartGestureEnd(MotionEvent me, ChartTouchMode lastPerformedGesture);

    /**
     * Callback that is called when a long press occurs on the chart.
     *
     * @param me
     */
    void onChartLongPressed(MotionEvent me);

    /**
     * Callback that is called when a double-tap occurs on the chart.
     *
     * @param me
     */
    void onChartDoubleTapped(MotionEvent me);

    /**
     * Callback that is called when a single-tap occurs on the chart.
     *
     * @param me
     */
    void onChartSingleTapped(MotionEvent me);

    /**
     * Callback that is called when a fling-gesture is made on the chart.
     *
     * @param me1
     * @param me2
     * @param velocityX
     * @param velocityY
     */
    void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY);

    /**
     * Callback for scale gestures performed on the chart.
     *
     * @param me
     * @param scaleX
     * @param scaleY
     */
    void onChartScale(MotionEvent me, float scaleX, float scaleY);

    /**
     * Callback for translate gestures.
     *
     * @param me
     * @param dX
     * @param dY
     */
    void onChartTranslate(MotionEvent me, float dX, float dY);
}
