/*
 * Pairs a tenant id with a user id value under the JSON keys tenantId and userIds, bound by Gson
 * annotations.
 */
package com.peltalia.mycity.commonresources.model.notifications;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class And {

    @SerializedName("tenantId")
    @Expose
    private String tenantId;
    /**
     * Though the key is plural, the value is a single String, not a list.
     */
    @SerializedName("userIds")
    @Expose
    private String userIds;

    public String getTenantId() {
        return tenantId;
    }

    public String getUserIds() {
        return userIds;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setUserIds(String userIds) {
        this.userIds = userIds;
    }

}
