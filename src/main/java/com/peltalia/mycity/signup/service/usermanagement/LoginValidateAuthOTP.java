/*
 * Sends a one-time-code check for login and reports to a LoginValidateAuthOTPCallback. The method
 * stores the callback and enqueues the request with this object as handler, and onResponse and
 * onFailure report the reply.
 */
package com.peltalia.mycity.signup.service.usermanagement;

import android.content.Context;

import com.google.gson.JsonElement;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.signup.service.repository.SignupRepository;
import com.peltalia.mycity.signup.service.usermanagement.responses.LoginValidateAuthOTPResponse;
import com.peltalia.mycity.signup.viewmodel.LoginValidateAuthOTPCallback;
import com.peltalia.mycity.utils.helper.ServiceHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginValidateAuthOTP implements Callback<LoginValidateAuthOTPResponse> {

    private Context mContext;
    private LoginValidateAuthOTPCallback mApiCallback;

    public LoginValidateAuthOTP(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * This shares the class name but is an ordinary void method, not a constructor, so it must be
     * called explicitly after new LoginValidateAuthOTP(context). The caller builds the JSON body.
     */
    public void LoginValidateAuthOTP(JsonElement jsonElement, final LoginValidateAuthOTPCallback mApiCallback) {
        this.mApiCallback = mApiCallback;
        Call<LoginValidateAuthOTPResponse> loginValidateAuthOTPResponseCall = SignupRepository.getApiRequest(mContext).loginValidateAuthOTPAPI(jsonElement);
        loginValidateAuthOTPResponseCall.enqueue(this);
    }

    @Override
    public void onFailure(Call<LoginValidateAuthOTPResponse> call, Throwable t) {
        mApiCallback.onLoginValidateAuthOTPFailure(mContext.getString(R.string.some_thing_went_wrong));
    }

    @Override
    public void onResponse(Call<LoginValidateAuthOTPResponse> call, Response<LoginValidateAuthOTPResponse> response) {
        if (response.isSuccessful()) {
            // A successful reply with no body passes null on.
            mApiCallback.onLoginValidateAuthOTPSuccess(response.body());
        } else if (response.errorBody() != null) {
            try {
                // Server error text goes through handleServiceError; if reading or parsing throws,
                // the generic message is sent instead.
                mApiCallback.onLoginValidateAuthOTPFailure(ServiceHelper.handleServiceError(response.errorBody().string()));
            } catch (Exception e) {
                e.printStackTrace();
                mApiCallback.onLoginValidateAuthOTPFailure(mContext.getString(R.string.some_thing_went_wrong));
            }
        }
    }
}
