/*
 * Gson model for the device record nested in each Notification. Flags, identifiers and timestamps
 * map one to one from JSON keys, while deviceData, geo and sensorLogs bring in typed sub-objects,
 * so a whole device snapshot arrives in one parse. Every field is a boxed or reference type, so a
 * key missing from the JSON leaves null rather than false or zero. The setters store whatever they
 * are given, with no checks.
 */
package com.peltalia.mycity.cfog.entities.usernotifications.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.peltalia.mycity.cfog.entities.ponds.DeviceGeo;

import java.util.List;

public class Content {

    /**
     * The JSON key starts with two capitals, so the SerializedName is what binds it. The Java
     * field and accessor names differ from the key, and changing the annotation would leave this
     * field null without any error.
     */
    @SerializedName("AIEnabled")
    @Expose
    private Boolean aIEnabled;
    @SerializedName("cloudAIEnabled")
    @Expose
    private Boolean cloudAIEnabled;
    /**
     * Kept as the raw JSON text, with no date parsing here, so format differences reach the caller
     * unchanged.
     */
    @SerializedName("created")
    @Expose
    private String created;
    /**
     * Typed as Object, so Gson builds whatever the JSON holds: null, a String, a Double for any
     * number, or a map for an object. Callers must check the runtime type before casting.
     */
    @SerializedName("deletedAt")
    @Expose
    private Object deletedAt;
    /**
     * Holds the readings as one ponds-package object per measure. Compare sensorLogs, which holds
     * the same measures as plain numbers in each log row.
     */
    @SerializedName("deviceData")
    @Expose
    private DeviceData deviceData;
    @SerializedName("deviceId")
    @Expose
    private String deviceId;
    @SerializedName("deviceState")
    @Expose
    private String deviceState;
    @SerializedName("deviceType")
    @Expose
    private String deviceType;
    @SerializedName("deviceVendor")
    @Expose
    private String deviceVendor;
    @SerializedName("firmwareVersion")
    @Expose
    private String firmwareVersion;
    @SerializedName("gen")
    @Expose
    private String gen;
    @SerializedName("geo")
    @Expose
    private DeviceGeo geo;
    @SerializedName("imei")
    @Expose
    private String imei;
    @SerializedName("inventoryId")
    @Expose
    private String inventoryId;
    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("lastUpdated")
    @Expose
    private String lastUpdated;
    @SerializedName("nodeId")
    @Expose
    private String nodeId;
    /**
     * The elements are untyped: with a List of Object, Gson fills each slot with a String, Double,
     * Boolean, map or list, according to the JSON value.
     */
    @SerializedName("notificationEmails")
    @Expose
    private List<Object> notificationEmails = null;
    @SerializedName("pondId")
    @Expose
    private String pondId;
    @SerializedName("productType")
    @Expose
    private String productType;
    @SerializedName("provisioned")
    @Expose
    private Boolean provisioned;
    /**
     * Each element binds to SensorLog. An empty JSON array gives an empty list, while an absent
     * key leaves null.
     */
    @SerializedName("sensorLogs")
    @Expose
    private List<SensorLog> sensorLogs = null;
    /**
     * Follows the same untyped element rule as notificationEmails; nothing here gives the entries
     * a shape.
     */
    @SerializedName("weatherReport")
    @Expose
    private List<Object> weatherReport = null;

    /**
     * Returns the boxed value, so assigning it to a boolean throws NullPointerException when the
     * key was absent.
     */
    public Boolean getAIEnabled() {
        return aIEnabled;
    }

    public void setAIEnabled(Boolean aIEnabled) {
        this.aIEnabled = aIEnabled;
    }

    public Boolean getCloudAIEnabled() {
        return cloudAIEnabled;
    }

    public void setCloudAIEnabled(Boolean cloudAIEnabled) {
        this.cloudAIEnabled = cloudAIEnabled;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public Object getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(Object deletedAt) {
        this.deletedAt = deletedAt;
    }

    public DeviceData getDeviceData() {
        return deviceData;
    }

    public void setDeviceData(DeviceData deviceData) {
        this.deviceData = deviceData;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceState() {
        return deviceState;
    }

    public void setDeviceState(String deviceState) {
        this.deviceState = deviceState;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceVendor() {
        return deviceVendor;
    }

    public void setDeviceVendor(String deviceVendor) {
        this.deviceVendor = deviceVendor;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getGen() {
        return gen;
    }

    public void setGen(String gen) {
        this.gen = gen;
    }

    public DeviceGeo getGeo() {
        return geo;
    }

    public void setGeo(DeviceGeo geo) {
        this.geo = geo;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getInventoryId() {
        return inventoryId;
    }

    public void setInventoryId(String inventoryId) {
        this.inventoryId = inventoryId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public List<Object> getNotificationEmails() {
        return notificationEmails;
    }

    public void setNotificationEmails(List<Object> notificationEmails) {
        this.notificationEmails = notificationEmails;
    }

    public String getPondId() {
        return pondId;
    }

    public void setPondId(String pondId) {
        this.pondId = pondId;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public Boolean getProvisioned() {
        return provisioned;
    }

    public void setProvisioned(Boolean provisioned) {
        this.provisioned = provisioned;
    }

    /**
     * Hands back the stored list itself, so changes made through it show up in this object.
     */
    public List<SensorLog> getSensorLogs() {
        return sensorLogs;
    }

    public void setSensorLogs(List<SensorLog> sensorLogs) {
        this.sensorLogs = sensorLogs;
    }

    public List<Object> getWeatherReport() {
        return weatherReport;
    }

    public void setWeatherReport(List<Object> weatherReport) {
        this.weatherReport = weatherReport;
    }

}
