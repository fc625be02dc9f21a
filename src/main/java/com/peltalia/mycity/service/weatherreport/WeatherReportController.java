package com.peltalia.mycity.service.weatherreport;

import android.content.Context;

import com.google.gson.Gson;
import com.peltalia.mycity.BaseApplication;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.service.model.request.viewtypelist.DynamicRecyclerRequest;
import com.peltalia.mycity.service.model.response.atlantisweather.WeatherResponse;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.helper.ServiceHelper;
import com.peltalia.mycity.viewmodel.WeatherReportCallback;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches the weather report contents of a module (the CMS contents filtered by the request) and
 * passes them to a WeatherReportCallback.
 */
public class WeatherReportController implements Callback<List<WeatherResponse>> {

    private Context mContext;
    private WeatherReportCallback mApiCallback;

    public WeatherReportController(Context context) {
        this.mContext = context;
    }

    public void createWeatherReport(WeatherReportCallback apiCallback, DynamicRecyclerRequest request) {
        this.mApiCallback = apiCallback;
        String filter = new Gson().toJson(request, DynamicRecyclerRequest.class);
        BaseApplication.getInstance().getRestClient().getWeatherForecast("gurugram.com", filter).enqueue(this);
    }

    @Override
    public void onFailure(Call<List<WeatherResponse>> call, Throwable t) {
        mApiCallback.onFailure(mContext.getString(R.string.some_thing_went_wrong));
    }

    @Override
    public void onResponse(Call<List<WeatherResponse>> call, Response<List<WeatherResponse>> response) {
        if (response.isSuccessful()) {
            mApiCallback.onSuccess(response.body());
        } else if (response.errorBody() != null) {
            try {
                mApiCallback.onFailure(ServiceHelper.handleServiceError(response.errorBody().string()));
            } catch (Exception e) {
                Logger.error("WeatherReportController", e.getMessage());
                mApiCallback.onFailure(mContext.getString(R.string.some_thing_went_wrong));
            }
        }
    }
}
