package com.peltalia.mycity.signup.service.usermanagement.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the token answer: the access token sent as "Bearer" on later calls and the
 * refresh token kept beside it.
 */
public class TokenGenerationResponse {

    @SerializedName("accesstoken")
    @Expose
    private String accesstoken;
    @SerializedName("refreshToken")
    @Expose
    private String refreshToken;

    public String getAccesstoken() {
        return accesstoken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
