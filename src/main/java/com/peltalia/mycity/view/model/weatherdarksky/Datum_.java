package com.peltalia.mycity.view.model.weatherdarksky;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one day of the daily block. Times are epoch seconds, temperatures Fahrenheit;
 * every field is boxed, so a key missing from the JSON stays null.
 */
public class Datum_ {

    @Expose
    @SerializedName("time")
    private Long time;

    @Expose
    @SerializedName("summary")
    private String summary;

    @Expose
    @SerializedName("icon")
    private String icon;

    @Expose
    @SerializedName("sunriseTime")
    private Long sunriseTime;

    @Expose
    @SerializedName("sunsetTime")
    private Long sunsetTime;

    @Expose
    @SerializedName("temperatureMin")
    private Double temperatureMin;

    @Expose
    @SerializedName("temperatureMax")
    private Double temperatureMax;

    @Expose
    @SerializedName("windSpeed")
    private Double windSpeed;

    public Long getTime() {
        return time;
    }

    public String getSummary() {
        return summary;
    }

    public String getIcon() {
        return icon;
    }

    public Long getSunriseTime() {
        return sunriseTime;
    }

    public Long getSunsetTime() {
        return sunsetTime;
    }

    public Double getTemperatureMin() {
        return temperatureMin;
    }

    public Double getTemperatureMax() {
        return temperatureMax;
    }

    public Double getWindSpeed() {
        return windSpeed;
    }
}
