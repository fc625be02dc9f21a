/*
 * Carries panic, tenant and user identifiers as strings that Gson maps to JSON keys of the same
 * names. Implementing Serializable lets it also pass through Java serialization.
 */
package com.peltalia.mycity.service.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotificationsPanicDAO implements Serializable {


    @SerializedName("panicId")
    @Expose
    private String panicId;
    @SerializedName("tenantId")
    @Expose
    private String tenantId;
    @SerializedName("userId")
    @Expose
    private String userId;

    public String getPanicId() {
        return panicId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getUserId() {
        return userId;
    }

    public void setPanicId(String panicId) {
        this.panicId = panicId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
