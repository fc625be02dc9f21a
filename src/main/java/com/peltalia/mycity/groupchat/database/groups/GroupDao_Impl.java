/*
 * Carries out every GroupDao operation against the Room database passed to the constructor. The
 * constructor builds two insert adapters, one REPLACE and one IGNORE, plus a delete-by-id adapter,
 * an update-by-id adapter and two shared statements that are reused between calls. Write methods
 * wrap their statement in a transaction and commit only after it returns. Read methods bind the
 * argument, run the query and copy each cursor row into a new Group, then close the cursor and
 * release the query in finally. Column names here must stay in step with the Group annotations.
 */
package com.peltalia.mycity.groupchat.database.groups;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class GroupDao_Impl implements GroupDao {
  /**
   * Database that every statement and transaction in this class runs against.
   */
  private final RoomDatabase __db;

  /**
   * INSERT OR REPLACE adapter used by insertAll: a row with an existing id overwrites the stored
   * one.
   */
  private final EntityInsertionAdapter __insertionAdapterOfGroup;

  /**
   * INSERT OR IGNORE adapter used by insert: a row with an existing id is skipped.
   */
  private final EntityInsertionAdapter __insertionAdapterOfGroup_1;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfGroup;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfGroup;

  /**
   * Compiled once and handed out by acquire and release, so updateGroup does not re-prepare its
   * SQL on every call.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateGroup;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public GroupDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGroup = new EntityInsertionAdapter<Group>(__db) {
      @Override
      public String createQuery() {
        // The column order in this list sets the placeholder numbers, so the bind indices 1 to 6
        // below must follow it.
        return "INSERT OR REPLACE INTO `Group`(`group_id`,`group_name`,`group_desc`,`group_photo_url`,`department_id`,`last_updated_at`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Group value) {
        // A null field is bound with bindNull and stored as SQL NULL rather than passed to
        // bindString.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.groupName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.groupName);
        }
        if (value.groupDesc == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.groupDesc);
        }
        if (value.groupPhotoUrl == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.groupPhotoUrl);
        }
        if (value.departmentId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.departmentId);
        }
        // The timestamp is a primitive long, so it is bound without a null check; an unset value
        // is stored as 0.
        stmt.bindLong(6, value.getLastupdatedAt());
      }
    };
    this.__insertionAdapterOfGroup_1 = new EntityInsertionAdapter<Group>(__db) {
      @Override
      public String createQuery() {
        // Bindings match the REPLACE adapter; only the conflict clause differs.
        return "INSERT OR IGNORE INTO `Group`(`group_id`,`group_name`,`group_desc`,`group_photo_url`,`department_id`,`last_updated_at`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Group value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.groupName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.groupName);
        }
        if (value.groupDesc == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.groupDesc);
        }
        if (value.groupPhotoUrl == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.groupPhotoUrl);
        }
        if (value.departmentId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.departmentId);
        }
        stmt.bindLong(6, value.getLastupdatedAt());
      }
    };
    this.__deletionAdapterOfGroup = new EntityDeletionOrUpdateAdapter<Group>(__db) {
      @Override
      public String createQuery() {
        // Only the id is bound, so a Group holding just its id is enough to delete the row.
        return "DELETE FROM `Group` WHERE `group_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Group value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
      }
    };
    this.__updateAdapterOfGroup = new EntityDeletionOrUpdateAdapter<Group>(__db) {
      @Override
      public String createQuery() {
        // Seven placeholders: six new values plus the old id in WHERE. Both id slots come from
        // value.id, so this statement never changes a row's key. OR IGNORE skips a row that would
        // break a constraint.
        return "UPDATE OR IGNORE `Group` SET `group_id` = ?,`group_name` = ?,`group_desc` = ?,`group_photo_url` = ?,`department_id` = ?,`last_updated_at` = ? WHERE `group_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Group value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.groupName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.groupName);
        }
        if (value.groupDesc == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.groupDesc);
        }
        if (value.groupPhotoUrl == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.groupPhotoUrl);
        }
        if (value.departmentId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.departmentId);
        }
        stmt.bindLong(6, value.getLastupdatedAt());
        // Placeholder 7 is the WHERE key that picks the row to update.
        if (value.id == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.id);
        }
      }
    };
    this.__preparedStmtOfUpdateGroup = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Timestamp is placeholder 1 and id is placeholder 2; updateGroup binds them in that
        // order.
        final String _query = "UPDATE `group` SET last_updated_at =? WHERE group_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM `group`";
        return _query;
      }
    };
  }

  @Override
  public void delete(Group group) {
    // setTransactionSuccessful runs only if handle returns, so an exception makes endTransaction
    // roll the delete back.
    __db.beginTransaction();
    try {
      __deletionAdapterOfGroup.handle(group);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The shared statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back even when the delete throws.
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
  public Group findByGroupName(String groupname) {
    final String _sql = "SELECT * FROM `Group` WHERE group_name LIKE ? LIMIT 1";
    // Takes a pooled query sized for one argument; release in finally returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds NULL, and LIKE NULL matches no row, so the method then returns null.
    if (groupname == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupname);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once per query; a renamed column throws here instead of
      // reading the wrong value.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("group_id");
      final int _cursorIndexOfGroupName = _cursor.getColumnIndexOrThrow("group_name");
      final int _cursorIndexOfGroupDesc = _cursor.getColumnIndexOrThrow("group_desc");
      final int _cursorIndexOfGroupPhotoUrl = _cursor.getColumnIndexOrThrow("group_photo_url");
      final int _cursorIndexOfDepartmentId = _cursor.getColumnIndexOrThrow("department_id");
      final int _cursorIndexOfLastupdatedAt = _cursor.getColumnIndexOrThrow("last_updated_at");
      final Group _result;
      // Only the first row is read; no row leaves _result null.
      if(_cursor.moveToFirst()) {
        _result = new Group();
        _result.id = _cursor.getString(_cursorIndexOfId);
        _result.groupName = _cursor.getString(_cursorIndexOfGroupName);
        _result.groupDesc = _cursor.getString(_cursorIndexOfGroupDesc);
        _result.groupPhotoUrl = _cursor.getString(_cursorIndexOfGroupPhotoUrl);
        _result.departmentId = _cursor.getString(_cursorIndexOfDepartmentId);
        final long _tmp;
        // Read as a raw long and passed through the setter because the field is private.
        _tmp = _cursor.getLong(_cursorIndexOfLastupdatedAt);
        _result.setLastupdatedAt(_tmp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Group> findGroupsByDepartmentId(String departmentId) {
    final String _sql = "SELECT * FROM `group` WHERE department_id IN (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null department id binds NULL, which no row matches, so the result is an empty list.
    if (departmentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, departmentId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("group_id");
      final int _cursorIndexOfGroupName = _cursor.getColumnIndexOrThrow("group_name");
      final int _cursorIndexOfGroupDesc = _cursor.getColumnIndexOrThrow("group_desc");
      final int _cursorIndexOfGroupPhotoUrl = _cursor.getColumnIndexOrThrow("group_photo_url");
      final int _cursorIndexOfDepartmentId = _cursor.getColumnIndexOrThrow("department_id");
      final int _cursorIndexOfLastupdatedAt = _cursor.getColumnIndexOrThrow("last_updated_at");
      // Sized to the row count; with no rows the method returns an empty list, not null.
      final List<Group> _result = new ArrayList<Group>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Group _item;
        _item = new Group();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.groupName = _cursor.getString(_cursorIndexOfGroupName);
        _item.groupDesc = _cursor.getString(_cursorIndexOfGroupDesc);
        _item.groupPhotoUrl = _cursor.getString(_cursorIndexOfGroupPhotoUrl);
        _item.departmentId = _cursor.getString(_cursorIndexOfDepartmentId);
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfLastupdatedAt);
        _item.setLastupdatedAt(_tmp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Group> findMyGroups() {
    final String _sql = "SELECT * FROM `group`";
    // No placeholders, so the query is acquired with an argument count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("group_id");
      final int _cursorIndexOfGroupName = _cursor.getColumnIndexOrThrow("group_name");
      final int _cursorIndexOfGroupDesc = _cursor.getColumnIndexOrThrow("group_desc");
      final int _cursorIndexOfGroupPhotoUrl = _cursor.getColumnIndexOrThrow("group_photo_url");
      final int _cursorIndexOfDepartmentId = _cursor.getColumnIndexOrThrow("department_id");
      final int _cursorIndexOfLastupdatedAt = _cursor.getColumnIndexOrThrow("last_updated_at");
      final List<Group> _result = new ArrayList<Group>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Group _item;
        _item = new Group();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.groupName = _cursor.getString(_cursorIndexOfGroupName);
        _item.groupDesc = _cursor.getString(_cursorIndexOfGroupDesc);
        _item.groupPhotoUrl = _cursor.getString(_cursorIndexOfGroupPhotoUrl);
        _item.departmentId = _cursor.getString(_cursorIndexOfDepartmentId);
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfLastupdatedAt);
        _item.setLastupdatedAt(_tmp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Group getGroup(String id) {
    // Matching on the primary key yields at most one row, and the code below reads only the first.
    final String _sql = "SELECT * FROM `group` WHERE group_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("group_id");
      final int _cursorIndexOfGroupName = _cursor.getColumnIndexOrThrow("group_name");
      final int _cursorIndexOfGroupDesc = _cursor.getColumnIndexOrThrow("group_desc");
      final int _cursorIndexOfGroupPhotoUrl = _cursor.getColumnIndexOrThrow("group_photo_url");
      final int _cursorIndexOfDepartmentId = _cursor.getColumnIndexOrThrow("department_id");
      final int _cursorIndexOfLastupdatedAt = _cursor.getColumnIndexOrThrow("last_updated_at");
      final Group _result;
      if(_cursor.moveToFirst()) {
        _result = new Group();
        _result.id = _cursor.getString(_cursorIndexOfId);
        _result.groupName = _cursor.getString(_cursorIndexOfGroupName);
        _result.groupDesc = _cursor.getString(_cursorIndexOfGroupDesc);
        _result.groupPhotoUrl = _cursor.getString(_cursorIndexOfGroupPhotoUrl);
        _result.departmentId = _cursor.getString(_cursorIndexOfDepartmentId);
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfLastupdatedAt);
        _result.setLastupdatedAt(_tmp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long insert(Group group) {
    __db.beginTransaction();
    try {
      // insertAndReturnId gives the new row id, or -1 when IGNORE skipped a group whose id already
      // exists.
      long _result = __insertionAdapterOfGroup_1.insertAndReturnId(group);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(Group... groups) {
    __db.beginTransaction();
    try {
      // The whole array is written in one transaction: if one row throws, none of the rows are
      // kept.
      __insertionAdapterOfGroup.insert(groups);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(Group group) {
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle returns the number of rows changed, 0 when no row has that id or the update was
      // ignored.
      _total += __updateAdapterOfGroup.handle(group);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateGroup(String uid, long lastupdatedat) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGroup.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Index 1 is the timestamp and index 2 the group id, following the SQL in the shared
      // statement.
      _stmt.bindLong(_argIndex, lastupdatedat);
      _argIndex = 2;
      if (uid == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, uid);
      }
      // Returns the number of rows updated: 1 for a known id, 0 otherwise.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateGroup.release(_stmt);
    }
  }
}
