/*
 * Holds one record of weather readings decoded by Gson. Each field is bound to its JSON key by
 * @SerializedName and carries @Expose, so it is kept even when Gson is configured to include only
 * exposed fields. Every numeric field uses a wrapper type, so a missing key leaves null rather
 * than 0, and callers can tell an absent reading from a zero.
 */
package com.peltalia.mycity.view.model.weatherdarksky;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Datum {


    @Expose
    @SerializedName("windGust")
    private Double windGust;

    @Expose
    @SerializedName("cloudCover")
    private Double cloudCover;

    @Expose
    @SerializedName("apparentTemperature")
    private Double apparentTemperature;

    @Expose
    @SerializedName("ozone")
    private Double ozone;

    @Expose
    @SerializedName("icon")
    private String icon;

    @Expose
    @SerializedName("precipType")
    private String precipType;

    @Expose
    @SerializedName("humidity")
    private Double humidity;

    @Expose
    @SerializedName("windSpeed")
    private Double windSpeed;

    @Expose
    @SerializedName("precipProbability")
    private Double precipProbability;

    @Expose
    @SerializedName("summary")
    private String summary;

    @Expose
    @SerializedName("visibility")
    private Double visibility;

    @Expose
    @SerializedName("precipIntensity")
    private Double precipIntensity;

    /**
     * windBearing and uvIndex are Double here, so fractional JSON values parse without error.
     * DataItem stores both as int.
     */
    @Expose
    @SerializedName("windBearing")
    private Double windBearing;

    @Expose
    @SerializedName("pressure")
    private Double pressure;

    /**
     * time is a Long, so it holds values past the int limit of 2147483647 that would fail
     * DataItem's int field.
     */
    @Expose
    @SerializedName("time")
    private Long time;

    @Expose
    @SerializedName("uvIndex")
    private Double uvIndex;

    @Expose
    @SerializedName("dewPoint")
    private Double dewPoint;

    @Expose
    @SerializedName("temperature")
    private Double temperature;

    /**
     * Getters return the wrapper object as stored. Assigning getTemperature() to a double while it
     * is null throws NullPointerException during unboxing, so check for null first.
     */
    public Double getWindGust(){
        return windGust;
    }

    public Double getCloudCover(){
        return cloudCover;
    }

    public Double getApparentTemperature(){
        return apparentTemperature;
    }

    public Double getOzone(){
        return ozone;
    }

    public String getIcon(){
        return icon;
    }

    public String getPrecipType(){
        return precipType;
    }

    public Double getHumidity(){
        return humidity;
    }

    public Double getWindSpeed(){
        return windSpeed;
    }

    public Double getPrecipProbability(){
        return precipProbability;
    }

    public String getSummary(){
        return summary;
    }

    public Double getVisibility(){
        return visibility;
    }

    public Double getPrecipIntensity(){
        return precipIntensity;
    }

    public Double getWindBearing(){
        return windBearing;
    }

    public Double getPressure(){
        return pressure;
    }

    public Long getTime(){
        return time;
    }

    public Double getUvIndex(){
        return uvIndex;
    }

    public Double getDewPoint(){
        return dewPoint;
    }

    public Double getTemperature(){
        return temperature;
    }


    /**
     * Setters accept null for every field. A null passed here later comes back from the matching
     * getter unchanged.
     */
    public void setWindGust(Double windGust) {
        this.windGust = windGust;
    }

    public void setCloudCover(Double cloudCover) {
        this.cloudCover = cloudCover;
    }

    public void setApparentTemperature(Double apparentTemperature) {
        this.apparentTemperature = apparentTemperature;
    }

    public void setOzone(Double ozone) {
        this.ozone = ozone;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setPrecipType(String precipType) {
        this.precipType = precipType;
    }

    public void setHumidity(Double humidity) {
        this.humidity = humidity;
    }

    public void setWindSpeed(Double windSpeed) {
        this.windSpeed = windSpeed;
    }

    public void setPrecipProbability(Double precipProbability) {
        this.precipProbability = precipProbability;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setVisibility(Double visibility) {
        this.visibility = visibility;
    }

    public void setPrecipIntensity(Double precipIntensity) {
        this.precipIntensity = precipIntensity;
    }

    public void setWindBearing(Double windBearing) {
        this.windBearing = windBearing;
    }

    public void setPressure(Double pressure) {
        this.pressure = pressure;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setUvIndex(Double uvIndex) {
        this.uvIndex = uvIndex;
    }

    public void setDewPoint(Double dewPoint) {
        this.dewPoint = dewPoint;
    }

    public void setTemperature(Double temperature) {
        this.temperature = temperature;
    }
}
