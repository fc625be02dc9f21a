/*
 * Gives the app one entry point to the group chat library, which covers users, messages, groups
 * and live locations. init stores the Application and builds the users and groups repositories.
 * Those repositories and the Application back later calls, so init must run before
 * getListOfUsersByDepartmentId, sendChatMessage, getMyGroups, getGroupMembers, createGroup,
 * addMembersToGroup or clearAllData. Most work goes to a helper object created fresh for each
 * call. The three lister methods attach child listeners to cloud database paths and turn each
 * reported child into an entity for the caller's callback.
 */
package com.peltalia.mycity.groupchat;

import android.app.Application;

import androidx.annotation.NonNull;

import app.FirebaseApp;

import clouddb.ChildListener;
import clouddb.CloudDatabase;
import clouddb.DbError;
import clouddb.Snapshot;

import com.peltalia.mycity.groupchat.callbacks.ChatCallback;
import com.peltalia.mycity.groupchat.callbacks.LocationCallback;
import com.peltalia.mycity.groupchat.callbacks.MessagesCallback;
import com.peltalia.mycity.groupchat.callbacks.NormalUserLocationCallback;
import com.peltalia.mycity.groupchat.database.GroupsRepository;
import com.peltalia.mycity.groupchat.database.UsersRepository;
import com.peltalia.mycity.groupchat.model.ChatMessage;
import com.peltalia.mycity.groupchat.model.LocationCoordinatesEntity;
import com.peltalia.mycity.groupchat.model.LocationMessage;
import com.peltalia.mycity.groupchat.model.NewGroupEntity;
import com.peltalia.mycity.groupchat.model.PanicLocationCoordinatesEntity;
import com.peltalia.mycity.groupchat.retrofit.usergroups.CreateGroupBean;
import com.peltalia.mycity.groupchat.retrofit.usergroups.GroupController;
import com.peltalia.mycity.groupchat.retrofit.usergroups.GroupMembersBean;
import com.peltalia.mycity.groupchat.utils.LocationController;
import com.peltalia.mycity.utils.Logger;

import java.util.HashMap;

public class AtlantisChat {
    /**
     * Log tag used when a location listener fails to map a child.
     */
    private static final String TAG = "AtlantisChat";

    /**
     * These three fields are set only by init and stay null until then, so repository-backed calls
     * made earlier throw NullPointerException.
     */
    private Application application;
    private UsersRepository usersRepository;
    private GroupsRepository groupsRepository;

    public static final String NOTIFICATION_ACTION = "com.groupchat.Notifidation_action";
    public static final String NOTIFICATION_OBJECT = "com.groupchat.Notifidation_OBJECT";

    /**
     * FirebaseApp is initialized before the repositories are built. Calling init again replaces
     * both repositories with new instances.
     */
    public void init(Application application) {
        FirebaseApp.initialize(application);
        this.application = application;
        usersRepository = new UsersRepository(application);
        groupsRepository = new GroupsRepository(application);
    }

    /**
     * A new ChatUserManagement is made per call, so no auth state carries over between register,
     * addProfile and getCurrentUser.
     */
    public void register(String name, final ChatCallback callback) {
        new ChatUserManagement().register(name, callback);
    }

    public void addProfile(String name, String departmentId, String url, final ChatCallback callback) {
        new ChatUserManagement().addProfile(name, departmentId, url, callback);
    }

    public void getCurrentUser(final ChatCallback callback) {
        new ChatUserManagement().getCurrentUser(callback);
    }

    public void getListOfUsersByDepartmentId(String departmentId,
                                             final ChatCallback callback, boolean isStored) {
        usersRepository.getAllUsersByDepartmentId(departmentId, callback, isStored);
    }

    /**
     * The remote write is only started, not awaited. The local last-update time is set right
     * after, keyed by the message uid and timestamp, whatever the remote outcome. The group flag
     * picks which repository is updated.
     */
    public void sendChatMessage(ChatMessage message, MessagesCallback callback) {
        new ChatMessageController().sendMessage(message, callback);
        if (message.isGroupChat()) {
            groupsRepository.updateChatLastUpdate(message.getUid(), message.getTimeStamp());
        } else
            usersRepository.updateChatLastUpdate(message.getUid(), message.getTimeStamp());
    }

    public void getMyGroups(String userId, String gDefaultId, ChatCallback callBack,
                            boolean isStored) {
        groupsRepository.getMyGroups(userId, gDefaultId, callBack, isStored);
    }

    /**
     * The default group key is "group-" + department + "default", so department "7" gives
     * "group-7default". removeCurrentUserFromDefaultGroup builds the same key, so the two must
     * change together.
     */
    public void addCurrentUserToDefaultGroup(String department,String userId) {
        new ChatGroups().addToDefaultGroup(userId, "group-" + department + "default");
    }

    public void removeCurrentUserFromDefaultGroup(String department,String userId) {
        // Only the default group's child under the user's groups node is written. Other group ids
        // under that node sit at other keys and are not touched.
        CloudDatabase.getInstance().getReference("/frGroups/Accounts/" + userId + "/groups/")
                .child("group-" + department + "default").setValue(null);
    }

    public void createGroup(CreateGroupBean createGroupBean, ChatCallback chatCallback) {
        // Each call builds its own GroupController from the Application stored by init.
        GroupController groupController = new GroupController(application);
        groupController.createGroup(createGroupBean, GroupController.CREATE_NEW_GROUP,
                chatCallback);
    }

    public void addMembersToGroup(GroupMembersBean groupMembersBean, ChatCallback chatCallback) {
        GroupController groupController = new GroupController(application);
        groupController.addMembersToGroup(groupMembersBean, GroupController.ADD_MEMBERS_TO_GROUP, chatCallback);
    }

    public void getGroupMembers(String groupId, ChatCallback callback) {
        groupsRepository.getGroupMembers(groupId, callback);
    }

    public void sendPanicUserLocation(LocationMessage locationMessage, LocationCallback callback) {
        new LocationController().sendPanicLocation(locationMessage, callback);
    }

    public void sendNormalUserLocation(LocationMessage locationMessage, LocationCallback callback) {
        new LocationController().sendNormalLocation(locationMessage, callback);
    }

    /**
     * The account segment is the text before the first dot of the fixed id, so "gurugram.com"
     * gives "gurugram". The listener is never removed, so each call adds another subscription on the
     * same path.
     */
    public void listerForPanicLocation(String panicId, final LocationCallback callback) {
        String userId="gurugram.com";
        String[] split = userId.split("\\.");
        final String accountId = split[0];
        // Path example: panic id "p1" gives /<account>/citizen/panics/p1/users/emergencyusers.
        // Each child there is keyed by user id and is read as a map holding latitude and
        // longitude.
        final String url = "/" + accountId + "/citizen/panics/" + panicId + "/users/emergencyusers";
        CloudDatabase.getInstance().getReference(url).addChildEventListener(new ChildListener() {
            @Override
            public void onChildAdded(@NonNull Snapshot dataSnapshot, String s) {
                try {
                    // A missing value gives a null map, so the get below throws
                    // NullPointerException. A coordinate stored as something other than Double
                    // throws ClassCastException on assignment. Both are caught below and the
                    // callback is skipped.
                    HashMap<String, Double> oHashMap = (HashMap<String, Double>) dataSnapshot.getValue();
                    PanicLocationCoordinatesEntity locationCoordinatesEntity = new
                            PanicLocationCoordinatesEntity();
                    // The user id comes from the child's key, not from anything inside the stored
                    // value.
                    locationCoordinatesEntity.setUserId(dataSnapshot.reference.getKey());
                    Double latitude = oHashMap.get("latitude");
                    locationCoordinatesEntity.setLatitude(latitude);
                    Double longitude = oHashMap.get("longitude");
                    locationCoordinatesEntity.setLongitude(longitude);
                    // Added and changed children both reach onSuccess, so the callback cannot tell
                    // a first position from a move.
                    callback.onSuccess(locationCoordinatesEntity);
                } catch (Exception e) {
                    Logger.error(TAG, e.getMessage());
                }
            }

            // Uses the same mapping as onChildAdded. Any change under a user's child re-sends both
            // coordinates.
            @Override
            public void onChildChanged(@NonNull Snapshot dataSnapshot, String s) {
                try {
                    HashMap<String, Double> oHashMap = (HashMap<String, Double>) dataSnapshot.getValue();
                    PanicLocationCoordinatesEntity locationCoordinatesEntity = new
                            PanicLocationCoordinatesEntity();
                    locationCoordinatesEntity.setUserId(dataSnapshot.reference.getKey());
                    Double latitude = oHashMap.get("latitude");
                    locationCoordinatesEntity.setLatitude(latitude);
                    Double longitude = oHashMap.get("longitude");
                    locationCoordinatesEntity.setLongitude(longitude);
                    callback.onSuccess(locationCoordinatesEntity);
                } catch (Exception e) {
                    Logger.error(TAG, e.getMessage());
                }
            }

            // Removed and moved children are not reported, so the callback never hears that a user
            // left this path.
            @Override
            public void onChildRemoved(@NonNull Snapshot dataSnapshot) {
            }

            @Override
            public void onChildMoved(@NonNull Snapshot dataSnapshot, String s) {
            }

            // A cancelled listener sends nothing to the callback.
            @Override
            public void onCancelled(DbError databaseError) {

            }
        });
    }

    /**
     * Follows listerForPanicLocation but reads the sibling normalusers path, and it splits events:
     * added children go to onUserAdded and changed ones to onUserUpdated.
     */
    public void listerForLocation(String panicId, final NormalUserLocationCallback normalUserLocationCallback) {
        String userId="gurugram.com";
        String[] split = userId.split("\\.");
        final String accountId = split[0];
        final String url = "/" + accountId + "/citizen/panics/" + panicId + "/users/normalusers";
        CloudDatabase.getInstance().getReference(url).addChildEventListener(new ChildListener() {
            @Override
            public void onChildAdded(@NonNull Snapshot dataSnapshot, String s) {
                try {
                    HashMap<String, Double> oHashMap = (HashMap<String, Double>) dataSnapshot.getValue();
                    LocationCoordinatesEntity locationCoordinatesEntity = new LocationCoordinatesEntity();
                    locationCoordinatesEntity.setUserId(dataSnapshot.reference.getKey());
                    Double latitude = oHashMap.get("latitude");
                    locationCoordinatesEntity.setLatitude(latitude);
                    Double longitude = oHashMap.get("longitude");
                    locationCoordinatesEntity.setLongitude(longitude);
                    normalUserLocationCallback.onUserAdded(locationCoordinatesEntity);
                } catch (Exception e) {
                    // As in the panic listener, a child that cannot be mapped is only logged and
                    // the callback is not called.
                    Logger.error(TAG, e.getMessage());
                }
            }

            @Override
            public void onChildChanged(@NonNull Snapshot dataSnapshot, String s) {
                try {
                    HashMap<String, Double> oHashMap = (HashMap<String, Double>) dataSnapshot.getValue();
                    LocationCoordinatesEntity locationCoordinatesEntity = new LocationCoordinatesEntity();
                    locationCoordinatesEntity.setUserId(dataSnapshot.reference.getKey());
                    Double latitude = oHashMap.get("latitude");
                    locationCoordinatesEntity.setLatitude(latitude);
                    Double longitude = oHashMap.get("longitude");
                    locationCoordinatesEntity.setLongitude(longitude);
                    normalUserLocationCallback.onUserUpdated(locationCoordinatesEntity);
                } catch (Exception e) {
                    Logger.error(TAG, e.getMessage());
                }
            }

            @Override
            public void onChildRemoved(@NonNull Snapshot dataSnapshot) {
            }

            @Override
            public void onChildMoved(@NonNull Snapshot dataSnapshot, String s) {
            }

            @Override
            public void onCancelled(DbError databaseError) {

            }
        });
    }

    /**
     * Unlike sendChatMessage, this only writes the message remotely and leaves both repositories'
     * last-update times unchanged.
     */
    public void sendIssueToChatRoom(ChatMessage chatMessage, MessagesCallback callback) {
        new ChatMessageController().sendMessage(chatMessage, callback);
    }

    public void listerForGroup(String currentUserId, final ChatCallback callback) {
        // This path starts at /users with no account segment, unlike the panic and message paths
        // used elsewhere in this class.
        String url = "/" + "users" + "/" + currentUserId + "/" + "groups";
        CloudDatabase.getInstance().getReference(url).addChildEventListener(new ChildListener() {
            @Override
            public void onChildAdded(@NonNull Snapshot dataSnapshot, String s) {
                Boolean isNewGroup = (Boolean) dataSnapshot.getValue();
                NewGroupEntity newGroupEntity = new NewGroupEntity();
                // Only the child's key is passed on, as the new group id. The entity does not
                // carry the child's value.
                newGroupEntity.setNewGroupId(dataSnapshot.reference.getKey());
                callback.onSuccess(newGroupEntity);
            }

            // Changes, removals and moves of group entries are not reported.
            @Override
            public void onChildChanged(@NonNull Snapshot dataSnapshot, String s) {

            }

            @Override
            public void onChildRemoved(@NonNull Snapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(@NonNull Snapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(DbError databaseError) {

            }
        });
    }

    /**
     * Only the two local repositories are emptied. Remote data and any listeners already attached
     * stay as they are.
     */
    public void clearAllData() {
        usersRepository.deleteAll();
        groupsRepository.deleteAll();
    }
}
