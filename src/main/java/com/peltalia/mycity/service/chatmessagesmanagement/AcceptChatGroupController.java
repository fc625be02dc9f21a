package com.peltalia.mycity.service.chatmessagesmanagement;

import android.content.Context;

import com.peltalia.mycity.BaseApplication;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.service.model.response.AcceptChatGroupResponse;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.utils.helper.ServiceHelper;
import com.peltalia.mycity.viewmodel.AcceptChatGroupCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This is the controller class to make acceptChatApi call.
 */
public class AcceptChatGroupController implements Callback<AcceptChatGroupResponse> {

    private AppPreferences appPreferences = new AppPreferences();
    /**
     * Variable to hold AcceptChatApiCallback.
     */
    private AcceptChatGroupCallback mAcceptChatApiCallback;

    /**
     * Variable to hold context.
     */
    private Context mContext;

    /**
     * Constructor with context param.
     *
     * @param context accepts context.
     */
    public AcceptChatGroupController(Context context) {
        mContext = context;
    }

    /**
     * Method accepts callback and groupUuid.
     * setting it to retrofit builder.
     *
     * @param mAcceptChatApiCallback accepts acceptChatApiCallback.
     * @param groupUuid         accepts groupUuid.
     */
    public void createAcceptChatGroup(AcceptChatGroupCallback mAcceptChatApiCallback, String groupUuid) {
        // The callback is kept in a field, so a second call before the first returns redirects
        // both replies to the latest callback.
        this.mAcceptChatApiCallback = mAcceptChatApiCallback;
        // The token is read from preferences on every call, so a token refreshed between calls is
        // picked up; the tenant host is fixed to "gurugram.com".
        BaseApplication.getInstance().getRestClient().acceptChatGroup("Bearer " + appPreferences.getToken(mContext), "gurugram.com", groupUuid).enqueue(this);
    }

    /**
     * Callback method with failure.
     *
     * @param call     accepts call.
     * @param throwable accepts throwable.
     */
    @Override
    public void onFailure(Call<AcceptChatGroupResponse> call, Throwable throwable) {
        // Any transport failure is reported with the same generic message; the throwable is not
        // passed on.
        mAcceptChatApiCallback.onFailure(mContext.getString(R.string.some_thing_went_wrong));
    }

    /**
     * Callback method with response.
     *
     * @param call accepts call
     * @param response  accepts response
     */
    @Override
    public void onResponse(Call<AcceptChatGroupResponse> call, Response<AcceptChatGroupResponse> response) {
        // A non-2xx response with no error body reaches neither callback method, so the caller
        // gets no reply at all.
        if (response.isSuccessful()) {
            mAcceptChatApiCallback.onSuccess(response.body());
        } else if (response.errorBody() != null) {
            try {
                // Reading the error body can throw, and so can parsing it; both fall back to the
                // generic message below.
                mAcceptChatApiCallback.onFailure(ServiceHelper.handleServiceError(response.errorBody().string()));
            } catch (Exception e) {
                Logger.error("AcceptChaGroupController", e.getMessage());
                Logger.info("AcceptChat", e.getMessage());
                mAcceptChatApiCallback.onFailure(mContext.getString(R.string.some_thing_went_wrong));
            }
        }
    }
}
