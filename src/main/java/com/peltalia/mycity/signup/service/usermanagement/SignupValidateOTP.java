/*
 * Verifies a signup one-time password by posting a JSON request to the backend's verify endpoint
 * and forwarding the result to a SignupVerifyOTPCallback. ValidateSignupOTP records the callback
 * and enqueues the call with a fixed tenant string. Retrofit then calls back asynchronously into
 * onResponse for any HTTP answer, or into onFailure for transport errors.
 */
package com.peltalia.mycity.signup.service.usermanagement;

import android.content.Context;

import com.google.gson.JsonElement;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.signup.service.repository.SignupRepository;
import com.peltalia.mycity.signup.service.usermanagement.responses.SignupValidateOTPResponse;
import com.peltalia.mycity.signup.viewmodel.SignupVerifyOTPCallback;
import com.peltalia.mycity.utils.helper.ServiceHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignupValidateOTP implements Callback<SignupValidateOTPResponse> {
    private Context mContext;
    private SignupVerifyOTPCallback mApiCallback;
    public SignupValidateOTP(Context context){
        mContext = context;
    }

    public void ValidateSignupOTP(JsonElement request, SignupVerifyOTPCallback apiCallback) {
        mApiCallback = apiCallback;
        SignupRepository.getApiRequest(mContext).signupVerifyOTPAPI("city-tenant.example", request).enqueue(this);
    }

    @Override
    public void onFailure(Call<SignupValidateOTPResponse> call, Throwable t) {
        // Reached when no HTTP response arrives, such as on a network error, so the user sees the
        // generic resource message rather than the exception text.
        mApiCallback.onSignupVerifyOTPFailure(mContext.getString(R.string.some_thing_went_wrong));
    }

    @Override
    public void onResponse(Call<SignupValidateOTPResponse> call, Response<SignupValidateOTPResponse> response) {
        if (response.isSuccessful()) {
            mApiCallback.onSignupverifyOTPSuccess(response.body());
        } else {
            if (response.errorBody() != null) {
                try {
                    // The error body can be read once; its text goes to
                    // ServiceHelper.handleServiceError and the returned value becomes the failure
                    // message.
                    mApiCallback.onSignupVerifyOTPFailure(ServiceHelper.handleServiceError(response.errorBody().string()));
                } catch (Exception e) {
                    e.printStackTrace();
                    mApiCallback.onSignupVerifyOTPFailure(mContext.getString(R.string.some_thing_went_wrong));
                }
            }
        }
    }
}
