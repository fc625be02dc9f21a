package app.measurement;

import com.google.android.gms.measurement.AppMeasurement;

/**
 * The app's one analytics component: it records through Play services' AppMeasurement.
 */
public final class AnalyticsWrapper {

    public static volatile AnalyticsWrapper instance;

    public final AppMeasurement measurement;

    public AnalyticsWrapper(AppMeasurement measurement) {
        this.measurement = measurement;
    }
}
