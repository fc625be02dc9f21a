/*
 * Fetches saviour records. getUsersPanic attaches a fixed include clause to the caller's
 * SavioursRequest, serializes it with Gson and enqueues it with a bearer token and tenant
 * identifier. The reply returns to onResponse or onFailure here. A non-null list goes to
 * onSavioursSuccess, and every other handled outcome goes to onSavioursFailure with a message. The
 * stored callback is the state shared between request and reply.
 */
package com.peltalia.mycity.service.sos;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.peltalia.mycity.BaseApplication;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.service.model.request.saviours.Include;
import com.peltalia.mycity.service.model.request.saviours.SavioursRequest;
import com.peltalia.mycity.service.model.request.saviours.Scope;
import com.peltalia.mycity.service.model.response.saviours.SavioursResponse;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.utils.helper.ServiceHelper;
import com.peltalia.mycity.viewmodel.SavioursCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetSavioursController implements Callback<List<SavioursResponse>> {
    private Context mContext;
    private SavioursCallback mApiCallback;
    private AppPreferences appPreferences = new AppPreferences();

    public GetSavioursController(Context context) {
        mContext = context;
    }

    public void getUsersPanic(SavioursCallback apiCallback, SavioursRequest savioursRequest) {
        // This is set before enqueue because the reply handlers use it, and a later call on this
        // instance replaces it.
        mApiCallback = apiCallback;
        Gson gson = new Gson();
        // Include the related panic together with its user
        ArrayList<Include> includes = new ArrayList<>();
        Include include = new Include();
        include.setRelation("panic");
        Scope scope = new Scope();
        scope.setInclude("user");
        include.setScope(scope);
        includes.add(include);
        // This overwrites any include list already on the caller's request object, and the change
        // remains on that object after the call returns.
        savioursRequest.setInclude(includes);
        // toJsonTree followed by toString yields compact JSON text, which is passed as a string
        // parameter rather than as a converted body.
        JsonElement savioursrequest = gson.toJsonTree(savioursRequest);
        BaseApplication.getInstance().getRestClient().getSaviours("Bearer " + appPreferences.getToken(mContext), "citytenant.example", savioursrequest.toString()).enqueue(this);
    }

    @Override
    public void onFailure(Call<List<SavioursResponse>> call, Throwable t) {
        // Any transport or conversion failure produces the same generic message, and the Throwable
        // is discarded.
        mApiCallback.onSavioursFailure(mContext.getString(R.string.some_thing_went_wrong));
    }

    @Override
    public void onResponse(Call<List<SavioursResponse>> call, Response<List<SavioursResponse>> response) {
        if (response.isSuccessful()) {
            // A successful response with a null body is reported to the caller as a failure.
            if (response.body() != null) {
                mApiCallback.onSavioursSuccess(response.body());
            } else {
                mApiCallback.onSavioursFailure(mContext.getString(R.string.some_thing_went_wrong));
            }
        } else {
            // An error status with no error body is ignored.
            if (response.errorBody() != null) {
                try {
                    // The error body can be read only once. Its text goes through
                    // handleServiceError to produce the message shown to the caller.
                    mApiCallback.onSavioursFailure(ServiceHelper.handleServiceError(response.errorBody().string()));
                } catch (Exception e) {
                    // This covers an unreadable error body and any exception thrown by
                    // handleServiceError.
                    Logger.error("GetSavioursController", e.getMessage());
                    mApiCallback.onSavioursFailure(mContext.getString(R.string.some_thing_went_wrong));
                }
            }
        }
    }
}
