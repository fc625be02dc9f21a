/*
 * Opens ChatBoxAppActivity for any intent that carries a "panicData" extra, passing along every
 * extra from that intent.
 */
package com.peltalia.mycity.service.helper;

import android.content.Context;
import android.content.Intent;

import com.peltalia.mycity.view.ui.ChatBoxAppActivity;

public class NotificationsHelper {

    /**
     * Acts at once: building the object with an intent may start the activity.
     */
    public NotificationsHelper(Context context, Intent intent) {
        setData(context, intent);
    }

    public NotificationsHelper() { }

    public void setData(Context context, Intent intent) {
        // The null checks run in order, so showNotificationForPanicData always gets a non-null
        // intent with non-null extras to copy.
        if (null != intent &&
                null != intent.getExtras() &&
                intent.hasExtra("panicData")) {
            showNotificationForPanicData(context, intent);
        }
    }

    public void showNotificationForPanicData(Context context, Intent getintent) {
        Intent intent = new Intent(context, ChatBoxAppActivity.class);
        intent.putExtras(getintent.getExtras());
        // Brings an existing instance of the activity to the front of its task rather than placing
        // a new one on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

}
