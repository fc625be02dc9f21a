package com.peltalia.mycity.groupchat.retrofit.usergroups;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupMembersEntity {

    @SerializedName("groupid")
    private String groupId;
    @SerializedName("result")
    private List<GMResultEntity> result;

    public String getGroupId() {
        return groupId;
    }

    public List<GMResultEntity> getResult() {
        return result;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setResult(List<GMResultEntity> result) {
        this.result = result;
    }
}
