/*
 * Requests the signed-in user's panic data with a bearer token and tenant identifier, sending no
 * body. The reply is relayed to the stored UsersPanicCallback as onSuccess with the parsed object
 * or onFailure with a message. The callback saved in createUsersPanic is the only state the
 * handlers read.
 */
package com.peltalia.mycity.service.sos;

import android.content.Context;

import com.peltalia.mycity.BaseApplication;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.service.model.response.UsersPanicResponse;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.utils.helper.ServiceHelper;
import com.peltalia.mycity.viewmodel.UsersPanicCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UsersPanicContoller  implements Callback<UsersPanicResponse> {
    private Context mContext;
    private UsersPanicCallback mApiCallback;
    private AppPreferences appPreferences= new AppPreferences();

    public UsersPanicContoller(Context context) {
        mContext = context;
    }

    public void createUsersPanic(UsersPanicCallback apiCallback) {
        mApiCallback = apiCallback;
        // The Authorization value is built by concatenation, so if getToken returned null the
        // header would read "Bearer null".
        BaseApplication.getInstance().getRestClient().getusersPanic("Bearer "+appPreferences.getToken(mContext),"citytenant.example").enqueue(this);
    }

    @Override
    public void onFailure(Call<UsersPanicResponse> call, Throwable t) {
        mApiCallback.onFailure(mContext.getString(R.string.some_thing_went_wrong));
    }

    @Override
    public void onResponse(Call<UsersPanicResponse> call, Response<UsersPanicResponse> response) {
        if (response.isSuccessful()) {
            // The body is passed straight through, so a successful reply with no content arrives
            // at onSuccess as null.
            mApiCallback.onSuccess(response.body());
        } else {
            // An error status with no error body fires no callback.
            if (response.errorBody() != null) {
                try {
                    mApiCallback.onFailure(ServiceHelper.handleServiceError(response.errorBody().string()));
                } catch (Exception e) {
                    // This is reached when the error body can't be read or handleServiceError
                    // throws, and the caller still receives the generic message.
                    Logger.error("UsersPanicContoller", e.getMessage());
                    mApiCallback.onFailure(mContext.getString(R.string.some_thing_went_wrong));
                }
            }
        }
    }
}
