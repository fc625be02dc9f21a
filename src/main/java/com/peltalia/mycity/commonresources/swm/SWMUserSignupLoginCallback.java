/*
 * Runs SWM sign-up and email-existence requests and reports each result to a SWMSignupCallback.
 * registerUser or validateUser stores the listener, then enqueues the call with this object as the
 * Retrofit callback, and onResponse or onFailure forwards the result. Success passes the raw body
 * text. Errors pass the service's message through ServiceHelper or a generic localized string.
 */
package com.peltalia.mycity.commonresources.swm;

import android.content.Context;

import com.google.gson.JsonElement;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.commonresources.callback.SWMSignupCallback;
import com.peltalia.mycity.commonresources.repository.SWMRepository;
import com.peltalia.mycity.utils.helper.ServiceHelper;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SWMUserSignupLoginCallback implements Callback<ResponseBody> {

    private Context mContext;
    /**
     * Set by registerUser or validateUser before the request is enqueued, so it is present when
     * Retrofit calls back.
     */
    private SWMSignupCallback mApiCallback;

    public SWMUserSignupLoginCallback(Context context) {
        mContext = context;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {

            try {
                // string() reads and closes the body, so the body can be consumed only once here.
                mApiCallback.onSWMSignupSuccess(response.body().string());
            } catch (IOException e) {
                e.printStackTrace();
                mApiCallback.onSWMSignupFailure(mContext.getString(R.string.some_thing_went_wrong));
            }
        } else {
            if (response.errorBody() != null) {
                try {
                    // For a non-2xx response, ServiceHelper turns the error text into a message.
                    // Any exception there falls back to the generic string.
                    mApiCallback.onSWMSignupFailure(ServiceHelper.handleServiceError(response.errorBody().string()));
                } catch (Exception e) {
                    e.printStackTrace();
                    mApiCallback.onSWMSignupFailure(mContext.getString(R.string.some_thing_went_wrong));
                }
            }
        }

    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Transport failures, such as timeouts or no connection, end here with the same generic
        // message.
        mApiCallback.onSWMSignupFailure(mContext.getString(R.string.some_thing_went_wrong));
    }

    public void registerUser(JsonElement jsonObject, SWMSignupCallback apiCallback){
        mApiCallback = apiCallback;
        Call<ResponseBody> call = SWMRepository.getSWMClient(mContext).swmSignupUser(jsonObject);
        call.enqueue(this);
    }

    public void validateUser(String emailId, SWMSignupCallback apiCallback){
        mApiCallback = apiCallback;
        Call<ResponseBody> call = SWMRepository.getSWMClient(mContext).isUserExists(emailId);
        call.enqueue(this);
    }
}
