package com.peltalia.mycity.groupchat.database.users;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements UserDao, written by hand as Room's annotation processor would generate it.
 */
@SuppressWarnings("unchecked")
public final class UserDao_Impl implements UserDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  private final EntityDeletionOrUpdateAdapter<User> __updateAdapterOfUser;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUser;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `User` (`uid`,`display_name`,`email`,`photo_url`,`department_id`,`last_updated_at`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        bindUser(stmt, value);
      }
    };
    this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR IGNORE `User` SET `uid` = ?,`display_name` = ?,`email` = ?,`photo_url` = ?,`department_id` = ?,`last_updated_at` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        bindUser(stmt, value);
        if (value.getUid() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUid());
        }
      }
    };
    this.__preparedStmtOfUpdateUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE `User` SET last_updated_at = ? WHERE uid = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `User`";
      }
    };
  }

  private static void bindUser(SupportSQLiteStatement stmt, User value) {
    if (value.getUid() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getUid());
    }
    if (value.getDisplayName() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getDisplayName());
    }
    if (value.getEmail() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getEmail());
    }
    if (value.getPhotoURL() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getPhotoURL());
    }
    if (value.getDepartmentId() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getDepartmentId());
    }
    stmt.bindLong(6, value.getTime());
  }

  @Override
  public long insert(User user) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfUser.insertAndReturnId(user);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(User user) {
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfUser.handle(user);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateUser(String uid, long lastUpdatedAt) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUser.acquire();
    __db.beginTransaction();
    try {
      _stmt.bindLong(1, lastUpdatedAt);
      if (uid == null) {
        _stmt.bindNull(2);
      } else {
        _stmt.bindString(2, uid);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUser.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<User> loadAllByDepartmentId(String departmentId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `User` WHERE department_id = ?", 1);
    if (departmentId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, departmentId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<User> _result = new ArrayList<User>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(readUser(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public User getUser(String uid) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `User` WHERE uid = ?", 1);
    if (uid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, uid);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      return _cursor.moveToFirst() ? readUser(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private static User readUser(Cursor _cursor) {
    final User _item = new User();
    _item.setUid(_cursor.getString(_cursor.getColumnIndexOrThrow("uid")));
    _item.setDisplayName(_cursor.getString(_cursor.getColumnIndexOrThrow("display_name")));
    _item.setEmail(_cursor.getString(_cursor.getColumnIndexOrThrow("email")));
    _item.setPhotoURL(_cursor.getString(_cursor.getColumnIndexOrThrow("photo_url")));
    _item.setDepartmentId(_cursor.getString(_cursor.getColumnIndexOrThrow("department_id")));
    _item.setTime(_cursor.getLong(_cursor.getColumnIndexOrThrow("last_updated_at")));
    return _item;
  }
}
