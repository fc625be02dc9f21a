/*
 * Describes one device as read from JSON: identity strings, flags, state and type strings, a
 * DeviceData holding per-quantity objects, a DeviceGeo location and a list of SensorLog entries.
 * Gson fills every field through its SerializedName key, and any key the payload lacks leaves its
 * field null. Dates stay as unparsed strings.
 */
package com.peltalia.mycity.cfog.entities.ponds;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable device model; DeviceData, DeviceGeo and SensorLog are held as fields and must also be
 * Serializable, and list elements must be too, or writing the object fails at run time.
 */
public class Device implements Serializable{

/**
 * SerializedName maps this field from the key AIEnabled, so the lower-case field name does not
 * affect the JSON; as a Boolean it is null when the key is missing, and unboxing it then throws.
 */
@SerializedName("AIEnabled")
@Expose
private Boolean aIEnabled;
@SerializedName("cloudAIEnabled")
@Expose
private Boolean cloudAIEnabled;
@SerializedName("created")
@Expose
private String created;
/**
 * Typed Object, so Gson picks the Java type from the JSON value: null stays null, a string becomes
 * String, a number becomes Double, an object becomes a map and an array becomes a list; callers
 * must check the type before casting.
 */
@SerializedName("deletedAt")
@Expose
private Object deletedAt;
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
 * The explicit null is the same as the default; Gson replaces it only when the key is present, so
 * a payload without notificationEmails leaves null, not an empty list, and callers must check
 * before iterating. Gson builds the elements as untyped Objects from whatever the JSON holds.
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
 * Null when sensorLogs is absent from the payload; when it is present, Gson builds one SensorLog
 * per array entry, in order.
 */
@SerializedName("sensorLogs")
@Expose
private List<SensorLog> sensorLogs = null;
/**
 * As with notificationEmails, the elements are untyped and the list stays null when the key is
 * missing.
 */
@SerializedName("weatherReport")
@Expose
private List<Object> weatherReport = null;

public Boolean getAIEnabled() {
return aIEnabled;
}

public Boolean getCloudAIEnabled() {
return cloudAIEnabled;
}

public String getCreated() {
return created;
}

public Object getDeletedAt() {
return deletedAt;
}

public DeviceData getDeviceData() {
return deviceData;
}

public String getDeviceId() {
return deviceId;
}

public String getDeviceState() {
return deviceState;
}

public String getDeviceType() {
return deviceType;
}

public String getDeviceVendor() {
return deviceVendor;
}

public String getFirmwareVersion() {
return firmwareVersion;
}

public String getGen() {
return gen;
}

public DeviceGeo getGeo() {
return geo;
}

public String getImei() {
return imei;
}

public String getInventoryId() {
return inventoryId;
}

public String getLabel() {
return label;
}

public String getLastUpdated() {
return lastUpdated;
}

public String getNodeId() {
return nodeId;
}

public List<Object> getNotificationEmails() {
return notificationEmails;
}

public String getPondId() {
return pondId;
}

public String getProductType() {
return productType;
}

public Boolean getProvisioned() {
return provisioned;
}

/**
 * Returns the stored list itself, not a copy, so edits made through it show up on this device.
 */
public List<SensorLog> getSensorLogs() {
return sensorLogs;
}

public List<Object> getWeatherReport() {
return weatherReport;
}

public void setAIEnabled(Boolean aIEnabled) {
this.aIEnabled = aIEnabled;
}

public void setCloudAIEnabled(Boolean cloudAIEnabled) {
this.cloudAIEnabled = cloudAIEnabled;
}

public void setCreated(String created) {
this.created = created;
}

public void setDeletedAt(Object deletedAt) {
this.deletedAt = deletedAt;
}

public void setDeviceData(DeviceData deviceData) {
this.deviceData = deviceData;
}

public void setDeviceId(String deviceId) {
this.deviceId = deviceId;
}

public void setDeviceState(String deviceState) {
this.deviceState = deviceState;
}

public void setDeviceType(String deviceType) {
this.deviceType = deviceType;
}

public void setDeviceVendor(String deviceVendor) {
this.deviceVendor = deviceVendor;
}

public void setFirmwareVersion(String firmwareVersion) {
this.firmwareVersion = firmwareVersion;
}

public void setGen(String gen) {
this.gen = gen;
}

public void setGeo(DeviceGeo geo) {
this.geo = geo;
}

public void setImei(String imei) {
this.imei = imei;
}

public void setInventoryId(String inventoryId) {
this.inventoryId = inventoryId;
}

public void setLabel(String label) {
this.label = label;
}

public void setLastUpdated(String lastUpdated) {
this.lastUpdated = lastUpdated;
}

public void setNodeId(String nodeId) {
this.nodeId = nodeId;
}

public void setNotificationEmails(List<Object> notificationEmails) {
this.notificationEmails = notificationEmails;
}

public void setPondId(String pondId) {
this.pondId = pondId;
}

public void setProductType(String productType) {
this.productType = productType;
}

public void setProvisioned(Boolean provisioned) {
this.provisioned = provisioned;
}

public void setSensorLogs(List<SensorLog> sensorLogs) {
this.sensorLogs = sensorLogs;
}

public void setWeatherReport(List<Object> weatherReport) {
this.weatherReport = weatherReport;
}

}
