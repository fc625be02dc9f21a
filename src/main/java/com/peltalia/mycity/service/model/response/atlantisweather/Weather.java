/*
 * Holds one weather reading as Gson decodes it from JSON. Each field is bound to a JSON key
 * through @SerializedName and marked @Expose, so it is read and written even when the Gson
 * instance is built with excludeFieldsWithoutExposeAnnotation. Most fields are nested objects
 * decoded into their own model types, while type stays a plain string. The class adds no checks,
 * and plain getters and setters expose the decoded values.
 */
package com.peltalia.mycity.service.model.response.atlantisweather;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Weather {

    @SerializedName("clouds")
    @Expose
    private Clouds clouds;
    @SerializedName("humidity")
    @Expose
    private Humidity humidity;
    @SerializedName("precipitation")
    @Expose
    private Precipitation precipitation;
    @SerializedName("pressure")
    @Expose
    private Pressure pressure;
    @SerializedName("temperature")
    @Expose
    private Temperature temperature;
    /**
     * The only field kept as raw text: Gson copies the JSON string as is, and the field stays null
     * when the key is absent.
     */
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("visibility")
    @Expose
    private Visibility visibility;
    /**
     * Gson matches the key exactly, including case, so JSON spelled windDirection or
     * wind_direction would leave this field null.
     */
    @SerializedName("winddirection")
    @Expose
    private Winddirection winddirection;
    @SerializedName("windspeed")
    @Expose
    private Windspeed windspeed;

    /**
     * Getters return whatever Gson stored, which is null for any key missing from the JSON.
     */
    public Clouds getClouds() {
        return clouds;
    }

    public Humidity getHumidity() {
        return humidity;
    }

    public Precipitation getPrecipitation() {
        return precipitation;
    }

    public Pressure getPressure() {
        return pressure;
    }

    public Temperature getTemperature() {
        return temperature;
    }

    public String getType() {
        return type;
    }

    public Visibility getVisibility() {
        return visibility;
    }

    public Winddirection getWinddirection() {
        return winddirection;
    }

    public Windspeed getWindspeed() {
        return windspeed;
    }

    public void setClouds(Clouds clouds) {
        this.clouds = clouds;
    }

    public void setHumidity(Humidity humidity) {
        this.humidity = humidity;
    }

    public void setPrecipitation(Precipitation precipitation) {
        this.precipitation = precipitation;
    }

    public void setPressure(Pressure pressure) {
        this.pressure = pressure;
    }

    public void setTemperature(Temperature temperature) {
        this.temperature = temperature;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVisibility(Visibility visibility) {
        this.visibility = visibility;
    }

    public void setWinddirection(Winddirection winddirection) {
        this.winddirection = winddirection;
    }

    public void setWindspeed(Windspeed windspeed) {
        this.windspeed = windspeed;
    }
}
