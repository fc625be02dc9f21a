/*
 * Gson model grouping a device's current readings, one ponds-package object per measure, reached
 * from Content.deviceData. Any measure missing from the JSON stays null, so each getter's result
 * needs a null check.
 */
package com.peltalia.mycity.cfog.entities.usernotifications.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.peltalia.mycity.cfog.entities.ponds.AmbientTemperature;
import com.peltalia.mycity.cfog.entities.ponds.Ammonia;
import com.peltalia.mycity.cfog.entities.ponds.Battery;
import com.peltalia.mycity.cfog.entities.ponds.Do;
import com.peltalia.mycity.cfog.entities.ponds.Ph;
import com.peltalia.mycity.cfog.entities.ponds.SignalStrength;
import com.peltalia.mycity.cfog.entities.ponds.Solar;
import com.peltalia.mycity.cfog.entities.ponds.Temperature;

/**
 * The same measure keys appear in Ranges as Strings and in SensorLog as plain numbers; only here
 * does each one have its own type, defined in the ponds package.
 */
public class DeviceData {

    /**
     * "do" is a Java keyword, so the field is named _do and the SerializedName restores the JSON
     * key. The accessors drop the underscore, as getDo and setDo.
     */
    @SerializedName("do")
    @Expose
    private Do _do;
    /**
     * Kept apart from temperature: the two bind to separate JSON keys and separate types, so one
     * never fills the other.
     */
    @SerializedName("ambientTemperature")
    @Expose
    private AmbientTemperature ambientTemperature;
    @SerializedName("ammonia")
    @Expose
    private Ammonia ammonia;
    @SerializedName("battery")
    @Expose
    private Battery battery;
    @SerializedName("ph")
    @Expose
    private Ph ph;
    @SerializedName("signalStrength")
    @Expose
    private SignalStrength signalStrength;
    @SerializedName("solar")
    @Expose
    private Solar solar;
    @SerializedName("temperature")
    @Expose
    private Temperature temperature;

    public Do getDo() {
        return _do;
    }

    public void setDo(Do _do) {
        this._do = _do;
    }

    public AmbientTemperature getAmbientTemperature() {
        return ambientTemperature;
    }

    public void setAmbientTemperature(AmbientTemperature ambientTemperature) {
        this.ambientTemperature = ambientTemperature;
    }

    public Ammonia getAmmonia() {
        return ammonia;
    }

    public void setAmmonia(Ammonia ammonia) {
        this.ammonia = ammonia;
    }

    public Battery getBattery() {
        return battery;
    }

    public void setBattery(Battery battery) {
        this.battery = battery;
    }

    public Ph getPh() {
        return ph;
    }

    public void setPh(Ph ph) {
        this.ph = ph;
    }

    public SignalStrength getSignalStrength() {
        return signalStrength;
    }

    public void setSignalStrength(SignalStrength signalStrength) {
        this.signalStrength = signalStrength;
    }

    public Solar getSolar() {
        return solar;
    }

    public void setSolar(Solar solar) {
        this.solar = solar;
    }

    public Temperature getTemperature() {
        return temperature;
    }

    public void setTemperature(Temperature temperature) {
        this.temperature = temperature;
    }

}
