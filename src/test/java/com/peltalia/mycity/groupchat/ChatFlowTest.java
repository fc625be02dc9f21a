package com.peltalia.mycity.groupchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import clouddb.ChildListener;
import clouddb.CloudDatabase;
import clouddb.DbError;
import clouddb.Snapshot;

import com.peltalia.mycity.groupchat.callbacks.LocationCallback;
import com.peltalia.mycity.groupchat.callbacks.NormalUserLocationCallback;
import com.peltalia.mycity.groupchat.database.ChatRoomDatabase;
import com.peltalia.mycity.groupchat.database.groups.Group;
import com.peltalia.mycity.groupchat.database.users.User;
import com.peltalia.mycity.groupchat.model.ChatMessage;
import com.peltalia.mycity.groupchat.model.LocationCoordinatesEntity;
import com.peltalia.mycity.groupchat.model.LocationMessage;
import com.peltalia.mycity.groupchat.model.PanicLocationCoordinatesEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
// The app class needs the whole app; the chat needs only a plain application.
@Config(application = Application.class)
public class ChatFlowTest {

    private final ExecutorService background = Executors.newSingleThreadExecutor();
    private Application application;
    private AtlantisChat chat;

    @Before
    public void setUp() {
        application = RuntimeEnvironment.getApplication();
        chat = new AtlantisChat();
        chat.init(application);
    }

    @Test
    public void locationsSentToAGroupReachItsListeners() {
        final List<Object> panicUpdates = new ArrayList<>();
        chat.listerForPanicLocation("panic-7", new LocationCallback() {
            @Override
            public void onSuccess(Object message) {
                panicUpdates.add(message);
            }

            @Override
            public void onFailure(Object message) {
            }
        });
        final List<Object> added = new ArrayList<>();
        final List<Object> updated = new ArrayList<>();
        chat.listerForLocation("panic-7", new NormalUserLocationCallback() {
            @Override
            public void onUserAdded(Object item) {
                added.add(item);
            }

            @Override
            public void onUserUpdated(Object item) {
                updated.add(item);
            }

            @Override
            public void onFailure(Object item) {
            }
        });

        chat.sendPanicUserLocation(location("panic-7", "citizen-1", 28.45, 77.03), null);
        chat.sendPanicUserLocation(location("panic-7", "citizen-1", 28.46, 77.04), null);
        chat.sendNormalUserLocation(location("panic-7", "officer-2", 28.40, 77.00), null);
        chat.sendNormalUserLocation(location("panic-7", "officer-2", 28.41, 77.01), null);

        // the citizen's first position, then the move
        assertEquals(2, panicUpdates.size());
        PanicLocationCoordinatesEntity moved = (PanicLocationCoordinatesEntity) panicUpdates.get(1);
        assertEquals("citizen-1", moved.getUserId());
        assertEquals(28.46, moved.getLatitude(), 0.0);
        assertEquals(77.04, moved.getLongitude(), 0.0);
        // a responder is added once and then updated; the citizen is not among responders
        assertEquals(1, added.size());
        assertEquals(1, updated.size());
        LocationCoordinatesEntity responder = (LocationCoordinatesEntity) updated.get(0);
        assertEquals("officer-2", responder.getUserId());
        assertEquals(28.41, responder.getLatitude(), 0.0);
    }

    @Test
    public void messagesAreWrittenWhereTheirReadersListenAndStampTheChat() throws Exception {
        final ChatRoomDatabase database = ChatRoomDatabase.getDatabase(application);
        onBackground(() -> {
            Group group = new Group();
            group.setId("42");
            group.setGroupName("Sector 42");
            database.groupDao().insert(group);
            User user = new User();
            user.setUid("officer-9");
            database.userDao().insert(user);
            return null;
        });
        final List<Map> received = new ArrayList<>();
        CloudDatabase.getInstance().getReference("/gurugram/citizen/panics/42/messages").addChildEventListener(collect(received));
        final List<Map> inbox = new ArrayList<>();
        CloudDatabase.getInstance().getReference("/gurugram/users/officer-9/messages/recieve").addChildEventListener(collect(inbox));

        ChatMessage groupMessage = message("citizen_42", 1700L, "Need help at gate 2");
        groupMessage.setGroupChat(true);
        groupMessage.setGroupId("42");
        chat.sendChatMessage(groupMessage, null);
        ChatMessage direct = message("officer-9", 1800L, "");
        direct.setRecipients(new ArrayList<>(Arrays.asList("officer-9")));
        chat.sendChatMessage(direct, null);

        assertEquals(1, received.size());
        Map posted = received.get(0);
        assertEquals("citizen_42_1700", posted.get("messageId"));
        assertEquals("Need help at gate 2", posted.get("message"));
        assertEquals("false", posted.get("isRead"));
        assertEquals(1700L, posted.get("time"));
        // an empty text is left out; the one-to-one id joins sender, recipient and time
        assertEquals(1, inbox.size());
        assertFalse(inbox.get(0).containsKey("message"));
        assertEquals("officer-9_officer-9_1800", inbox.get(0).get("messageId"));
        // the group's and the user's last chat time follow the message times
        assertEquals(1700L, waitFor(() -> database.groupDao().getGroup("42").getLastupdatedAt(), 1700L));
        assertEquals(1800L, waitFor(() -> database.userDao().getUser("officer-9").getTime(), 1800L));
    }

    @Test
    public void joiningTheDefaultGroupKeepsTheOtherGroupsAndLeavingRemovesOnlyIt() {
        CloudDatabase.getInstance().getReference("/frGroups/Accounts/citizen-31/groups/").child("group-x").setValue(true);

        chat.addCurrentUserToDefaultGroup("7", "citizen-31");
        assertEquals(new TreeSet<>(Arrays.asList("group-7default", "group-x")), groupsOf("citizen-31"));

        chat.removeCurrentUserFromDefaultGroup("7", "citizen-31");
        assertEquals(new TreeSet<>(Arrays.asList("group-x")), groupsOf("citizen-31"));
    }

    /** The group ids the user's groups node holds now (the user's node holds only that one). */
    private static Set<String> groupsOf(String userId) {
        List<Map> nodes = new ArrayList<>();
        CloudDatabase.getInstance().getReference("/frGroups/Accounts/" + userId + "/").addChildEventListener(collect(nodes));
        return new TreeSet<String>(nodes.get(0).keySet());
    }

    private static LocationMessage location(String groupId, String uid, double latitude, double longitude) {
        LocationMessage message = new LocationMessage();
        message.setGroupId(groupId);
        message.setUid(uid);
        message.setLatitude(latitude);
        message.setLongitude(longitude);
        return message;
    }

    private static ChatMessage message(String uid, long time, String text) {
        ChatMessage message = new ChatMessage();
        message.setUid(uid);
        message.setTimeStamp(time);
        message.setChatMessage(text);
        message.setMessageType("text");
        message.setSenderName("Asha");
        return message;
    }

    static ChildListener collect(final List<Map> values) {
        return new ChildListener() {
            @Override
            public void onChildAdded(Snapshot snapshot, String previousChildName) {
                values.add((HashMap) snapshot.getValue());
            }

            @Override
            public void onChildChanged(Snapshot snapshot, String previousChildName) {
            }

            @Override
            public void onChildRemoved(Snapshot snapshot) {
            }

            @Override
            public void onChildMoved(Snapshot snapshot, String previousChildName) {
            }

            @Override
            public void onCancelled(DbError error) {
            }
        };
    }

    private <T> T onBackground(Callable<T> work) throws Exception {
        return background.submit(work).get();
    }

    /** Room is read off the main thread; the repositories write from their own tasks. */
    private long waitFor(Callable<Long> read, long expected) throws Exception {
        long value = onBackground(read);
        for (int attempt = 0; attempt < 50 && value != expected; attempt++) {
            Thread.sleep(100);
            value = onBackground(read);
        }
        return value;
    }
}
