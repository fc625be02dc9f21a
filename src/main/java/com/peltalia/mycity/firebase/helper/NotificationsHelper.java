/*
 * Turns one incoming Firebase Cloud Messaging RemoteMessage into something the user sees as soon
 * as the helper is constructed: a system notification, an in-app pop-up, a broadcast to app
 * components, or a mix of these. The constructor picks a branch by checking, in order, for a
 * "panicData" key, then the "type" value (compared ignoring case), and finally whether the data
 * carries a "title". Each branch calls a navigate or show method that builds the target activity
 * Intent, wraps it in a PendingIntent and passes it to showNotification or showNotificationAction.
 * For panic alerts and announcements, ForegroundCheckTask decides between a notification and a
 * pop-up through SystemWindowAlertActivity, which is started from a handler posted on the main
 * looper. The announcement branch keeps its parsed JSON in instance fields, and that handler reads
 * them after the constructor has returned.
 */
package com.peltalia.mycity.firebase.helper;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.peltalia.mycity.cfog.view.ui.cFogSplashActivity;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.firebase.ui.SystemWindowAlertActivity;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.view.ui.AnnouncementsActivity;
import com.peltalia.mycity.view.ui.ChatBoxAppActivity;
import com.peltalia.mycity.view.ui.SplashScreenAppActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicDetailsViewActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicListMapViewActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicMapViewActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicRecyclerviewActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicSectionHomeAppActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicWebViewAppActivity;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All work starts in the constructor, but the public navigate methods can also be called on an
 * instance. Most of them wrap their work in try/catch and log through Logger, so a malformed
 * payload usually produces no notification rather than a crash.
 */
public class NotificationsHelper {

    /**
     * Data key for the notification title, used by the builders that read the title from getData()
     * rather than from the notification payload.
     */
    private String titleStr = "title";
    private String TAG = "NotificationHelper";
    /**
     * Resolved with Class.forName at run time. If this activity is not on the classpath, the
     * lookup throws, and navigateToGrievances logs the error and posts nothing.
     */
    private String grievancesClassName = "com.peltalia.grievances.activities.ComplaintsDashboardActivity";
    /**
     * Extra name written on the grievances Intent. Its value is copied from the payload key
     * issueIdKey, so data {issueId: "42"} yields the extra issue_id = "42".
     */
    private String issueIdStr = "issue_id";
    /**
     * Payload key that the grievance issue id is read from.
     */
    private String issueIdKey = "issueId";
    /**
     * Extra name for the true flag that marks intents built here as coming from a notification or
     * a pop-up.
     */
    private String isFromNotificationStr = "is_from_notification";
    /**
     * Set only by navigateToAnnouncementStatus, the fallback announcement path.
     */
    private String isRegardingAnnouncement = "is_regarding_announcement";
    /**
     * jsonObject1 holds the parsed announcement object and jsonObject2 the first element of its
     * "types" array. The constructor writes both, and the main-thread handler it posts reads them
     * again later, so they must still hold those values when the handler runs.
     */
    JSONObject jsonObject1, jsonObject2;
    /**
     * The announcement "types" array; only its first element is used.
     */
    JSONArray typeArray;


    /**
     * Reports whether this app's process is in the foreground. Callers block on
     * execute(...).get(), so they receive the answer synchronously while the scan itself runs on
     * the AsyncTask worker thread.
     */
    public class ForegroundCheckTask extends AsyncTask<Context, Void, Boolean> {

        /**
         * Returns true only if some process has exactly the package name and
         * IMPORTANCE_FOREGROUND. A process that is running but visible-only or in the background
         * yields false.
         */
        private boolean isAppOnForeground(Context context) {
            ActivityManager activityManager =
                    (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();

            // No process list is treated as not being in the foreground.
            if (appProcesses == null) {
                return false;
            }

            final String packageName = context.getPackageName();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                // Both conditions must hold. A foreground process with another name does not
                // count, and neither does this package at a lower importance.
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && appProcess.processName.equals(packageName)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public Boolean doInBackground(Context... params) {
            // Switches to the application context so the task does not hold an Activity. Only the
            // first argument is read.
            final Context context = params[0].getApplicationContext();
            return isAppOnForeground(context);
        }
    }


    /**
     * Dispatches the message as soon as the helper is created. The checks run in order and the
     * first match wins, so a payload with both panicData and a type is handled as a panic alert. A
     * null message, or one without data, falls through to navigateToLaunchApp, whose own try/catch
     * logs the resulting exception.
     */
    public NotificationsHelper(Context context, RemoteMessage remoteMessage) {
        if (remoteMessage != null && remoteMessage.getData() != null &&
                remoteMessage.getData().containsKey("panicData")) {
            try {
                // get() blocks this thread until the foreground check finishes. An interruption or
                // execution failure lands in the catch below and falls back to the notification
                // path.
                Boolean isAppRunning = new ForegroundCheckTask().execute(context).get();
                if (isAppRunning) {
                    // The location string is parsed before anything is posted. A missing or
                    // malformed value therefore throws here, and the alert is shown as an action
                    // notification instead of a pop-up.
                    String previousAddressJsonArray = remoteMessage.getData().get("location");
                    JSONArray locatopnObject = new JSONArray(previousAddressJsonArray);

                    String panicData = remoteMessage.getData().get("panicData");
                    JSONObject panicObject = new JSONObject(panicData);
                    // getString throws when panicId is absent, which leads to the same fallback to
                    // navigateToPanicData.
                    String panicId = panicObject.getString("panicId");
                    final Looper mainloop = Looper.getMainLooper();

                    // A Handler bound to the main looper runs handleMessage on the main thread
                    // once the message sent below is dispatched. The pop-up therefore starts after
                    // the constructor returns, not inline.
                    new Handler(mainloop) {
                        @Override
                        public void handleMessage(Message inputMessage) {
                            Intent intent = new Intent();
                            // These extras are not used to start an activity directly;
                            // showPopupOnMessageReceivedActivity copies them into the pop-up
                            // intent.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("panicData", remoteMessage.getData().get("panicData"));
                            intent.putExtra("panicID", panicId);
                            try {
                                // The array is read as [longitude, latitude]: for [10.5, 20.25],
                                // latitude is 20.25 and longitude is 10.5.
                                intent.putExtra("latitude", locatopnObject.getDouble(1));
                                intent.putExtra("longitude", locatopnObject.getDouble(0));
                            } catch (Exception e) {
                                // Location is optional for the pop-up
                            }
                            intent.putExtra("isFromUser", false);
                            // Matches the Chat action of the panic notification, which sets the
                            // same flag.
                            intent.putExtra("accpetedChat", true);
                            // The target class name and the button label travel as plain extras
                            // for SystemWindowAlertActivity, while the pop-up receives the remote
                            // title and body as its text.
                            intent.putExtra("class", "com.peltalia.mycity.view.ui.ChatBoxAppActivity");
                            intent.putExtra("ok_button", "CHAT");
                            showPopupOnMessageReceivedActivity(context,remoteMessage.getData().get("title"),remoteMessage.getData().get("body"), intent);
                        }
                    }.obtainMessage(0, (Object) null).sendToTarget();

                } else {
                    // When the app is not in the foreground, a notification with Chat and Cancel
                    // actions is posted instead of a pop-up.
                    navigateToPanicData(context, remoteMessage);
                }
            } catch (Exception e) {
                // Any parse or foreground-check failure above ends in the notification path.
                try {
                    e.printStackTrace();
                    navigateToPanicData(context, remoteMessage);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    navigateToPanicData(context, remoteMessage);
                }

            }
        } else if (remoteMessage != null && remoteMessage.getData() != null &&
                remoteMessage.getData().containsKey("type") &&
                ((remoteMessage.getData().get("type")).equalsIgnoreCase("FO_IssueStatus_Update") ||
                (remoteMessage.getData().get("type")).equalsIgnoreCase("TASK_STATUS_CHANGE") ||
                (remoteMessage.getData().get("type")).equalsIgnoreCase("Comment") ||
                (remoteMessage.getData().get("type")).equalsIgnoreCase("like"))) {
            // Issue status, task status, comment and like updates all open the grievances screen.
            // Matching ignores case, so "comment" and "COMMENT" both qualify.
            navigateDataToGrievances(context, remoteMessage);
        } else if (remoteMessage != null && remoteMessage.getData() != null &&
                remoteMessage.getData().containsKey("type") &&
                (remoteMessage.getData().get("type")).equalsIgnoreCase("Order_Status_Update")) {
            // Order status updates, order confirmations and deliveries all share this handler,
            // which posts with notification id 2.
            navigateToOrderOrderStatus(context, remoteMessage);
        } else if (remoteMessage != null && remoteMessage.getData() != null &&
                remoteMessage.getData().containsKey("type") &&
                (remoteMessage.getData().get("type")).equalsIgnoreCase("FO_OrderConfirmed")) {
            navigateToOrderOrderStatus(context, remoteMessage);
        } else if (remoteMessage != null && remoteMessage.getData() != null &&
                remoteMessage.getData().containsKey("type") &&
                (remoteMessage.getData().get("type")).equalsIgnoreCase("FO_OrderDelivered")) {
            navigateToOrderOrderStatus(context, remoteMessage);
        } else if (remoteMessage != null && remoteMessage.getData() != null &&
                remoteMessage.getData().containsKey("type") &&
                (remoteMessage.getData().get("type")).equalsIgnoreCase("Bin_Pickup_Status_Update")) {
            // Bin pickup updates and bin order confirmations both open the waste management
            // screen, also with notification id 2.
            showNotificationDataForBinPickupStatus(context, remoteMessage);
        } else if (remoteMessage != null && remoteMessage.getData() != null &&
                remoteMessage.getData().containsKey("type") &&
                (remoteMessage.getData().get("type")).equalsIgnoreCase("FO_Bin_OrderConfirmed")) {
            showNotificationDataForBinPickupStatus(context, remoteMessage);
        } else if (remoteMessage != null && remoteMessage.getData() != null &&
                remoteMessage.getData().containsKey("type") &&
                ((remoteMessage.getData().get("type")).equalsIgnoreCase("SOSConfigCreate") ||
                (remoteMessage.getData().get("type")).equalsIgnoreCase("SOSConfigUpdate") ||
                (remoteMessage.getData().get("type")).equalsIgnoreCase("ModuleCreate") ||
                (remoteMessage.getData().get("type")).equalsIgnoreCase("ModuleUpdate") ||
                (remoteMessage.getData().get("type")).equalsIgnoreCase("ModuleDeletion") ||
                (remoteMessage.getData().get("type")).equalsIgnoreCase("Announcement"))) {
            // For the module and announcement types, the payload's "data" string is expected to
            // wrap a nested "data" object. If either level is missing or malformed, dataJsonObj
            // stays null, and the sub-branches below test it before adding extras.
            JSONObject dataJsonObj = null;
            try {
                String data = remoteMessage.getData().get("data");
                JSONObject jsonObject = new JSONObject(data);
                dataJsonObj = jsonObject.getJSONObject("data");

            } catch (Exception e) {
                e.printStackTrace();
            }
            if ((remoteMessage.getData().get("type")).equalsIgnoreCase("SOSConfigCreate") ||
                    (remoteMessage.getData().get("type")).equalsIgnoreCase("SOSConfigUpdate")) {
                // SOS configuration broadcast. It carries moduleId only when the nested object has
                // a non-empty id, and it is still sent without extras when parsing failed.
                Intent publishIntent = new Intent("com.peltalia.mycity.utils.gurugram.com.credetentials.sos");
                if (dataJsonObj != null) {
                    try {
                        if (dataJsonObj.has("id") && dataJsonObj.getString("id") != null &&
                                dataJsonObj.getString("id").length() > 0) {
                            publishIntent.putExtra("moduleId",
                                    dataJsonObj.getString("id"));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                context.sendBroadcast(publishIntent);
                // After the broadcast, the notification's tap opens the dashboard.
                navigateToDashboardScreen(context, remoteMessage);
            } else if ((remoteMessage.getData().get("type")).equalsIgnoreCase("Announcement")) {
                // Announcements read the top-level "data" object directly, not its nested "data".
                // They use its title and message, plus a "types" array whose first entry supplies
                // the category fields.
                Intent publishIntent1 = new Intent("com.peltalia.mycity.utils.gurugram.com.credetentials.announcement");
                try {

                    String dataStr = remoteMessage.getData().get("data");
                    // Stored in instance fields so the main-thread handler below reads the same
                    // values.
                    jsonObject1 = new JSONObject(dataStr);
                    typeArray = jsonObject1.getJSONArray("types");
                    // An empty or missing types array leaves jsonObject2 null, and the category
                    // extras are then skipped in both the notification intent and the pop-up
                    // intent.
                    if (typeArray != null && typeArray.length() > 0) {
                        jsonObject2 = typeArray.getJSONObject(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {

                    // The broadcast gets categoryType only when it is present and non-empty.
                    if (jsonObject2 != null && jsonObject2.has("categoryType") &&
                            jsonObject2.getString("categoryType") != null &&
                            jsonObject2.getString("categoryType").length() > 0) {
                        publishIntent1.putExtra("categoryType",
                                jsonObject2.getString("categoryType"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent before choosing between notification and pop-up, so listeners are told in
                // both cases.
                context.sendBroadcast(publishIntent1);

                try {

                    // NEW_TASK with CLEAR_TASK means a tap replaces whatever task the app had with
                    // a fresh AnnouncementsActivity.
                    Intent intent = new Intent(context, AnnouncementsActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    if (jsonObject1 != null) {
                        intent.putExtra(isFromNotificationStr, true);
                        intent.putExtra("title", jsonObject1.getString("title"));
                    }
                    // getString throws when the announcement object is missing or has no message.
                    // The catch at the end of this block then falls back to
                    // navigateToAnnouncementStatus.
                    intent.putExtra("description", jsonObject1.getString("message"));
                    if (jsonObject2 != null) {
                        // A missing lastUpdated, categoryType or name also throws here and takes
                        // the same fallback.
                        intent.putExtra("time", jsonObject2.getString("lastUpdated"));
                        intent.putExtra("categoryType", jsonObject2.getString("categoryType"));
                        intent.putExtra("category", jsonObject2.getString("name"));
                    }
                    // The foreground check runs only after the intent is fully built, so a payload
                    // that fails above never reaches it.
                    Boolean isAppRunning = new ForegroundCheckTask().execute(context).get();
                    if (!isAppRunning) {
                        // In the background, the prepared intent becomes the notification's tap
                        // target.
                        navigateToAnnouncementDetailsStatus(context, remoteMessage, intent);
                    } else {
                        // Show a pop-up instead of a notification while the app is in the foreground
                        try {

                            final Looper mainloop = Looper.getMainLooper();

                            // The pop-up extras are rebuilt inside the handler from the stored
                            // fields. An error there is only printed and gets no fallback
                            // notification, because the constructor's catch has already gone out
                            // of scope when the handler runs.
                            new Handler(mainloop) {
                                @Override
                                public void handleMessage(Message inputMessage) {
                                    try {

                                        String notificationMessage;
                                        String notificationBody;
                                        Intent intent = new Intent();
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        intent.putExtra(isFromNotificationStr, true);
                                        // The target class travels as a string extra, because only
                                        // the extras of this intent, not its component, are copied
                                        // into the pop-up intent.
                                        intent.putExtra("class","com.peltalia.mycity.view.ui.AnnouncementsActivity");
                                        intent.putExtra("title", jsonObject1.getString("title"));
                                        intent.putExtra("description", jsonObject1.getString("message"));
                                        if (jsonObject2 != null) {
                                            intent.putExtra("time", jsonObject2.getString("lastUpdated"));
                                            intent.putExtra("categoryType", jsonObject2.getString("categoryType"));
                                            intent.putExtra("category", jsonObject2.getString("name"));
                                        }
                                        notificationMessage = remoteMessage.getData().get("title");
                                        notificationBody = remoteMessage.getData().get("body");
                                        intent.putExtra("ok_button", "VIEW");
                                        // The pop-up text comes from the remote title and body,
                                        // but this intent's "title" extra overwrites the pop-up's
                                        // own title extra when the extras are copied.
                                        showPopupOnMessageReceivedActivity(context, notificationMessage,
                                                notificationBody, intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }.obtainMessage(0, (Object) null).sendToTarget();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Fallback: a generic announcement notification with an empty categoryType and
                    // is_regarding_announcement set.
                    navigateToAnnouncementStatus(context, remoteMessage, "");
                }
            } else if ((remoteMessage.getData().get("type")).equalsIgnoreCase("ModuleCreate") ||
                    (remoteMessage.getData().get("type")).equalsIgnoreCase("ModuleUpdate")) {
                // Broadcast for module create and update, carrying moduleId and parentModuleId
                // when each is present and non-empty.
                Intent publishIntent = new Intent("com.peltalia.mycity.utils.gurugram.com.credetentials.cms");
                if (dataJsonObj != null) {

                    try {

                        if (dataJsonObj.has("id") && dataJsonObj.getString("id") != null &&
                                dataJsonObj.getString("id").length() > 0) {
                            publishIntent.putExtra("moduleId", dataJsonObj.getString("id"));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                try {

                    // Listeners receive parentModuleId for create and update, while deletion sends
                    // moduleId alone.
                    if (dataJsonObj != null &&
                            dataJsonObj.has("parentModuleId") &&
                            dataJsonObj.getString("parentModuleId") != null &&
                            dataJsonObj.getString("parentModuleId").length() > 0) {
                        publishIntent.putExtra("parentModuleId", dataJsonObj.getString("parentModuleId"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent before the screen intent is built, so the broadcast goes out even when the
                // steps below fail.
                context.sendBroadcast(publishIntent);
                try {

                    // The nested object must hold an integer uiType and a title. If dataJsonObj is
                    // null or either key is missing, the exception is caught and no notification
                    // is posted. For example, uiType 2 opens DynamicMapViewActivity.
                    int uiType = dataJsonObj.getInt("uiType");
                    String title = dataJsonObj.getString("title");
                    Intent mIntent = getDesiredIntent(uiType, context, title);
                    // The whole nested object is passed as JSON text for the target screen.
                    mIntent.putExtra("DashboardSectionsResponse", dataJsonObj.toString());
                    mIntent.putExtra("is_from_notification", true);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    navigateToRespectiveCMSScreen(context, remoteMessage, mIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ((remoteMessage.getData().get("type")).equalsIgnoreCase("ModuleDeletion")) {

                // Deletion broadcasts on the same action as create and update, then links the
                // notification to the dashboard rather than to a module screen.
                Intent publishIntent = new Intent("com.peltalia.mycity.utils.gurugram.com.credetentials.cms");

                if (dataJsonObj != null) {

                    try {

                        if (dataJsonObj.has("id") && dataJsonObj.getString("id") != null &&
                                dataJsonObj.getString("id").length() > 0) {
                            publishIntent.putExtra("moduleId", dataJsonObj.getString("id"));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                context.sendBroadcast(publishIntent);
                navigateToDashboardScreen(context, remoteMessage);
            } else {
                Intent publishIntent = new Intent("com.peltalia.mycity.utils.gurugram.com.credetentials.cms");

                if (dataJsonObj != null) {

                    try {

                        if (dataJsonObj.has("id") && dataJsonObj.getString("id") != null &&
                                dataJsonObj.getString("id").length() > 0) {
                            publishIntent.putExtra("moduleId", dataJsonObj.getString("id"));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                try {

                    if (dataJsonObj != null &&
                            dataJsonObj.has("parentModuleId") &&
                            dataJsonObj.getString("parentModuleId") != null &&
                            dataJsonObj.getString("parentModuleId").length() > 0) {
                        publishIntent.putExtra("parentModuleId", dataJsonObj.getString("parentModuleId"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                context.sendBroadcast(publishIntent);
                navigateToDashboardScreen(context, remoteMessage);
            }
        } else if (remoteMessage != null && remoteMessage.getData() != null &&
                remoteMessage.getData().containsKey("type") &&
                ((remoteMessage.getData().get("type")).equalsIgnoreCase("CmsContentCreate") ||
                (remoteMessage.getData().get("type")).equalsIgnoreCase("CmsContentUpdate"))) {
            // CMS content changes broadcast on the module action, but take moduleId from the
            // "moduleId" key rather than "id".
            Intent publishIntent = new Intent("com.peltalia.mycity.utils.gurugram.com.credetentials.cms");
            try {
                JSONObject dataJsonObj = null;
                try {
                    String data = remoteMessage.getData().get("data");
                    JSONObject jsonObject = new JSONObject(data);
                    dataJsonObj = jsonObject.getJSONObject("data");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {

                    if (dataJsonObj != null &&
                            dataJsonObj.has("moduleId") &&
                            dataJsonObj.getString("moduleId") != null &&
                            dataJsonObj.getString("moduleId").length() > 0) {
                        publishIntent.putExtra("moduleId", dataJsonObj.getString("moduleId"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                context.sendBroadcast(publishIntent);
                // Content items always open the details view, whatever their uiType.
                Intent intent = new Intent(context, DynamicDetailsViewActivity.class);
                // When the nested object could not be parsed, dataJsonObj is null here. The call
                // throws, and the outer catch ends the branch after the broadcast without a
                // notification.
                intent.putExtra("schemaObjectList", dataJsonObj.toString());
                intent.putExtra("is_from_notification", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                navigateToRespectiveCMSScreen(context, remoteMessage, intent);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (remoteMessage != null && remoteMessage.getData() != null && remoteMessage.getData().containsKey("type") &&
                    ((remoteMessage.getData().get("type")).equalsIgnoreCase("AgriFog") ||
                    (remoteMessage.getData().get("type")).equalsIgnoreCase("AquaFog"))) {
                // AgriFog maps to MONITOR_MY_FARM and AquaFog to MONITOR_MY_POND. The chosen
                // string becomes the "type" extra for cFogSplashActivity.
                if((remoteMessage.getData().get("type")).equalsIgnoreCase("AgriFog")){
                navigateToCfogApp(context,remoteMessage,"MONITOR_MY_FARM");}
            else{
                navigateToCfogApp(context,remoteMessage,"MONITOR_MY_POND");
            }
        } else {
            // For unmatched messages, a title in the data payload selects navigateToDataLaunchApp;
            // otherwise navigateToLaunchApp reads the notification payload.
            if (remoteMessage != null && remoteMessage.getData() != null && remoteMessage.getData().containsKey("title")) {
                navigateToDataLaunchApp(context, remoteMessage);
            } else {
                navigateToLaunchApp(context, remoteMessage);
            }
        }
    }

    /**
     * Maps a module uiType to its screen: 1, 12, 14 and 15 to the list view, 2 to the map, 3 to
     * the web view (the only case given a title extra), 4 to the list-map view. Any other value,
     * such as 0 or 7, goes to DynamicSectionHomeAppActivity.
     */
    private Intent getDesiredIntent(int uiType, Context context, String titleStr) {
        Intent intent = null;
        try {
            switch (uiType) {
                case 1:
                case 12:
                case 14:
                case 15:
                    intent = new Intent(context, DynamicRecyclerviewActivity.class);
                    break;
                case 2:
                    intent = new Intent(context, DynamicMapViewActivity.class);
                    break;
                case 3:
                    intent = new Intent(context, DynamicWebViewAppActivity.class);
                    intent.putExtra("title", titleStr);
                    break;
                case 4:
                    intent = new Intent(context, DynamicListMapViewActivity.class);
                    break;
                default:
                    intent = new Intent(context, DynamicSectionHomeAppActivity.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return intent;
    }

    /**
     * Builds and posts one notification on the channel that is also created here. requestCode is
     * used as the notification id, so a later call with the same value replaces the earlier
     * notification: an order update (2) followed by a bin pickup update (2) leaves only the bin
     * pickup one. When image is true and a URL is given, the picture is downloaded on the calling
     * thread; otherwise the body is shown in big-text style.
     */
    private void showNotification(Context context, PendingIntent pendingIntent, String title, String body, boolean image, String imageUrl, int requestCode) {
        // The launcher bitmap is the default large icon; a downloaded picture replaces it below.
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = null;
        // This channel id must match the channel created below; on Android 8.0 and later, a
        // notification posted to a channel that does not exist is not shown.
        notificationBuilder = new NotificationCompat.Builder(context, "com.gmda.citizen")
                .setLargeIcon(icon)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        // From Lollipop on, the white launcher icon is used with the primary dark color as accent;
        // earlier versions get the full-color launcher icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setSmallIcon(R.mipmap.whitelaunchericon);
            notificationBuilder.setColor(context.getResources().getColor(R.color.colorPrimaryDark));
        } else {
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        }

        // The picture style needs both the flag and a non-null URL.
        if (image && imageUrl != null) {
            try {
                URL url = new URL(imageUrl);
                Bitmap bitmap;
                // try-with-resources closes the connection's stream after decoding, including when
                // decoding throws.
                try (InputStream in = url.openConnection().getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
                // bigLargeIcon(null) hides the large icon while the notification is expanded, and
                // setLargeIcon shows the picture as a thumbnail while it is collapsed.
                notificationBuilder.setStyle(
                        new NotificationCompat.BigPictureStyle()
                                .bigPicture(bitmap)
                                .bigLargeIcon(null))
                        .setLargeIcon(bitmap);
            } catch (Exception e) {
                // A bad URL or a failed download leaves the builder with no style at all, so the
                // body appears only in the collapsed single line.
                e.printStackTrace();
            }
        } else {

            NotificationCompat.BigTextStyle text = new NotificationCompat.BigTextStyle();
            text.bigText(body);
            notificationBuilder.setStyle(text);
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8.0. Creating the same id on every call leaves an
        // existing channel's importance and sound unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "com.gmda.citizen";
            String channelName = "Civic Services";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            AudioAttributes attributes = new AudioAttributes.Builder().setUsage(AudioAttributes
                    .USAGE_NOTIFICATION).build();
            notificationChannel.enableVibration(true);
            // Sound and vibration are set on the channel because, from Android 8.0, the channel
            // rather than the builder decides them.
            notificationChannel.setSound(defaultSoundUri, attributes);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        notificationManager.notify(requestCode, notificationBuilder.build());
    }

    /**
     * Posts the panic notification. On Android 6.0 and later it carries Chat and Cancel buttons
     * bound to chatIntent and cancelIntent; below that, only the tap intent is attached. It always
     * uses notification id 0, the same id as the launch, dashboard, cFog and CMS notifications, so
     * whichever is posted later replaces the other.
     */
    private void showNotificationAction(Context context, String title, String body, PendingIntent pendingIntent, PendingIntent chatIntent, PendingIntent cancelIntent, boolean image, String imageUrl) {
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            notificationBuilder = new NotificationCompat.Builder(context, "com.gmda.citizen")
                    .addAction(0, context.getString(R.string.chat), chatIntent)
                    .addAction(1, context.getString(R.string.cancel), cancelIntent)
                    .setLargeIcon(icon)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                notificationBuilder.setSmallIcon(R.mipmap.whitelaunchericon);
                notificationBuilder.setColor(context.getResources().getColor(R.color.colorPrimaryDark));
            } else {
                notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            }
        } else {
            // Below Android 6.0, the builder is created without a channel id and without action
            // buttons.
            notificationBuilder = new NotificationCompat.Builder(context)
                    .setLargeIcon(icon)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                notificationBuilder.setSmallIcon(R.mipmap.whitelaunchericon);
                notificationBuilder.setColor(context.getResources().getColor(R.color.colorPrimaryDark));
            } else {
                notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            }


        }
        // Same choice between picture and big text as in showNotification. navigateToPanicData
        // always passes image false, so big text is used there.
        if (image && imageUrl != null) {
            try {
                URL url = new URL(imageUrl);
                Bitmap bitmap = BitmapFactory.decodeStream(url.openConnection().getInputStream());
                notificationBuilder.setStyle(
                        new NotificationCompat.BigPictureStyle()
                                .bigPicture(bitmap)
                                .bigLargeIcon(null))
                        .setLargeIcon(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            NotificationCompat.BigTextStyle text = new NotificationCompat.BigTextStyle();
            text.bigText(body);
            notificationBuilder.setStyle(text);
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "com.gmda.citizen";
            String channelName = "Civic Services";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            AudioAttributes attributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
            notificationChannel.enableVibration(true);
            notificationChannel.setSound(defaultSoundUri, attributes);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        // Fixed notification id 0, shared with the notifications named above.
        notificationManager.notify(0, notificationBuilder.build());
    }

    /**
     * Unlike ForegroundCheckTask, this counts a process with the given name at any importance, so
     * a backgrounded but still running process returns true. A null process list returns false.
     */
    public static boolean isAppRunning(Context context, String packageName) {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
        if (procInfos != null) {
            for (final ActivityManager.RunningAppProcessInfo processInfo : procInfos) {
                if (processInfo.processName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Posts the announcement notification for a prebuilt intent. Request code 1010 is shared with
     * navigateToAnnouncementStatus, and both intents target AnnouncementsActivity with no action
     * or data, so they resolve to one PendingIntent; FLAG_UPDATE_CURRENT then replaces its extras
     * with the newest ones.
     */
    private void navigateToAnnouncementDetailsStatus(Context context, RemoteMessage remoteMessage, Intent intent) {
        try {

            PendingIntent pendingIntent = PendingIntent.getActivity(context, 1010,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            boolean image;
            String imageUrl;
            // The image URL comes from the "image" key of the top-level "data" object. A parse
            // error or a missing key means no picture.
            boolean isContainsData = remoteMessage.getData().containsKey("data");
            if (isContainsData) {
                try {
                    JSONObject dataJsonObj = new JSONObject(remoteMessage.getData().get("data"));
                    image = dataJsonObj.has("image");
                    imageUrl = (image) ? dataJsonObj.getString("image") : null;
                } catch (Exception e) {
                    e.printStackTrace();
                    image = false;
                    imageUrl = null;
                }
            } else {
                image = false;
                imageUrl = null;
            }

            // Notification id 10, shared with the fallback announcement notification, so each
            // replaces the other.
            showNotification(context, pendingIntent, remoteMessage.getData().get(titleStr),
                    remoteMessage.getData().get("body"), image, imageUrl, 10);
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    /**
     * Fallback announcement notification, used when the structured announcement payload could not
     * be turned into an intent.
     */
    private void navigateToAnnouncementStatus(Context context, RemoteMessage remoteMessage, String categoryType) {
        try {
            Intent intent = new Intent(context, AnnouncementsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra(isFromNotificationStr, true);
            intent.putExtra(isRegardingAnnouncement, true);
            intent.putExtra("categoryType", categoryType);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 1010,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            boolean image;
            String imageUrl;

            boolean isContainsData = remoteMessage.getData().containsKey("data");
            if (isContainsData) {
                try {
                    JSONObject dataJsonObj = new JSONObject(remoteMessage.getData().get("data"));
                    image = dataJsonObj.has("image");
                    imageUrl = (image) ? dataJsonObj.getString("image") : null;
                } catch (Exception e) {
                    e.printStackTrace();
                    image = false;
                    imageUrl = null;
                }
            } else {
                image = false;
                imageUrl = null;
            }

            showNotification(context, pendingIntent, remoteMessage.getData().get(titleStr),
                    remoteMessage.getData().get("body"), image, imageUrl, 10);
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    /**
     * Opens the grievances dashboard for the issue id with request code 1006 and notification id
     * 4. A ClassNotFoundException from Class.forName skips both the notification and the
     * broadcast.
     */
    private void navigateToGrievances(Context context, RemoteMessage remoteMessage) {
        try {
            Intent intent = new Intent(context, Class.forName(grievancesClassName));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra(issueIdStr, remoteMessage.getData().get(issueIdKey));
            intent.putExtra(isFromNotificationStr, true);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 1006,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            boolean image;
            String imageUrl;

            boolean isContainsData = remoteMessage.getData().containsKey("data");
            if (isContainsData) {
                try {
                    JSONObject dataJsonObj = new JSONObject(remoteMessage.getData().get("data"));
                    image = dataJsonObj.has("image");
                    imageUrl = (image) ? dataJsonObj.getString("image") : null;
                } catch (Exception e) {
                    e.printStackTrace();
                    image = false;
                    imageUrl = null;
                }
            } else {
                image = false;
                imageUrl = null;
            }

            showNotification(context, pendingIntent, remoteMessage.getData().get(titleStr),
                    remoteMessage.getData().get("body"), image, imageUrl, 4);
            // Broadcast only after the notification has been posted; any failure above skips it.
            Intent publishIntent = new Intent("com.peltalia.mycity.utils.gurugram.com.credetentials.grevencies");
            context.sendBroadcast(publishIntent);
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    /**
     * Orders notification. It shares request code 1003 with the bin pickup notification, but the
     * target classes differ, so each keeps its own PendingIntent. The notification id 2 is shared,
     * though, so one notification replaces the other.
     */
    private void navigateToOrderOrderStatus(Context context, RemoteMessage remoteMessage) {
        try {
            Intent intent;
            intent = new Intent(context, Class.forName("com.peltalia.mycity.view.ui.cityservices.OrdersAppActivity"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra(isFromNotificationStr, true);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 1003,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            boolean image;
            String imageUrl;

            boolean isContainsData = remoteMessage.getData().containsKey("data");
            if (isContainsData) {
                try {
                    JSONObject dataJsonObj = new JSONObject(remoteMessage.getData().get("data"));
                    image = dataJsonObj.has("image");
                    imageUrl = (image) ? dataJsonObj.getString("image") : null;
                } catch (Exception e) {
                    e.printStackTrace();
                    image = false;
                    imageUrl = null;
                }
            } else {
                image = false;
                imageUrl = null;
            }

            showNotification(context, pendingIntent, remoteMessage.getData().get(titleStr),
                    remoteMessage.getData().get("body"), image, imageUrl, 2);

            // Sent only when everything above succeeded.
            Intent publishIntent = new Intent("com.peltalia.mycity.utils.gurugram.com.credetentials.orders");
            context.sendBroadcast(publishIntent);
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    /**
     * Same shape as the orders notification, but without a broadcast afterwards.
     */
    private void showNotificationDataForBinPickupStatus(Context context, RemoteMessage remoteMessage) {
        try {
            Intent intent;
            intent = new Intent(context, Class.forName("com.peltalia.mycity.view.ui.cityservices.WasteManagementAppActivity"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra(isFromNotificationStr, true);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 1003,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            boolean image;
            String imageUrl;

            boolean isContainsData = remoteMessage.getData().containsKey("data");
            if (isContainsData) {
                try {
                    JSONObject dataJsonObj = new JSONObject(remoteMessage.getData().get("data"));
                    image = dataJsonObj.has("image");
                    imageUrl = (image) ? dataJsonObj.getString("image") : null;
                } catch (Exception e) {
                    e.printStackTrace();
                    image = false;
                    imageUrl = null;
                }
            } else {
                image = false;
                imageUrl = null;
            }

            showNotification(context, pendingIntent, remoteMessage.getData().get(titleStr),
                    remoteMessage.getData().get("body"), image, imageUrl, 2);
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    /**
     * Re-checks the same four types that the constructor tests, so when called from there it
     * always reaches navigateToGrievances. Other callers with a different or missing type get the
     * plain launch notification. getData() must not be null here, as this method has no try/catch.
     */
    public void navigateDataToGrievances(Context context, RemoteMessage remoteMessage) {
        if (remoteMessage.getData().containsKey("type") &&
                ((remoteMessage.getData().get("type")).equalsIgnoreCase("FO_IssueStatus_Update") ||
                (remoteMessage.getData().get("type")).equalsIgnoreCase("TASK_STATUS_CHANGE") ||
                (remoteMessage.getData().get("type")).equalsIgnoreCase("Comment") ||
                (remoteMessage.getData().get("type")).equalsIgnoreCase("like"))) {
            navigateToGrievances(context, remoteMessage);
        } else {
            navigateToLaunchApp(context, remoteMessage);
        }
    }

    /**
     * Opens cFogSplashActivity with the monitor type string and the from-notification flag.
     */
    public void navigateToCfogApp(Context context, RemoteMessage remoteMessage,String type) {
        try {
            String title;
            String description;
            Intent intent = new Intent(context, cFogSplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("type",type);
            intent.putExtra(isFromNotificationStr, true);
            // Request code 0 with FLAG_UPDATE_CURRENT: after an AgriFog and then an AquaFog
            // message, both notifications share this PendingIntent, so tapping either one opens
            // with MONITOR_MY_POND.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT |  PendingIntent.FLAG_IMMUTABLE);

            title = remoteMessage.getData().get(titleStr);
            description = remoteMessage.getData().get("body");
            // Strips JSON punctuation from the body, so ["Soil",{"pH":"7"}] becomes Soil,pH:7. An
            // empty or null body is passed on unchanged.
            if (!TextUtils.isEmpty(description)) {
                description = description.replace("[", "").replace("{", "").replace("]",
                        "").replace("}", "").replace("\"", "");
            }

            boolean image;
            String imageUrl;

            boolean isContainsData = remoteMessage.getData().containsKey("data");
            if (isContainsData) {
                try {
                    JSONObject dataJsonObj = new JSONObject(remoteMessage.getData().get("data"));

                    image = dataJsonObj.has("image");
                    imageUrl = (image) ? dataJsonObj.getString("image") : null;
                } catch (Exception e) {
                    e.printStackTrace();
                    image = false;
                    imageUrl = null;
                }
            } else {
                image = false;
                imageUrl = null;
            }

            showNotification(context, pendingIntent, title, description, image, imageUrl, 0);
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
    }


    /**
     * Dashboard notification, used after the SOS configuration and module deletion broadcasts.
     */
    public void navigateToDashboardScreen(Context context, RemoteMessage remoteMessage) {
        try {
            String title;
            String description;
            Intent intent = new Intent(context, DynamicSectionHomeAppActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT |  PendingIntent.FLAG_IMMUTABLE);

            title = remoteMessage.getData().get(titleStr);
            description = remoteMessage.getData().get("body");

            boolean image;
            String imageUrl;

            boolean isContainsData = remoteMessage.getData().containsKey("data");
            if (isContainsData) {
                try {
                    JSONObject dataJsonObj = new JSONObject(remoteMessage.getData().get("data"));

                    image = dataJsonObj.has("image");
                    imageUrl = (image) ? dataJsonObj.getString("image") : null;
                } catch (Exception e) {
                    e.printStackTrace();
                    image = false;
                    imageUrl = null;
                }
            } else {
                image = false;
                imageUrl = null;
            }

            showNotification(context, pendingIntent, title, description, image, imageUrl, 0);
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    /**
     * Fallback for unmatched types that carry a data title; its tap opens the splash screen.
     */
    public void navigateToDataLaunchApp(Context context, RemoteMessage remoteMessage) {
        try {
            String title;
            String description;
            Intent intent = new Intent(context, SplashScreenAppActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |  Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT |  PendingIntent.FLAG_IMMUTABLE);

            title = remoteMessage.getData().get(titleStr);
            // When the type equals the announcement string resource, ignoring case, the text comes
            // from "message" instead of "body". A missing type compares as false.
            if (context.getString(R.string.announcement).equalsIgnoreCase(remoteMessage.getData().get("type"))) {
                description = remoteMessage.getData().get("message");
            } else {
                description = remoteMessage.getData().get("body");
            }

            boolean image;
            String imageUrl;

            boolean isContainsData = remoteMessage.getData().containsKey("data");
            if (isContainsData) {
                try {
                    JSONObject dataJsonObj = new JSONObject(remoteMessage.getData().get("data"));
                    image = dataJsonObj.has("image");
                    imageUrl = (image) ? dataJsonObj.getString("image") : null;
                } catch (Exception e) {
                    e.printStackTrace();
                    image = false;
                    imageUrl = null;
                }
            } else {
                image = false;
                imageUrl = null;
            }

            showNotification(context, pendingIntent, title, description, image, imageUrl, 0);
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    /**
     * Reads the title and body from the notification payload. A data-only message has no
     * notification part, so getNotification() returns null, the call throws, and the catch only
     * logs it.
     */
    public void navigateToLaunchApp(Context context, RemoteMessage remoteMessage) {
        try {
            String title;
            String description;
            Intent intent = new Intent(context, SplashScreenAppActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            title = remoteMessage.getNotification().getTitle();
            description = remoteMessage.getNotification().getBody();

            boolean image;
            String imageUrl;

            boolean isContainsData = remoteMessage.getData().containsKey("data");
            if (isContainsData) {
                try {
                    JSONObject dataJsonObj = new JSONObject(remoteMessage.getData().get("data"));
                    image = dataJsonObj.has("image");
                    imageUrl = (image) ? dataJsonObj.getString("image") : null;
                } catch (Exception e) {
                    e.printStackTrace();
                    image = false;
                    imageUrl = null;
                }
            } else {
                image = false;
                imageUrl = null;
            }

            showNotification(context, pendingIntent, title, description, image, imageUrl, 0);
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    /**
     * Builds the panic notification with three PendingIntents: the tap target, the Chat action and
     * the Cancel action. Any parse failure is logged, and nothing is posted.
     */
    public void navigateToPanicData(Context context, RemoteMessage remoteMessage) {
        try {
            String previousAddressJsonArray = remoteMessage.getData().get("location");
            JSONArray locatopnObject = new JSONArray(previousAddressJsonArray);

            String panicData = remoteMessage.getData().get("panicData");
            JSONObject panicObject = new JSONObject(panicData);
            String panicId = panicObject.getString("panicId");

            String title;
            String description;

            title = remoteMessage.getData().get(titleStr);
            description = remoteMessage.getData().get("body");

            Intent intent = new Intent(context, ChatBoxAppActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("panicData", remoteMessage.getData().get("panicData"));
            intent.putExtra("panicID", panicId);
            // Same [longitude, latitude] order as the pop-up path. Here a missing entry throws,
            // and no notification is posted.
            intent.putExtra("latitude", locatopnObject.getDouble(1));
            intent.putExtra("longitude", locatopnObject.getDouble(0));
            intent.putExtra("isFromUser", false);
            // The content intent and the chat intent use different request codes, so each keeps
            // its own extras and only the chat action carries "accpetedChat".
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            Intent chatIntent = new Intent(context, ChatBoxAppActivity.class);
            chatIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            chatIntent.putExtra("panicData", remoteMessage.getData().get("panicData"));
            chatIntent.putExtra("panicID", panicId);
            chatIntent.putExtra("latitude", locatopnObject.getDouble(1));
            chatIntent.putExtra("longitude", locatopnObject.getDouble(0));
            chatIntent.putExtra("isFromUser", false);
            chatIntent.putExtra("accpetedChat", true);
            PendingIntent chatPendingIntent = PendingIntent.getActivity(context, 1,
                    chatIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            Intent cancelIntent = new Intent(context, ChatBoxAppActivity.class);

            cancelIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            int uniqueID = new Random().nextInt();
            // The Cancel button is backed by a PendingIntent over an empty Intent, made fresh each
            // time because FLAG_CANCEL_CURRENT cancels any matching earlier one.
            PendingIntent cancelPendingIntent = PendingIntent.getActivity(context, 0,
                    new Intent(), (PendingIntent.FLAG_CANCEL_CURRENT |
                            PendingIntent.FLAG_IMMUTABLE));

            boolean image = false;
            String imageUrl = null;
            // Panic alerts never carry a picture, so the action notification uses big-text style.
            showNotificationAction(context, title, description, pendingIntent, chatPendingIntent
                    , cancelPendingIntent, image, imageUrl);
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    /**
     * Posts a notification whose tap opens the given prebuilt intent. With request code 0, two
     * notifications aimed at the same activity share one PendingIntent, and the later extras win.
     */
    public void navigateToRespectiveCMSScreen(Context context, RemoteMessage remoteMessage, Intent intent) {
        try {
            String title;
            String description;

            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            title = remoteMessage.getData().get(titleStr);
            description = remoteMessage.getData().get("body");

            boolean image;
            String imageUrl;

            boolean isContainsData = remoteMessage.getData().containsKey("data");
            if (isContainsData) {
                try {
                    JSONObject dataJsonObj = new JSONObject(remoteMessage.getData().get("data"));

                    image = dataJsonObj.has("image");
                    imageUrl = (image) ? dataJsonObj.getString("image") : null;
                } catch (Exception e) {
                    e.printStackTrace();
                    image = false;
                    imageUrl = null;
                }
            } else {
                image = false;
                imageUrl = null;
            }

            showNotification(context, pendingIntent, title, description, image, imageUrl, 0);
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    /**
     * Starts the pop-up activity directly. NEW_TASK is needed because the context may not be an
     * Activity, and NO_HISTORY keeps the pop-up off the back stack once it is left. putExtras runs
     * after title and description are set, so matching extras in callbackIntent override them; the
     * announcement pop-up therefore gets the announcement JSON's title rather than the remote
     * title.
     */
    public void showPopupOnMessageReceivedActivity(Context context, String title, String description, Intent callbackIntent) {

        Intent intent = new Intent(context, SystemWindowAlertActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("description", description);

        intent.putExtras(callbackIntent.getExtras());
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
