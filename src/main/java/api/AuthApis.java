package api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

/** The sign-in service's API. Its client is not part of this build. */
public final class AuthApis {

    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("FirebaseAuth.API",
            new Api.AbstractClientBuilder<Api.Client, Api.ApiOptions.NoOptions>() {
                @Override
                public Api.Client buildClient(Context context, Looper looper, ClientSettings settings,
                                              Api.ApiOptions.NoOptions options,
                                              GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                                              GoogleApiClient.OnConnectionFailedListener failedListener) {
                    throw new UnsupportedOperationException("The sign-in service is not part of this build");
                }
            }, new Api.ClientKey<Api.Client>());

    private AuthApis() {
    }
}
