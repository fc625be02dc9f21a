/*
 * Holds the main block of a weather reading with every value kept as a string, and toString prints
 * each field under its JSON key.
 */
package com.peltalia.mycity.service.model.request.weather;

import com.google.gson.annotations.SerializedName;

public class Main {
    private String humidity;
    private String pressure;
    /**
     * Maps the snake_case key temp_max onto a camelCase field; sea_level, temp_min and grnd_level
     * below work the same way.
     */
    @SerializedName("temp_max")
    private String maxTemp;
    @SerializedName("sea_level")
    private String seaLevel;
    @SerializedName("temp_min")
    private String minTemp;
    private String temp;
    @SerializedName("grnd_level")
    private String groundLevel;

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getPressure() {
        return pressure;
    }

    public void setPressure(String pressure) {
        this.pressure = pressure;
    }

    public String getMaxTemp() {
        return maxTemp;
    }

    public void setMaxTemp(String maxTemp) {
        this.maxTemp = maxTemp;
    }

    public String getSeaLevel() {
        return seaLevel;
    }

    public void setSeaLevel(String seaLevel) {
        this.seaLevel = seaLevel;
    }

    public String getMinTemp() {
        return minTemp;
    }

    public void setMinTemp(String minTemp) {
        this.minTemp = minTemp;
    }

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public String getGroundLevel() {
        return groundLevel;
    }

    public void setGroundLevel(String groundLevel) {
        this.groundLevel = groundLevel;
    }

    @Override
    public String toString() {
        // Labels use the JSON keys, not the field names, so maxTemp set to "30" prints as temp_max
        // = 30, and an unset field prints as null.
        return "ClassPojo [humidity = " + humidity + ", pressure = " + pressure + ", temp_max = " + maxTemp + ", sea_level = " + seaLevel + ", temp_min = " + minTemp + ", temp = " + temp + ", grnd_level = " + groundLevel + "]";
    }
}
