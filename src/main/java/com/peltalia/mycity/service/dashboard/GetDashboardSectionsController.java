/*
 * Fetches dashboard sections through the shared REST client. Each call builds a Gson-serialised
 * filter on tenant, platform types and module level, and sends it as one string argument. The
 * three request builders differ only in the module level ("main", "sub" or "dependentForm") and in
 * whether a parent module id is set. Each builder stores its callback in a shared field and then
 * enqueues this object as the Retrofit callback. So if requests overlap on one instance, every
 * reply goes to the most recently stored callback. Results come back through onResponse or
 * onFailure.
 */
package com.peltalia.mycity.service.dashboard;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peltalia.mycity.BaseApplication;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.service.model.request.DashboardSectionWhere;
import com.peltalia.mycity.service.model.request.DashboardSectionsRequest;
import com.peltalia.mycity.service.model.request.PlatformType;
import com.peltalia.mycity.service.model.response.dashboard.DashboardSectionsResponse;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.helper.ServiceHelper;
import com.peltalia.mycity.viewmodel.DashboardSectionsCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance can serve any of the three queries, but it holds only one pending callback at a
 * time.
 */
public class GetDashboardSectionsController implements Callback<List<DashboardSectionsResponse>> {

    /**
     * Used only to load the localised generic error text.
     */
    private Context mContext;
    /**
     * Replaced by every request method before its call is enqueued, so onResponse and onFailure
     * always report to the latest caller.
     */
    private DashboardSectionsCallback mApiCallback;

    public GetDashboardSectionsController(Context context) {
        mContext = context;
    }

    /**
     * Requests top-level sections. No parent module id is set, so Gson's default null-skipping
     * leaves that field out of the JSON.
     */
    public void getDashboardSections(DashboardSectionsCallback mApiCallback) {
        this.mApiCallback = mApiCallback;

        DashboardSectionWhere dashboardSectionWhere = new DashboardSectionWhere();
        dashboardSectionWhere.setTenantId("gurugram.com");
        PlatformType platformType = new PlatformType();
        // The platform filter is the list "Mobile" and "Mobile & Web", set as the inq value of
        // PlatformType.
        ArrayList<String> platformsType = new ArrayList<>();
        platformsType.add("Mobile");
        platformsType.add("Mobile & Web");
        platformType.setInq(platformsType);
        dashboardSectionWhere.setPlatformType(platformType);
        dashboardSectionWhere.setModuleLevel("main");

        DashboardSectionsRequest dashboardSectionsRequest = new DashboardSectionsRequest();
        dashboardSectionsRequest.setInclude("category");
        // Results are ordered by lastUpdated, newest first, and the related category is included.
        dashboardSectionsRequest.setOrder("lastUpdated DESC");
        dashboardSectionsRequest.setWhere(dashboardSectionWhere);

        Gson gson = new Gson();

        // The anonymous TypeToken subclass passes the declared request type to Gson. The resulting
        // JSON text is sent as the filter argument, not as a request body.
        String searchRequestString = gson.toJson(dashboardSectionsRequest, new TypeToken<DashboardSectionsRequest>() {
        }.getType());

        // The tenant "gurugram.com" is passed both here and inside the filter. enqueue returns at
        // once, and the result arrives later in onResponse or onFailure.
        BaseApplication.getInstance().getRestClient().getDashboardSections("gurugram.com", searchRequestString).enqueue(this);
    }

    /**
     * Requests "dependentForm" sections under a parent module. If subsectionDepartmentKey is null,
     * Gson omits parentModuleId by default, and the filter then has no parent restriction.
     */
    public void getDashboardSectionsDependantForm(DashboardSectionsCallback mApiCallback,
                                                  String subsectionDepartmentKey) {
        this.mApiCallback = mApiCallback;

        DashboardSectionWhere dashboardSectionWhere = new DashboardSectionWhere();
        dashboardSectionWhere.setTenantId("gurugram.com");
        dashboardSectionWhere.setParentModuleId(subsectionDepartmentKey);
        PlatformType platformType = new PlatformType();
        ArrayList<String> platformsType = new ArrayList<>();
        platformsType.add("Mobile");
        platformsType.add("Mobile & Web");
        platformType.setInq(platformsType);
        dashboardSectionWhere.setPlatformType(platformType);
        dashboardSectionWhere.setModuleLevel("dependentForm");

        DashboardSectionsRequest dashboardSectionsRequest = new DashboardSectionsRequest();
        dashboardSectionsRequest.setInclude("category");
        dashboardSectionsRequest.setOrder("lastUpdated DESC");
        dashboardSectionsRequest.setWhere(dashboardSectionWhere);

        Gson gson = new Gson();

        String searchRequestString = gson.toJson(dashboardSectionsRequest, new TypeToken<DashboardSectionsRequest>() {
        }.getType());

        BaseApplication.getInstance().getRestClient().getDashboardSections("gurugram.com", searchRequestString)
                .enqueue(this);
    }

    @Override
    public void onFailure(Call<List<DashboardSectionsResponse>> call, Throwable t) {
        // Called when the call could not complete, for example on a network or conversion error.
        // The throwable is dropped and only the generic message is sent.
        mApiCallback.onSectionFailure(mContext.getString(R.string.some_thing_went_wrong));
    }

    @Override
    public void onResponse(Call<List<DashboardSectionsResponse>> call, Response<List<DashboardSectionsResponse>> response) {
        // True for 2xx codes. The body goes through as is, so it can be null, for example on an
        // empty 204 reply.
        if (response.isSuccessful()) {
            mApiCallback.onSuccess(response.body());
        } else if (response.errorBody() != null) {
            try {
                // The error body is read once as a string and turned into a message by
                // ServiceHelper. Any exception while reading or parsing falls back to the generic
                // message.
                mApiCallback.onSectionFailure(ServiceHelper.handleServiceError(response.errorBody().string()));
            } catch (Exception e) {
                Logger.error("GetDashboardSectionsController", e.getMessage());
                mApiCallback.onSectionFailure(mContext.getString(R.string.some_thing_went_wrong));
            }
        }
    }


    /**
     * Requests "sub" level sections under the given parent module. It overloads the no-key method,
     * which asks for "main" level instead.
     */
    public void getDashboardSections(DashboardSectionsCallback mApiCallback, String subsectionDepartmentKey) {
        this.mApiCallback = mApiCallback;

        DashboardSectionWhere dashboardSectionWhere = new DashboardSectionWhere();
        dashboardSectionWhere.setTenantId("gurugram.com");
        dashboardSectionWhere.setParentModuleId(subsectionDepartmentKey);
        PlatformType platformType = new PlatformType();
        ArrayList<String> platformsType = new ArrayList<>();
        platformsType.add("Mobile");
        platformsType.add("Mobile & Web");
        platformType.setInq(platformsType);
        dashboardSectionWhere.setPlatformType(platformType);
        dashboardSectionWhere.setModuleLevel("sub");

        DashboardSectionsRequest dashboardSectionsRequest = new DashboardSectionsRequest();
        dashboardSectionsRequest.setInclude("category");
        dashboardSectionsRequest.setOrder("lastUpdated DESC");
        dashboardSectionsRequest.setWhere(dashboardSectionWhere);

        Gson gson = new Gson();

        String searchRequestString = gson.toJson(dashboardSectionsRequest, new TypeToken<DashboardSectionsRequest>() {
        }.getType());

        BaseApplication.getInstance().getRestClient().getDashboardSections("gurugram.com", searchRequestString)
                .enqueue(this);
    }
}
