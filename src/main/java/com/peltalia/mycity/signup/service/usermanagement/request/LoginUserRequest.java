/*
 * Holds the tenant, mobile number and application identifier of a login request. Gson writes each
 * field under the JSON key named in its SerializedName annotation, and plain getters and setters
 * read and replace the values. Fields that are never set stay null.
 */
package com.peltalia.mycity.signup.service.usermanagement.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginUserRequest {
    @SerializedName("tenantId")
    @Expose
    private String tenantId;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("applicationId")
    @Expose
    private String applicationId;

    public String getApplicationId() {
        return applicationId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }
}
