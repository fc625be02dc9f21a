/*
 * Turns an incoming Firebase message into a system notification whose tap target depends on the
 * message's data. The constructor does all the work: it checks the data map in a fixed order
 * (panicData first, then the type value compared case-insensitively, then a title key) and calls
 * one handler. Each handler builds an Intent for its screen, wraps it in a PendingIntent and
 * passes it to showNotification, which draws custom collapsed and expanded layouts, posts under a
 * per-category notification id and then fetches a remote image into the posted notification; panic
 * messages use showNotificationAction instead, which adds action buttons. Some handlers also send
 * an app broadcast. Most handlers wrap their work in a try block that only logs failures, so a
 * malformed payload produces no notification instead of an exception.
 */
package com.peltalia.mycity.firebase.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.view.ui.ChatBoxAppActivity;
import com.peltalia.mycity.view.ui.NotificationsAppActivity;
import com.peltalia.mycity.view.ui.SplashScreenAppActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicSectionHomeAppActivity;

import com.bumptech.glide.request.target.NotificationTarget;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no state beyond constant keys; all effects happen inside the constructor, so after
 * construction only the public navigate methods remain of use.
 */
public class CustomNotificationsHelper {
    /**
     * Data-map key for the title in most handlers; navigateToDashboardScreen uses the same literal
     * directly.
     */
    private String titleStr = "title";
    private String TAG = "NotificationHelper";
    /**
     * Loaded by reflection in navigateToGrievances; if no such class is on the classpath,
     * Class.forName throws, the catch logs it and no notification is posted.
     */
    private String grievancesClassName = "com.peltalia.grievances.activities.ComplaintsDashboardActivity";
    /**
     * issueIdKey is the key read from the message data, issueIdStr the extra name the grievances
     * screen receives it under.
     */
    private String issueIdStr = "issue_id";
    private String issueIdKey = "issueId";
    /**
     * Extra set to true on the announcement, grievance, order and bin intents; the dashboard,
     * splash and chat intents do not carry it.
     */
    private String isFromNotificationStr = "is_from_notification";
    private String isRegardingAnnouncement = "is_regarding_announcement";

    public CustomNotificationsHelper(Context context, RemoteMessage remoteMessage) {
        // Order of checks decides the handler: panicData wins even if a type is also present, and
        // a title key is only used when no known type matched. Example: data {type: Comment,
        // title: Hi} skips the grievances branch (only FO_IssueStatus_Update or TASK_STATUS_CHANGE
        // reach it) and ends in navigateToDataLaunchApp.
        if (remoteMessage != null && remoteMessage.getData() != null && remoteMessage.getData().containsKey("panicData")) {
            navigateToPanicData(context, remoteMessage);
        } else if ((remoteMessage != null && remoteMessage.getData() != null && remoteMessage.getData().containsKey("type")) && (remoteMessage.getData().get("type").equalsIgnoreCase("FO_IssueStatus_Update") || remoteMessage.getData().get("type").equalsIgnoreCase("TASK_STATUS_CHANGE"))) {
            navigateDataToGrievances(context, remoteMessage);
        } else if (remoteMessage != null && remoteMessage.getData() != null && remoteMessage.getData().containsKey("type") && remoteMessage.getData().get("type").equalsIgnoreCase("Order_Status_Update")) {
            // The three order types share one handler, so they all post under notification id 2
            // and each replaces the last.
            navigateToOrderOrderStatus(context, remoteMessage);
        } else if (remoteMessage != null && remoteMessage.getData() != null && remoteMessage.getData().containsKey("type") && remoteMessage.getData().get("type").equalsIgnoreCase("FO_OrderConfirmed")) {
            navigateToOrderOrderStatus(context, remoteMessage);
        } else if (remoteMessage != null && remoteMessage.getData() != null && remoteMessage.getData().containsKey("type") && remoteMessage.getData().get("type").equalsIgnoreCase("FO_OrderDelivered")) {
            navigateToOrderOrderStatus(context, remoteMessage);
        } else if (remoteMessage != null && remoteMessage.getData() != null && remoteMessage.getData().containsKey("type") && remoteMessage.getData().get("type").equalsIgnoreCase("Bin_Pickup_Status_Update")) {
            // Both bin types post under id 2 as well, so a bin notification replaces a visible
            // order notification and the other way round.
            showNotificationDataForBinPickupStatus(context, remoteMessage);
        } else if (remoteMessage != null && remoteMessage.getData() != null && remoteMessage.getData().containsKey("type") && remoteMessage.getData().get("type").equalsIgnoreCase("FO_Bin_OrderConfirmed")) {
            showNotificationDataForBinPickupStatus(context, remoteMessage);
        } else if (remoteMessage != null && remoteMessage.getData() != null && remoteMessage.getData().containsKey("type") && (remoteMessage.getData().get("type").equalsIgnoreCase("SOSConfigCreate") || remoteMessage.getData().get("type").equalsIgnoreCase("SOSConfigUpdate") || remoteMessage.getData().get("type").equalsIgnoreCase("CmsContentCreate") || remoteMessage.getData().get("type").equalsIgnoreCase("CmsContentUpdate") || remoteMessage.getData().get("type").equalsIgnoreCase("ModuleCreate") || remoteMessage.getData().get("type").equalsIgnoreCase("ModuleUpdate") || remoteMessage.getData().get("type").equalsIgnoreCase("ModuleDeletion") || remoteMessage.getData().get("type").equalsIgnoreCase("Announcement"))) {

            // The broadcast is sent before the notification and outside any try block, so it goes
            // out even if building the notification fails.
            if (remoteMessage.getData().get("type").equalsIgnoreCase("SOSConfigCreate") || remoteMessage.getData().get("type").equalsIgnoreCase("SOSConfigUpdate")) {
                Intent intent = new Intent("com.peltalia.mycity.utils.gurugram.com.credetentials.sos");
                intent.putExtra("moduleId", remoteMessage.getData().get("moduleId"));
                context.sendBroadcast(intent);
                navigateToDashboardScreen(context, remoteMessage);
            } else {
                if (remoteMessage.getData().get("type").equalsIgnoreCase("Announcement")) {
                    Intent intent = new Intent("com.peltalia.mycity.utils.gurugram.com.credetentials.sos");
                    intent.putExtra("moduleId", remoteMessage.getData().get("moduleId"));
                    context.sendBroadcast(intent);
                    navigateToAnnouncementStatus(context, remoteMessage);
                } else {
                    // Remaining CMS and module types broadcast on a separate action with the
                    // moduleId, then open the dashboard.
                    Intent intent = new Intent("com.peltalia.mycity.utils.gurugram.com.credetentials.cms");
                    intent.putExtra("moduleId", remoteMessage.getData().get("moduleId"));
                    context.sendBroadcast(intent);
                    navigateToDashboardScreen(context, remoteMessage);
                }
            }
        } else if (remoteMessage != null && remoteMessage.getData() != null && remoteMessage.getData().containsKey("title")) {
            // Data-only messages that carry a title but no panicData and no recognised type.
            navigateToDataLaunchApp(context, remoteMessage);
        } else {
            // Also reached with a null remoteMessage, in which case navigateToLaunchApp fails
            // inside its try block and only logs.
            navigateToLaunchApp(context, remoteMessage);
        }

    }

    /**
     * Lollipop and later get the white launcher icon as the small icon; older versions use the
     * regular launcher icon.
     */
    private int getNotificationIcon() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return R.mipmap.whitelaunchericon;
        }
        return R.mipmap.ic_launcher;
    }

    private void navigateToAnnouncementStatus(Context context, RemoteMessage message) {
        try {
            // CLEAR_TASK makes the notifications screen the only activity in a fresh task when
            // tapped.
            Intent intent = new Intent(context, NotificationsAppActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra(isFromNotificationStr, true);
            intent.putExtra(isRegardingAnnouncement, true);
            // With FLAG_UPDATE_CURRENT, a later announcement reuses this PendingIntent and
            // overwrites its extras instead of creating a new one.
            int id = 1010;
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    context,
                    id,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            // Notification id 10: a new announcement replaces the previous one in the tray.
            showNotification(context, pendingIntent, message.getData().get(titleStr), message.getData().get("body"), 10);

        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    private void navigateToGrievances(Context context, RemoteMessage message) {
        try {
            Intent intent = new Intent(context, Class.forName(grievancesClassName))
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Copies the issueId data value into the issue_id extra; a missing key puts null.
            intent.putExtra(issueIdStr, message.getData().get(issueIdKey));
            intent.putExtra(isFromNotificationStr, true);
            int id = 1006;
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    context,
                    id,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            // Id 4 is used only by grievance notifications.
            showNotification(context, pendingIntent, message.getData().get(titleStr), message.getData().get("body"), 4);
            //sending braodcast to update the data immediately on notification coming
            Intent intent2 = new Intent("com.peltalia.mycity.utils.gurugram.com.credetentials.grevencies");
            // Skipped if showNotification throws, since the exception jumps straight to the catch.
            context.sendBroadcast(intent2);
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
    }


    private void navigateToOrderOrderStatus(Context context, RemoteMessage message) {
        try {
            // Resolved by name at runtime; a missing class lands in the catch with nothing posted
            // and no broadcast sent.
            Intent intent = new Intent(context, Class.forName("com.peltalia.mycity.view.ui.cityservices.OrdersAppActivity"))
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra(isFromNotificationStr, true);
            int id = 1003;
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    context,
                    id,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            showNotification(context, pendingIntent, message.getData().get(titleStr), message.getData().get("body"), 2);

            //sending braodcast to update the data immediately on notification coming
            Intent intent2 = new Intent("com.peltalia.mycity.utils.gurugram.com.credetentials.orders");
            context.sendBroadcast(intent2);
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
    }


    /**
     * Posts a notification with custom views: the collapsed layout shows the title and launcher
     * icon, the expanded layout shows title and message. n is the notification id, so calling
     * again with the same n replaces the earlier notification. The image load at the end is
     * asynchronous and finishes after this method returns.
     */
    private void showNotification(Context context, PendingIntent pendingIntent, String title, String message, int n) {

        // Default notification sound via setSound; on Oreo and later the channel's own sound
        // setting governs instead.
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // contentView is the expanded layout and remoteViews the collapsed one, despite the names.
        RemoteViews contentView = new RemoteViews(context.getPackageName(), com.peltalia.mycity.firebase.R.layout.remoteview_notification_layout_expanded);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), com.peltalia.mycity.firebase.R.layout.remoteview_notification_layout_collapsed);

        contentView.setTextViewText(com.peltalia.mycity.firebase.R.id.remoteview_notification_headline, title);
        contentView.setTextViewText(com.peltalia.mycity.firebase.R.id.remoteview_notification_short_message, message);

        remoteViews.setTextViewText(com.peltalia.mycity.firebase.R.id.collapsed_view_title, title);
        remoteViews.setImageViewResource(com.peltalia.mycity.firebase.R.id.collapsed_view_image, R.mipmap.ic_launcher);

        // Same channel id as showNotificationAction, so both kinds of notification share one
        // channel and its user settings.
        String CHANNEL_ID = "com.gmda.citizen";
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(getNotificationIcon())
                .setAutoCancel(true)
                .setSound(alarmSound)
                .setCustomContentView(remoteViews)
                .setCustomBigContentView(contentView)
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                .setContentIntent(pendingIntent);

        //Build and post the notification, then load the remote icon into its expanded view.
        Notification notification = notificationBuilder.build();

        int api = Build.VERSION.SDK_INT;
        // Set directly on the built Notification as well; the NotificationTarget below updates
        // this same RemoteViews object.
        notification.bigContentView = contentView;

        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        //Since android Oreo notification channel is needed.
        if (api >= Build.VERSION_CODES.O) {
            notificationBuilder.setChannelId(CHANNEL_ID);
        }

        //Since android Oreo notification channel is needed.
        if (api >= Build.VERSION_CODES.O) {
            // Re-creating a channel with an existing id does not reset the user's choices for it,
            // so repeating this for each notification keeps them.
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID,
                    "Gurugram Citizen App",
                    NotificationManager.IMPORTANCE_DEFAULT);
            if (mNotificationManager != null) {
                mNotificationManager.createNotificationChannel(notificationChannel);
            }
        }

        // Posted before the image loads so the notification appears at once; the target below
        // re-notifies with the same id n when the bitmap arrives, updating it in place.
        mNotificationManager.notify(n, notification);
        // Targets the icon view inside the expanded layout only; the collapsed layout keeps the
        // static launcher icon.
        NotificationTarget notificationTarget = new NotificationTarget(
                context,
                com.peltalia.mycity.firebase.R.id.remoteview_notification_icon,
                contentView,
                notification,
                n);

        // Application context ties the request to the app's lifetime, not to a component that may
        // be gone when the download finishes.
        RequestManager imageLoader = Glide.with(context.getApplicationContext());
        RequestBuilder<Bitmap> request = imageLoader.asBitmap();
        // Host comes from the citizen.fixedhost system property, with a built-in default when
        // unset; port and file path are fixed.
        request = request.load("http://" + System.getProperty("citizen.fixedhost", "203.0.113.10") + ":4006/api/fileStorages/get-file/1572586434412.png");
        // Starts the async load; on success Glide sets the bitmap on contentView and re-posts
        // notification n.
        request.into(notificationTarget);
    }

    /**
     * Panic-alert variant with standard title and text, no custom layout. pendingIntent is the tap
     * target, chatIntent backs the Chat button and cancelIntent the Cancel button. Posted under id
     * 0, the same id as the dashboard and splash notifications, so each replaces the other.
     */
    private void showNotificationAction(Context context, String title, String message, PendingIntent pendingIntent,
                                        PendingIntent chatIntent, PendingIntent cancelIntent) {

        Bitmap bitmap;

        bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        String CHANNEL_ID = "com.gmda.citizen";
        NotificationCompat.Builder notificationBuilder;
        int api = Build.VERSION.SDK_INT;
        // Action buttons only on Marshmallow and later; below that only tapping the notification
        // body does anything.
        if (api >= android.os.Build.VERSION_CODES.M) {
            // Builder without a channel id; the id is set below for Oreo and later.
            notificationBuilder = new NotificationCompat.Builder(context)
                    .setSmallIcon(getNotificationIcon())
                    .addAction(0,
                            context.getString(R.string.chat), chatIntent)
                    .addAction(1,
                            context.getString(R.string.cancel), cancelIntent)
                    .setLargeIcon(bitmap)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setSound(alarmSound)
                    .setContentIntent(pendingIntent);

        } else {
            notificationBuilder = new NotificationCompat.Builder(context)
                    .setSmallIcon(getNotificationIcon())
                    .setLargeIcon(bitmap)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setSound(alarmSound)
                    .setContentIntent(pendingIntent);
        }


        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        //Since android Oreo notification channel is needed.
        if (api >= Build.VERSION_CODES.O) {
            notificationBuilder.setChannelId(CHANNEL_ID);
        }

        //Since android Oreo notification channel is needed.
        if (api >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID,
                    "Gurugram Citizen App",
                    NotificationManager.IMPORTANCE_DEFAULT);
            if (mNotificationManager != null) {
                mNotificationManager.createNotificationChannel(notificationChannel);
            }
        }

        mNotificationManager.notify(0, notificationBuilder.build());

    }

    /**
     * Same as the orders handler but for the waste screen and without a broadcast; request code
     * 1003 matches the orders one, yet the PendingIntents stay separate because their target
     * classes differ.
     */
    private void showNotificationDataForBinPickupStatus(Context context, RemoteMessage message) {
        try {
            Intent intent = new Intent(context, Class.forName("com.peltalia.mycity.view.ui.cityservices.WasteManagementAppActivity"))
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra(isFromNotificationStr, true);
            int id = 1003;
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    context,
                    id,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            showNotification(context, pendingIntent, message.getData().get(titleStr), message.getData().get("body"), 2);
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
    }


    /**
     * Accepts Comment and like as well when called directly; from the constructor only the two
     * status types arrive. Other types, or no type, fall back to the splash notification.
     */
    public void navigateDataToGrievances(Context context, RemoteMessage message) {
        if (message.getData().containsKey("type") && (message.getData().get("type").equalsIgnoreCase("FO_IssueStatus_Update") || message.getData().get("type").equalsIgnoreCase("TASK_STATUS_CHANGE") || message.getData().get("type").equalsIgnoreCase("Comment") || message.getData().get("type").equalsIgnoreCase("like"))) {
            navigateToGrievances(context, message);
        } else {
            navigateToLaunchApp(context, message);
        }
    }

    /**
     * Opens the dynamic home screen; CLEAR_TOP reuses an existing instance in the task rather than
     * clearing the whole task.
     */
    public void navigateToDashboardScreen(Context context, RemoteMessage message) {
        try {
            Intent intent = new Intent(context, DynamicSectionHomeAppActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            int id = 0;
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    context,
                    id,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            // Id 0 is shared with the splash and panic notifications, so the newest of them
            // replaces the others.
            showNotification(context, pendingIntent, message.getData().get("title"),
                    message.getData().get("body"), 0);

        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
    }


    /**
     * For data-only messages: the text comes from the data map, not from a notification payload.
     */
    public void navigateToDataLaunchApp(Context context, RemoteMessage message) {
        try {
            Intent intent = new Intent(context, SplashScreenAppActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent resultPendingIntent = PendingIntent.getActivity(
                    context,
                    0 /* Request code */, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            String title = message.getData().get(titleStr);
            String type = message.getData().get("type");
            String body;

            // Compared against the announcement string resource; a missing type gives false here,
            // so the body key is used.
            if (context.getString(R.string.announcement).equalsIgnoreCase(type)) {
                body = message.getData().get("message");
            } else {
                body = message.getData().get("body");
            }

            showNotification(context, resultPendingIntent, title, body, 0);
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    /**
     * For messages with a notification payload; if getNotification() is null, the
     * NullPointerException is caught and logged and nothing is shown.
     */
    public void navigateToLaunchApp(Context context, RemoteMessage message) {
        try {
            Intent intent = new Intent(context, SplashScreenAppActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent resultPendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            String title = message.getNotification().getTitle();
            String body = message.getNotification().getBody();
            showNotification(context, resultPendingIntent, title, body, 0);
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    /**
     * Builds two chat intents with identical extras except accpetedChat, then shows an actionable
     * notification. Any parse failure (bad location or panicData JSON, missing panicId) is caught
     * and logged, and no notification is shown.
     */
    public void navigateToPanicData(Context context, RemoteMessage message) {
        try {
            String location = message.getData().get("location");
            // location must be a JSON array with longitude at index 0 and latitude at index 1.
            // Example: "[10.5, 20.25]" gives longitude 10.5 and latitude 20.25.
            JSONArray jsonArray = new JSONArray(location);
            String strPanicData = message.getData().get("panicData");
            JSONObject jsonObject = new JSONObject(strPanicData);
            // getString throws if panicId is absent, ending the method in the catch.
            String strPanicId = jsonObject.getString("panicId");
            String title = message.getData().get(titleStr);
            String body = message.getData().get("body");

            Intent intentOpenChat = new Intent(context, ChatBoxAppActivity.class);
            intentOpenChat.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            intentOpenChat.putExtra("panicData", message.getData().get("panicData"));
            intentOpenChat.putExtra("panicID", strPanicId);
            intentOpenChat.putExtra("latitude", jsonArray.getDouble(1));
            intentOpenChat.putExtra("longitude", jsonArray.getDouble(0));
            intentOpenChat.putExtra("isFromUser", false);
            //return pending intent
            PendingIntent openChatPendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    intentOpenChat,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            //Accepted pending intnet
            Intent intentAccepted = new Intent(context, ChatBoxAppActivity.class);
            intentAccepted.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            intentAccepted.putExtra("panicData", message.getData().get("panicData"));
            intentAccepted.putExtra("panicID", strPanicId);
            intentAccepted.putExtra("latitude", jsonArray.getDouble(1));
            intentAccepted.putExtra("longitude", jsonArray.getDouble(0));
            intentAccepted.putExtra("isFromUser", false);
            intentAccepted.putExtra("accpetedChat", true);
            //return pending intent
            // Own request code so the open-chat intent keeps its own extras
            PendingIntent acceptedPendingIntent = PendingIntent.getActivity(
                    context,
                    1,
                    intentAccepted,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            /*
             * Display the notification in the notification tray with pendingintent
             * */
            Random random = new Random();
            random.nextInt();
            // Blank Intent with request code 0; it still differs from the open-chat request-code-0
            // intent because that one names ChatBoxAppActivity. FLAG_CANCEL_CURRENT drops any
            // earlier matching one first.
            PendingIntent cancelPendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    new Intent(),
                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // Open-chat intent becomes the tap target, the accepted intent backs the Chat button.
            showNotificationAction(context, title, body, openChatPendingIntent, acceptedPendingIntent, cancelPendingIntent);

        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
    }
}
