/*
 * Maps one sensor reading from JSON into fields through Gson SerializedName keys, with a nested
 * Weather object, and offers plain getters and setters that do no validation. Numeric readings are
 * primitive doubles, so a key missing from the JSON leaves 0.0, which cannot be told apart from a
 * real zero. Weather uses boxed types, which stay null when absent. The Expose marks take effect
 * only if the Gson instance is built to exclude fields without them; weather and the Weather
 * members carry none.
 */
package com.peltalia.mycity.cfog.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HistoryEntity {

    @SerializedName("ambientTemperature")
    @Expose
    private double ambientTemperature;
    @SerializedName("ammonia")
    @Expose
    private double ammonia;
    @SerializedName("battery")
    @Expose
    private double battery;
    @SerializedName("deviceId")
    @Expose
    private String deviceId;
    /**
     * The JSON key do is a Java keyword, so the field is named _do and reached through getDo and
     * setDo.
     */
    @SerializedName("do")
    @Expose
    private double _do;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("moisture")
    @Expose
    private double moisture;
    @SerializedName("ph")
    @Expose
    private double ph;
    @SerializedName("salinity")
    @Expose
    private double salinity;
    @SerializedName("signalStrength")
    @Expose
    private double signalStrength;
    @SerializedName("solar")
    @Expose
    private double solar;
    @SerializedName("standingWaterLevel")
    @Expose
    private double standingWaterLevel;
    @SerializedName("tds")
    @Expose
    private double tds;
    @SerializedName("temperature")
    @Expose
    private double temperature;
    /**
     * Kept as the raw string from the JSON; no parsing or time zone handling happens here.
     */
    @SerializedName("timestamp")
    @Expose
    private String timestamp;
    @SerializedName("turbidity")
    @Expose
    private double turbidity;
    @SerializedName("weather")
    private Weather weather;

    /**
     * Static nested, so Gson can create it without an outer HistoryEntity instance; the explicit
     * no-argument constructor lets Gson instantiate it directly.
     */
    public static class Weather{

        /**
         * Integer rather than int, so a missing humidity or pressure reads as null.
         */
        @SerializedName("humidity")
        private Integer humidity;
        @SerializedName("icon")
        private String icon;
        @SerializedName("pressure")
        private Integer pressure;
        @SerializedName("sky")
        private String sky;
        /**
         * Boxed Double, unlike the outer reading's primitive temperature, so getTemperature here
         * may return null, and unboxing it without a check throws NullPointerException.
         */
        @SerializedName("temperature")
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

        public Weather(){}

    }

    public double getAmbientTemperature() {
        return ambientTemperature;
    }

    public double getAmmonia() {
        return ammonia;
    }

    public double getBattery() {
        return battery;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public double getDo() {
        return _do;
    }

    public String getId() {
        return id;
    }

    public double getMoisture() {
        return moisture;
    }

    public double getPh() {
        return ph;
    }

    public double getSalinity() {
        return salinity;
    }

    public double getSignalStrength() {
        return signalStrength;
    }

    public double getSolar() {
        return solar;
    }

    public double getStandingWaterLevel() {
        return standingWaterLevel;
    }

    public double getTds() {
        return tds;
    }

    /**
     * Returns the reading's own temperature field, which is separate from ambientTemperature and
     * from the weather temperature.
     */
    public double getTemperature() {
        return temperature;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public double getTurbidity() {
        return turbidity;
    }

    /**
     * May return null when the JSON has no weather object, so callers should check before reading
     * its fields.
     */
    public Weather getWeather() {
        return weather;
    }

    public void setAmbientTemperature(double ambientTemperature) {
        this.ambientTemperature = ambientTemperature;
    }

    public void setAmmonia(double ammonia) {
        this.ammonia = ammonia;
    }

    public void setBattery(double battery) {
        this.battery = battery;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDo(double _do) {
        this._do = _do;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMoisture(double moisture) {
        this.moisture = moisture;
    }

    public void setPh(double ph) {
        this.ph = ph;
    }

    public void setSalinity(double salinity) {
        this.salinity = salinity;
    }

    public void setSignalStrength(double signalStrength) {
        this.signalStrength = signalStrength;
    }

    public void setSolar(double solar) {
        this.solar = solar;
    }

    public void setStandingWaterLevel(double standingWaterLevel) {
        this.standingWaterLevel = standingWaterLevel;
    }

    public void setTds(double tds) {
        this.tds = tds;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTurbidity(double turbidity) {
        this.turbidity = turbidity;
    }

    /**
     * Stores the given Weather reference as is, so later changes made through that object show
     * through this reading.
     */
    public void setWeather(Weather weather) {
        this.weather = weather;
    }
}
