package com.peltalia.mycity.view.ui.sectionheaderhome;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltalia.mycity.utils.helper.AppPreferences;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import standin.StandInServer;

/**
 * A citizen signed up and signed in at the stand-in backend, as the login screens leave the app:
 * the token, the user id and the signed-in flag in the app's preferences.
 */
public final class SignedInCitizen {

    final String token;

    private SignedInCitizen(String token) {
        this.token = token;
    }

    /** Signs a new citizen up at the backend (signup OTP, then the "mobile" token grant). */
    public static SignedInCitizen signIn(Context context, String mobile) throws IOException {
        OkHttpClient client = new OkHttpClient();
        post(client, "citizen/1.0.0/tentative-users/gurugram.com/signup-mobile",
                "{\"mobile\":\"" + mobile + "\",\"firstname\":\"Asha\",\"applicationId\":\"CITIZEN\"}");
        String otp = StandInServer.lastOtp(mobile);
        JsonObject user = post(client, "citizen/1.0.0/tentative-otp/gurugram.com/validate-otp",
                "{\"mobile\":\"" + mobile + "\",\"pin\":\"" + otp + "\"}");
        JsonObject token = post(client, "ds/1.0.0/public/token",
                "{\"grantType\":\"mobile\",\"username\":\"" + mobile + "\",\"password\":\"" + otp + "\",\"tenantId\":\"gurugram.com\"}");
        AppPreferences preferences = new AppPreferences();
        preferences.setToken(context, token.get("accesstoken").getAsString());
        preferences.setRefreshToken(context, token.get("refreshToken").getAsString());
        preferences.setUDUserID(context, user.get("userId").getAsString());
        preferences.setIsUserAlreadyLoggedIn(context, true);
        return new SignedInCitizen(token.get("accesstoken").getAsString());
    }

    static JsonObject post(OkHttpClient client, String path, String json) throws IOException {
        return post(client, path, json, null);
    }

    /** Posts json to the citizen platform; authorization is sent when given. */
    static JsonObject post(OkHttpClient client, String path, String json, String authorization) throws IOException {
        Request.Builder builder = new Request.Builder().url("https://citizen-portal.example/" + path);
        if (authorization != null) {
            builder.header("Authorization", authorization);
        }
        Request request = builder
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = client.newCall(request).execute()) {
            assertTrue(path + " " + response.code(), response.isSuccessful());
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

}
