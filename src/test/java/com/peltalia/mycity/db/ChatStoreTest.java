package com.peltalia.mycity.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
// The app class needs the whole app; the store needs only a plain application.
@Config(application = Application.class)
public class ChatStoreTest {

    @Test
    public void chatsAndMessagesAreKeptOnceAndCountedUntilRead() {
        Application application = RuntimeEnvironment.getApplication();
        DBOperations store = new DBOperations();
        store.setupDB(application);

        assertTrue(store.insertChats(application, chat("g1", "raised", "u1")));
        assertFalse(store.insertChats(application, chat("g1", "accepted", "u2")));
        store.insertChats(application, chat("g2", "closed", "u2"));
        // only a new chat is announced, so the listening service attaches to it
        List<String> actions = new ArrayList<>();
        for (android.content.Intent intent : shadowOf(application).getBroadcastIntents()) {
            actions.add(intent.getAction());
        }
        assertEquals(2, actions.size());
        assertEquals("new_group", actions.get(0));

        List<Chats> open = store.getAllAcceptedChats("raised", "accepted");
        assertEquals(1, open.size());
        assertEquals("g1", open.get(0).getGroup_chat_id());
        assertTrue(store.isUserCreatedPanic("g1", "u1"));
        assertFalse(store.isUserCreatedPanic("g1", "u2"));

        assertTrue(store.insertChatMessage(message("m1", "g1", false)));
        assertFalse(store.insertChatMessage(message("m1", "g1", false)));
        store.insertChatMessage(message("m2", "g1", true));
        store.insertChatMessage(message("m3", "g2", false));
        assertEquals(2, store.chatAllUnreadReadMessageStatus());
        store.chatReadMessageStatus("g1");
        assertEquals(1, store.chatAllUnreadReadMessageStatus());
        assertEquals(2, store.getAllMessagesOfChat("g1").size());

        store.updateLastMessageOfChat("g1", "on my way");
        assertEquals("on my way", store.getChatLastMessage("g1").getLast_message());
        assertEquals("u1", store.getChatInfo("g1").getCreated_by_user_id());
    }

    @Test
    public void notificationsAreKeptByIdAndClearedWithTheChats() {
        Application application = RuntimeEnvironment.getApplication();
        DBOperations store = new DBOperations();
        store.setupDB(application);
        store.insertChats(application, chat("g9", "raised", "u1"));

        store.insertNotifications(new Notifications("n1", "Announcement", "city", "Water", "No supply on Sunday", 10L));
        store.insertNotifications(new Notifications("n1", "Announcement", "city", "Water", "Supply restored", 20L));
        store.insertNotifications(new Notifications("n2", "SOS", null, null, null, null));
        List<Notifications> notifications = store.getAllNotifications();
        assertEquals(2, notifications.size());
        Notifications first = notifications.get(0).getNotification_id().equals("n1") ? notifications.get(0) : notifications.get(1);
        assertEquals("Supply restored", first.getMessage());
        assertEquals(Long.valueOf(20L), first.getLast_updated_time());

        store.clearAllTables();
        DBOperations reopened = new DBOperations();
        reopened.setupDB(application);
        assertEquals(0, reopened.getAllNotifications().size());
        assertEquals(0, reopened.getAllChats().size());
        assertNull(reopened.getChatInfo("g9"));
    }

    private static Chats chat(String id, String status, String createdBy) {
        Chats chat = new Chats(id);
        chat.setStatus_of_user(status);
        chat.setCreated_by_user_id(createdBy);
        chat.setChat_name("Panic " + id);
        return chat;
    }

    private static ChatMessages message(String id, String groupId, boolean read) {
        return new ChatMessages(id, groupId, "u1", "Asha", "text", "hello", read, 1700L);
    }
}
