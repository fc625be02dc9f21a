package com.peltalia.mycity.groupchat.retrofit.usergroups;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface GroupsAPI {

    @POST("GroupMembers/add")
    Call<Object> addMembersToGroup(@Body GroupMembersBean groupMembersEntity);

    @POST("firebase/creategroup")
    Call<Object> createNewGroup(@Body CreateGroupBean createGroupBean);

    @GET("getmygroups")
    Call<GroupEntity> getMyGroups(@Query("departmentid") String departmentId,
                                  @Query("uid") String userId);

    @GET("GroupMembers/get")
    Call<GroupMembersEntity> getGroupMembers(@Query(value = "groupid") String groupId);

}
