/*
 * Sends a request to decline the user's consent, authorized with the saved token, and reports the
 * outcome to a DeclineConsentApiCallback. getConsentData stores the callback before enqueuing, and
 * this instance's own onResponse and onFailure read it when the call finishes.
 */
package com.peltalia.mycity.signup.service.usermanagement;

import android.content.Context;

import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.signup.service.repository.SignupRepository;
import com.peltalia.mycity.signup.service.usermanagement.responses.consents.UpdateConsentResponse;
import com.peltalia.mycity.signup.viewmodel.DeclineConsentApiCallback;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.utils.helper.ServiceHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeclineUserConsent implements Callback<UpdateConsentResponse> {

    private Context mContext;
    private DeclineConsentApiCallback mApiCallback;

    /**
     * Supplies the token placed after the Bearer prefix.
     */
    private AppPreferences appPreferences = null;

    public DeclineUserConsent(Context mContext) {
        this.mContext = mContext;
        appPreferences = new AppPreferences();
    }

    public void getConsentData(final DeclineConsentApiCallback mApiCallback) {
        this.mApiCallback = mApiCallback;
        Call<UpdateConsentResponse> declineUserConsentResponseCall = SignupRepository.getApiRequest(mContext)
                .declineUserConsentConsentsAPI("Bearer " + appPreferences.getToken(mContext));
        declineUserConsentResponseCall.enqueue(this);
    }

    @Override
    public void onFailure(Call<UpdateConsentResponse> call, Throwable t) {
        mApiCallback.onDeclineUserConsentFailure(mContext.getString(R.string.some_thing_went_wrong));
    }

    @Override
    public void onResponse(Call<UpdateConsentResponse> call, Response<UpdateConsentResponse> response) {
        if (response.isSuccessful()) {
            // A successful reply with an empty body passes null on.
            mApiCallback.onDeclineUserConsentSuccess(response.body());
        } else if (response.errorBody() != null) {
            try {
                // Server error text goes through handleServiceError; if reading or parsing throws,
                // the generic message is sent instead.
                mApiCallback.onDeclineUserConsentFailure(ServiceHelper.handleServiceError(response.errorBody().string()));
            } catch (Exception e) {
                e.printStackTrace();
                mApiCallback.onDeclineUserConsentFailure(mContext.getString(R.string.some_thing_went_wrong));
            }
        }
    }
}
