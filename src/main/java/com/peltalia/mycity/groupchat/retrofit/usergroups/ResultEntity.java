package com.peltalia.mycity.groupchat.retrofit.usergroups;

import com.google.gson.annotations.SerializedName;

public class ResultEntity {

    @SerializedName("desc")
    private String desc;
    @SerializedName("id")
    private String id;
    @SerializedName("imageurl")
    private String imageurl;
    @SerializedName("isadmin")
    private String isadmin;
    @SerializedName("lastupdatedAt")
    private long lastupdatedAt;
    @SerializedName("name")
    private String name;

    public String getDesc() {
        return desc;
    }

    public String getId() {
        return id;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getIsadmin() {
        return isadmin;
    }

    public long getLastupdatedAt() {
        return lastupdatedAt;
    }

    public String getName() {
        return name;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public void setIsadmin(String isadmin) {
        this.isadmin = isadmin;
    }

    public void setLastupdatedAt(long lastupdatedAt) {
        this.lastupdatedAt = lastupdatedAt;
    }

    public void setName(String name) {
        this.name = name;
    }
}
