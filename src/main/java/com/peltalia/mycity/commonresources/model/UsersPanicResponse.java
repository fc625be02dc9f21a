/*
 * Holds one panic record as read from or written to JSON by Gson, with each field bound to a fixed
 * key through SerializedName and marked with Expose so it is kept by a Gson built to skip
 * unannotated fields. Getters and setters only read and write the fields; nothing is checked or
 * converted.
 */
package com.peltalia.mycity.commonresources.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UsersPanicResponse {

    /**
     * Timestamps stay as raw strings; any parsing, or comparison of created against lastUpdated,
     * is left to callers.
     */
    @SerializedName("created")
    @Expose
    private String created;
    @SerializedName("groupId")
    @Expose
    private String groupId;
    @SerializedName("lastUpdated")
    @Expose
    private String lastUpdated;
    @SerializedName("panicId")
    @Expose
    private String panicId;
    /**
     * Status is free text; no set of allowed values is enforced here.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("tenantId")
    @Expose
    private String tenantId;
    @SerializedName("userId")
    @Expose
    private String userId;

    public String getCreated() {
        return created;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public String getPanicId() {
        return panicId;
    }

    public String getStatus() {
        return status;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getUserId() {
        return userId;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setPanicId(String panicId) {
        this.panicId = panicId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
