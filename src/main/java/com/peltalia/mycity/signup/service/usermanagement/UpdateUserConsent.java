/*
 * Sends an updated consent record for the signed-in user and returns the refreshed user details to
 * an UpdateUserConsentApiCallback. getConsentData serializes the UpdateConsentRequest with Gson,
 * attaches a bearer token read from AppPreferences and enqueues the Retrofit call. onResponse and
 * onFailure then hand either the UserDetailsResponse or a message to the callback stored in the
 * field.
 */
package com.peltalia.mycity.signup.service.usermanagement;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.signup.service.repository.SignupRepository;
import com.peltalia.mycity.signup.service.usermanagement.request.UpdateConsentRequest;
import com.peltalia.mycity.signup.service.usermanagement.responses.userdetails.UserDetailsResponse;
import com.peltalia.mycity.signup.viewmodel.UpdateUserConsentApiCallback;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.utils.helper.ServiceHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateUserConsent implements Callback<UserDetailsResponse> {
    private Context mContext;
    private UpdateUserConsentApiCallback mApiCallback;
    /**
     * Created once per instance but read on each call, so the token sent is whatever is stored at
     * the moment getConsentData runs.
     */
    private AppPreferences appPreferences;
    public UpdateUserConsent(Context context){
        mContext = context;
        appPreferences = new AppPreferences();
    }

    public void getConsentData(UpdateUserConsentApiCallback apiCallback, String consentId, UpdateConsentRequest updateConsentRequest) {
        mApiCallback = apiCallback;
        // toJsonTree turns the request object into a JsonElement, and by default Gson leaves out
        // fields that are null.
        JsonElement request = new Gson().toJsonTree(updateConsentRequest);

        // The Authorization value is built as the word Bearer, then a space, then the saved token.
        SignupRepository.getApiRequest(mContext).updateUserConsentConsentsAPI("city-tenant.example", request, "Bearer "+appPreferences.getToken(mContext)).enqueue(this);

    }

    @Override
    public void onFailure(Call<UserDetailsResponse> call, Throwable t) {
        mApiCallback.onUpdateUserConsentFailure(mContext.getString(R.string.some_thing_went_wrong));
    }

    @Override
    public void onResponse(Call<UserDetailsResponse> call, Response<UserDetailsResponse> response) {
        if (response.isSuccessful()) {
            mApiCallback.onUpdateUserConsentSuccess(response.body());
        } else {
            if (response.errorBody() != null) {
                try {
                    mApiCallback.onUpdateUserConsentFailure(ServiceHelper.handleServiceError(response.errorBody().string()));
                } catch (Exception e) {
                    e.printStackTrace();
                    mApiCallback.onUpdateUserConsentFailure(mContext.getString(R.string.some_thing_went_wrong));
                }
            }
        }
    }
}
