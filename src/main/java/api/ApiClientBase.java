package api;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;

/** Hands each sign-in call the service connection that runs it. */
public abstract class ApiClientBase {

    /** The connection for the call, or null when the sign-in service cannot be reached. */
    public abstract GoogleApi getApi(TaskApiCall call);
}
