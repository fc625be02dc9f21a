/*
 * Registers a device token with the server under the saved bearer token and reports to a
 * RegFCMTokenApiCallback. createFCMToken stores the callback and the type string, then enqueues
 * the request with this object as handler. onResponse and onFailure pass that same type back with
 * every result, so the caller can tell which registration finished.
 */
package com.peltalia.mycity.signup.service.usermanagement;

import android.content.Context;

import com.google.gson.JsonElement;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.firebase.service.model.RegistrationTokenResponse;
import com.peltalia.mycity.firebase.service.repository.RegisterFCMTokenRepository;
import com.peltalia.mycity.signup.viewmodel.RegFCMTokenApiCallback;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.utils.helper.ServiceHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegFCMDeviceToken implements Callback<RegistrationTokenResponse> {

    private Context mContext;

    private RegFCMTokenApiCallback mApiCallback;

    /**
     * Not sent in the request; it is only echoed to the callback. A second call before the first
     * completes overwrites it for both replies.
     */
    private String type;
    private AppPreferences appPreferences = new AppPreferences();

    public RegFCMDeviceToken(Context mContext) {
        this.mContext = mContext;
    }

    public void createFCMToken(JsonElement jsonElement, String type, final RegFCMTokenApiCallback mApiCallback) {

        this.mApiCallback = mApiCallback;
        this.type = type;

        // A new repository object builds the service on each call. The token is prefixed with
        // Bearer, and the second argument is a fixed string.
        Call<RegistrationTokenResponse> code = new RegisterFCMTokenRepository()
                .getRegisterFCMTokenService(mContext)
                .registerDeviceToken("Bearer " + appPreferences.getToken(mContext), "gurugram.com",
                        jsonElement);

        code.enqueue(this);
    }

    @Override
    public void onFailure(Call<RegistrationTokenResponse> call, Throwable t) {
        mApiCallback.onRegFCMFailure(mContext.getString(R.string.some_thing_went_wrong), type);
    }

    @Override
    public void onResponse(Call<RegistrationTokenResponse> call, Response<RegistrationTokenResponse> response) {
        if (response.isSuccessful()) {
            // A successful reply with no body passes null together with the type.
            mApiCallback.onSuccess(response.body(), type);
        } else if (response.errorBody() != null) {
            try {
                // Server error text goes through handleServiceError; if reading or parsing throws,
                // the generic message is sent with the same type.
                mApiCallback.onRegFCMFailure(ServiceHelper.handleServiceError(response.errorBody().string()), type);
            } catch (Exception e) {
                e.printStackTrace();
                mApiCallback.onRegFCMFailure(mContext.getString(R.string.some_thing_went_wrong), type);
            }
        }
    }

}
