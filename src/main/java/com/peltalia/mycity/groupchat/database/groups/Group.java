/*
 * Room entity for one chat group row: an id primary key plus name, description, photo URL,
 * department id and a long last-update value, each stored under the column name given in its
 * annotation. GroupDao_Impl reads and writes the public fields directly, and reaches the private
 * timestamp only through its getter and setter.
 */
package com.peltalia.mycity.groupchat.database.groups;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.peltalia.mycity.groupchat.database.TimestampConverter;

/**
 * With no tableName given, Room names the table after the class, and GROUP is an SQL keyword,
 * which is why the DAO queries quote it in backticks.
 */
@Entity
public class Group{
    /**
     * The update and delete statements find a row by this column, so it has to be set before a
     * Group is written.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name="group_id")
    public String id;

    @ColumnInfo(name="group_name")
    public String groupName;

    @ColumnInfo(name="group_desc")
    public String groupDesc;

    @ColumnInfo(name="group_photo_url")
    public String groupPhotoUrl;

    @ColumnInfo(name="department_id")
    public String departmentId;

    /**
     * The field is private, so Room and GroupDao_Impl go through getLastupdatedAt and
     * setLastupdatedAt; it is 0 until set.
     */
    @ColumnInfo(name = "last_updated_at")
    @TypeConverters({TimestampConverter.class})
    private long lastupdatedAt;

    public String getDepartmentId() {
        return departmentId;
    }

    public String getGroupDesc() {
        return groupDesc;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupPhotoUrl() {
        return groupPhotoUrl;
    }

    public String getId() {
        return id;
    }

    public long getLastupdatedAt() {
        return lastupdatedAt;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public void setGroupDesc(String groupDesc) {
        this.groupDesc = groupDesc;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupPhotoUrl(String groupPhotoUrl) {
        this.groupPhotoUrl = groupPhotoUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastupdatedAt(long lastupdatedAt) {
        this.lastupdatedAt = lastupdatedAt;
    }

    @Override
    public String toString() {
        // For name Parks, description Trees and id g1 this gives "Parks, Trees,g1" (no space
        // before the id), and a null field prints as "null".
        return this.getGroupName()+", "+this.getGroupDesc()+","+this.getId();
    }
}
