/*
 * Answers 401 responses for the OkHttp client by fetching a new CFog token synchronously, saving
 * it in AppPreferences and retrying the original request with that token as its Authorization
 * header. authenticate counts the responses in the prior-response chain and stops after one retry,
 * returning null so OkHttp hands the 401 back to the caller. If the refresh yields no token, the
 * cached CFog preferences are cleared. AppPreferences is created lazily and reused across calls.
 */
package com.peltalia.mycity.cfog.interactor;

import android.content.Context;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.peltalia.mycity.cfog.entities.CFogRefreshTokenResponse;
import com.peltalia.mycity.cfog.entities.cfoglogin.CFogRequest;
import com.peltalia.mycity.cfog.entities.cfoglogin.CFogResponse;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.commonresources.constants.CFOGConstants;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.utils.helper.AppPreferences;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Route;

import retrofit2.Call;
import retrofit2.Response;

public class CFogTokenAuthenticator implements Authenticator {

    private Context mContext;
    private String TAG = "TokenAuthenticator";
    private Boolean status = false;
    private AppPreferences appPreferences;


    public CFogTokenAuthenticator(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Example: the first 401 has no prior response, so the count is 1 and a refresh is tried. If
     * the retried request is refused again, its priorResponse is the first 401, the count is 2,
     * and null ends the retries. Codes other than 401 are returned as null here, with no retry.
     */
    @Override
    public Request authenticate(Route route, okhttp3.Response response) throws IOException {
        /**
         * this is a simple clumsy way to prevent continual auth failures
         */
        if (responseCount(response) >= 2) {
            // If we've failed 2 times, we're probably not going to be able
            // to recover from this. Give up.
            return null;
        }
        if (response.code() == 401) {

            return refreshToken(response);
        }
        return null;
    }

    /**
     * Clears the locally cached CFog preferences when the token
     * can no longer be refreshed.
     */
    private void navigateToLogin() {
        try {
            // Exceptions while clearing are swallowed, so the caller still goes on to return null.
            getAppPreferences().clearCfogPreferences
                    (mContext.getApplicationContext());
        } catch (Exception e) {
        }

    }

    /**
     * Refreshes the token, stores it and returns the request again with the
     * new Authorization header, or null when the token could not be refreshed.
     */
    public Request refreshToken(okhttp3.Response response) {

        try {

            // The stored CFog token is sent to the refresh endpoint. execute() blocks the thread
            // on which OkHttp invoked the authenticator.
            Call<CFogRefreshTokenResponse> call = new CFogAppCOnfigAPIRetrofitInteractor().getFOAppConfigRetrofit(mContext, false)
                    .refreshToken(getAppPreferences().getcFogToken(mContext.getApplicationContext()));

            Response<CFogRefreshTokenResponse> refreshToken_Response = call.execute();

            final CFogRefreshTokenResponse refreshTokenResponse = refreshToken_Response.body();
            if (refreshTokenResponse != null && refreshTokenResponse.getRefreshToken() != null && refreshTokenResponse.getRefreshToken() != null) {
                // Saved in preferences, replacing the token that was just sent for refresh.
                getAppPreferences().setcFogToken(mContext, refreshTokenResponse.getRefreshToken());

                Request.Builder requestBuilder = response.request().newBuilder();
                // The header value is the raw refresh token with no scheme prefix, and it replaces
                // any Authorization header the original request carried.
                requestBuilder.header("Authorization", refreshTokenResponse.getRefreshToken());
                return requestBuilder.build();
            } else {
                navigateToLogin();
            }
        } catch (Exception e) {
            // Network or parsing errors are swallowed and end in null, so OkHttp returns the
            // original 401.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Counts this response plus each earlier one linked through priorResponse.
     */
    private int responseCount(okhttp3.Response response) {
        int result = 1;
        while ((response = response.priorResponse()) != null) {
            result++;
        }
        return result;
    }

    public AppPreferences getAppPreferences() {
        // Created on first use and kept for the authenticator's lifetime.
        if (appPreferences == null) {
            appPreferences = new AppPreferences();
        }
        return appPreferences;
    }

    /**
     * Logs in again synchronously with the stored phone number. The login id is the phone digits
     * plus "@" plus the CFOG suffix, and it also serves as the password. When an id comes back,
     * that id is stored as the CFog token and the original request is rebuilt without any header
     * change.
     */
    private Request callCFOGLogin(okhttp3.Response response) throws IOException {

        String phone = getAppPreferences().getPhoneNum(mContext);
        // Example: "+915550001111" becomes "5550001111". Numbers without the prefix are used as
        // stored.
        if (phone.startsWith("+91"))
            phone = phone.replaceFirst("\\+(91)", "");
        String cFOGloginId = new StringBuilder().append(phone).append("@").append(new CFOGConstants().cFOGSuffix).toString();

            if(Utilities.isOnline(mContext)) {
                Gson gson = new Gson();

                CFogRequest object = new CFogRequest();
                object.setMobile(phone);
                object.setPassword(cFOGloginId);
                JsonElement params = gson.toJsonTree(object);
                String encodedurl = params.toString();

                try {
                    // If encoding throws, the plain JSON text is sent instead.
                    encodedurl = Base64.encodeToString(encodedurl.getBytes("UTF-8"), Base64.NO_WRAP);
                } catch (Exception ex) {
                }

            Call<CFogResponse> call = new CFogAppCOnfigAPIRetrofitInteractor().getFOAppConfigRetrofit(mContext, false).loginTask(encodedurl);

            retrofit2.Response<CFogResponse> cFOG_Response = call.execute();

            CFogResponse cFOG_Result = cFOG_Response.body();

            if (cFOG_Result != null && cFOG_Result.getId() != null) {
                getAppPreferences().setcFogToken(mContext, cFOG_Result.getId());
                return response.request().newBuilder().build();
            }

        } else {
            // When offline, only a toast is shown and null is returned, so no retry happens.
            Utilities.showToast(mContext, mContext.getString(R.string.please_check_internet_connection));
        }

        return null;
    }

}
