/*
 * Component factory that takes a Context from the requester and returns one process-wide
 * AnalyticsWrapper around AppMeasurement, creating it on the first call.
 */
package app.analytics;

import android.content.Context;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.AppMeasurement;

import app.component.ComponentFactory;
import app.measurement.AnalyticsApi;
import app.measurement.AnalyticsWrapper;
import app.store.ApiRequester;

public final class AnalyticsRegistrar implements ComponentFactory {

    public static final AnalyticsRegistrar instance = new AnalyticsRegistrar();

    @Override
    public final Object create(ApiRequester requester) {
        Context context = requester.get(Context.class);
        // Throws NullPointerException if the requester supplies no Context, or one without an
        // application context, before any wrapper is built.
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(context.getApplicationContext());
        // Lazily creates the shared wrapper with double-checked locking
        if (AnalyticsWrapper.instance == null) {
            synchronized (AnalyticsApi.class) {
                if (AnalyticsWrapper.instance == null) {
                    AnalyticsWrapper.instance = new AnalyticsWrapper(AppMeasurement.getInstance(context));
                }
            }
        }
        // Only the first caller's context builds the wrapper; every later call returns that same
        // wrapper whatever context it passes.
        return AnalyticsWrapper.instance;
    }
}
