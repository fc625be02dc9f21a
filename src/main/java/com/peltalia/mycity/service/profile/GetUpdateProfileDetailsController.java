/*
 * Sends the user's edited profile to the server and reports the reply to an
 * UpdateProfileUserCallback. getUpdateProfileUserData turns the request object into a Gson
 * JsonElement, adds the bearer token and tenant string, and enqueues the Retrofit call with this
 * object as its Callback. onResponse and onFailure then use the stored callback and Context in the
 * same way as the other profile controllers.
 */
package com.peltalia.mycity.service.profile;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.peltalia.mycity.BaseApplication;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.service.model.request.profile.UpdateProfileUserRequest;
import com.peltalia.mycity.service.model.response.profile.UpdateProfileUserResponse;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.utils.helper.ServiceHelper;
import com.peltalia.mycity.viewmodel.UpdateProfileUserCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetUpdateProfileDetailsController implements Callback<UpdateProfileUserResponse> {

    private Context mContext;
    private UpdateProfileUserCallback mApiCallback;
    private AppPreferences appPreferences = new AppPreferences();

    public GetUpdateProfileDetailsController(Context context) {
        this.mContext = context;
    }

    public void getUpdateProfileUserData(UpdateProfileUserCallback apiCallback, UpdateProfileUserRequest body) {
        this.mApiCallback = apiCallback;
        Gson gson = new Gson();
        // toJsonTree builds a JsonElement from the request's fields. With a default Gson, fields
        // whose value is null are left out of the tree, so they are not sent.
        JsonElement jsonElement = gson.toJsonTree(body);
        Call<UpdateProfileUserResponse> call = BaseApplication.getInstance().getRestClient().getUpdateProfileUserDetails("Bearer " + appPreferences.getToken(mContext), "tenant.example", jsonElement);
        call.enqueue(this);
    }

    @Override
    public void onFailure(Call<UpdateProfileUserResponse> call, Throwable t) {
        mApiCallback.onFailure(mContext.getString(R.string.some_thing_went_wrong));
    }

    @Override
    public void onResponse(Call<UpdateProfileUserResponse> call, Response<UpdateProfileUserResponse> response) {
        // A 2xx reply passes on the parsed body, which may be null if the server sent no content.
        if (response.isSuccessful()) {
            mApiCallback.onSuccess(response.body());
        } else {
            // An error reply without a body triggers neither callback method.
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
