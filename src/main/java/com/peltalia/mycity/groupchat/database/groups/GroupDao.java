/*
 * Declares the Room reads and writes on the group table; GroupDao_Impl runs the same SQL, so a
 * query changed here must match the string there.
 */
package com.peltalia.mycity.groupchat.database.groups;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface GroupDao {

    @Query("SELECT * FROM `group`")
    List<Group> findMyGroups();

    /**
     * With one bound value, IN (...) acts as plain equality on department_id.
     */
    @Query("SELECT * FROM `group` WHERE department_id IN (:departmentId)")
    List<Group> findGroupsByDepartmentId(String departmentId);

    /**
     * LIKE treats % and _ in the argument as wildcards; LIMIT 1 yields the first match or null.
     */
    @Query("SELECT * FROM `Group` WHERE group_name LIKE :groupname LIMIT 1")
    Group findByGroupName(String groupname);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(Group... groups);

    /**
     * IGNORE keeps an existing row with the same id, and the returned row id is then -1.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insert(Group group);

    @Update(onConflict = OnConflictStrategy.IGNORE)
    int update(Group group);

    @Delete
    void delete(Group group);

    @Query("DELETE FROM `group`")
    void deleteAll();

    @Query("SELECT * FROM `group` WHERE group_id = :id")
    Group getGroup(String id);

    /**
     * Changes only last_updated_at and returns how many rows matched, 0 for an unknown id.
     */
    @Query("UPDATE `group` SET last_updated_at =:lastupdatedat WHERE group_id = :uid")
    int updateGroup(String uid,long lastupdatedat);

}
