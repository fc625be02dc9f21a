/*
 * Holds one record of weather values that Gson fills from a JSON object. Each private field is
 * bound by @SerializedName to the JSON key with the same spelling, so renaming a Java field does
 * not change which key it reads, but editing the annotation string does. Values are stored exactly
 * as parsed, with no checks, unit conversion or derived fields. The getters and setters only read
 * and assign, and toString renders all 39 fields into one string.
 */
package com.peltalia.mycity.view.model.weatherdarksky;

import com.google.gson.annotations.SerializedName;

/**
 * Gson can build this type through its no-argument default constructor, because no constructor is
 * declared. It writes the fields directly by reflection, so a key missing from the JSON leaves a
 * numeric field at 0 and a String field at null.
 */
public class DataItem {

    /**
     * Every double field defaults to 0.0 when its key is absent, so a real reading of 0 and a
     * missing reading cannot be told apart once parsed.
     */
    @SerializedName("moonPhase")
    private double moonPhase;

    @SerializedName("precipIntensityMax")
    private double precipIntensityMax;

    /**
     * Fields ending in Time are plain int, which holds at most 2147483647. When Gson reads a JSON
     * number into an int, it fails if the number has a fractional part or falls outside that
     * range.
     */
    @SerializedName("apparentTemperatureLowTime")
    private int apparentTemperatureLowTime;

    @SerializedName("temperatureHigh")
    private double temperatureHigh;

    @SerializedName("ozone")
    private double ozone;

    @SerializedName("apparentTemperatureHigh")
    private double apparentTemperatureHigh;

    @SerializedName("apparentTemperatureLow")
    private double apparentTemperatureLow;

    @SerializedName("pressure")
    private double pressure;

    @SerializedName("cloudCover")
    private double cloudCover;

    @SerializedName("dewPoint")
    private double dewPoint;

    @SerializedName("windSpeed")
    private double windSpeed;

    @SerializedName("precipProbability")
    private double precipProbability;

    @SerializedName("temperatureLowTime")
    private int temperatureLowTime;

    @SerializedName("windGust")
    private double windGust;

    /**
     * String fields such as this one stay null when the key is absent or the JSON value is null.
     * Code that calls methods on them needs a null check.
     */
    @SerializedName("precipType")
    private String precipType;

    @SerializedName("temperatureMin")
    private double temperatureMin;

    @SerializedName("sunriseTime")
    private int sunriseTime;

    @SerializedName("uvIndexTime")
    private int uvIndexTime;

    @SerializedName("windGustTime")
    private int windGustTime;

    @SerializedName("temperatureHighTime")
    private int temperatureHighTime;

    /**
     * uvIndex is an int here, so a fractional JSON value such as 2.5 makes Gson's parse fail for
     * the whole object, while Datum declares it as Double and accepts it.
     */
    @SerializedName("uvIndex")
    private int uvIndex;

    @SerializedName("icon")
    private String icon;

    @SerializedName("summary")
    private String summary;

    @SerializedName("apparentTemperatureMin")
    private double apparentTemperatureMin;

    /**
     * This field is an int, while Datum stores its time as a Long. Values from the two classes
     * therefore differ in type and cannot be mixed without a cast or widening.
     */
    @SerializedName("time")
    private int time;

    @SerializedName("apparentTemperatureHighTime")
    private int apparentTemperatureHighTime;

    @SerializedName("temperatureMax")
    private double temperatureMax;

    @SerializedName("visibility")
    private double visibility;

    @SerializedName("temperatureLow")
    private double temperatureLow;

    @SerializedName("apparentTemperatureMinTime")
    private int apparentTemperatureMinTime;

    /**
     * windBearing is an int here and a Double in Datum, so the same JSON value can parse into one
     * class and fail in the other when it has a decimal part.
     */
    @SerializedName("windBearing")
    private int windBearing;

    @SerializedName("sunsetTime")
    private int sunsetTime;

    @SerializedName("precipIntensityMaxTime")
    private int precipIntensityMaxTime;

    @SerializedName("apparentTemperatureMaxTime")
    private int apparentTemperatureMaxTime;

    @SerializedName("temperatureMinTime")
    private int temperatureMinTime;

    @SerializedName("humidity")
    private double humidity;

    @SerializedName("precipIntensity")
    private double precipIntensity;

    @SerializedName("temperatureMaxTime")
    private int temperatureMaxTime;

    @SerializedName("apparentTemperatureMax")
    private double apparentTemperatureMax;

    /**
     * Each getter returns the stored value unchanged. For a key that never appeared in the JSON,
     * that is 0, 0.0 or null as described above.
     */
    public double getMoonPhase() {
        return moonPhase;
    }

    public double getPrecipIntensityMax() {
        return precipIntensityMax;
    }

    public int getApparentTemperatureLowTime() {
        return apparentTemperatureLowTime;
    }

    public double getTemperatureHigh() {
        return temperatureHigh;
    }

    public double getOzone() {
        return ozone;
    }

    public double getApparentTemperatureHigh() {
        return apparentTemperatureHigh;
    }

    public double getApparentTemperatureLow() {
        return apparentTemperatureLow;
    }

    public double getPressure() {
        return pressure;
    }

    public double getCloudCover() {
        return cloudCover;
    }

    public double getDewPoint() {
        return dewPoint;
    }

    public double getWindSpeed() {
        return windSpeed;
    }

    public double getPrecipProbability() {
        return precipProbability;
    }

    public int getTemperatureLowTime() {
        return temperatureLowTime;
    }

    public double getWindGust() {
        return windGust;
    }

    /**
     * getPrecipType, getIcon and getSummary are the only getters that can return null. All the
     * others return primitives and so always yield a number.
     */
    public String getPrecipType() {
        return precipType;
    }

    public double getTemperatureMin() {
        return temperatureMin;
    }

    public int getSunriseTime() {
        return sunriseTime;
    }

    public int getUvIndexTime() {
        return uvIndexTime;
    }

    public int getWindGustTime() {
        return windGustTime;
    }

    public int getTemperatureHighTime() {
        return temperatureHighTime;
    }

    public int getUvIndex() {
        return uvIndex;
    }

    public String getIcon() {
        return icon;
    }

    public String getSummary() {
        return summary;
    }

    public double getApparentTemperatureMin() {
        return apparentTemperatureMin;
    }

    /**
     * getTime returns the raw int read from the key "time". No conversion to a date or time type
     * happens in this class.
     */
    public int getTime() {
        return time;
    }

    public int getApparentTemperatureHighTime() {
        return apparentTemperatureHighTime;
    }

    public double getTemperatureMax() {
        return temperatureMax;
    }

    public double getVisibility() {
        return visibility;
    }

    public double getTemperatureLow() {
        return temperatureLow;
    }

    public int getApparentTemperatureMinTime() {
        return apparentTemperatureMinTime;
    }

    public int getWindBearing() {
        return windBearing;
    }

    public int getSunsetTime() {
        return sunsetTime;
    }

    public int getPrecipIntensityMaxTime() {
        return precipIntensityMaxTime;
    }

    public int getApparentTemperatureMaxTime() {
        return apparentTemperatureMaxTime;
    }

    public int getTemperatureMinTime() {
        return temperatureMinTime;
    }

    public double getHumidity() {
        return humidity;
    }

    public double getPrecipIntensity() {
        return precipIntensity;
    }

    public int getTemperatureMaxTime() {
        return temperatureMaxTime;
    }

    public double getApparentTemperatureMax() {
        return apparentTemperatureMax;
    }

    /**
     * Setters only assign. Gson does not call them while parsing, so any logic added here would
     * not run for parsed objects, only when other code calls the setter.
     */
    public void setMoonPhase(double moonPhase) {
        this.moonPhase = moonPhase;
    }

    public void setPrecipIntensityMax(double precipIntensityMax) {
        this.precipIntensityMax = precipIntensityMax;
    }

    public void setApparentTemperatureLowTime(int apparentTemperatureLowTime) {
        this.apparentTemperatureLowTime = apparentTemperatureLowTime;
    }

    public void setTemperatureHigh(double temperatureHigh) {
        this.temperatureHigh = temperatureHigh;
    }

    public void setOzone(double ozone) {
        this.ozone = ozone;
    }

    public void setApparentTemperatureHigh(double apparentTemperatureHigh) {
        this.apparentTemperatureHigh = apparentTemperatureHigh;
    }

    public void setApparentTemperatureLow(double apparentTemperatureLow) {
        this.apparentTemperatureLow = apparentTemperatureLow;
    }

    public void setPressure(double pressure) {
        this.pressure = pressure;
    }

    public void setCloudCover(double cloudCover) {
        this.cloudCover = cloudCover;
    }

    public void setDewPoint(double dewPoint) {
        this.dewPoint = dewPoint;
    }

    public void setWindSpeed(double windSpeed) {
        this.windSpeed = windSpeed;
    }

    public void setPrecipProbability(double precipProbability) {
        this.precipProbability = precipProbability;
    }

    public void setTemperatureLowTime(int temperatureLowTime) {
        this.temperatureLowTime = temperatureLowTime;
    }

    public void setWindGust(double windGust) {
        this.windGust = windGust;
    }

    public void setPrecipType(String precipType) {
        this.precipType = precipType;
    }

    public void setTemperatureMin(double temperatureMin) {
        this.temperatureMin = temperatureMin;
    }

    public void setSunriseTime(int sunriseTime) {
        this.sunriseTime = sunriseTime;
    }

    public void setUvIndexTime(int uvIndexTime) {
        this.uvIndexTime = uvIndexTime;
    }

    public void setWindGustTime(int windGustTime) {
        this.windGustTime = windGustTime;
    }

    public void setTemperatureHighTime(int temperatureHighTime) {
        this.temperatureHighTime = temperatureHighTime;
    }

    public void setUvIndex(int uvIndex) {
        this.uvIndex = uvIndex;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setApparentTemperatureMin(double apparentTemperatureMin) {
        this.apparentTemperatureMin = apparentTemperatureMin;
    }

    /**
     * setTime takes an int, so a caller holding a long value must narrow it first, and anything
     * beyond the int range wraps around.
     */
    public void setTime(int time) {
        this.time = time;
    }

    public void setApparentTemperatureHighTime(int apparentTemperatureHighTime) {
        this.apparentTemperatureHighTime = apparentTemperatureHighTime;
    }

    public void setTemperatureMax(double temperatureMax) {
        this.temperatureMax = temperatureMax;
    }

    public void setVisibility(double visibility) {
        this.visibility = visibility;
    }

    public void setTemperatureLow(double temperatureLow) {
        this.temperatureLow = temperatureLow;
    }

    public void setApparentTemperatureMinTime(int apparentTemperatureMinTime) {
        this.apparentTemperatureMinTime = apparentTemperatureMinTime;
    }

    public void setWindBearing(int windBearing) {
        this.windBearing = windBearing;
    }

    public void setSunsetTime(int sunsetTime) {
        this.sunsetTime = sunsetTime;
    }

    public void setPrecipIntensityMaxTime(int precipIntensityMaxTime) {
        this.precipIntensityMaxTime = precipIntensityMaxTime;
    }

    public void setApparentTemperatureMaxTime(int apparentTemperatureMaxTime) {
        this.apparentTemperatureMaxTime = apparentTemperatureMaxTime;
    }

    public void setTemperatureMinTime(int temperatureMinTime) {
        this.temperatureMinTime = temperatureMinTime;
    }

    public void setHumidity(double humidity) {
        this.humidity = humidity;
    }

    public void setPrecipIntensity(double precipIntensity) {
        this.precipIntensity = precipIntensity;
    }

    public void setTemperatureMaxTime(int temperatureMaxTime) {
        this.temperatureMaxTime = temperatureMaxTime;
    }

    public void setApparentTemperatureMax(double apparentTemperatureMax) {
        this.apparentTemperatureMax = apparentTemperatureMax;
    }

    /**
     * Builds a single string that is not in declaration order. Each value is wrapped in single
     * quotes and separated by commas. Doubles print through Double.toString, so windGust 5.2
     * appears as windGust = '5.2', 0 appears as '0.0', and a null String appears as 'null'. The
     * last field closes the string with the quote and brace together.
     */
    @Override
    public String toString() {
        // String concatenation here creates no map or collection. The output has to be parsed by
        // hand if anything reads it back; there is no matching parse method.
        return
                "DataItem{" +
                        "windGust = '" + windGust + '\'' +
                        ",apparentTemperatureMinTime = '" + apparentTemperatureMinTime + '\'' +
                        ",temperatureMax = '" + temperatureMax + '\'' +
                        ",icon = '" + icon + '\'' +
                        ",precipIntensityMax = '" + precipIntensityMax + '\'' +
                        ",windBearing = '" + windBearing + '\'' +
                        ",ozone = '" + ozone + '\'' +
                        ",temperatureMaxTime = '" + temperatureMaxTime + '\'' +
                        ",apparentTemperatureMin = '" + apparentTemperatureMin + '\'' +
                        ",sunsetTime = '" + sunsetTime + '\'' +
                        ",temperatureLow = '" + temperatureLow + '\'' +
                        ",precipType = '" + precipType + '\'' +
                        ",humidity = '" + humidity + '\'' +
                        ",moonPhase = '" + moonPhase + '\'' +
                        ",windSpeed = '" + windSpeed + '\'' +
                        ",apparentTemperatureLowTime = '" + apparentTemperatureLowTime + '\'' +
                        ",sunriseTime = '" + sunriseTime + '\'' +
                        ",apparentTemperatureLow = '" + apparentTemperatureLow + '\'' +
                        ",summary = '" + summary + '\'' +
                        ",precipProbability = '" + precipProbability + '\'' +
                        ",temperatureHighTime = '" + temperatureHighTime + '\'' +
                        ",visibility = '" + visibility + '\'' +
                        ",precipIntensity = '" + precipIntensity + '\'' +
                        ",cloudCover = '" + cloudCover + '\'' +
                        ",temperatureMin = '" + temperatureMin + '\'' +
                        ",apparentTemperatureHighTime = '" + apparentTemperatureHighTime + '\'' +
                        ",pressure = '" + pressure + '\'' +
                        ",dewPoint = '" + dewPoint + '\'' +
                        ",temperatureMinTime = '" + temperatureMinTime + '\'' +
                        ",uvIndexTime = '" + uvIndexTime + '\'' +
                        ",apparentTemperatureMax = '" + apparentTemperatureMax + '\'' +
                        ",temperatureHigh = '" + temperatureHigh + '\'' +
                        ",temperatureLowTime = '" + temperatureLowTime + '\'' +
                        ",apparentTemperatureHigh = '" + apparentTemperatureHigh + '\'' +
                        ",time = '" + time + '\'' +
                        ",precipIntensityMaxTime = '" + precipIntensityMaxTime + '\'' +
                        ",windGustTime = '" + windGustTime + '\'' +
                        ",uvIndex = '" + uvIndex + '\'' +
                        ",apparentTemperatureMaxTime = '" + apparentTemperatureMaxTime +
                        "'}";
    }
}
