/*
 * Sends the splash screen to either the dashboard or the login screen, forwarding the product type
 * under "type" in both cases. After starting the next screen it finishes the splash activity, so
 * the splash activity leaves the back stack. Each method casts the context to Activity, so each
 * must be given one.
 */
package com.peltalia.mycity.cfog.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.peltalia.mycity.cfog.contracts.CFogSplashContracts;
import com.peltalia.mycity.cfog.view.ui.cFogDashboardActivity;
import com.peltalia.mycity.cfog.view.ui.cFogLoginActivity;

public class CFogSplashRouter implements CFogSplashContracts.Router {


    @Override
    public void navigateToCFogDashboard(Context context, String productType) {
        Intent intent = new Intent(context, cFogDashboardActivity.class);
        intent.putExtra("type",productType);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    @Override
    public void navigateToCFogLogin(Context context, String productType) {
        Intent intent = new Intent(context, cFogLoginActivity.class);
        intent.putExtra("type",productType);
        context.startActivity(intent);
        ((Activity) context).finish();
    }
}
