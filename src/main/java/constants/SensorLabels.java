package constants;

/**
 * Grid labels of the four pond history series, in the order the history graph adds its data sets:
 * dissolved oxygen, pH, temperature and ammonia. They match the CFOG sensor names (strings dokey,
 * ph, temperature, ammonia), so the value grid colours them by the same thresholds.
 */
public final class SensorLabels {

    public static final String[] LABELS = {"DO", "pH", "Temperature", "Ammonia"};

    private SensorLabels() {
    }
}
