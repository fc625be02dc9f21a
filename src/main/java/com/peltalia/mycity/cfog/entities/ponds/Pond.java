/*
 * Models one pond as returned in JSON and read by Gson, together with its assigned users, client,
 * culture and cycle, devices, location, address, health figures and sensor range configuration.
 * Each field binds to the JSON key named in its @SerializedName, and keys missing from the payload
 * leave the field null, so every getter can return null. Assigned users nest further: each
 * AssignedTo holds a Group, and each Group holds a Role. The class only stores and hands back
 * values, and its setters keep whatever reference they are given.
 */
package com.peltalia.mycity.cfog.entities.ponds;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.peltalia.mycity.commonresources.model.cfog.Geo;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of a Pond writes every non-null field, so each referenced object, including
 * Client, Culture, Geo and the list elements, must itself be Serializable or writeObject throws
 * NotSerializableException.
 */
public class Pond implements Serializable {

    /**
     * Users assigned to the pond, each read as an AssignedTo with its group and role nested
     * inside. The list is null when the key is absent and empty when the JSON array is empty.
     */
    @SerializedName("assignedTo")
    @Expose
    private List<AssignedTo> assignedTo;
    /**
     * Object fields such as client, culture and cultureCycle are filled only when the JSON holds a
     * nested object under the key; a JSON string there makes Gson throw JsonSyntaxException.
     */
    @SerializedName("client")
    @Expose
    private Client client;
    @SerializedName("created")
    @Expose
    private String created;
    @SerializedName("cropName")
    @Expose
    private String cropName;
    @SerializedName("culture")
    @Expose
    private Culture culture;
    @SerializedName("cultureCycle")
    @Expose
    private CultureCycle cultureCycle;
    /**
     * Kept beside the culture object; the two are read separately, and nothing here checks that
     * this id matches culture.
     */
    @SerializedName("cultureId")
    @Expose
    private String cultureId;
    @SerializedName("cultureTypeId")
    @Expose
    private String cultureTypeId;
    /**
     * Typed Object, so Gson picks the Java type from the JSON value: a string becomes a String, a
     * number becomes a Double, an object becomes a map, and JSON null stays null. Callers must
     * test the type before casting.
     */
    @SerializedName("deletedAt")
    @Expose
    private Object deletedAt;
    @SerializedName("deviceState")
    @Expose
    private String deviceState;
    /**
     * The initializer only sets null explicitly, and an absent key leaves the field null just the
     * same, so callers must check for null before iterating.
     */
    @SerializedName("devices")
    @Expose
    private List<Device> devices = null;
    @SerializedName("fieldName")
    @Expose
    private String fieldName;
    @SerializedName("geo")
    @Expose
    private Geo geo;
    /**
     * Stored separately from geo, and nothing here keeps the two in step.
     */
    @SerializedName("geoCoordinates")
    @Expose
    private List<GeoCoordinate> geoCoordinates = null;
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Elements are Object, so each JSON element arrives as whatever Gson makes of it by default,
     * such as a String for a JSON string or a map for a JSON object.
     */
    @SerializedName("images")
    @Expose
    private List<Object> images = null;
    /**
     * Device ids held as plain strings, kept apart from the devices list; the two lists are not
     * checked against each other.
     */
    @SerializedName("installedDevices")
    @Expose
    private List<String> installedDevices = null;
    /**
     * Boxed Boolean, so a missing key gives null and a test like if (pond.getIsHidden()) throws
     * NullPointerException. Boolean.TRUE.equals(pond.getIsHidden()) treats null as false.
     */
    @SerializedName("isHidden")
    @Expose
    private Boolean isHidden;
    /**
     * Timestamps here are kept as raw strings and are not parsed, so ordering or date arithmetic
     * needs the caller to parse them first.
     */
    @SerializedName("lastRecordTimestamp")
    @Expose
    private String lastRecordTimestamp;
    @SerializedName("lastUpdated")
    @Expose
    private String lastUpdated;
    @SerializedName("pondAddress")
    @Expose
    private PondAddress pondAddress;
    /**
     * Gson also reads a JSON integer here, so 2 becomes 2.0.
     */
    @SerializedName("pondArea")
    @Expose
    private Double pondArea;
    /**
     * Held as a string beside pondHealthScore, and nothing in this class derives one from the
     * other.
     */
    @SerializedName("pondHealthLevel")
    @Expose
    private String pondHealthLevel;
    /**
     * Integer, so Gson accepts 80 or 80.0 from JSON but rejects 80.5 with JsonSyntaxException,
     * because the value must be whole.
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
     * Per-pond range settings; the thresholds inside are read as text by Ranges.
     */
    @SerializedName("sensorRangeConfig")
    @Expose
    private SensorRangeConfig sensorRangeConfig;
    @SerializedName("ticketingProductId")
    @Expose
    private String ticketingProductId;

    /**
     * Returns the stored list itself, so adding to it or removing from it changes this Pond's
     * state.
     */
    public List<AssignedTo> getAssignedTo() {
        return assignedTo;
    }

    public Client getClient() {
        return client;
    }

    public String getCreated() {
        return created;
    }

    public String getCropName() {
        return cropName;
    }

    public Culture getCulture() {
        return culture;
    }

    public CultureCycle getCultureCycle() {
        return cultureCycle;
    }

    public String getCultureId() {
        return cultureId;
    }

    public String getCultureTypeId() {
        return cultureTypeId;
    }

    public Object getDeletedAt() {
        return deletedAt;
    }

    public String getDeviceState() {
        return deviceState;
    }

    public List<Device> getDevices() {
        return devices;
    }

    public String getFieldName() {
        return fieldName;
    }

    public Geo getGeo() {
        return geo;
    }

    public List<GeoCoordinate> getGeoCoordinates() {
        return geoCoordinates;
    }

    public String getId() {
        return id;
    }

    public List<Object> getImages() {
        return images;
    }

    public List<String> getInstalledDevices() {
        return installedDevices;
    }

    public Boolean getIsHidden() {
        return isHidden;
    }

    public String getLastRecordTimestamp() {
        return lastRecordTimestamp;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public PondAddress getPondAddress() {
        return pondAddress;
    }

    public Double getPondArea() {
        return pondArea;
    }

    public String getPondHealthLevel() {
        return pondHealthLevel;
    }

    public Integer getPondHealthScore() {
        return pondHealthScore;
    }

    public String getPondName() {
        return pondName;
    }

    public String getPondOwnerId() {
        return pondOwnerId;
    }

    public String getProductType() {
        return productType;
    }

    public SensorRangeConfig getSensorRangeConfig() {
        return sensorRangeConfig;
    }

    public String getTicketingProductId() {
        return ticketingProductId;
    }

    /**
     * Keeps the caller's list reference without copying it, so later changes made through that
     * reference show in this Pond.
     */
    public void setAssignedTo(List<AssignedTo> assignedTo) {
        this.assignedTo = assignedTo;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setCropName(String cropName) {
        this.cropName = cropName;
    }

    public void setCulture(Culture culture) {
        this.culture = culture;
    }

    public void setCultureCycle(CultureCycle cultureCycle) {
        this.cultureCycle = cultureCycle;
    }

    public void setCultureId(String cultureId) {
        this.cultureId = cultureId;
    }

    public void setCultureTypeId(String cultureTypeId) {
        this.cultureTypeId = cultureTypeId;
    }

    public void setDeletedAt(Object deletedAt) {
        this.deletedAt = deletedAt;
    }

    public void setDeviceState(String deviceState) {
        this.deviceState = deviceState;
    }

    /**
     * Accepts null, which leaves the pond with no devices list at all rather than an empty one.
     */
    public void setDevices(List<Device> devices) {
        this.devices = devices;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public void setGeo(Geo geo) {
        this.geo = geo;
    }

    public void setGeoCoordinates(List<GeoCoordinate> geoCoordinates) {
        this.geoCoordinates = geoCoordinates;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImages(List<Object> images) {
        this.images = images;
    }

    public void setInstalledDevices(List<String> installedDevices) {
        this.installedDevices = installedDevices;
    }

    public void setIsHidden(Boolean isHidden) {
        this.isHidden = isHidden;
    }

    public void setLastRecordTimestamp(String lastRecordTimestamp) {
        this.lastRecordTimestamp = lastRecordTimestamp;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setPondAddress(PondAddress pondAddress) {
        this.pondAddress = pondAddress;
    }

    public void setPondArea(Double pondArea) {
        this.pondArea = pondArea;
    }

    public void setPondHealthLevel(String pondHealthLevel) {
        this.pondHealthLevel = pondHealthLevel;
    }

    public void setPondHealthScore(Integer pondHealthScore) {
        this.pondHealthScore = pondHealthScore;
    }

    public void setPondName(String pondName) {
        this.pondName = pondName;
    }

    public void setPondOwnerId(String pondOwnerId) {
        this.pondOwnerId = pondOwnerId;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setSensorRangeConfig(SensorRangeConfig sensorRangeConfig) {
        this.sensorRangeConfig = sensorRangeConfig;
    }

    public void setTicketingProductId(String ticketingProductId) {
        this.ticketingProductId = ticketingProductId;
    }

    /**
     * A user assigned to the pond. The class is static nested, so Gson and callers can create it
     * without a Pond instance. groupId is stored alongside the group object, and nothing here
     * checks that both name the same group.
     */
    public static class AssignedTo implements Serializable {

        @SerializedName("created")
        @Expose
        private String created;
        /**
         * Object-typed like Pond.deletedAt, so its Java type depends on the JSON value Gson read.
         */
        @SerializedName("deletedAt")
        @Expose
        private Object deletedAt;
        @SerializedName("email")
        @Expose
        private String email;
        @SerializedName("group")
        @Expose
        private Group group;
        @SerializedName("groupId")
        @Expose
        private String groupId;
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("language")
        @Expose
        private String language;
        @SerializedName("lastUpdated")
        @Expose
        private String lastUpdated;
        /**
         * A list of id strings. The sibling mobileRegistrationIds list holds Object elements, so
         * its entries may be strings, numbers read as Double, or maps.
         */
        @SerializedName("mobileDeviceIds")
        @Expose
        private List<String> mobileDeviceIds = null;
        @SerializedName("mobileRegistrationIds")
        @Expose
        private List<Object> mobileRegistrationIds = null;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("phone")
        @Expose
        private String phone;

        public String getCreated() {
            return created;
        }

        public Object getDeletedAt() {
            return deletedAt;
        }

        public String getEmail() {
            return email;
        }

        public Group getGroup() {
            return group;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getId() {
            return id;
        }

        public String getLanguage() {
            return language;
        }

        public String getLastUpdated() {
            return lastUpdated;
        }

        public List<String> getMobileDeviceIds() {
            return mobileDeviceIds;
        }

        public List<Object> getMobileRegistrationIds() {
            return mobileRegistrationIds;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public void setDeletedAt(Object deletedAt) {
            this.deletedAt = deletedAt;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setGroup(Group group) {
            this.group = group;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setLastUpdated(String lastUpdated) {
            this.lastUpdated = lastUpdated;
        }

        public void setMobileDeviceIds(List<String> mobileDeviceIds) {
            this.mobileDeviceIds = mobileDeviceIds;
        }

        public void setMobileRegistrationIds(List<Object> mobileRegistrationIds) {
            this.mobileRegistrationIds = mobileRegistrationIds;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }

    /**
     * A group that an AssignedTo belongs to. It carries both a Role object and a roleId string,
     * and Gson reads the two independently from JSON.
     */
    public static class Group implements Serializable {

        @SerializedName("created")
        @Expose
        private String created;
        @SerializedName("description")
        @Expose
        private String description;
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("lastUpdated")
        @Expose
        private String lastUpdated;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("role")
        @Expose
        private Role role;
        @SerializedName("roleId")
        @Expose
        private String roleId;

        public String getCreated() {
            return created;
        }

        public String getDescription() {
            return description;
        }

        public String getId() {
            return id;
        }

        public String getLastUpdated() {
            return lastUpdated;
        }

        public String getName() {
            return name;
        }

        public Role getRole() {
            return role;
        }

        public String getRoleId() {
            return roleId;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLastUpdated(String lastUpdated) {
            this.lastUpdated = lastUpdated;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Does not update roleId, so after this call the two fields can disagree.
         */
        public void setRole(Role role) {
            this.role = role;
        }

        public void setRoleId(String roleId) {
            this.roleId = roleId;
        }
    }

    /**
     * The innermost level of the assignment chain, holding only an id, a name and two timestamp
     * strings; created and modified come from the JSON keys of the same names.
     */
    public static class Role implements Serializable {

        @SerializedName("created")
        @Expose
        private String created;
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("modified")
        @Expose
        private String modified;
        @SerializedName("name")
        @Expose
        private String name;

        public String getCreated() {
            return created;
        }

        public String getId() {
            return id;
        }

        public String getModified() {
            return modified;
        }

        public String getName() {
            return name;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setModified(String modified) {
            this.modified = modified;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

}
