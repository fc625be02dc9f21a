/*
 * Gson model for the pond attached to a Notification, holding its identity, crop and culture ids,
 * location data, health figures and the sensor thresholds in sensorRangeConfig. Location arrives
 * in three separate forms, geo, geoCoordinates and pondAddress, each bound from its own key;
 * nothing here derives one from another. All fields are reference types, so absent keys leave
 * null, and every setter stores its argument unchecked.
 */
package com.peltalia.mycity.cfog.entities.usernotifications.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.peltalia.mycity.cfog.entities.ponds.GeoCoordinate;
import com.peltalia.mycity.cfog.entities.ponds.PondAddress;
import com.peltalia.mycity.commonresources.model.cfog.Geo;

import java.util.List;

public class Pond {

    @SerializedName("created")
    @Expose
    private String created;
    @SerializedName("cropName")
    @Expose
    private String cropName;
    @SerializedName("cultureId")
    @Expose
    private String cultureId;
    @SerializedName("cultureTypeId")
    @Expose
    private String cultureTypeId;
    /**
     * Object-typed, like Content.deletedAt: Gson supplies null, a String, a Double or a map
     * depending on the JSON, so test the runtime type before casting.
     */
    @SerializedName("deletedAt")
    @Expose
    private Object deletedAt;
    /**
     * deviceState is stored on the pond as well as on Content. Both are plain strings, and nothing
     * links or compares them.
     */
    @SerializedName("deviceState")
    @Expose
    private String deviceState;
    /**
     * The pond outline (Geo), a different type from the device point (DeviceGeo) used in Content, so
     * the two geo objects are not interchangeable.
     */
    @SerializedName("geo")
    @Expose
    private Geo geo;
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * As a boxed Boolean, a missing isHidden is null. Unboxing it in a condition throws
     * NullPointerException rather than treating the pond as visible.
     */
    @SerializedName("isHidden")
    @Expose
    private Boolean isHidden;
    /**
     * Holds raw timestamp text, like created and lastUpdated; no parsing or ordering happens in
     * this class.
     */
    @SerializedName("lastRecordTimestamp")
    @Expose
    private String lastRecordTimestamp;
    @SerializedName("lastUpdated")
    @Expose
    private String lastUpdated;
    /**
     * images and installedDevices each hold plain strings. A JSON array of objects under either
     * key would fail to bind.
     */
    @SerializedName("images")
    @Expose
    private List<String> images = null;
    @SerializedName("installedDevices")
    @Expose
    private List<String> installedDevices = null;
    /**
     * A list of point objects, bound separately from geo. An empty array gives an empty list, and
     * an absent key leaves null.
     */
    @SerializedName("geoCoordinates")
    @Expose
    private List<GeoCoordinate> geoCoordinates = null;
    @SerializedName("pondAddress")
    @Expose
    private PondAddress pondAddress;
    /**
     * The Double type accepts any JSON number, whole or fractional; this class fixes no unit.
     */
    @SerializedName("pondArea")
    @Expose
    private Double pondArea;
    @SerializedName("pondHealthLevel")
    @Expose
    private String pondHealthLevel;
    /**
     * Integer binding rejects a fractional JSON number such as 72.5 with a parse error for the
     * whole response, while 72 binds. pondHealthLevel, beside it, is free text and is not derived
     * from the score here.
     */
    @SerializedName("pondHealthScore")
    @Expose
    private Integer pondHealthScore;
    @SerializedName("pondName")
    @Expose
    private String pondName;
    @SerializedName("pondOwnerId")
    @Expose
    private String pondOwnerId;
    @SerializedName("productType")
    @Expose
    private String productType;
    /**
     * Holds this pond's thresholds for each measure, with the device ids they cover; see
     * SensorRangeConfig and Ranges.
     */
    @SerializedName("sensorRangeConfig")
    @Expose
    private SensorRangeConfig sensorRangeConfig;
    @SerializedName("ticketingProductId")
    @Expose
    private String ticketingProductId;

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getCropName() {
        return cropName;
    }

    public void setCropName(String cropName) {
        this.cropName = cropName;
    }

    public String getCultureId() {
        return cultureId;
    }

    public void setCultureId(String cultureId) {
        this.cultureId = cultureId;
    }

    public String getCultureTypeId() {
        return cultureTypeId;
    }

    public void setCultureTypeId(String cultureTypeId) {
        this.cultureTypeId = cultureTypeId;
    }

    public Object getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(Object deletedAt) {
        this.deletedAt = deletedAt;
    }

    public String getDeviceState() {
        return deviceState;
    }

    public void setDeviceState(String deviceState) {
        this.deviceState = deviceState;
    }

    public Geo getGeo() {
        return geo;
    }

    public void setGeo(Geo geo) {
        this.geo = geo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Boolean getIsHidden() {
        return isHidden;
    }

    public void setIsHidden(Boolean isHidden) {
        this.isHidden = isHidden;
    }

    public String getLastRecordTimestamp() {
        return lastRecordTimestamp;
    }

    public void setLastRecordTimestamp(String lastRecordTimestamp) {
        this.lastRecordTimestamp = lastRecordTimestamp;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    /**
     * The list getters return the stored list itself, so edits made through them change this
     * object.
     */
    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public List<String> getInstalledDevices() {
        return installedDevices;
    }

    public void setInstalledDevices(List<String> installedDevices) {
        this.installedDevices = installedDevices;
    }

    public List<GeoCoordinate> getGeoCoordinates() {
        return geoCoordinates;
    }

    public void setGeoCoordinates(List<GeoCoordinate> geoCoordinates) {
        this.geoCoordinates = geoCoordinates;
    }

    public PondAddress getPondAddress() {
        return pondAddress;
    }

    public void setPondAddress(PondAddress pondAddress) {
        this.pondAddress = pondAddress;
    }

    public Double getPondArea() {
        return pondArea;
    }

    public void setPondArea(Double pondArea) {
        this.pondArea = pondArea;
    }

    public String getPondHealthLevel() {
        return pondHealthLevel;
    }

    public void setPondHealthLevel(String pondHealthLevel) {
        this.pondHealthLevel = pondHealthLevel;
    }

    public Integer getPondHealthScore() {
        return pondHealthScore;
    }

    public void setPondHealthScore(Integer pondHealthScore) {
        this.pondHealthScore = pondHealthScore;
    }

    public String getPondName() {
        return pondName;
    }

    public void setPondName(String pondName) {
        this.pondName = pondName;
    }

    public String getPondOwnerId() {
        return pondOwnerId;
    }

    public void setPondOwnerId(String pondOwnerId) {
        this.pondOwnerId = pondOwnerId;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public SensorRangeConfig getSensorRangeConfig() {
        return sensorRangeConfig;
    }

    public void setSensorRangeConfig(SensorRangeConfig sensorRangeConfig) {
        this.sensorRangeConfig = sensorRangeConfig;
    }

    public String getTicketingProductId() {
        return ticketingProductId;
    }

    public void setTicketingProductId(String ticketingProductId) {
        this.ticketingProductId = ticketingProductId;
    }

}
