/*
 * Declares two Retrofit calls: a GET to a caller-given URL parsed as LiveBusResponse, and a
 * form-encoded username and password POST returning a list.
 */
package com.peltalia.gurugramsmartsolutions.service.request;

import java.util.List;

import livebus.LiveBusResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface SmartLightingService {

    @GET
    Call<LiveBusResponse> getLiveBus(@Url String url);

    @FormUrlEncoded
    @POST("/gurugram/api/?=")
    Call<List<Object>> getLightingResponse(
            @Field("username") String username, @Field("password") String password
    );

}
