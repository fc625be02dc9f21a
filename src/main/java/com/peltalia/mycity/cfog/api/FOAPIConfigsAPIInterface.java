/*
 * Declares the Retrofit endpoints the app calls. Each method returns an unexecuted Call that the
 * caller must execute or enqueue, and a Call runs only once unless it is cloned. Two request
 * styles sit side by side. Token methods send the token in an authorization header, along with
 * filter or flag queries. Tenant methods POST a JSON body to one shared connector path and differ
 * only in the type the response is converted into. Paths are relative, so they resolve against
 * whatever base URL the Retrofit instance is built with.
 */
package com.peltalia.mycity.cfog.api;

import com.google.gson.JsonElement;
import com.peltalia.mycity.cfog.entities.CFogRefreshTokenResponse;
import com.peltalia.mycity.cfog.entities.HistoryEntity;
import com.peltalia.mycity.cfog.entities.cfogdevicetokenregistration.CFogDeviceTokenregistrationRequest;
import com.peltalia.mycity.cfog.entities.cfogdevicetokenregistration.CFogDeviceTokenregistrationResponse;
import com.peltalia.mycity.cfog.entities.cfoglogin.CFogDiseasesResponse;
import com.peltalia.mycity.cfog.entities.cfoglogin.CFogResponse;
import com.peltalia.mycity.cfog.entities.pondcount.CFogPoundCountResponse;
import com.peltalia.mycity.cfog.entities.ponds.PlatformSensorLog;
import com.peltalia.mycity.cfog.entities.ponds.PondResponse;
import com.peltalia.mycity.cfog.entities.usernotifications.response.CFogUserNotificationsResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface FOAPIConfigsAPIInterface {

    /**
     * Sends the login payload as a form-encoded field named data rather than as a JSON body.
     */
    @POST("clients/sign-in")
    @FormUrlEncoded
    Call<CFogResponse> loginTask(@Field("data") String data);

    @POST("citizen/1.0.0/connector/{tenantId}/get-data")
    @Headers("Content-Type: application/json; charset=utf-8")
    Call<List<CFogDiseasesResponse>> getDiseases(@Path(value = "tenantId") String tenantId,
                                         @Body JsonElement requestBody);

    /**
     * The filter string goes out as the filter query parameter, and Retrofit URL-encodes it, so it
     * should be passed unencoded.
     */
    @GET("SensorLogs?")
    Call<List<HistoryEntity>> getHistory(@Query(value = "filter") String filter,
                                             @Header("authorization") String Authorization);

    /**
     * Uses the same connector path as the getDiseases and getAllPonds tenant overloads, so which
     * data comes back depends only on the request body; this overload decodes it as a list of
     * sensor logs.
     */
    @POST("citizen/1.0.0/connector/{tenantId}/get-data")
    @Headers("Content-Type: application/json; charset=utf-8")
    Call<List<PlatformSensorLog>> getHistory(@Path(value = "tenantId") String tenantId,
                                         @Body JsonElement requestBody);

    /**
     * Each boolean becomes a true or false query value, so all three flags are always sent.
     */
    @GET("notifications/user")
    Call<CFogUserNotificationsResponse> getAllNotifications(@Header("authorization") String accessToken,
                                                                @Query("isSensorAlertGroup") boolean isSensorAlertGroup,
                                                                @Query("range") boolean range,
                                                                @Query("phone") boolean isPhone);


    @GET("ponds/search")
    Call<PondResponse> getAllPonds(@Query(value = "filter") String filter,
                                          @Header("authorization") String Authorization);


    @POST("citizen/1.0.0/connector/{tenantId}/get-data")
    @Headers("Content-Type: application/json; charset=utf-8")
    Call<PondResponse> getAllPonds(@Path(value = "tenantId") String tenantId,
                                    @Body JsonElement requestBody);

    @GET("clients/get-ponds-count")
    Call<CFogPoundCountResponse> getPondCount(@Query(value = "filter")String filter,
                                                          @Header("authorization") String Authorization);

    @GET("clients/refresh-token")
    Call<CFogRefreshTokenResponse> refreshToken(@Header("authorization") String Authorization);

    @GET("Aimodels/{productType}?")
    Call<List<CFogDiseasesResponse>> getDiseases(
            @Path(value = "productType") String productType,
            @Header("authorization") String Authorization,
            @Query("pondId") String pondId);

    @GET("clients/get-ponds-count")
    Call<CFogPoundCountResponse> getPondCount(@Header("authorization") String Authorization);

    /**
     * Unlike the form-encoded loginTask, this overload sends credentials as a JSON body and adds
     * include and rememberMe query parameters.
     */
    @POST("clients/login")
    Call<CFogResponse> loginTask(
            @Query("include") String include,
            @Query("rememberMe") boolean rememberMe,
            @Body JsonElement data);

    @POST("UserDeviceTokens/add")
    Call<CFogDeviceTokenregistrationResponse> registerDeviceToken(@Body CFogDeviceTokenregistrationRequest registrationRequest,
                                                                 @Header("authorization") String accessToken);
}
