/*
 * Requests an access token from the backend and delivers either the TokenGenerationResponse or a
 * failure message to a TokenApiCallback. generateToken saves the callback in a field and enqueues
 * the Retrofit call, so the response handlers that run later rely on that field being set first.
 */
package com.peltalia.mycity.signup.service.usermanagement;

import android.content.Context;

import com.google.gson.JsonElement;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.signup.service.repository.SignupRepository;
import com.peltalia.mycity.signup.service.usermanagement.responses.TokenGenerationResponse;
import com.peltalia.mycity.signup.viewmodel.TokenApiCallback;
import com.peltalia.mycity.utils.helper.ServiceHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TokenGeneration  implements Callback<TokenGenerationResponse> {
    private Context mContext;
    private TokenApiCallback mApiCallback;
    public TokenGeneration(Context context){
        mContext = context;
    }

    public void generateToken(JsonElement request, TokenApiCallback apiCallback) {
        mApiCallback = apiCallback;
        // enqueue returns at once, and the result arrives later on this object's onResponse or
        // onFailure.
        SignupRepository.getApiRequest(mContext).tokenGenerationAPI("city-tenant.example", request).enqueue(this);
    }
    @Override
    public void onFailure(Call<TokenGenerationResponse> call, Throwable t) {
        mApiCallback.onFailure(mContext.getString(R.string.some_thing_went_wrong));
    }

    @Override
    public void onResponse(Call<TokenGenerationResponse> call, Response<TokenGenerationResponse> response) {
        if (response.isSuccessful()) {
            mApiCallback.onSuccess(response.body());
        } else {
            if (response.errorBody() != null) {
                try {
                    // If reading or parsing the error body throws, the catch below falls back to
                    // the generic message, so the callback always hears of a failed status that
                    // carried a body.
                    mApiCallback.onFailure(ServiceHelper.handleServiceError(response.errorBody().string()));
                } catch (Exception e) {
                    e.printStackTrace();
                    mApiCallback.onFailure(mContext.getString(R.string.some_thing_went_wrong));
                }
            }
        }
    }
}
