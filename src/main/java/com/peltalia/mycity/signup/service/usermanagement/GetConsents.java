/*
 * Fetches the user's consent records with the saved bearer token and hands them to a
 * GetConsentApiCallback. getConsentData stores the callback and enqueues the call with this object
 * as handler, so onResponse and onFailure report through that stored callback.
 */
package com.peltalia.mycity.signup.service.usermanagement;

import android.content.Context;

import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.signup.service.repository.SignupRepository;
import com.peltalia.mycity.signup.service.usermanagement.responses.consents.ConsentsResponse;
import com.peltalia.mycity.signup.viewmodel.GetConsentApiCallback;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.utils.helper.ServiceHelper;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetConsents implements Callback<List<ConsentsResponse>> {

    private Context mContext;
    private GetConsentApiCallback mApiCallback;
    private AppPreferences appPreferences = null;

    public GetConsents(Context mContext) {
        this.mContext = mContext;
        appPreferences = new AppPreferences();
    }

    public void getConsentData(final GetConsentApiCallback mApiCallback) {
        this.mApiCallback = mApiCallback;
        // The filter asks for records ordered by lastUpdated, newest first, starting at offset 0
        // and capped at 1. If the server applies it, the list holds at most the latest consent.
        Call<List<ConsentsResponse>> consentsResponseCall = SignupRepository.getApiRequest(mContext)
                .getConsentsAPI("{\"order\":\"lastUpdated DESC\", \"offset\": 0, \"limit\": 1}", "Bearer " + appPreferences.getToken(mContext));
        consentsResponseCall.enqueue(this);
    }

    @Override
    public void onFailure(Call<List<ConsentsResponse>> call, Throwable t) {
        mApiCallback.onConsentFailure(mContext.getString(R.string.some_thing_went_wrong));
    }

    @Override
    public void onResponse(Call<List<ConsentsResponse>> call, Response<List<ConsentsResponse>> response) {
        if (response.isSuccessful()) {
            // The list is passed on as received; it may be empty, or null for a successful reply
            // with no body.
            mApiCallback.onConsentSuccess(response.body());
        } else if (response.errorBody() != null) {
            try {
                // Server error text goes through handleServiceError; any exception while reading
                // it falls back to the generic message.
                mApiCallback.onConsentFailure(ServiceHelper.handleServiceError(response.errorBody().string()));
            } catch (Exception e) {
                e.printStackTrace();
                mApiCallback.onConsentFailure(mContext.getString(R.string.some_thing_went_wrong));
            }
        }
    }
}
