package com.peltalia.mycity.mylocation.pushlocationservices;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.peltalia.mycity.utils.Logger;

/**
 * Receives a broadcast carrying location extras and only logs them; nothing is stored or forwarded
 * from here.
 */
public class LocationBroadCast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        // Intents sent without extras are ignored silently.
        if (extras != null) {
            Logger.info("LocationReceiver","Sí");
            Logger.info("Latitude", ":" + extras.getString("Latitude"));
            Logger.info("Longitude", ":" + extras.getString("Longitude"));
            Logger.info("Provider", ":" + extras.getString("Provider"));
        }

    }
}
