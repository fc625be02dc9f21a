/*
 * Panic record read from JSON. Its fields carry a usersPanic prefix, while the JSON keys and the
 * getter and setter names do not. @SerializedName bridges the two, so both the wire format and the
 * public methods stay unprefixed.
 */
package com.peltalia.mycity.service.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UsersPanicResponse {
    /**
     * Example: the payload {"status":"open","panicId":"p1"} fills usersPanicstatus and
     * usersPanicpanicId, which are read back through getStatus() and getPanicId(); every other
     * field stays null.
     */
    @SerializedName("lastUpdated")
    @Expose
    private String usersPaniclastUpdated;
    @SerializedName("groupId")
    @Expose
    private String usersPanicgroupId;
    @SerializedName("userId")
    @Expose
    private String usersPanicuserId;
    @SerializedName("created")
    @Expose
    private String usersPaniccreated;
    @SerializedName("panicId")
    @Expose
    private String usersPanicpanicId;
    @SerializedName("tenantId")
    @Expose
    private String usersPanictenantId;
    /**
     * Status is a plain string; nothing here restricts or checks its values.
     */
    @SerializedName("status")
    @Expose
    private String usersPanicstatus;

    public String getLastUpdated() {
        return usersPaniclastUpdated;
    }

    public String getGroupId() {
        return usersPanicgroupId;
    }

    public String getUserId() {
        return usersPanicuserId;
    }

    public String getCreated() {
        return usersPaniccreated;
    }

    public String getPanicId() {
        return usersPanicpanicId;
    }

    public String getTenantId() {
        return usersPanictenantId;
    }

    public String getStatus() {
        return usersPanicstatus;
    }

    /**
     * Setter parameters share the prefixed field names, so this. is needed to reach the field
     * rather than the parameter.
     */
    public void setLastUpdated(String usersPaniclastUpdated) {
        this.usersPaniclastUpdated = usersPaniclastUpdated;
    }

    public void setGroupId(String usersPanicgroupId) {
        this.usersPanicgroupId = usersPanicgroupId;
    }

    public void setUserId(String usersPanicuserId) {
        this.usersPanicuserId = usersPanicuserId;
    }

    public void setCreated(String usersPaniccreated) {
        this.usersPaniccreated = usersPaniccreated;
    }

    public void setPanicId(String usersPanicpanicId) {
        this.usersPanicpanicId = usersPanicpanicId;
    }

    public void setTenantId(String usersPanictenantId) {
        this.usersPanictenantId = usersPanictenantId;
    }

    public void setStatus(String usersPanicstatus) {
        this.usersPanicstatus = usersPanicstatus;
    }
}
