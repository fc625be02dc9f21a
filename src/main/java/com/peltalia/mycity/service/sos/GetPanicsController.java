/*
 * Fetches the signed-in user's panic records by serializing a PanicsRequest and enqueuing it on
 * the shared REST client with a bearer token and tenant identifier. Retrofit later calls
 * onResponse or onFailure on this same object. Those handlers turn every handled outcome into
 * either onPanicsSuccess with the list or onPanicsFailure with a message. The stored callback is
 * the only state linking the request to its reply.
 */
package com.peltalia.mycity.service.sos;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peltalia.mycity.BaseApplication;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.service.model.request.panics.PanicsRequest;
import com.peltalia.mycity.service.model.response.panics.PanicsResponse;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.utils.helper.ServiceHelper;
import com.peltalia.mycity.viewmodel.PanicsCallback;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetPanicsController implements Callback<List<PanicsResponse>> {
    private Context mContext;
    private PanicsCallback mApiCallback;
    private AppPreferences appPreferences = new AppPreferences();

    public GetPanicsController(Context context) {
        mContext = context;
    }

    public void getUsersPanic(PanicsCallback apiCallback, PanicsRequest panicsRequest) {
        // This is set before enqueue because the asynchronous handlers read it. A second call on
        // the same instance replaces it, so both replies reach the newer callback.
        mApiCallback = apiCallback;
        // The anonymous TypeToken subclass supplies the declared type. The request travels as a
        // JSON string, not as a converted body.
        String body = new Gson().toJson(panicsRequest, new TypeToken<PanicsRequest>() {
        }.getType());
        BaseApplication.getInstance().getRestClient().getPanics("Bearer " + appPreferences.getToken(mContext),"citytenant.example",body).enqueue(this);
    }

    @Override
    public void onFailure(Call<List<PanicsResponse>> call, Throwable t) {
        // Network errors, timeouts and conversion exceptions all collapse into one generic
        // localized message, and the Throwable is not logged.
        mApiCallback.onPanicsFailure(mContext.getString(R.string.some_thing_went_wrong));
    }

    @Override
    public void onResponse(Call<List<PanicsResponse>> call, Response<List<PanicsResponse>> response) {
        // A successful status with no body is reported to the caller as a failure.
        if (response.isSuccessful()) {
            if (response.body() != null) {
                mApiCallback.onPanicsSuccess(response.body());
            } else {
                mApiCallback.onPanicsFailure(mContext.getString(R.string.some_thing_went_wrong));
            }
        } else {
            // A failed status with no error body is dropped, with no callback fired.
            if (response.errorBody() != null) {
                try {
                    // The failure message is whatever handleServiceError returns for the raw error
                    // text. The error body can be read only once.
                    mApiCallback.onPanicsFailure(ServiceHelper.handleServiceError(response.errorBody().string()));
                } catch (Exception e) {
                    Logger.error("GetPanicsController", e.getMessage());
                    mApiCallback.onPanicsFailure(mContext.getString(R.string.some_thing_went_wrong));
                }
            }
        }
    }
}
