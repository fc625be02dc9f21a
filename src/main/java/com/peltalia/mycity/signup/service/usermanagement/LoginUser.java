/*
 * Posts login credentials and reports the result to a LoginApiCallback. The two login overloads
 * take the body either as a raw Gson JsonElement or as a LoginUserRequest. Both store the callback
 * in mApiCallback and enqueue with this object, so they share onResponse and onFailure. No bearer
 * token is attached to this call.
 */
package com.peltalia.mycity.signup.service.usermanagement;

import android.content.Context;

import com.google.gson.JsonElement;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.signup.service.repository.SignupRepository;
import com.peltalia.mycity.signup.service.usermanagement.request.LoginUserRequest;
import com.peltalia.mycity.signup.service.usermanagement.responses.LoginUserResponse;
import com.peltalia.mycity.signup.viewmodel.LoginApiCallback;
import com.peltalia.mycity.utils.helper.ServiceHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginUser implements Callback<LoginUserResponse> {

    private Context mContext;

    /**
     * Shared by both overloads; starting a second login before the first finishes replaces it for
     * both replies.
     */
    private LoginApiCallback mApiCallback;

    public LoginUser(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The caller builds the JSON tree, and it is sent as given.
     */
    public void login(JsonElement jsonElement, final LoginApiCallback mApiCallback) {
        this.mApiCallback = mApiCallback;
        Call<LoginUserResponse> loginUserResponseCall = SignupRepository.getApiRequest(mContext)
                .loginAPI(jsonElement);
        loginUserResponseCall.enqueue(this);
    }

    @Override
    public void onFailure(Call<LoginUserResponse> call, Throwable t) {
        mApiCallback.onFailure(mContext.getString(R.string.some_thing_went_wrong));
    }

    @Override
    public void onResponse(Call<LoginUserResponse> call, Response<LoginUserResponse> response) {
        if (response.isSuccessful()) {
            // A successful reply with no body passes null to onSuccess.
            mApiCallback.onSuccess(response.body());
        } else if (response.errorBody() != null) {
            try {
                // Server error text goes through handleServiceError; any exception while reading
                // it falls back to the generic message.
                mApiCallback.onFailure(ServiceHelper.handleServiceError(response.errorBody().string()));
            } catch (Exception e) {
                e.printStackTrace();
                mApiCallback.onFailure(mContext.getString(R.string.some_thing_went_wrong));
            }
        }
    }

    /**
     * Typed variant: the request object is serialized by the repository's client instead of being
     * passed as a prebuilt tree.
     */
    public void login(LoginUserRequest loginUserRequest, final LoginApiCallback mApiCallback) {
        this.mApiCallback = mApiCallback;
        Call<LoginUserResponse> loginUserResponseCall = SignupRepository.getApiRequest(mContext)
                .loginAPI(loginUserRequest);
        loginUserResponseCall.enqueue(this);
    }
}
