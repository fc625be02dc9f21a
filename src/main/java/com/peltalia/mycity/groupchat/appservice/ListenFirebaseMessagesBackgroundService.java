package com.peltalia.mycity.groupchat.appservice;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.db.ChatMessages;
import com.peltalia.mycity.db.Chats;
import com.peltalia.mycity.db.DBOperations;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.view.ui.ChatBoxAppActivity;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import clouddb.ChildListener;
import clouddb.CloudDatabase;
import clouddb.DbError;
import clouddb.DbReference;
import clouddb.Snapshot;

/**
 * Background service that attaches a child listener to the messages node of every raised or
 * accepted group chat, stores each new message locally and either forwards it to the open chat
 * screen or raises a notification.
 */
public class ListenFirebaseMessagesBackgroundService extends Service {

    public static final String BROADCAST_NEW_GROUP = "new_group";
    private DBOperations jDbOperations;


    /**
     * Lollipop and later use the white launcher icon as the small notification icon; older
     * versions fall back to the regular launcher icon.
     */
    private int getNotificationIcon() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return R.mipmap.whitelaunchericon;
        }
        return R.mipmap.ic_launcher;
    }

    /**
     * Builds and shows a notification that opens the chat for the message's group. Any exception
     * is logged and the notification is dropped.
     */
    public void generateNotification(ChatMessages message) {
        AppPreferences appPreferences = new AppPreferences();
        try {
            Intent intent = new Intent(this, ChatBoxAppActivity.class);
            intent.putExtra("is_from_notification",true);
            intent.putExtra("groupId",message.getGroup_chat_id());
            intent.putExtra("chatAccepted", true);
            // Adds the "isFromUser" extra only when the current user raised the panic for this
            // group.
            if (setUpDb().isUserCreatedPanic(message.getGroup_chat_id(),appPreferences.getUDuserID(getApplicationContext()))) {
                intent.putExtra("isFromUser", true);
            }
            Chats chatById = setUpDb().getChatInfo(message.getGroup_chat_id());

            // A latitude of exactly zero is treated as no panic location, so neither coordinate is
            // passed.
            if (chatById != null && chatById.getPanic_latitude() != null && chatById.getPanic_latitude() != 0.0f)
            {
                intent.putExtra("latitude", chatById.getPanic_latitude());
                intent.putExtra("longitude", chatById.getPanic_longitude());
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Request code 1000 and FLAG_UPDATE_CURRENT are the same for every message, so each
            // new notification replaces the extras of the previous pending intent.
            final PendingIntent pendingIntent = PendingIntent.getActivity(this, 1000, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            String messageBody = message.getSender_name();
            String text = null;
            boolean isImage = false;
            // An empty or null message body leaves the text null. Image and video messages show a
            // fixed label instead of their content.
            if (message.getMessage() != null && message.getMessage().length() > 0) {
                if (message.getMessage_type().contains("image")) {
                    text = "📷 Image";
                    isImage = true;
                } else if (message.getMessage_type().contains("video")) {
                    text = "Video";
                } else text = message.getMessage();
            }
            String channelId = "com.gmda.citizen";
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Bitmap largeIconBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);

            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(this, channelId).setSmallIcon(getNotificationIcon())
                            .setContentTitle(messageBody)
                            .setLargeIcon(largeIconBitmap)
                            .setAutoCancel(true)
                            .setContentIntent(pendingIntent)
                            .setSound(defaultSoundUri);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // From Android O a notification is only shown on a registered channel. Creating an
            // existing channel again is harmless, so this runs on every notification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(channelId, "Municipal Services", NotificationManager.IMPORTANCE_DEFAULT);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(channel);

                }
            }


            // This download runs on the calling thread. If it fails, the notification is still
            // posted without a picture and without content text.
            if (isImage && message.getMessage() != null) {
                try {
                    // the message text holds the image URL; download it for the notification
                    String apiUrl = message.getMessage();
                    URL url = new URL(apiUrl);
                    Bitmap bitmap;
                    try (InputStream in = url.openConnection().getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                    notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap).bigLargeIcon(null)).setLargeIcon(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(message.getMessage())).setContentText(text);
            }
            // ID 0 is always used, so only one chat notification is visible at a time and each new
            // one replaces the last.
            notificationManager.notify(0,notificationBuilder.build());
        } catch (Exception exception) {
            Logger.error("ListenFirebaseMessage",exception.getMessage());
        }
    }


    /**
     * A "new_group" broadcast triggers a fresh listen pass so that newly accepted groups also get
     * a listener.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            listenToGroupChats();
        }
    };


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is start-only; any bind attempt throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate() {
        super.onCreate();
        // Registration happens again in onStartCommand. onDestroy unregisters only once, which is
        // why that call is wrapped in a try.
        registerReceiver(broadcastReceiver, new IntentFilter(BROADCAST_NEW_GROUP));
        listenToGroupChats();
    }

    @Override
    public void onDestroy() {
        try {
            unregisterReceiver(broadcastReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
        // The restart broadcast is sent only while a user ID is stored and it is not "none".
        if (new AppPreferences().getUDuserID(getApplicationContext()) != null &&
                !new AppPreferences().getUDuserID(getApplicationContext()).equalsIgnoreCase("none")) {
            Intent broadcastIntent = new Intent("YouWillNeverKillMe");
            sendBroadcast(broadcastIntent);
        }
        super.onDestroy();
    }


    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // Every start also calls listenToGroupChats, and each call attaches a new listener to
        // every group. Repeated starts therefore stack listeners on the same paths.
        listenToGroupChats();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        registerReceiver(broadcastReceiver, new IntentFilter(BROADCAST_NEW_GROUP));
        listenToGroupChats();
        // START_STICKY asks the system to recreate the service after it is killed for memory.
        return Service.START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // When the app's task is swiped away, a restart is scheduled 10 seconds later, but only in
        // builds that have SHOW_GROUP enabled.
        if (BuildConfig.SHOW_GROUP) {
            restartService(10);
        }
    }

    @Nullable
    @Override
    public Intent registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter) {
        // From Android 13 a dynamically registered receiver must declare whether it is exported.
        // Other apps can also send "new_group".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return super.registerReceiver(receiver, filter, RECEIVER_EXPORTED);
        } else {
            return super.registerReceiver(receiver, filter);
        }
    }

    /**
     * Schedules a one-shot wake-up alarm that starts this service again after i seconds. For
     * example, 10 gives now + 10000 ms.
     */
    public void restartService(int i) {
        Intent intent = new Intent(this, com.peltalia.mycity.groupchat.appservice.ListenFirebaseMessagesBackgroundService.class);
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + i * 1000,
                pendingIntent);

    }

    public void listenToGroupChats() {

        // Does nothing when no raised or accepted chats are stored locally.
        ArrayList<Chats> listOfAllAcceptedGroups = setUpDb().getAllAcceptedChats("raised", "accepted");
        AppPreferences appPreferences = new AppPreferences();
        CloudDatabase dbInstance = CloudDatabase.getInstance();
        if (listOfAllAcceptedGroups != null && listOfAllAcceptedGroups.size() > 0) {
            DbReference[] dbReference = new DbReference[listOfAllAcceptedGroups.size()];
            for (int i = 0; i < listOfAllAcceptedGroups.size(); i++) {
                // The path root is the first label of "gurugram.com", that is "gurugram". The
                // resulting path is /gurugram/citizen/panics/<groupId>/messages.
                dbReference[i] = dbInstance.getReference("/" + "gurugram.com".split("\\.")[0] + "/citizen/panics/" + listOfAllAcceptedGroups.get(i).getGroup_chat_id() + "/messages");
                // onChildAdded fires once for every message already stored under the path, and
                // again for each new one. insertChatMessage's result is what keeps old messages
                // from re-notifying.
                dbReference[i].addChildEventListener(new ChildListener() {
                    @Override
                    public void onChildAdded(@NonNull Snapshot snapshot, @Nullable String previousChildName) {
                        HashMap hashMap = (HashMap) snapshot.getValue();
                        // The "" + concatenation turns a missing value into the string "null"
                        // rather than a null reference.
                        final String groupId = "" + hashMap.get("groupId");
                        AppPreferences mPref = new AppPreferences();
                        // Messages are ignored while logged out, or when the group is not stored
                        // locally.
                        if (mPref.isUserAlreadyLoggedIn(getApplicationContext())) {
                            if (setUpDb().getIfAlreadyExists(groupId)) {
                                ChatMessages message = new ChatMessages();
                                message.setMessage("" + hashMap.get("message"));
                                message.setMessage_id("" + hashMap.get("messageId"));
                                message.setSender_name("" + hashMap.get("senderName"));
                                message.setSender_id("" + hashMap.get("sender"));
                                try {
                                    // The time is stored in seconds and converted to milliseconds.
                                    // Integer seconds are tried first, then fractional seconds
                                    // such as 1.5 -> 1500. If both fail, the time stays unset.
                                    message.setLast_updated_time(Long.valueOf("" + hashMap.get("time")) * 1000);
                                } catch (Exception ignored) {
                                    try {
                                        message.setLast_updated_time((long) (Double.valueOf("" + hashMap.get("time")) * 1000));
                                    } catch (Exception e) {
                                    }
                                }
                                message.setGroup_chat_id("" + hashMap.get("groupId"));
                                message.setMessage_type("" + hashMap.get("messageType"));
                                // The user's own messages are always marked as read.
                                if (message.getSender_id().equalsIgnoreCase(appPreferences.getUDuserID(getApplicationContext()))) {
                                    message.setIs_read(true);
                                } else {
                                    Boolean isReadField = Boolean.valueOf("" + hashMap.get("isRead"));
                                    if (isReadField.booleanValue() == true) {

                                    }
                                    message.setIs_read(isReadField);
                                }

                                // Local storage, last-message update and broadcasts happen only
                                // when the insert succeeds.
                                boolean isSuccess = setUpDb().insertChatMessage(message);

                                if (isSuccess) {
                                    String nameAndMessage = null;
                                    if (message.getMessage() != null && message.getMessage().length() > 0) {
                                        if (message.getMessage_type().contains("image")) {
                                            nameAndMessage = "📷 Image";
                                        } else if (message.getMessage_type().contains("video")) {
                                            nameAndMessage = "Video";
                                        } else nameAndMessage = message.getMessage();

                                    }
                                    setUpDb().updateLastMessageOfChat(message.getGroup_chat_id(), nameAndMessage);
                                    // If the user has this group open, the message goes to the
                                    // chat screen instead of being notified.
                                    if (appPreferences.getCurrentGroupChatId(getApplicationContext()).equalsIgnoreCase(message.getGroup_chat_id())) {
                                        Intent intent = new Intent("com.peltalia.mycity.utils.gurugram.com.credetentials.chatboxactivity");
                                        intent.putExtra("chatItem", message);
                                        sendBroadcast(intent);
                                    } else {
                                        // The user's own messages never raise a notification.
                                        if (!(message.getSender_id()).equalsIgnoreCase(appPreferences.getUDuserID(getApplicationContext()))) {
                                            generateNotification(message);
                                        }
                                    }
                                    // The groups list is told about every stored message, whether
                                    // or not it was shown in the chat screen or notified.
                                    Intent intent = new Intent("com.peltalia.mycity.utils.gurugram.com.credetentials.groupsactivity");
                                    intent.putExtra("chatItem", message);
                                    sendBroadcast(intent);
                                }

                            }
                        }
                    }

                    @Override
                    public void onChildChanged(@NonNull Snapshot snapshot, @Nullable String previousChildName) {

                    }

                    @Override
                    public void onChildRemoved(@NonNull Snapshot snapshot) {

                    }

                    @Override
                    public void onChildMoved(@NonNull Snapshot snapshot, @Nullable String previousChildName) {

                    }

                    @Override
                    public void onCancelled(@NonNull DbError error) {

                    }
                });
            }
        }

    }

    /**
     * Opens the local database lazily on first use and reuses the same instance afterwards.
     */
    public DBOperations setUpDb() {
        if (jDbOperations == null) {
            jDbOperations = new DBOperations();
            jDbOperations.setupDB(getApplicationContext());
        }
        return jDbOperations;
    }
}
