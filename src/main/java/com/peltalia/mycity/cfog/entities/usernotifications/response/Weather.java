/*
 * Plain Gson model for a weather reading: five fields, each bound by @SerializedName to the JSON
 * key of the same name and marked @Expose, with a getter and setter apiece and no logic.
 */
package com.peltalia.mycity.cfog.entities.usernotifications.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Weather {


    /**
     * Boxed types are used, so a key missing from the JSON leaves the field null rather than zero;
     * callers must null-check before unboxing.
     */
    @SerializedName("humidity")
    @Expose
    private Integer humidity;
    @SerializedName("icon")
    @Expose
    private String icon;
    @SerializedName("pressure")
    @Expose
    private Integer pressure;
    @SerializedName("sky")
    @Expose
    private String sky;
    @SerializedName("temperature")
    @Expose
    private Double temperature;

    public Integer getHumidity() {
        return humidity;
    }

    public String getIcon() {
        return icon;
    }

    public Integer getPressure() {
        return pressure;
    }

    public String getSky() {
        return sky;
    }

    public Double getTemperature() {
        return temperature;
    }

    public void setHumidity(Integer humidity) {

        this.humidity = humidity;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setPressure(Integer pressure) {
        this.pressure = pressure;
    }

    public void setSky(String sky) {
        this.sky = sky;
    }

    public void setTemperature(Double temperature) {
        this.temperature = temperature;
    }
}
