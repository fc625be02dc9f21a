package com.peltalia.mycity.signup.service.firebasetoken;

import android.content.Context;

import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.signup.service.firebasetoken.response.FirebaseTokenGenerationResponse;
import com.peltalia.mycity.signup.service.repository.SignupRepository;
import com.peltalia.mycity.signup.viewmodel.FirebaseTokenRegistrationCallback;
import com.peltalia.mycity.utils.helper.ServiceHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the portal for the signed-in user's chat database token and reports it to a
 * FirebaseTokenRegistrationCallback.
 */
public class FirebaseTokenGeneration implements Callback<FirebaseTokenGenerationResponse> {

    private Context mContext;
    private FirebaseTokenRegistrationCallback mApiCallback;

    public FirebaseTokenGeneration(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * authorization is the whole header value, e.g. "Bearer " followed by the saved token.
     */
    public void generateFirebaseToken(String authorization, FirebaseTokenRegistrationCallback mApiCallback) {
        this.mApiCallback = mApiCallback;
        SignupRepository.getApiRequest(mContext).getFirebaseToken(authorization, "gurugram.com").enqueue(this);
    }

    @Override
    public void onFailure(Call<FirebaseTokenGenerationResponse> call, Throwable t) {
        mApiCallback.onFirebaseFailure(mContext.getString(R.string.some_thing_went_wrong));
    }

    @Override
    public void onResponse(Call<FirebaseTokenGenerationResponse> call, Response<FirebaseTokenGenerationResponse> response) {
        if (response.isSuccessful()) {
            mApiCallback.onSuccess(response.body());
            return;
        }
        String message = mContext.getString(R.string.some_thing_went_wrong);
        try {
            if (response.errorBody() != null) {
                message = ServiceHelper.handleServiceError(response.errorBody().string());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mApiCallback.onFirebaseFailure(message);
    }
}
