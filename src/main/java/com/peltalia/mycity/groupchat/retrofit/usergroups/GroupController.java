package com.peltalia.mycity.groupchat.retrofit.usergroups;

import android.app.Application;

import com.peltalia.mycity.groupchat.callbacks.ChatCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GroupController extends BaseController implements Callback<Object> {

    public static final int CREATE_NEW_GROUP = 1;
    public static final int ADD_MEMBERS_TO_GROUP = 2;
    private GroupsAPI userAPI;
    private int requestType;

    public GroupController(Application application) {
        this.application = application;
        userAPI = init().create(GroupsAPI.class);

    }

    public void addMembersToGroup(GroupMembersBean groupMembersEntity, int requestType, ChatCallback chatCallback) {

        this.chatCallback = chatCallback;
        this.requestType = requestType;
        userAPI.addMembersToGroup(groupMembersEntity).enqueue(this);

    }

    /*
     * Create group API creates group and also creates the members
     * */
    public void createGroup(CreateGroupBean createGroupBean, int requestType, ChatCallback chatCallback) {

        this.chatCallback = chatCallback;
        userAPI.createNewGroup(createGroupBean).enqueue(this);
        this.requestType = requestType;
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        chatCallback.onFailure(t.getLocalizedMessage());

    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {

        if (response.isSuccessful()) {
            if (requestType == CREATE_NEW_GROUP)
                chatCallback.onSuccess("Group Created");
            else if (requestType == ADD_MEMBERS_TO_GROUP)
                chatCallback.onSuccess("Group members added.");
        } else
            chatCallback.onFailure("Failed");
    }

}
