/*
 * Holds one device registration record as parsed by Gson from the registration endpoint's JSON
 * reply. Each field is bound to a JSON key through @SerializedName and read or written through
 * plain getters and setters. All values, including the created and modified stamps, are kept as
 * raw strings with no parsing or checks, so a key missing from the reply leaves its field null.
 */
package com.peltalia.mycity.firebase.service.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegistrationTokenResponse {

    @SerializedName("appId")
    @Expose
    private String appId;
    @SerializedName("created")
    @Expose
    private String created;
    @SerializedName("deviceId")
    @Expose
    private String deviceId;
    /**
     * The JSON key is hyphenated, unlike the other camel-case keys. A change to this name stops
     * the token from binding, and the field then stays null without any error.
     */
    @SerializedName("device-token")
    @Expose
    private String deviceToken;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("modified")
    @Expose
    private String modified;
    @SerializedName("osType")
    @Expose
    private String osType;
    /**
     * The JSON key tenantId is bound to the field spelled tenentId, so its getter and setter use
     * that spelling too.
     */
    @SerializedName("tenantId")
    @Expose
    private String tenentId;
    @SerializedName("userId")
    @Expose
    private String userId;

    public String getAppId() {
        return appId;
    }

    public String getCreated() {
        return created;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getId() {
        return id;
    }

    public String getModified() {
        return modified;
    }

    public String getOsType() {
        return osType;
    }

    public String getTenentId() {
        return tenentId;
    }

    public String getUserId() {
        return userId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public void setTenentId(String tenentId) {
        this.tenentId = tenentId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
