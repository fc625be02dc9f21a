/*
 * Declares the Retrofit POST that registers a device token under a tenant id placed in the URL
 * path. It sends the given Authorization header unchanged along with a JSON body, and the returned
 * Call runs only once it is executed or enqueued.
 */
package com.peltalia.mycity.firebase.service.repository;

import com.google.gson.JsonElement;
import com.peltalia.mycity.firebase.service.model.RegistrationTokenResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface RegisterFCMTokenService {
    @POST("pns/1.0.0/register-devices/{tenantId}")
    Call<RegistrationTokenResponse> registerDeviceToken(@Header("Authorization") String token,
                                                        @Path("tenantId") String tenantId,
                                                        @Body JsonElement jsonBody);
}
