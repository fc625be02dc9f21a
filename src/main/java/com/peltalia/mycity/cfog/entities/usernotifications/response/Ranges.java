/*
 * Gson model for per-measure threshold settings, reached through SensorRangeConfig. Every value is
 * a String, so the text is kept exactly as it arrives, and any numeric bounds inside it must be
 * parsed by the caller. An absent key leaves null.
 */
package com.peltalia.mycity.cfog.entities.usernotifications.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Ranges {

    /**
     * "do" is a Java keyword, so the field is _do, with the SerializedName carrying the real key;
     * the accessors are getDo and setDo.
     */
    @SerializedName("do")
    @Expose
    private String _do;
    /**
     * These key names match those in DeviceData and SensorLog, which lets a caller pair a range
     * with a reading by key. The class itself does no such pairing.
     */
    @SerializedName("ambientTemperature")
    @Expose
    private String ambientTemperature;
    @SerializedName("ammonia")
    @Expose
    private String ammonia;
    @SerializedName("battery")
    @Expose
    private String battery;
    /**
     * moisture, tds and turbidity have no counterpart in DeviceData or SensorLog, so a range here
     * may exist for a measure those classes cannot hold a reading for.
     */
    @SerializedName("moisture")
    @Expose
    private String moisture;
    @SerializedName("ph")
    @Expose
    private String ph;
    @SerializedName("signalStrength")
    @Expose
    private String signalStrength;
    @SerializedName("solar")
    @Expose
    private String solar;
    @SerializedName("tds")
    @Expose
    private String tds;
    @SerializedName("temperature")
    @Expose
    private String temperature;
    @SerializedName("turbidity")
    @Expose
    private String turbidity;

    public String getDo() {
        return _do;
    }

    public void setDo(String _do) {
        this._do = _do;
    }

    public String getAmbientTemperature() {
        return ambientTemperature;
    }

    public void setAmbientTemperature(String ambientTemperature) {
        this.ambientTemperature = ambientTemperature;
    }

    public String getAmmonia() {
        return ammonia;
    }

    public void setAmmonia(String ammonia) {
        this.ammonia = ammonia;
    }

    public String getBattery() {
        return battery;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public String getMoisture() {
        return moisture;
    }

    public void setMoisture(String moisture) {
        this.moisture = moisture;
    }

    public String getPh() {
        return ph;
    }

    public void setPh(String ph) {
        this.ph = ph;
    }

    public String getSignalStrength() {
        return signalStrength;
    }

    public void setSignalStrength(String signalStrength) {
        this.signalStrength = signalStrength;
    }

    public String getSolar() {
        return solar;
    }

    public void setSolar(String solar) {
        this.solar = solar;
    }

    public String getTds() {
        return tds;
    }

    public void setTds(String tds) {
        this.tds = tds;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getTurbidity() {
        return turbidity;
    }

    public void setTurbidity(String turbidity) {
        this.turbidity = turbidity;
    }

}
