/*
 * Declares the Room reads and writes on the groupmembers table: list the members of one group,
 * insert one or many rows with REPLACE on conflict, delete a row, and clear the table.
 */
package com.peltalia.mycity.groupchat.database.groups;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface GroupMembersDao {


    @Query("SELECT * FROM groupmembers WHERE group_id=:groupId")
    List<GroupMembers> findMembersForGroup(String groupId);

    @Query("DELETE FROM `groupmembers`")
    void deleteAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(GroupMembers... groupMembers);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(GroupMembers groupMembers);

    @Delete
    void delete(GroupMembers groupMembers);
}
