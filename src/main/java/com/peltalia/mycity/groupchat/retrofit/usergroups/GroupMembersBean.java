package com.peltalia.mycity.groupchat.retrofit.usergroups;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupMembersBean {

    @SerializedName("groupid")
    private String groupid;
    @SerializedName("groupmemeberids")
    private List<String> groupmemeberids;

    public String getGroupid() {
        return groupid;
    }

    public List<String> getGroupmemeberids() {
        return groupmemeberids;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public void setGroupmemeberids(List<String> groupmemeberids) {
        this.groupmemeberids = groupmemeberids;
    }
}
