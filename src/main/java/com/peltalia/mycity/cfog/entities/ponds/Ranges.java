/*
 * Holds one pond's sensor range settings as Gson reads them from JSON, with one text value per
 * measured quantity such as ammonia, ph and temperature. Every value is a String, so any limits it
 * encodes must be parsed by the caller; this class stores the text unchanged.
 */
package com.peltalia.mycity.cfog.entities.ponds;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Ranges implements Serializable {

    /**
     * Gson's String adapter also accepts JSON numbers and booleans here, so 30 arrives as the
     * string "30" and true as "true".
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
    @SerializedName("do")
    @Expose
    private String _do;
    @SerializedName("ph")
    @Expose
    private String ph;
    @SerializedName("signalStrength")
    @Expose
    private String signalStrength;
    @SerializedName("solar")
    @Expose
    private String solar;
    @SerializedName("temperature")
    @Expose
    private String temperature;

    public String getAmbientTemperature() {
        return ambientTemperature;
    }

    public String getAmmonia() {
        return ammonia;
    }

    public String getBattery() {
        return battery;
    }

    public String getDo() {
        return _do;
    }

    public String getPh() {
        return ph;
    }

    public String getSignalStrength() {
        return signalStrength;
    }

    public String getSolar() {
        return solar;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setAmbientTemperature(String ambientTemperature) {
        this.ambientTemperature = ambientTemperature;
    }

    public void setAmmonia(String ammonia) {
        this.ammonia = ammonia;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public void setDo(String _do) {
        this._do = _do;
    }

    public void setPh(String ph) {
        this.ph = ph;
    }

    public void setSignalStrength(String signalStrength) {
        this.signalStrength = signalStrength;
    }

    public void setSolar(String solar) {
        this.solar = solar;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

}
