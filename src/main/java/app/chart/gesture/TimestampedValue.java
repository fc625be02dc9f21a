package app.chart.gesture;

/**
 * Pairs a timestamp with a float value.
 *
 */
public final class TimestampedValue {

    public TimestampedValue(long t, float _value) {
        timestamp = t;
        value = _value;
    }

    /**
     * The timestamp is fixed at construction. Only value can change.
     */
    public final long timestamp;
    public float value;
}
