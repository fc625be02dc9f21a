/*
 * Declares the Retrofit GET on "userslist" that returns the users of one department, which is
 * passed as the departmentid query parameter.
 */
package com.peltalia.mycity.groupchat.retrofit.users;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface UserAPI {

    @GET("userslist")
    Call<List<User>> getAllUsersByDepartmentId(@Query("departmentid") String departmentid);
}
