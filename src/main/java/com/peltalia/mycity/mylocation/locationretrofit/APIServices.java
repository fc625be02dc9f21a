package com.peltalia.mycity.mylocation.locationretrofit;

import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Pushes the signed-in user's current location to the citizen backend.
 */
public interface APIServices {

    @PUT("citizen/1.0.0/users/{tenantId}/updatelocation")
    Call<LocationPushResponse> updateUserLocation(@Header("Authorization") String authorization,
                                                  @Path("tenantId") String tenantId,
                                                  @Body JsonElement body);
}
