/*
 * Loads geographic polygon modules for list screens. getRecyclerViewTypeData serializes the
 * request and, only for the content label, enqueues a call whose converted list returns through
 * onResponse. That list goes to the stored GeoJsonDynamicRecyclerCallback together with the label.
 * Errors map to onFailure with a message derived from the error body or a generic string.
 */
package com.peltalia.mycity.service.viewtypelist;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peltalia.mycity.BaseApplication;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.service.model.request.viewtypelist.DynamicRecyclerRequest;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.utils.helper.ServiceHelper;
import com.peltalia.mycity.view.model.geopolygon.GeoPolyGonModuleResponse;
import com.peltalia.mycity.viewmodel.GeoJsonDynamicRecyclerCallback;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GeoDynamicRecyclerViewController implements Callback<List<GeoPolyGonModuleResponse>> {
    private Context mContext;
    private GeoJsonDynamicRecyclerCallback mGeoApiCallback;
    private AppPreferences appPreferences = new AppPreferences();
    private String fromWhichAPI;

    public GeoDynamicRecyclerViewController(Context context) {
        mContext = context;
    }

    /**
     * equalsIgnoreCase runs on whichAPI first, so a null label throws. Any label other than
     * "cmscontent", in any letter case, sends no request, and no callback ever fires.
     */
    public void getRecyclerViewTypeData(GeoJsonDynamicRecyclerCallback apiCallback, DynamicRecyclerRequest dynamicRecyclerRequest, String whichAPI) {
        mGeoApiCallback = apiCallback;
        String body = new Gson().toJson(dynamicRecyclerRequest, new TypeToken<DynamicRecyclerRequest>() {
        }.getType());
        if (whichAPI.equalsIgnoreCase("cmscontent")) {
            // This is saved before enqueue so that onResponse can pass it back to the caller.
            fromWhichAPI = whichAPI;
            BaseApplication.getInstance().getRestClient().getRecyclerViewGeoJsonTypeJSONData("citytenant.example", body).enqueue(this);
        }

    }


    @Override
    public void onFailure(Call<List<GeoPolyGonModuleResponse>> call, Throwable t) {
        // Transport and conversion errors all share one generic localized message.
        mGeoApiCallback.onFailure(mContext.getString(R.string.some_thing_went_wrong));
    }

    @Override
    public void onResponse(Call<List<GeoPolyGonModuleResponse>> call, Response<List<GeoPolyGonModuleResponse>> response) {
        if (response.isSuccessful()) {
            try {
                // The converted list is passed unchanged and may be null. An exception thrown
                // inside the caller's onSuccess is printed and swallowed, with no onFailure.
                mGeoApiCallback.onSuccess(response.body(), fromWhichAPI);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // An error status without an error body fires no callback at all.
            if (response.errorBody() != null) {
                try {
                    mGeoApiCallback.onFailure(ServiceHelper.handleServiceError(response.errorBody().string()));
                } catch (Exception e) {
                    Logger.error("GetDashboardSectionsController", e.getMessage());
                    mGeoApiCallback.onFailure(mContext.getString(R.string.some_thing_went_wrong));
                }
            }
        }
    }
}
