/*
 * Gson model for one logged sensor row inside Content.sensorLogs, with each measure as a plain
 * number rather than the per-measure objects of DeviceData. Readings are boxed Doubles, so a
 * measure missing from a row is null, not zero, and arithmetic on it throws NullPointerException
 * on unboxing. Ids, firmware and timestamp are kept as text, and weather nests a further object.
 */
package com.peltalia.mycity.cfog.entities.usernotifications.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SensorLog {

    @SerializedName("ambientTemperature")
    @Expose
    private Double ambientTemperature;
    @SerializedName("ammonia")
    @Expose
    private Double ammonia;
    @SerializedName("battery")
    @Expose
    private Double battery;
    @SerializedName("deviceId")
    @Expose
    private String deviceId;
    /**
     * "do" is a Java keyword, hence the _do field; the SerializedName binds the JSON key, and the
     * accessors are getDo and setDo.
     */
    @SerializedName("do")
    @Expose
    private Double _do;
    @SerializedName("firmware")
    @Expose
    private String firmware;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("ph")
    @Expose
    private Double ph;
    @SerializedName("pondId")
    @Expose
    private String pondId;
    /**
     * rawData is held as an unparsed string. Nothing in this class reads the measure fields out of
     * it or checks it against them.
     */
    @SerializedName("rawData")
    @Expose
    private String rawData;
    /**
     * Unlike the other readings, this is an Integer, so a fractional JSON value such as -71.5
     * makes Gson fail the whole parse, while -71 binds.
     */
    @SerializedName("signalStrength")
    @Expose
    private Integer signalStrength;
    @SerializedName("solar")
    @Expose
    private Double solar;
    @SerializedName("temperature")
    @Expose
    private Double temperature;
    /**
     * Holds raw timestamp text. Sorting rows by time needs parsing by the caller, since string
     * order matches time order only for fixed-width formats.
     */
    @SerializedName("timestamp")
    @Expose
    private String timestamp;
    /**
     * Bound to the Weather type, one per row; absent weather leaves null.
     */
    @SerializedName("weather")
    @Expose
    private Weather weather;

    public Double getAmbientTemperature() {
        return ambientTemperature;
    }

    public void setAmbientTemperature(Double ambientTemperature) {
        this.ambientTemperature = ambientTemperature;
    }

    public Double getAmmonia() {
        return ammonia;
    }

    public void setAmmonia(Double ammonia) {
        this.ammonia = ammonia;
    }

    public Double getBattery() {
        return battery;
    }

    public void setBattery(Double battery) {
        this.battery = battery;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Double getDo() {
        return _do;
    }

    public void setDo(Double _do) {
        this._do = _do;
    }

    public String getFirmware() {
        return firmware;
    }

    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Double getPh() {
        return ph;
    }

    public void setPh(Double ph) {
        this.ph = ph;
    }

    public String getPondId() {
        return pondId;
    }

    public void setPondId(String pondId) {
        this.pondId = pondId;
    }

    public String getRawData() {
        return rawData;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }

    public Integer getSignalStrength() {
        return signalStrength;
    }

    public void setSignalStrength(Integer signalStrength) {
        this.signalStrength = signalStrength;
    }

    public Double getSolar() {
        return solar;
    }

    public void setSolar(Double solar) {
        this.solar = solar;
    }

    public Double getTemperature() {
        return temperature;
    }

    public void setTemperature(Double temperature) {
        this.temperature = temperature;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public Weather getWeather() {
        return weather;
    }

    public void setWeather(Weather weather) {
        this.weather = weather;
    }

}
