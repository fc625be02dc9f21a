/*
 * Asks the server to send the one-time code again and reports to a ResendOTPCallback. The method
 * stores the callback and enqueues the request with this object as handler, and the reply is kept
 * as a raw ResponseBody.
 */
package com.peltalia.mycity.signup.service.usermanagement;

import android.content.Context;

import com.google.gson.JsonElement;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.signup.service.repository.SignupRepository;
import com.peltalia.mycity.signup.viewmodel.ResendOTPCallback;
import com.peltalia.mycity.utils.helper.ServiceHelper;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResendOTP implements Callback<ResponseBody> {

    private Context mContext;
    private ResendOTPCallback mApiCallback;

    public ResendOTP(Context context) {
        mContext = context;
    }

    /**
     * This is a same-named void method, not a constructor, so call it after constructing. The
     * caller builds the JSON body, which is sent with a fixed string argument.
     */
    public void ResendOTP(String type, JsonElement jsonElement, final ResendOTPCallback mApiCallback) {
        this.mApiCallback = mApiCallback;
        Call<ResponseBody> verifyOTPResponseCall = SignupRepository.getApiRequest(mContext)
                .resendOTP("gurugram.com", jsonElement);
        verifyOTPResponseCall.enqueue(this);

    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        mApiCallback.onResendFailure(mContext.getString(R.string.some_thing_went_wrong));
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            // The whole Response, not only its body, goes to the callback, so the status code and
            // headers stay available.
            mApiCallback.onResendSuccess(response);
        } else if (response.errorBody() != null) {
            try {
                // Server error text goes through handleServiceError; any exception while reading
                // it falls back to the generic message.
                mApiCallback.onResendFailure(ServiceHelper.handleServiceError(response.errorBody().string()));
            } catch (Exception e) {
                e.printStackTrace();
                mApiCallback.onResendFailure(mContext.getString(R.string.some_thing_went_wrong));
            }
        }
    }
}
