/*
 * Holds the weather attached to a SensorLog reading as Gson reads it from JSON: humidity,
 * pressure, temperature, a sky description and an icon string.
 */
package com.peltalia.mycity.cfog.entities.ponds;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Weather implements Serializable {

    /**
     * humidity and pressure are Integer, so Gson accepts 65 or 65.0 but throws JsonSyntaxException
     * on 65.5; temperature is Double and takes fractions.
     */
    @SerializedName("humidity")
    @Expose
    private Integer humidity;
    /**
     * Stored as given; nothing here turns it into an image or checks its form.
     */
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
