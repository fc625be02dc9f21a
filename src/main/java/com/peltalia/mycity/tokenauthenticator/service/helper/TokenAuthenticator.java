/*
 * Recovers from rejected HTTP responses as an OkHttp Authenticator. On the first 401 for a request
 * it synchronously fetches a new token pair with the stored mobile number and password. It saves
 * both tokens and returns the original request with a fresh Bearer header for OkHttp to resend.
 * When the refresh yields no tokens, or the first rejection has another code, it ends the session:
 * stored data is cleared, a session-out broadcast is sent, and two background services and their
 * alarm are stopped. Returning null tells OkHttp to stop retrying and hand back the failed
 * response.
 */
package com.peltalia.mycity.tokenauthenticator.service.helper;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.peltalia.mycity.db.DBOperations;
import com.peltalia.mycity.groupchat.appservice.ListenFirebaseMessagesBackgroundService;
import com.peltalia.mycity.mylocation.pushlocationservices.LocationIntervalService;
import com.peltalia.mycity.tokenauthenticator.service.repository.RefreshTokenRepository;
import com.peltalia.mycity.signup.service.usermanagement.request.TokenGenerationRequest;
import com.peltalia.mycity.signup.service.usermanagement.responses.TokenGenerationResponse;
import com.peltalia.mycity.utils.BuildConfig;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.helper.AppPreferences;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import retrofit2.Call;

/**
 * Helper class for Authenticating Instance, when the request fails with respect
 * to the response code.
 * <p>
 * It refreshes token and retries the request with the new token.
 */
public class TokenAuthenticator implements Authenticator {

    AlarmManager alarmManager;
    private String TAG = "TokenAuthenticator";

    /**
     * Used for preferences, the database, broadcasts and stopping services, so it must stay valid
     * as long as the client using this authenticator.
     */
    private Context mContext;
    private AppPreferences appPreferences;
    private DBOperations jDbOperations;
    private Boolean status = false;

    public TokenAuthenticator(Context context) {
        this.mContext = context;
    }

    /**
     * Authenticating the response according to the response code.
     */
    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        // Only the first rejection is handled. Example: a 401 gives a count of 1 and a refresh. If
        // the retried request is rejected again, its prior response makes the count 2 and null is
        // returned, so a bad token cannot loop.
        if (responseCount(response) == 1) {
            if (response.code() == 401) {
                return refreshToken(response);
            } else {
                // A first rejection other than 401, such as a proxy 407, ends the session without
                // trying a refresh.
                navigateToLogin();
            }
        }
        return null;
    }

    /**
     * Clears the stored session data, broadcasts the session-out event and stops the background services.
     */
    private void navigateToLogin() {
        // A failure while clearing preferences or tables is only logged, and the remaining steps
        // are skipped.
        try {
            getAppPreferences().clearPreferences(mContext.getApplicationContext());
            setUpDb(mContext.getApplicationContext()).clearAllTables();
            // The Service and fallback branches below repeat these steps; each is wrapped so a
            // failure is logged instead of reaching OkHttp.
            if (mContext instanceof Activity) {
                try {
                    Intent intent = new Intent("SEESION_OUT");
                    mContext.sendBroadcast(intent);
                    mContext.stopService(new Intent(mContext, LocationIntervalService.class));
                    mContext.stopService(new Intent(mContext, ListenFirebaseMessagesBackgroundService.class));

                    Intent intent2 = new Intent(mContext, LocationIntervalService.class);
                    // AlarmManager.cancel removes only alarms whose PendingIntent has an equal
                    // intent and the same request code as this one.
                    PendingIntent pending = PendingIntent.getService(mContext.getApplicationContext(), 1212,
                            intent2, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                    alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                    alarmManager.cancel(pending);

                } catch (Exception e) {
                    Logger.error(TAG, e.getMessage());
                }
            }else if (mContext instanceof Service) {
                try {
                    Intent intent = new Intent("SEESION_OUT");
                    mContext.sendBroadcast(intent);
                    mContext.stopService(new Intent(mContext, LocationIntervalService.class));
                    mContext.stopService(new Intent(mContext, ListenFirebaseMessagesBackgroundService.class));

                    Intent intent2 = new Intent(mContext, LocationIntervalService.class);
                    PendingIntent pending = PendingIntent.getService(mContext.getApplicationContext(), 1212,
                            intent2, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                    alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                    alarmManager.cancel(pending);
                } catch (Exception e) {
                    Logger.error(TAG, e.getMessage());
                }
            } else {
                try {
                    Intent intent = new Intent("SEESION_OUT");
                    mContext.sendBroadcast(intent);
                    mContext.stopService(new Intent(mContext, LocationIntervalService.class));
                    mContext.stopService(new Intent(mContext, ListenFirebaseMessagesBackgroundService.class));

                    Intent intent2 = new Intent(mContext, LocationIntervalService.class);
                    PendingIntent pending = PendingIntent.getService(mContext.getApplicationContext(), 1212,
                            intent2, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                    alarmManager.cancel(pending);
                } catch (Exception e) {
                    Logger.error(TAG, e.getMessage());
                }
            }

        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    /**
     * Counts the response together with the responses chained before it.
     */
    private int responseCount(Response response) {
        int result = 1;
        // Walks the chain of earlier responses OkHttp keeps for retries and redirects; a response
        // with none counts as 1.
        while ((response = response.priorResponse()) != null) {
            result++;
        }
        return result;
    }

    /**
     * Calling services for refreshing the token.
     *
     * @param response, failed request response
     */
    public Request refreshToken(Response response) {
        try {
            TokenGenerationRequest tokenGenerationRequest = new TokenGenerationRequest();
            // Builds a full credential request from stored values rather than from the saved
            // refresh token.
            tokenGenerationRequest.setGrantType("mobile");
            tokenGenerationRequest.setUsername(getAppPreferences().getUDMobileNumber(mContext));

            String password = getAppPreferences().getUDuserPassword(mContext);


            // The flag comes from the utils module's BuildConfig. With it on, the password is sent
            // as Base64 of its UTF-8 bytes without line breaks, so abc becomes YWJj. If encoding
            // throws, as for a null password, the plain value is sent.
            if(!BuildConfig.ENABLE_ENCRYPTION) {
                tokenGenerationRequest.setPassword(password);
            } else {
                try {
                    tokenGenerationRequest.setPassword(Base64.encodeToString(password.getBytes("UTF-8"), Base64.NO_WRAP));
                } catch (Exception e) {
                    tokenGenerationRequest.setPassword(password);
                }
            }

            tokenGenerationRequest.setTenantId("city.example");

            // Serialized to a Gson tree because the service method takes a JsonElement body.
            JsonElement jsonElement = new Gson().toJsonTree(tokenGenerationRequest);

            Call<TokenGenerationResponse> tokenGenerationCall = RefreshTokenRepository.getCitizenService(mContext).tokenGenerationAPI("city.example", jsonElement);

            // Runs synchronously, which OkHttp allows because authenticate runs on the thread
            // already executing the call. Retrofit gives a null body for a non-2xx reply, which
            // falls through to the session end below.
            TokenGenerationResponse tokenGenerationResponse = tokenGenerationCall.execute().body();
            // Both tokens are required; a response missing either one ends the session.
            if (tokenGenerationResponse != null && tokenGenerationResponse.getAccesstoken() != null && tokenGenerationResponse.getRefreshToken() != null) {
                getAppPreferences().setToken(mContext, tokenGenerationResponse.getAccesstoken());
                getAppPreferences().setRefreshToken(mContext, tokenGenerationResponse.getRefreshToken());
                Request request = response.request();

                {
                    Request.Builder builder = request.newBuilder();
                    // header replaces any existing Authorization value; the token is read back
                    // from preferences just after being saved.
                    builder.header("Authorization", "Bearer " + getAppPreferences().getToken(mContext));
                    return builder.build();
                }
            }else{
                // No usable tokens, so the user must sign in again, and null stops OkHttp from
                // retrying.
                navigateToLogin();
            }
        }catch (Exception e){
            // Network or parsing failures leave stored session data untouched and return null, so
            // the caller receives the original 401.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * SharedPreferences  for storing the data across the app.
     */
    public AppPreferences getAppPreferences() {
        // Created lazily on first use and reused afterwards.
        if (appPreferences == null)
            appPreferences = new AppPreferences();
        return appPreferences;
    }

    /**
     * DataBase for storing the data
     */
    public DBOperations setUpDb(Context context) {
        // Set up once; later calls ignore their context argument and return the same instance.
        if (jDbOperations == null) {
            jDbOperations = new DBOperations();
            jDbOperations.setupDB(context.getApplicationContext());
        }
        return jDbOperations;
    }


}
