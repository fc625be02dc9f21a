/*
 * Groups one device's readings and metadata, as Gson parses them from a single JSON object. Each
 * key maps to its own small holder object, and fifteen of them share the required/title/val shape.
 * Gson fills the fields by reflection after creating the object through the implicit no-argument
 * constructor. Any key absent from the JSON leaves its field null, and JSON keys with no matching
 * field are ignored. The class has no validation or logic; getters and setters only pass
 * references in and out.
 */
package com.peltalia.mycity.imphal.imphalsmartsolutions.service.response.aqi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Properties {

    @SerializedName("aqi")
    @Expose
    private Aqi aqi;
    /**
     * Battery is the one reading here whose val is an Integer. A fractional battery value in the
     * JSON therefore fails the whole Properties parse, not just this field.
     */
    @SerializedName("battery")
    @Expose
    private Battery battery;
    @SerializedName("co")
    @Expose
    private Co co;
    /**
     * The JSON keys mix spellings: device_id, device_status and noise_* are snake_case, while
     * entityId, lastUpdated and uvIndex are camelCase. Each annotation string must match the feed
     * exactly, so keep them as written.
     */
    @SerializedName("device_id")
    @Expose
    private DeviceId deviceId;
    @SerializedName("device_status")
    @Expose
    private DeviceStatus deviceStatus;
    @SerializedName("entityId")
    @Expose
    private EntityId entityId;
    @SerializedName("humidity")
    @Expose
    private Humidity humidity;
    @SerializedName("label")
    @Expose
    private Label label;
    @SerializedName("lastUpdated")
    @Expose
    private LastUpdated lastUpdated;
    @SerializedName("no2")
    @Expose
    private No2 no2;
    /**
     * The three noise readings arrive as separate objects, each with its own required, title and
     * val. No ordering between min, average and max is enforced here.
     */
    @SerializedName("noise_average")
    @Expose
    private NoiseAverage noiseAverage;
    @SerializedName("noise_max")
    @Expose
    private NoiseMax noiseMax;
    @SerializedName("noise_min")
    @Expose
    private NoiseMin noiseMin;
    @SerializedName("o3")
    @Expose
    private O3 o3;
    @SerializedName("pm10")
    @Expose
    private Pm10 pm10;
    @SerializedName("pm2p5")
    @Expose
    private Pm2p5 pm2p5;
    @SerializedName("provider")
    @Expose
    private Provider provider;
    @SerializedName("rain")
    @Expose
    private Rain rain;
    @SerializedName("so2")
    @Expose
    private So2 so2;
    @SerializedName("temperature")
    @Expose
    private Temperature temperature;
    @SerializedName("uvIndex")
    @Expose
    private UvIndex uvIndex;

    /**
     * Each getter returns the stored reference itself, so changing the returned holder changes
     * this Properties as well. A getter returns null when its key was absent from the JSON.
     */
    public Aqi getAqi() {
        return aqi;
    }

    public Battery getBattery() {
        return battery;
    }

    public Co getCo() {
        return co;
    }

    public DeviceId getDeviceId() {
        return deviceId;
    }

    public DeviceStatus getDeviceStatus() {
        return deviceStatus;
    }

    public EntityId getEntityId() {
        return entityId;
    }

    public Humidity getHumidity() {
        return humidity;
    }

    public Label getLabel() {
        return label;
    }

    public LastUpdated getLastUpdated() {
        return lastUpdated;
    }

    public No2 getNo2() {
        return no2;
    }

    public NoiseAverage getNoiseAverage() {
        return noiseAverage;
    }

    public NoiseMax getNoiseMax() {
        return noiseMax;
    }

    public NoiseMin getNoiseMin() {
        return noiseMin;
    }

    public O3 getO3() {
        return o3;
    }

    public Pm10 getPm10() {
        return pm10;
    }

    public Pm2p5 getPm2p5() {
        return pm2p5;
    }

    public Provider getProvider() {
        return provider;
    }

    public Rain getRain() {
        return rain;
    }

    public So2 getSo2() {
        return so2;
    }

    public Temperature getTemperature() {
        return temperature;
    }

    public UvIndex getUvIndex() {
        return uvIndex;
    }

    /**
     * Each setter replaces the reference, with no copy or check. Passing null clears that reading,
     * and Gson's default serialization then omits that key from the output.
     */
    public void setAqi(Aqi aqi) {
        this.aqi = aqi;
    }

    public void setBattery(Battery battery) {
        this.battery = battery;
    }

    public void setCo(Co co) {
        this.co = co;
    }

    public void setDeviceId(DeviceId deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceStatus(DeviceStatus deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public void setEntityId(EntityId entityId) {
        this.entityId = entityId;
    }

    public void setHumidity(Humidity humidity) {
        this.humidity = humidity;
    }

    public void setLabel(Label label) {
        this.label = label;
    }

    public void setLastUpdated(LastUpdated lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setNo2(No2 no2) {
        this.no2 = no2;
    }

    public void setNoiseAverage(NoiseAverage noiseAverage) {
        this.noiseAverage = noiseAverage;
    }

    public void setNoiseMax(NoiseMax noiseMax) {
        this.noiseMax = noiseMax;
    }

    public void setNoiseMin(NoiseMin noiseMin) {
        this.noiseMin = noiseMin;
    }

    public void setO3(O3 o3) {
        this.o3 = o3;
    }

    public void setPm10(Pm10 pm10) {
        this.pm10 = pm10;
    }

    public void setPm2p5(Pm2p5 pm2p5) {
        this.pm2p5 = pm2p5;
    }

    public void setProvider(Provider provider) {
        this.provider = provider;
    }

    public void setRain(Rain rain) {
        this.rain = rain;
    }

    public void setSo2(So2 so2) {
        this.so2 = so2;
    }

    public void setTemperature(Temperature temperature) {
        this.temperature = temperature;
    }

    public void setUvIndex(UvIndex uvIndex) {
        this.uvIndex = uvIndex;
    }


}
