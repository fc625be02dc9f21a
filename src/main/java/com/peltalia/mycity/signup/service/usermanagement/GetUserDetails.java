/*
 * Loads the signed-in user's details with the saved bearer token and reports them to a
 * UserDetailsCallback. getUserData stores the callback and enqueues the call with this object as
 * handler; onResponse and onFailure then choose the success or failure method.
 */
package com.peltalia.mycity.signup.service.usermanagement;

import android.content.Context;

import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.signup.service.repository.SignupRepository;
import com.peltalia.mycity.signup.service.usermanagement.responses.userdetails.UserDetailsResponse;
import com.peltalia.mycity.signup.viewmodel.UserDetailsCallback;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.utils.helper.ServiceHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetUserDetails implements Callback<UserDetailsResponse> {

    private Context mContext;
    private UserDetailsCallback mApiCallback;
    private AppPreferences appPreferences = new AppPreferences();

    public GetUserDetails(Context mContext) {
        this.mContext = mContext;
    }

    public void getUserData(final UserDetailsCallback mApiCallback) {
        this.mApiCallback = mApiCallback;
        // getToken runs on each call, so every request carries the currently saved token. The
        // second argument is a fixed string sent with every request.
        Call<UserDetailsResponse> getUserDetailsResponseCall = SignupRepository.getApiRequest(mContext)
                .getUserDetails("Bearer " + appPreferences.getToken(mContext), "gurugram.com");
        getUserDetailsResponseCall.enqueue(this);
    }

    @Override
    public void onFailure(Call<UserDetailsResponse> call, Throwable t) {
        mApiCallback.onFailure(mContext.getString(R.string.some_thing_went_wrong));
    }

    @Override
    public void onResponse(Call<UserDetailsResponse> call, Response<UserDetailsResponse> response) {
        if (response.isSuccessful()) {
            // A successful reply with no body passes null to onSuccess.
            mApiCallback.onSuccess(response.body());
        } else if (response.errorBody() != null) {
            try {
                // Server error text goes through handleServiceError; if reading or parsing throws,
                // the generic message is sent instead.
                mApiCallback.onFailure(ServiceHelper.handleServiceError(response.errorBody().string()));
            } catch (Exception e) {
                e.printStackTrace();
                mApiCallback.onFailure(mContext.getString(R.string.some_thing_went_wrong));
            }
        }
    }
}
