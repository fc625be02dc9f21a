package app.measurement;

/**
 * The analytics component's type: the lock under which its one wrapper is made.
 */
public final class AnalyticsApi {

    private AnalyticsApi() {
    }
}
