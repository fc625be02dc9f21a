package com.peltalia.mycity.view.model.weatherdarksky;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a forecast answer: the place's timezone, the current conditions and the hourly
 * and daily blocks.
 */
public class DarkWeatherResponse {

    @Expose
    @SerializedName("timezone")
    private String timezone;

    @Expose
    @SerializedName("currently")
    private Currently currently;

    @Expose
    @SerializedName("hourly")
    private Hourly hourly;

    @Expose
    @SerializedName("daily")
    private Daily daily;

    public String getTimezone() {
        return timezone;
    }

    public Currently getCurrently() {
        return currently;
    }

    public Hourly getHourly() {
        return hourly;
    }

    public Daily getDaily() {
        return daily;
    }
}
