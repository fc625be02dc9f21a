/*
 * Holds one sensor reading for a pond as Gson reads it from JSON. A reading has device and pond
 * ids, a timestamp string, measured values such as ammonia, do, ph and temperature, device status
 * such as battery and signal strength, and a nested Weather object. Most measurements are boxed
 * Double, so a value missing from a reading is null rather than zero, and callers must tell the
 * two apart before unboxing.
 */
package com.peltalia.mycity.cfog.entities.ponds;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SensorLog implements Serializable {

    @SerializedName("ambientRelativeHumidity")
    @Expose
    private Double ambientRelativeHumidity;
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
     * The JSON key do is a Java keyword, hence the _do field and the getDo and setDo accessors.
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
    @SerializedName("moisture")
    @Expose
    private Double moisture;
    /**
     * ph is typed Object, unlike the Double fields around it, so Gson keeps the JSON kind: 7.2
     * becomes Double 7.2, an integer 7 becomes Double 7.0, a quoted "7.2" stays a String, and an
     * object becomes a map. Callers must check instanceof before casting.
     */
    @SerializedName("ph")
    @Expose
    private Object ph;
    @SerializedName("pondId")
    @Expose
    private String pondId;
    /**
     * The reading's raw payload as a string, stored as given; nothing here parses it or checks it
     * against the decoded fields.
     */
    @SerializedName("rawData")
    @Expose
    private String rawData;
    /**
     * Integer, so a fractional JSON value such as -71.5 makes Gson throw JsonSyntaxException,
     * while -71.0 reads as -71.
     */
    @SerializedName("signalStrength")
    @Expose
    private Integer signalStrength;
    @SerializedName("solar")
    @Expose
    private Double solar;
    @SerializedName("standingWaterLevel")
    @Expose
    private Double standingWaterLevel;
    /**
     * Object-typed like ph, while ambientTemperature is Double, so getTemperature may return a
     * Double, a String or a map depending on the JSON.
     */
    @SerializedName("temperature")
    @Expose
    private Object temperature;
    /**
     * Kept as the raw JSON string and not parsed here.
     */
    @SerializedName("timestamp")
    @Expose
    private String timestamp;
    @SerializedName("weather")
    @Expose
    private Weather weather;

    public Double getAmbientRelativeHumidity() {
        return ambientRelativeHumidity;
    }

    public Double getAmbientTemperature() {
        return ambientTemperature;
    }

    public Double getAmmonia() {
        return ammonia;
    }

    public Double getBattery() {
        return battery;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Double getDo() {
        return _do;
    }

    public String getFirmware() {
        return firmware;
    }

    public String getId() {
        return id;
    }

    public Double getMoisture() {
        return moisture;
    }

    public Object getPh() {
        return ph;
    }

    public String getPondId() {
        return pondId;
    }

    public String getRawData() {
        return rawData;
    }

    public Integer getSignalStrength() {
        return signalStrength;
    }

    public Double getSolar() {
        return solar;
    }

    public Double getStandingWaterLevel() {
        return standingWaterLevel;
    }

    public Object getTemperature() {
        return temperature;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public Weather getWeather() {
        return weather;
    }

    public void setAmbientRelativeHumidity(Double ambientRelativeHumidity) {
        this.ambientRelativeHumidity = ambientRelativeHumidity;
    }

    public void setAmbientTemperature(Double ambientTemperature) {
        this.ambientTemperature = ambientTemperature;
    }

    public void setAmmonia(Double ammonia) {
        this.ammonia = ammonia;
    }

    public void setBattery(Double battery) {
        this.battery = battery;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDo(Double _do) {
        this._do = _do;
    }

    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMoisture(Double moisture) {
        this.moisture = moisture;
    }

    public void setPh(Object ph) {
        this.ph = ph;
    }

    public void setPondId(String pondId) {
        this.pondId = pondId;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }

    public void setSignalStrength(Integer signalStrength) {
        this.signalStrength = signalStrength;
    }

    public void setSolar(Double solar) {
        this.solar = solar;
    }

    public void setStandingWaterLevel(Double standingWaterLevel) {
        this.standingWaterLevel = standingWaterLevel;
    }

    public void setTemperature(Object temperature) {
        this.temperature = temperature;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setWeather(Weather weather) {
        this.weather = weather;
    }

}
