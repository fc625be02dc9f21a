package com.peltalia.mycity.groupchat.database.users;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A chat user stored locally: the profile kept under the user's uid and the time of the user's
 * last chat message.
 */
@Entity(tableName = "User")
public class User {

    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "uid")
    private String uid;
    @ColumnInfo(name = "display_name")
    private String displayName;
    @ColumnInfo(name = "email")
    private String email;
    @ColumnInfo(name = "photo_url")
    private String photoURL;
    @ColumnInfo(name = "department_id")
    private String departmentId;
    @ColumnInfo(name = "last_updated_at")
    private long time;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhotoURL() {
        return photoURL;
    }

    public void setPhotoURL(String photoURL) {
        this.photoURL = photoURL;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
