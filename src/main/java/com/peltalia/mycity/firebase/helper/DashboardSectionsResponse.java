/*
 * Gson data object for one dashboard section, holding its ids, text, icon and web URLs, created
 * and lastUpdated as plain strings, a UI type and an authentication flag. Each field maps to the
 * JSON key named in @SerializedName, and @Expose marks every field for Gson instances built to
 * require it. It implements Serializable, so instances can be put in an Intent or Bundle. Getters
 * and setters only read or write fields, with no validation.
 */
package com.peltalia.mycity.firebase.helper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DashboardSectionsResponse implements Serializable {
    @SerializedName("categoryId")
    @Expose
    private String categoryId;
    @SerializedName("cityId")
    @Expose
    private String cityId;
    @SerializedName("created")
    @Expose
    private String created;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("docType")
    @Expose
    private String docType;
    @SerializedName("feedType")
    @Expose
    private String feedType;
    @SerializedName("iconUrl")
    @Expose
    private String iconUrl;
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Primitive, so a missing JSON key leaves it false; two accessor pairs,
     * getIsAuthentication/setIsAuthentication and isAuthentication/setAuthentication, read and
     * write this same field.
     */
    @SerializedName("isAuthentication")
    @Expose
    private boolean isAuthentication;
    @SerializedName("lastUpdated")
    @Expose
    private String lastUpdated;
    /**
     * Stays null when the JSON omits the key, as does every String field here.
     */
    @SerializedName("parentModuleId")
    @Expose
    private String parentModuleId;
    @SerializedName("tenantId")
    @Expose
    private String tenantId;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Boxed Integer, so it stays null when the JSON omits uiType; unboxing it without a null check
     * would throw.
     */
    @SerializedName("uiType")
    @Expose
    private Integer uiType;
    @SerializedName("webUrl")
    @Expose
    private String webUrl;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCreated() {
        return created;
    }

    public String getDescription() {
        return description;
    }

    public String getDocType() {
        return docType;
    }

    public String getFeedType() {
        return feedType;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getId() {
        return id;
    }

    public boolean getIsAuthentication() {
        return isAuthentication;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public String getParentModuleId() {
        return parentModuleId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getTitle() {
        return title;
    }

    public Integer getUiType() {
        return uiType;
    }

    public String getWebUrl() {
        return webUrl;
    }

    /**
     * Returns the same field as getIsAuthentication.
     */
    public boolean isAuthentication() {
        return isAuthentication;
    }

    public void setAuthentication(boolean authentication) {
        isAuthentication = authentication;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public void setFeedType(String feedType) {
        this.feedType = feedType;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsAuthentication(boolean isAuthentication) {
        this.isAuthentication = isAuthentication;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setParentModuleId(String parentModuleId) {
        this.parentModuleId = parentModuleId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUiType(Integer uiType) {
        this.uiType = uiType;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
