/*
 * Declares Retrofit endpoints on the citizen portal for fetching notifications, raising a panic,
 * unregistering a device, pushing an event and revoking the session. Most calls take the
 * Authorization token as an explicit header and the tenant ID as a path segment. pushEvent takes
 * no token header, and its tenant, microservice and version fill the path. RestClient supplies the
 * base URL.
 */
package com.peltalia.mycity.commonresources.servcie;

import com.google.gson.JsonElement;
import com.peltalia.mycity.commonresources.model.GetNotificationsResponse;
import com.peltalia.mycity.commonresources.model.PushEventresponse;
import com.peltalia.mycity.commonresources.model.UnregisterDeviceResponse;
import com.peltalia.mycity.commonresources.model.UsersPanicResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * This class provides api interfaces or service methods
 */
public interface PanicService {


    /**
     * The days argument is sent as the filter query parameter.
     */
    @GET("citizen/1.0.0/notifications/{tenantId}")
    Call<List<GetNotificationsResponse>> getNotifications(@Header("Authorization") String token, @Path("tenantId") String tenantId, @Query("filter") String days);


    @POST("citizen/1.0.0/users/{tenantId}/panic")
    Call<UsersPanicResponse> getusersPanic(@Header("Authorization") String token, @Path("tenantId") String tenantId);


    @POST("pns/1.0.0/register-devices/{tenantId}/unregister-device")
    Call<UnregisterDeviceResponse> unregisterDevice(@Header("Authorization") String token, @Path("tenantId") String tenantId, @Body JsonElement body);



    /**
     * This path starts with "t/" rather than the citizen or pns prefixes the other calls use.
     */
    @POST("t/{tenantId}/{microService}/{microServiceVersion}/events")
    Call<PushEventresponse> pushEvent(@Path("tenantId") String tenantId, @Path("microService") String microService, @Path("microServiceVersion") String microServiceVersion, @Body JsonElement body);



    /**
     * Call<Void> discards the body, so only the status code is reported. The tenant comes before
     * the token here, unlike the other methods.
     */
    @GET("citizen/1.0.0/users/{tenantId}/revoke")
    Call<Void> logout(@Path("tenantId") String tenantId, @Header("Authorization") String token);






}
