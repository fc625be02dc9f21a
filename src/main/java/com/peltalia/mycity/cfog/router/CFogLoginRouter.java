/*
 * Opens the dashboard after login, forwarding the product type under "type". It then finishes the
 * login activity so Back does not return to it.
 */
package com.peltalia.mycity.cfog.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.peltalia.mycity.cfog.contracts.CFogLoginContracts;
import com.peltalia.mycity.cfog.view.ui.cFogDashboardActivity;

public class CFogLoginRouter implements CFogLoginContracts.Router {

    @Override
    public void navigateToCFogDashboard(Context context, String productType) {
        // The context must be an Activity, because it is cast to one to be finished; any other
        // Context throws ClassCastException.
        Intent intent = new Intent(context, cFogDashboardActivity.class);
        intent.putExtra("type",productType);
        context.startActivity(intent);
        ((Activity) context).finish();
    }
}
