package com.peltalia.mycity.groupchat.database.groups;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One member row of a group. GroupMembersDao deletes by group_id alone, which is the key.
 */
@Entity(tableName = "GroupMembers")
public class GroupMembers {

    @PrimaryKey
    @NonNull
    @ColumnInfo(name = GroupConstants.GROUP_ID)
    private String groupId;
    @ColumnInfo(name = GroupConstants.USER_ID)
    private String userId;
    @ColumnInfo(name = GroupConstants.IS_ADMIN)
    private boolean admin;
    @ColumnInfo(name = GroupConstants.DISPLAYNAME)
    private String displayName;
    @ColumnInfo(name = GroupConstants.EMAIL)
    private String email;
    @ColumnInfo(name = GroupConstants.PHOTO_URL)
    private String photoUrl;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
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

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
