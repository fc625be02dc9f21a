/*
 * Declares the client endpoints as Retrofit calls, resolved against the base URL of the Retrofit
 * instance that creates the proxy. The two loginTask overloads post to different paths, one as a
 * form and one as JSON.
 */
package com.peltalia.mycity.signup.service.repository;

import com.google.gson.JsonElement;
import com.peltalia.mycity.signup.service.cfog.CFOGCheckUserRequest;
import com.peltalia.mycity.signup.service.cfog.CFOGCheckUserResponse;
import com.peltalia.mycity.signup.service.cfog.CFOGSignupRequest;
import com.peltalia.mycity.signup.service.cfog.CFOGSignupResponse;
import com.peltalia.mycity.cfog.entities.cfoglogin.CFogResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CFOGApiInterface {

    @POST("clients/check-user")
    Call<CFOGCheckUserResponse> checkUser(@Body CFOGCheckUserRequest request);

    @POST("clients/signup")
    Call<CFOGSignupResponse> signup(@Body CFOGSignupRequest request);

    /**
     * The form body holds a single field named data, URL-encoded.
     */
    @FormUrlEncoded
    @POST("clients/sign-in")
    Call<CFogResponse> loginTask(@Field("data") String data);

    /**
     * The boolean goes out as rememberMe=true or rememberMe=false, alongside the include query
     * value.
     */
    @POST("clients/login")
    Call<CFogResponse> loginTask(
            @Query("include") String include,
            @Query("rememberMe") boolean remeberMe, @Body JsonElement json);

}
