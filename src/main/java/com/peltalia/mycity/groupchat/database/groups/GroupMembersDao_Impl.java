/*
 * Carries out GroupMembersDao against the given Room database. The constructor prepares one
 * REPLACE insert adapter, one delete adapter keyed on group_id, and a shared statement that clears
 * the table. insert and insertAll both use the same adapter inside a transaction.
 * findMembersForGroup copies each matching row into a new GroupMembers through its setters,
 * converting the stored isadmin integer back to a boolean. The cursor and query are closed and
 * released in finally.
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
public final class GroupMembersDao_Impl implements GroupMembersDao {
  private final RoomDatabase __db;

  /**
   * Shared by insert and insertAll; on a conflict the new row replaces the stored one.
   */
  private final EntityInsertionAdapter __insertionAdapterOfGroupMembers;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfGroupMembers;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public GroupMembersDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGroupMembers = new EntityInsertionAdapter<GroupMembers>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indices 1 to 6 used below.
        return "INSERT OR REPLACE INTO `GroupMembers`(`group_id`,`user_id`,`isadmin`,`displayName`,`email`,`photoURL`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupMembers value) {
        if (value.getGroupId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGroupId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        final int _tmp;
        // isadmin is stored as an integer: true becomes 1 and false becomes 0.
        _tmp = value.isAdmin() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        if (value.getDisplayName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDisplayName());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEmail());
        }
        if (value.getPhotoUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPhotoUrl());
        }
      }
    };
    this.__deletionAdapterOfGroupMembers = new EntityDeletionOrUpdateAdapter<GroupMembers>(__db) {
      @Override
      public String createQuery() {
        // Only group_id is bound, so deleting one GroupMembers removes every row carrying that
        // group id, not just the one user.
        return "DELETE FROM `GroupMembers` WHERE `group_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupMembers value) {
        if (value.getGroupId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGroupId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM `groupmembers`";
        return _query;
      }
    };
  }

  @Override
  public void delete(GroupMembers groupMembers) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfGroupMembers.handle(groupMembers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Acquired before the transaction and released after endTransaction in finally, so the shared
    // statement is returned even if the delete fails.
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
  public List<GroupMembers> findMembersForGroup(String groupId) {
    final String _sql = "SELECT * FROM groupmembers WHERE group_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null group id binds NULL, which no row equals, so the list comes back empty.
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("group_id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfAdmin = _cursor.getColumnIndexOrThrow("isadmin");
      final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("displayName");
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
      final int _cursorIndexOfPhotoUrl = _cursor.getColumnIndexOrThrow("photoURL");
      // Sized to the row count; with no matches the result is an empty list.
      final List<GroupMembers> _result = new ArrayList<GroupMembers>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GroupMembers _item;
        _item = new GroupMembers();
        final String _tmpGroupId;
        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        _item.setGroupId(_tmpGroupId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final boolean _tmpAdmin;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAdmin);
        // Any nonzero stored value reads back as admin; for example 1 gives true and 0 gives
        // false.
        _tmpAdmin = _tmp != 0;
        _item.setAdmin(_tmpAdmin);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        _item.setDisplayName(_tmpDisplayName);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        _item.setEmail(_tmpEmail);
        final String _tmpPhotoUrl;
        _tmpPhotoUrl = _cursor.getString(_cursorIndexOfPhotoUrl);
        _item.setPhotoUrl(_tmpPhotoUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(GroupMembers groupMembers) {
    __db.beginTransaction();
    try {
      // Committed only if the insert returns; an exception makes endTransaction roll it back.
      __insertionAdapterOfGroupMembers.insert(groupMembers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(GroupMembers... groupMembers) {
    __db.beginTransaction();
    try {
      // All given members are written in one transaction, so a failure on one keeps none of them.
      __insertionAdapterOfGroupMembers.insert(groupMembers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
