package com.peltalia.mycity.groupchat.appservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.peltalia.mycity.db.ChatMessages;
import com.peltalia.mycity.db.Chats;
import com.peltalia.mycity.db.DBOperations;
import com.peltalia.mycity.groupchat.AtlantisChat;
import com.peltalia.mycity.groupchat.model.ChatMessage;
import com.peltalia.mycity.utils.helper.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
// The app class needs the whole app; the service needs only a plain application.
@Config(application = Application.class)
public class GroupMessagesServiceTest {

    @Test
    public void aPostedMessageIsStoredOnceAndShownInTheOpenChatOrNotified() {
        Application application = RuntimeEnvironment.getApplication();
        AppPreferences preferences = new AppPreferences();
        preferences.setIsUserAlreadyLoggedIn(application, true);
        preferences.setUDUserID(application, "citizen-1");
        preferences.setCurrentGroupChatId(application, "g-open");
        DBOperations store = new DBOperations();
        store.setupDB(application);
        store.insertChats(application, chat("g-open", "raised"));
        store.insertChats(application, chat("g-other", "accepted"));
        Robolectric.buildService(ListenFirebaseMessagesBackgroundService.class).create();
        AtlantisChat chat = new AtlantisChat();
        chat.init(application);

        chat.sendChatMessage(message("officer_9", "g-open", 1700L, "On my way"), null);
        chat.sendChatMessage(message("officer_9", "g-other", 1800L, "Reached"), null);

        List<ChatMessages> open = store.getAllMessagesOfChat("g-open");
        assertEquals(1, open.size());
        assertEquals("On my way", open.get(0).getMessage());
        // the message time is in seconds; the store keeps milliseconds
        assertEquals(Long.valueOf(1700000L), open.get(0).getLast_updated_time());
        assertFalse(open.get(0).getIs_read());
        assertEquals("On my way", store.getChatLastMessage("g-open").getLast_message());
        List<String> actions = new ArrayList<>();
        for (Intent intent : shadowOf(application).getBroadcastIntents()) {
            actions.add(intent.getAction());
        }
        assertTrue(actions.contains("com.peltalia.mycity.utils.gurugram.com.credetentials.chatboxactivity"));
        // the chat that is not open gets a notification instead
        NotificationManager notifications = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
        assertEquals(1, store.getAllMessagesOfChat("g-other").size());
    }

    private static Chats chat(String id, String status) {
        Chats chat = new Chats(id);
        chat.setStatus_of_user(status);
        chat.setCreated_by_user_id("citizen-1");
        return chat;
    }

    private static ChatMessage message(String uid, String groupId, long time, String text) {
        ChatMessage message = new ChatMessage();
        message.setUid(uid);
        message.setGroupChat(true);
        message.setGroupId(groupId);
        message.setTimeStamp(time);
        message.setChatMessage(text);
        message.setMessageType("text");
        message.setSenderName("Officer");
        return message;
    }
}
