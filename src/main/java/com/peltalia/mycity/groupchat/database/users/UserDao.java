package com.peltalia.mycity.groupchat.database.users;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface UserDao {

    @Query("SELECT * FROM `User` WHERE department_id = :departmentId")
    List<User> loadAllByDepartmentId(String departmentId);

    @Query("SELECT * FROM `User` WHERE uid = :uid")
    User getUser(String uid);

    /**
     * Returns the new rowid, or -1 when a user with this uid is already stored.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insert(User user);

    @Update(onConflict = OnConflictStrategy.IGNORE)
    int update(User user);

    @Query("UPDATE `User` SET last_updated_at = :lastUpdatedAt WHERE uid = :uid")
    int updateUser(String uid, long lastUpdatedAt);

    @Query("DELETE FROM `User`")
    void deleteAll();
}
