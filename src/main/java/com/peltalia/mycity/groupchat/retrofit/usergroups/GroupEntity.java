package com.peltalia.mycity.groupchat.retrofit.usergroups;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of getmygroups: the groups of a user.
 */
public class GroupEntity {

    @SerializedName("result")
    private List<ResultEntity> result;

    public List<ResultEntity> getResult() {
        return result;
    }
}
