/*
 * Opens the pond details and notifications screens from the dashboard, passing data as intent
 * extras and leaving the dashboard open beneath them.
 */
package com.peltalia.mycity.cfog.router;

import android.content.Context;
import android.content.Intent;

import com.peltalia.mycity.cfog.contracts.CFogDashboardContracts;
import com.peltalia.mycity.cfog.entities.ponds.Pond;
import com.peltalia.mycity.cfog.view.ui.CFogNotificationsActivity;
import com.peltalia.mycity.cfog.view.ui.cFogDetailsActivity;

public class CFogDashboardRouter implements CFogDashboardContracts.Router {

    @Override
    public void navigateToDetailsScreen(Context context, Pond pond) {
        Intent intent = new Intent(context, cFogDetailsActivity.class);
        // For this putExtra to compile, Pond must be Serializable or Parcelable. The receiving
        // screen must read it under the same key.
        intent.putExtra("pond_details", pond);
        context.startActivity(intent);
    }

    @Override
    public void navigateToNotificationsScreen(Context context, String productType) {
        Intent intent=new Intent(context, CFogNotificationsActivity.class);
        intent.putExtra("type", productType);
        context.startActivity(intent);
    }
}
