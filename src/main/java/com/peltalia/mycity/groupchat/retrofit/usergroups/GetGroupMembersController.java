package com.peltalia.mycity.groupchat.retrofit.usergroups;

import android.app.Application;

import com.peltalia.mycity.groupchat.callbacks.ChatCallback;
import com.peltalia.mycity.groupchat.database.GroupsRepository;
import com.peltalia.mycity.groupchat.database.groups.GroupMembers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetGroupMembersController extends BaseController implements Callback<GroupMembersEntity> {

    private static final java.lang.String TAG = "GetGroupMembersController";


    public GetGroupMembersController(Application application) {
        this.application = application;
    }


    public void getGroupMembers(String groupId, ChatCallback chatCallback) {


        this.chatCallback = chatCallback;
        GroupsAPI userAPI = init().create(GroupsAPI.class);

        userAPI.getGroupMembers("group-" + groupId).enqueue(this);

    }

    @Override
    public void onFailure(Call<GroupMembersEntity> call, Throwable t) {
        chatCallback.onFailure(call);
    }

    @Override
    public void onResponse(Call<GroupMembersEntity> call, Response<GroupMembersEntity> response) {

        if (response.isSuccessful()) {
            GroupMembersEntity resultEntity = response.body();
            ArrayList<GroupMembers> groups = new ArrayList<>();
            GroupMembers group;
            List<GMResultEntity> result = resultEntity.getResult();
            String groupId = resultEntity.getGroupId();

            for (GMResultEntity data : result) {
                group = new GroupMembers();
                group.setGroupId(groupId);
                group.setUserId(data.getUid());
                group.setAdmin(data.isAdmin());
                group.setDisplayName(data.getDisplayName());
                group.setEmail(data.getEmail());
                group.setPhotoUrl(data.getPhotoURL());
                group.setAdmin(data.isAdmin());

                groups.add(group);
            }

            new GroupsRepository(application).insertGroupMembers(groups);

            chatCallback.onSuccess(groups);
        }
    }
}
