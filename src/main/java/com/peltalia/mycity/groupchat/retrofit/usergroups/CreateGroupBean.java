package com.peltalia.mycity.groupchat.retrofit.usergroups;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CreateGroupBean {

    @SerializedName("departmentid")
    private String departmentid;
    @SerializedName("groupName")
    private String groupName;
    @SerializedName("groupdesc")
    private String groupdesc;
    @SerializedName("groupimage")
    private String groupimage;
    @SerializedName("groupmemeberids")
    private List<String> groupmemeberids;
    @SerializedName("isadmin")
    private boolean isadmin;
    @SerializedName("uid")
    private String uid;

    public String getDepartmentid() {
        return departmentid;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupdesc() {
        return groupdesc;
    }

    public String getGroupimage() {
        return groupimage;
    }

    public List<String> getGroupmemeberids() {
        return groupmemeberids;
    }

    public boolean getIsadmin() {
        return isadmin;
    }

    public String getUid() {
        return uid;
    }

    public void setDepartmentid(String departmentid) {
        this.departmentid = departmentid;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupdesc(String groupdesc) {
        this.groupdesc = groupdesc;
    }

    public void setGroupimage(String groupimage) {
        this.groupimage = groupimage;
    }

    public void setGroupmemeberids(List<String> groupmemeberids) {
        this.groupmemeberids = groupmemeberids;
    }

    public void setIsadmin(boolean isadmin) {
        this.isadmin = isadmin;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
