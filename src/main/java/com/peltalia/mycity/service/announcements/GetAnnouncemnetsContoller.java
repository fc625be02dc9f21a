package com.peltalia.mycity.service.announcements;

import android.content.Context;

import com.peltalia.mycity.BaseApplication;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.commonresources.constants.APIConstants;
import com.peltalia.mycity.service.model.response.AnnouncementsResponse;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.utils.helper.ServiceHelper;
import com.peltalia.mycity.viewmodel.AnnouncementsResponseCallback;

import java.util.List;

import retrofit2.Callback;
import retrofit2.Response;

/**
 * This class is used to perfrom getNotifications API.
 */
public class GetAnnouncemnetsContoller implements Callback<List<AnnouncementsResponse>> {
    /**
     * Reference for mContext.
     */
    private Context mContext;
    /**
     * Reference for AnnouncementsResponseCallback.
     */
    private AnnouncementsResponseCallback mApiCallback;
    /**
     * Reference for appPreferences.
     */
    private AppPreferences appPreferences;

    /**
     * This is the constructor for GetAnnouncemnetsContoller class.
     * It will initialize GetAnnouncemnetsContoller instance and assign values to it.
     *
     * @param context mContext
     */
    public GetAnnouncemnetsContoller(Context context) {
        this.mContext = context;
        appPreferences = new AppPreferences();
    }

    /**
     * This method is used to perform getNotifications API for the whole tenant.
     *
     * @param mApiCallback mApiCallback
     */
    public void getNotification(AnnouncementsResponseCallback mApiCallback) {
        this.mApiCallback = mApiCallback;
        // Newest-first query for the tenant, capped at APIConstants.API_LIMIT entries; the empty
        // searchafter list starts from the first page.
        String announcementFilter = "{\"order\":\"lastUpdated DESC\",\"where\":{\"tenantId\":\"" + "gurugram.com" + "\"}," +
                "\"limit\":" + APIConstants.API_LIMIT + ",\"searchafter\":[]}";

        // Every request reuses the single response handler of this instance, so overlapping calls
        // share whichever callback was stored last.
        BaseApplication.getInstance().getRestClient().getAnnouncements("Bearer " + appPreferences.getToken(mContext), "gurugram.com", announcementFilter).enqueue(this);
    }

    /**
     * This method is used to perform getNotifications API for the whole tenant,
     * continuing after the given search position.
     *
     * @param mApiCallback mApiCallback
     * @param userID       value placed in the searchafter list
     */
    public void getNotification(AnnouncementsResponseCallback mApiCallback, String userID) {
        this.mApiCallback = mApiCallback;
        // The value is placed into the searchafter list without quotes, so it must already be
        // valid JSON such as a number or a quoted string.
        String announcementFilter = "{\"order\":\"lastUpdated DESC\",\"where\":{\"tenantId\":" +
                "\"" + "gurugram.com" + "\"},\"limit\":" + APIConstants.API_LIMIT + ",\"searchafter\": [" + userID + "]}";
        BaseApplication.getInstance().getRestClient().getAnnouncements("Bearer " + appPreferences.getToken(mContext), "gurugram.com", announcementFilter).enqueue(this);
    }

    /**
     * This method is used to perform getNotifications API based on userID.
     *
     * @param mApiCallback mApiCallback
     * @param userID       userID
     * @param offset       offSet
     */
    public void getNotification(AnnouncementsResponseCallback mApiCallback, String userID, String offset) {
        this.mApiCallback = mApiCallback;
        // Restricts results to one user ID, quoted inside the inq list; offset is inserted raw
        // into searchafter like in the overload above.
        String announcementFilter = "{\"order\":\"lastUpdated DESC\",\"where\":{\"tenantId\":" +
                "\"" + "gurugram.com" + "\"," + "\"userIds\":{\"inq\": [\"" + userID + "\"]}},\"limit\":"
                + APIConstants.API_LIMIT + ",\"searchafter\": [" + offset + "]}";
        BaseApplication.getInstance().getRestClient().getAnnouncements("Bearer " + appPreferences.getToken(mContext), "gurugram.com", announcementFilter).enqueue(this);
    }

    /**
     * This method is used to perform getNotifications API based on userID.
     *
     * @param mApiCallback mApiCallback
     * @param userID       userID
     */
    public void getNotifications(AnnouncementsResponseCallback mApiCallback, String userID) {
        this.mApiCallback = mApiCallback;
        // Same per-user filter as the overload with an offset, but always starting from the first
        // page.
        String announcementFilter = "{\"order\":\"lastUpdated DESC\",\"where\":{\"tenantId\":" +
                "\"" + "gurugram.com" + "\"," + "\"userIds\":{\"inq\": [\"" + userID + "\"]}},\"limit\":"
                + APIConstants.API_LIMIT + ",\"searchafter\": []}";
        BaseApplication.getInstance().getRestClient().getAnnouncements("Bearer " + appPreferences.getToken(mContext), "gurugram.com", announcementFilter).enqueue(this);
    }

    /**
     * This method is success callback of getNotifications API call.
     *
     * @param call     call
     * @param response response
     */
    @Override
    public void onResponse(retrofit2.Call<List<AnnouncementsResponse>> call, Response<List<AnnouncementsResponse>> response) {
        if (response.isSuccessful()) {
            mApiCallback.onAnnouncementSuccess(response.body());
        } else if (response.errorBody() != null ) {
            try {
                // The raw error body is turned into a message by ServiceHelper; reading or parsing
                // errors fall back to the generic string.
                String errorMsg = ServiceHelper.handleServiceError(response.errorBody().string());
                mApiCallback.onAnnouncementFailure(errorMsg);
            } catch (Exception e) {
                e.printStackTrace();
                mApiCallback.onAnnouncementFailure(mContext.getString(R.string.some_thing_went_wrong));
            }
        }
    }

    /**
     * This method is failure callback of getNotifications API call.
     *
     * @param call call
     * @param t    Throwable
     */
    @Override
    public void onFailure(retrofit2.Call<List<AnnouncementsResponse>> call, Throwable t) {
        mApiCallback.onAnnouncementFailure(mContext.getString(R.string.some_thing_went_wrong));
    }
}
