package app.chart.gesture;

/**
 * Enumeration of all touch gestures contained in the Chart-library.
 *
 */
@SuppressWarnings("unused")
public enum ChartTouchMode {
    /**
     * NONE is ChartTouchListener's starting mode. The other values record the last gesture.
     */
    NONE,           // not touching the screen
    DRAG,           // drag translate/move mode
    X_ZOOM,         // zooming in the x-axis
    Y_ZOOM,         // zooming in the y-axis
    PINCH_ZOOM,     // pinch zoom mode (resize)
    ROTATE,         // chart rotation (for PieChart)
    SINGLE_TAP,     // single tap
    DOUBLE_TAP,     // double tap
    LONG_PRESS,     // long press
    FLING,          // fling
}
