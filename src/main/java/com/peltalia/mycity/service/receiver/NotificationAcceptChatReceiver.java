/*
 * Turns a received broadcast into a launch of ChatBoxAppActivity that carries the broadcast's
 * extras; any exception while starting it is caught and only logged.
 */
package com.peltalia.mycity.service.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.view.ui.ChatBoxAppActivity;

public class NotificationAcceptChatReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context mContext, Intent mIntent) {
        try {

            Intent openChatIntent = new Intent(mContext, ChatBoxAppActivity.class);
            // putExtras copies every extra from the incoming intent, so the activity sees the keys
            // the sender attached.
            openChatIntent.putExtras(mIntent);
            // NEW_TASK is required when starting an activity from a non-activity context;
            // CLEAR_TOP closes activities above an existing ChatBoxAppActivity.
            openChatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.startActivity(openChatIntent);
        } catch (Exception exception) {
            Logger.error("NotificationAcceptChatReceiver", exception.getMessage());
        }
    }
}
