package com.peltalia.mycity.groupchat.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.peltalia.mycity.groupchat.database.groups.GroupDao;
import com.peltalia.mycity.groupchat.database.groups.GroupDao_Impl;
import com.peltalia.mycity.groupchat.database.groups.GroupMembersDao;
import com.peltalia.mycity.groupchat.database.groups.GroupMembersDao_Impl;
import com.peltalia.mycity.groupchat.database.users.UserDao;
import com.peltalia.mycity.groupchat.database.users.UserDao_Impl;

import java.util.HashMap;

/**
 * Implements ChatRoomDatabase, written by hand as Room's annotation processor would generate it:
 * the schema of its three tables and one DAO instance each.
 */
public final class ChatRoomDatabase_Impl extends ChatRoomDatabase {

  private static final String[] TABLES = {"Group", "GroupMembers", "User"};

  private volatile GroupDao _groupDao;

  private volatile GroupMembersDao _groupMembersDao;

  private volatile UserDao _userDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Group` (`group_id` TEXT NOT NULL, `group_name` TEXT, `group_desc` TEXT, `group_photo_url` TEXT, `department_id` TEXT, `last_updated_at` INTEGER NOT NULL, PRIMARY KEY(`group_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GroupMembers` (`group_id` TEXT NOT NULL, `user_id` TEXT, `isadmin` INTEGER NOT NULL, `displayName` TEXT, `email` TEXT, `photoURL` TEXT, PRIMARY KEY(`group_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`uid` TEXT NOT NULL, `display_name` TEXT, `email` TEXT, `photo_url` TEXT, `department_id` TEXT, `last_updated_at` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        for (String table : TABLES) {
          _db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }
    }, "chat_room_database_v1", "chat_room_database_v1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0), TABLES);
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      for (String table : TABLES) {
        _db.execSQL("DELETE FROM `" + table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public GroupDao groupDao() {
    if (_groupDao == null) {
      synchronized (this) {
        if (_groupDao == null) {
          _groupDao = new GroupDao_Impl(this);
        }
      }
    }
    return _groupDao;
  }

  @Override
  public GroupMembersDao groupMembersDao() {
    if (_groupMembersDao == null) {
      synchronized (this) {
        if (_groupMembersDao == null) {
          _groupMembersDao = new GroupMembersDao_Impl(this);
        }
      }
    }
    return _groupMembersDao;
  }

  @Override
  public UserDao userDao() {
    if (_userDao == null) {
      synchronized (this) {
        if (_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
      }
    }
    return _userDao;
  }
}
