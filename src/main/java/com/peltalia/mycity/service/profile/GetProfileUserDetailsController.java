/*
 * Loads the current user's profile details and passes them to a ProfileUserDetailsCallback.
 * getProfileUserData stores the callback and enqueues an authorized Retrofit call. On a 2xx reply,
 * onResponse delivers the parsed body. Network failures and error replies go to
 * onProfileUserDetialsFailure with either the service's message or a generic string.
 */
package com.peltalia.mycity.service.profile;

import android.content.Context;

import com.peltalia.mycity.BaseApplication;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.service.model.response.profile.GetProfileUserDetailsResponse;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.utils.helper.ServiceHelper;
import com.peltalia.mycity.viewmodel.ProfileUserDetailsCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetProfileUserDetailsController implements Callback<GetProfileUserDetailsResponse> {

    private Context mContext;
    /**
     * getProfileUserData sets this before it enqueues the call. Both Retrofit callbacks read it,
     * so for calls started there it is set when they run.
     */
    private ProfileUserDetailsCallback mApiCallback;
    private AppPreferences appPreferences = new AppPreferences();

    public GetProfileUserDetailsController(Context context) {
        this.mContext = context;
    }

    public void getProfileUserData(ProfileUserDetailsCallback apiCallback) {
        this.mApiCallback = apiCallback;
        Call<GetProfileUserDetailsResponse> call = BaseApplication.getInstance().getRestClient().getProfileUserDetails("Bearer " + appPreferences.getToken(mContext), "tenant.example");
        call.enqueue(this);
    }

    @Override
    public void onFailure(Call<GetProfileUserDetailsResponse> call, Throwable t) {
        mApiCallback.onProfileUserDetialsFailure(mContext.getString(R.string.some_thing_went_wrong));
    }

    @Override
    public void onResponse(Call<GetProfileUserDetailsResponse> call, Response<GetProfileUserDetailsResponse> response) {
        if (response.isSuccessful()) {
            GetProfileUserDetailsResponse userDetailsResponse = response.body();
            mApiCallback.onSuccess(userDetailsResponse);
        } else {
            if (response.errorBody() != null) {
                try {
                    // handleServiceError turns the raw error body into the message string that is
                    // passed on. Reading or parsing the body can throw, and the catch then falls
                    // back to the generic text.
                    String errorMsg = ServiceHelper.handleServiceError(response.errorBody().string());
                    mApiCallback.onProfileUserDetialsFailure(errorMsg);

                } catch (Exception exception) {
                    Logger.error("GetProfileUserDetailsController", exception.getMessage());
                    mApiCallback.onProfileUserDetialsFailure(mContext.getString(R.string.some_thing_went_wrong));
                }
            }
        }
    }

}
