package com.peltalia.mycity.signup.service.firebasetoken.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The token with which the signed-in user reaches the chat database.
 */
public class FirebaseTokenGenerationResponse {

    @SerializedName("token")
    @Expose
    private String token;

    public String getToken() {
        return token;
    }
}
