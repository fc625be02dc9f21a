package com.peltalia.mycity.viewmodel;

import com.peltalia.mycity.service.model.response.atlantisweather.WeatherResponse;

import java.util.List;

/**
 * Result of the weather report request (WeatherReportController).
 */
public interface WeatherReportCallback {

    public void onSuccess(List<WeatherResponse> weatherResponses);

    public void onFailure(String message);
}
