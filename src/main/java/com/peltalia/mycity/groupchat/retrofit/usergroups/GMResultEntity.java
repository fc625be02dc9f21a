package com.peltalia.mycity.groupchat.retrofit.usergroups;

import com.google.gson.annotations.SerializedName;

public class GMResultEntity {

    @SerializedName("displayName")
    private String displayName;
    @SerializedName("email")
    private String email;
    @SerializedName("groupid")
    private String groupid;
    @SerializedName("isadmin")
    private boolean isadmin;
    @SerializedName("photoURL")
    private String photoURL;
    @SerializedName("uid")
    private String uid;

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getGroupid() {
        return groupid;
    }

    public String getPhotoURL() {
        return photoURL;
    }

    public String getUid() {
        return uid;
    }

    public boolean isAdmin() {
        return isadmin;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public void setIsadmin(boolean isadmin) {
        this.isadmin = isadmin;
    }

    public void setPhotoURL(String photoURL) {
        this.photoURL = photoURL;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
