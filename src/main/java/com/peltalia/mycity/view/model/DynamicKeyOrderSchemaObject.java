/*
 * Describes one schema element as bound by Gson: its key and title, a sort order, its type,
 * required and multiple flags, allowed choices under "enum" and "oneOf", map coordinates with a
 * marker icon, and paging fields under "_search_after" and "_total_count". Primitive fields take
 * 0, 0.0 or false when their key is missing, while lists and strings stay null. Several getters
 * return boxed types over primitive fields, so those getters never return null.
 */
package com.peltalia.mycity.view.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DynamicKeyOrderSchemaObject implements Serializable {

    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("elementKey")
    @Expose
    private String elementKey;
    /**
     * Bound from the JSON key "enum"; starts null, and Gson leaves it null when that key is
     * missing.
     */
    @SerializedName("enum")
    @Expose
    private List<Enum> _enum = null;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("keyName")
    @Expose
    private String keyName;
    /**
     * Declared as Object, so Gson picks the Java type from the JSON: strings, booleans, numbers as
     * Double, arrays as lists and objects as maps.
     */
    @SerializedName("keyValue")
    @Expose
    private Object keyValue;
    /**
     * Primitive double: a missing "latitude" reads as 0.0, indistinguishable from a real 0.0.
     */
    @SerializedName("latitude")
    @Expose
    private double latitude;
    @SerializedName("longitude")
    @Expose
    private double longitude;
    @SerializedName("markerIconUrl")
    @Expose
    private String markerIconUrl;
    @SerializedName("moduleId")
    @Expose
    private String moduleId;
    @SerializedName("multiple")
    @Expose
    private boolean multiple;
    @SerializedName("oneOf")
    @Expose
    private List<OneOf> oneOf = null;
    /**
     * A missing "order" gives 0, the same as an explicit order of 0.
     */
    @SerializedName("order")
    @Expose
    private int order;
    /**
     * A missing "required" or "multiple" reads as false.
     */
    @SerializedName("required")
    @Expose
    private boolean required;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * Null when absent; otherwise Gson fills it with the JSON array's values as strings.
     */
    @SerializedName("_search_after")
    @Expose
    private List<String> _search_after = null;
    @SerializedName("_total_count")
    @Expose
    private int _total_count;
    @SerializedName("userId")
    @Expose
    private String userId;


    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getElementKey() {
        return elementKey;
    }

    public void setElementKey(String elementKey) {
        this.elementKey = elementKey;
    }

    public List<Enum> getEnum() {
        return _enum;
    }

    public void setEnum(List<Enum> _enum) {
        this._enum = _enum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public Object getKeyValue() {
        return keyValue;
    }

    public void setKeyValue(Object keyValue) {
        this.keyValue = keyValue;
    }

    /**
     * Boxes the primitive field, so this never returns null; e.g. a missing latitude returns 0.0.
     */
    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getMarkerIconUrl() {
        return markerIconUrl;
    }

    public void setMarkerIconUrl(String markerIconUrl) {
        this.markerIconUrl = markerIconUrl;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public boolean isMultiple() {
        return multiple;
    }

    public void setMultiple(boolean multiple) {
        this.multiple = multiple;
    }

    public List<OneOf> getOneOf() {
        return oneOf;
    }

    public void setOneOf(List<OneOf> oneOf) {
        this.oneOf = oneOf;
    }

    /**
     * Boxes the int order, so the result is never null.
     */
    public Integer getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public Boolean getRequired() {
        return required;
    }

    /**
     * Takes a Boolean but stores a boolean: passing null throws NullPointerException on unboxing.
     */
    public void setRequired(Boolean required) {
        this.required = required;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<String> get_search_after() {
        return _search_after;
    }

    public void set_search_after(List<String> _search_after) {
        this._search_after = _search_after;
    }

    /**
     * Returns 0 when "_total_count" was absent from the JSON.
     */
    public int get_total_count() {
        return _total_count;
    }

    public void set_total_count(int _total_count) {
        this._total_count = _total_count;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
