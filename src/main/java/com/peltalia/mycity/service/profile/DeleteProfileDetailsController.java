/*
 * Deletes the signed-in citizen's profile on the server and reports the result to a
 * DeleteProfileUserCallback. deleteUserProfileData builds the call from the token and user id
 * stored in AppPreferences and enqueues it with this object as the Retrofit Callback. onResponse
 * and onFailure then use the stored callback and Context.
 */
package com.peltalia.mycity.service.profile;

import android.content.Context;

import com.peltalia.mycity.BaseApplication;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.utils.helper.ServiceHelper;
import com.peltalia.mycity.viewmodel.DeleteProfileUserCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeleteProfileDetailsController implements Callback<Void> {

    private Context mContext;
    private DeleteProfileUserCallback mApiCallback;
    private AppPreferences appPreferences = new AppPreferences();

    public DeleteProfileDetailsController(Context context) {
        this.mContext = context;
    }

    public void deleteUserProfileData(DeleteProfileUserCallback apiCallback) {
        this.mApiCallback = apiCallback;
        // The token is read at call time and prefixed with "Bearer ". The getUDuserID value is
        // read from AppPreferences with the same Context.
        Call<Void> call = BaseApplication.getInstance().getRestClient().deleteCitizenUserProfile("Bearer " + appPreferences.getToken(mContext), "tenant.example", appPreferences.getUDuserID(mContext));
        call.enqueue(this);
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        mApiCallback.onFailure(mContext.getString(R.string.some_thing_went_wrong));
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        if (response.isSuccessful()) {
            // With a Void response type, Retrofit hands back a null body, so onSuccess receives
            // null and only signals that the request succeeded.
            mApiCallback.onSuccess(response.body());
        } else {
            if (response.errorBody() != null) {
                try {
                    String errorMsg = ServiceHelper.handleServiceError(response.errorBody().string());
                    mApiCallback.onFailure(errorMsg);

                } catch (Exception exception) {
                    Logger.error("GetUpdateProfileDetailsController", exception.getMessage());
                    mApiCallback.onFailure(mContext.getString(R.string.some_thing_went_wrong));
                }
            }
        }
    }

}
