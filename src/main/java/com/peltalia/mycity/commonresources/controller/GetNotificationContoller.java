package com.peltalia.mycity.commonresources.controller;

import android.content.Context;

import com.google.gson.Gson;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.commonresources.callback.NotificationsResponseCallback;
import com.peltalia.mycity.commonresources.model.GetNotificationsResponse;
import com.peltalia.mycity.commonresources.model.notifications.GetNotificationsRequest;
import com.peltalia.mycity.commonresources.servcie.RestClient;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.utils.helper.ServiceHelper;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches one page of the citizen's notifications; the request is sent as the JSON filter of the
 * notifications call and the answer goes to the given callback.
 */
public class GetNotificationContoller implements Callback<List<GetNotificationsResponse>> {

    private final Context mContext;
    private final AppPreferences appPreferences = new AppPreferences();
    private NotificationsResponseCallback mApiCallback;

    public GetNotificationContoller(Context context) {
        mContext = context;
    }

    public void getNotification(NotificationsResponseCallback apiCallback, GetNotificationsRequest request) {
        mApiCallback = apiCallback;
        RestClient.getCitizenService(mContext).getNotifications("Bearer " + appPreferences.getToken(mContext),
                BuildConfig.TENANT_ID, new Gson().toJson(request)).enqueue(this);
    }

    @Override
    public void onResponse(Call<List<GetNotificationsResponse>> call, Response<List<GetNotificationsResponse>> response) {
        if (response.isSuccessful()) {
            mApiCallback.onNotificationSuccess(response.body());
            return;
        }
        String message = mContext.getString(R.string.some_thing_went_wrong);
        if (response.errorBody() != null) {
            try {
                message = ServiceHelper.handleServiceError(response.errorBody().string());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mApiCallback.onNotificationFailure(message);
    }

    @Override
    public void onFailure(Call<List<GetNotificationsResponse>> call, Throwable t) {
        mApiCallback.onNotificationFailure(mContext.getString(R.string.some_thing_went_wrong));
    }
}
