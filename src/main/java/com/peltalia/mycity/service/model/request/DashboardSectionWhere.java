/*
 * Holds the filter fields of a dashboard-sections request as a Gson-mapped bean, which
 * DashboardSectionsRequest nests under its "where" key. Each private field is bound to a JSON key
 * by @SerializedName and marked @Expose, so it is still written when Gson is built to skip
 * unannotated fields. The getters and setters only read and write those fields, with no checks.
 */
package com.peltalia.mycity.service.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DashboardSectionWhere {
    @SerializedName("categoryType")
    @Expose
    private String categoryType;
    @SerializedName("moduleLevel")
    @Expose
    private String moduleLevel;
    @SerializedName("parentModuleId")
    @Expose
    private String parentModuleId;
    /**
     * platformType is typed as PlatformType, so Gson writes and reads it through that type's own
     * mapping, unlike the four String fields.
     */
    @SerializedName("platformType")
    @Expose
    private PlatformType platformType;
    @SerializedName("tenantId")
    @Expose
    private String tenantId;

    public String getCategoryType() {
        return categoryType;
    }

    public String getModuleLevel() {
        return moduleLevel;
    }

    public String getParentModuleId() {
        return parentModuleId;
    }

    public PlatformType getPlatformType() {
        return platformType;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    public void setModuleLevel(String moduleLevel) {
        this.moduleLevel = moduleLevel;
    }

    public void setParentModuleId(String parentModuleId) {
        this.parentModuleId = parentModuleId;
    }

    public void setPlatformType(PlatformType platformType) {
        this.platformType = platformType;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }
}
