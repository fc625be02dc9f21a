package com.peltalia.mycity.groupchat.retrofit.usergroups;

import android.app.Application;

import com.peltalia.mycity.groupchat.callbacks.ChatCallback;
import com.peltalia.mycity.groupchat.database.GroupsRepository;
import com.peltalia.mycity.groupchat.database.groups.Group;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetGroupsController extends BaseController implements Callback<GroupEntity> {

    private static final String TAG = "GetGroupsController";


    public GetGroupsController(Application application) {
        this.application = application;
    }


    public void getMyGroups(String departmentId, String userId, ChatCallback chatCallback) {


        this.chatCallback = chatCallback;
        GroupsAPI userAPI = init().create(GroupsAPI.class);

        userAPI.getMyGroups(departmentId, userId).enqueue(this);

    }

    @Override
    public void onFailure(Call<GroupEntity> call, Throwable t) {
        t.printStackTrace();
        chatCallback.onFailure(call);
    }

    @Override
    public void onResponse(Call<GroupEntity> call, Response<GroupEntity> response) {

        if (response.isSuccessful()) {
            GroupEntity resultEntity = response.body();
            ArrayList<Group> groups = new ArrayList<>();
            Group group;
            List<ResultEntity> result = resultEntity.getResult();

            for (ResultEntity data : result) {
                group = new Group();
                group.setId(data.getId());
                group.setGroupDesc(data.getDesc());
                group.setGroupPhotoUrl(data.getImageurl());
                group.setGroupName(data.getName());
                group.setLastupdatedAt(data.getLastupdatedAt());
                groups.add(group);
            }

            new GroupsRepository(application).insertGroups(groups, chatCallback);
        }
    }
}
