package com.peltalia.mycity.service.model.response.atlantisweather;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The payload of a weather report content: the readings and the day's sunrise and sunset in
 * epoch seconds.
 */
public class Data {

    @SerializedName("weather")
    @Expose
    private Weather weather;
    @SerializedName("sunrise")
    @Expose
    private long sunrise;
    @SerializedName("sunset")
    @Expose
    private long sunset;

    public Weather getWeather() {
        return weather;
    }

    public long getSunrise() {
        return sunrise;
    }

    public long getSunset() {
        return sunset;
    }
}
