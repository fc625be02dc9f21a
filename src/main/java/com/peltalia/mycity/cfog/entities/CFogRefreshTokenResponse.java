package com.peltalia.mycity.cfog.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the clients/refresh-token answer: the new token, stored as the CFog access token
 * and sent as the raw Authorization value. Null when the key is absent.
 */
public class CFogRefreshTokenResponse {

    @SerializedName("refreshToken")
    @Expose
    private String refreshToken;

    public String getRefreshToken() {
        return refreshToken;
    }
}
