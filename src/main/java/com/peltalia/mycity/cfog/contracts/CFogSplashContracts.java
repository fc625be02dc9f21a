/*
 * Lists the two places the splash screen can route to, both given an access token.
 */
package com.peltalia.mycity.cfog.contracts;

import android.content.Context;

public class CFogSplashContracts {
    public interface Router {
        void navigateToCFogDashboard(final Context context, String accessToken);
        void navigateToCFogLogin(final Context context, String accessToken);
    }
}
