/*
 * Restarts background work for a signed-in user whenever a broadcast arrives. When
 * BuildConfig.SHOW_GROUP is set and a stored user id exists, it starts
 * ListenFirebaseMessagesBackgroundService and registers a repeating alarm that starts
 * LocationIntervalService.
 */
package com.peltalia.mycity.service.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.groupchat.appservice.ListenFirebaseMessagesBackgroundService;
import com.peltalia.mycity.mylocation.pushlocationservices.LocationIntervalService;
import com.peltalia.mycity.utils.helper.AppPreferences;

import java.util.Calendar;

public class StartMyServiceOnBootCompleted extends BroadcastReceiver {
    AlarmManager alarmManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Code to execute when the broadcast is received
        if (BuildConfig.SHOW_GROUP) {
            // A null id or the text none, in any letter case, means no user, so nothing is started
            // or scheduled.
            if (new AppPreferences().getUDuserID(context) != null && !new AppPreferences().getUDuserID(context).equalsIgnoreCase("none")) {
                Intent serviceIntent = new Intent(context, ListenFirebaseMessagesBackgroundService.class);
                context.startService(serviceIntent);

                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(System.currentTimeMillis());
                cal.add(Calendar.SECOND, 2);
                Intent alarmIntent = new Intent(context, LocationIntervalService.class);

                // Request code 1212 with FLAG_CANCEL_CURRENT cancels an earlier pending intent
                // with that code, so repeated broadcasts replace the alarm rather than stacking
                // another.
                PendingIntent pIntent = PendingIntent.getService(context.getApplicationContext(), 1212, alarmIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);

                alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                // The first trigger is two seconds after now, then every 120000 ms, which is two
                // minutes; RTC_WAKEUP wakes a sleeping device.
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), 120000, pIntent);
            }
        }
    }
}
