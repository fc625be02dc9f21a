package com.peltalia.mycity.tokenauthenticator.service.repository;

import com.google.gson.JsonElement;
import com.peltalia.mycity.signup.service.usermanagement.responses.TokenGenerationResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The token endpoint the login uses, called again to get a fresh token pair.
 */
public interface RefreshTokenService {

    @POST("citizen/1.0.0/users/{tenantId}/token")
    Call<TokenGenerationResponse> tokenGenerationAPI(@Path("tenantId") String tenantId, @Body JsonElement request);
}
