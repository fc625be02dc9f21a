package api;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;

/**
 * The client of the sign-in service. That service (firebase-auth's) is not part of this build, so
 * no call finds a connection and each fails with "Google Play Services may be unavailable".
 */
public class ApiClient extends ApiClientBase {

    private final Context context;
    private final ClientConfig config;

    public ApiClient(Context context, ClientConfig config) {
        this.context = context;
        this.config = config;
    }

    @Override
    public GoogleApi getApi(TaskApiCall call) {
        return null;
    }
}
