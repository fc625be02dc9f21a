package com.peltalia.mycity.groupchat.database;

import android.app.Application;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.peltalia.mycity.groupchat.database.groups.Group;
import com.peltalia.mycity.groupchat.database.groups.GroupDao;
import com.peltalia.mycity.groupchat.database.groups.GroupMembers;
import com.peltalia.mycity.groupchat.database.groups.GroupMembersDao;
import com.peltalia.mycity.groupchat.database.users.User;
import com.peltalia.mycity.groupchat.database.users.UserDao;

/**
 * The group chat's local database: groups, their members and users. One instance per process.
 */
@Database(entities = {Group.class, GroupMembers.class, User.class}, version = 1, exportSchema = false)
public abstract class ChatRoomDatabase extends RoomDatabase {

    private static volatile ChatRoomDatabase INSTANCE;

    public abstract GroupDao groupDao();

    public abstract GroupMembersDao groupMembersDao();

    public abstract UserDao userDao();

    public static ChatRoomDatabase getDatabase(Application application) {
        if (INSTANCE == null) {
            synchronized (ChatRoomDatabase.class) {
                if (INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(application.getApplicationContext(),
                            ChatRoomDatabase.class, "chat_database").build();
                }
            }
        }
        return INSTANCE;
    }
}
