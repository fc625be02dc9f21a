/*
 * Sends a signup request to the backend through the Retrofit service from SignupRepository and
 * reports the outcome to a SignupApiCallback. createNewUser stores the callback and enqueues the
 * call. Retrofit later invokes onResponse or onFailure, which turn the result into either the
 * parsed SignupUserResponse or a message string.
 */
package com.peltalia.mycity.signup.service.usermanagement;

import android.content.Context;

import com.google.gson.JsonElement;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.signup.service.repository.SignupRepository;
import com.peltalia.mycity.signup.service.usermanagement.responses.SignupUserResponse;
import com.peltalia.mycity.signup.viewmodel.SignupApiCallback;
import com.peltalia.mycity.utils.helper.ServiceHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignupUser implements Callback<SignupUserResponse> {
    private Context mContext;
    /**
     * Replaced on each createNewUser call. The response handlers read it, so it must be set before
     * a call is enqueued.
     */
    private SignupApiCallback mApiCallback;
    public SignupUser(Context context){
        mContext = context;
    }

    public void createNewUser(JsonElement request, SignupApiCallback apiCallback) {
        mApiCallback = apiCallback;
        SignupRepository.getApiRequest(mContext).signupAPI("city-tenant.example", request).enqueue(this);
    }

    @Override
    public void onFailure(Call<SignupUserResponse> call, Throwable t) {
        mApiCallback.onSignupFailure(mContext.getString(R.string.some_thing_went_wrong));
    }

    @Override
    public void onResponse(Call<SignupUserResponse> call, Response<SignupUserResponse> response) {
        // Only a 2xx status counts as success; any other status falls through to the error-body
        // branch.
        if (response.isSuccessful()) {
            mApiCallback.onSignupSuccess(response.body());
        } else {
            if (response.errorBody() != null) {
                try {
                    mApiCallback.onSignupFailure(ServiceHelper.handleServiceError(response.errorBody().string()));
                } catch (Exception e) {
                    e.printStackTrace();
                    mApiCallback.onSignupFailure(mContext.getString(R.string.some_thing_went_wrong));
                }
            }
        }
    }
}
