/*
 * Fields for a content request: identifiers for the city, tenant, user, module, parent content and
 * the entry itself, plus a content type, a scope and a free-form data payload. Gson binds each
 * field to the JSON key named in its annotation. Callers fill the fields through setters before
 * serializing. Fields left unset stay null, and Gson omits them from the output unless
 * serializeNulls is enabled.
 */
package com.peltalia.mycity.service.model.cmscontent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CMSContentRequest {

    @SerializedName("cityId")
    @Expose
    private String cityId;
    @SerializedName("contentType")
    @Expose
    private String contentType;
    /**
     * Typed Object, so Gson writes it using its runtime class. Reading JSON back instead yields
     * generic maps, lists, strings, booleans and Doubles: {"count":3} becomes a map holding 3.0.
     */
    @SerializedName("data")
    @Expose
    private Object data;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("moduleId")
    @Expose
    private String moduleId;
    @SerializedName("moduleType")
    @Expose
    private String moduleType;
    @SerializedName("parentContentId")
    @Expose
    private String parentContentId;
    /**
     * Free text; no values are checked here.
     */
    @SerializedName("scope")
    @Expose
    private String scope;
    @SerializedName("tenantId")
    @Expose
    private String tenantId;
    @SerializedName("userId")
    @Expose
    private String userId;

    public String getCityId() {
        return cityId;
    }

    public String getContentType() {
        return contentType;
    }

    public Object getData() {
        return data;
    }

    public String getId() {
        return id;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getModuleType() {
        return moduleType;
    }

    public String getParentContentId() {
        return parentContentId;
    }

    public String getScope() {
        return scope;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getUserId() {
        return userId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public void setParentContentId(String parentContentId) {
        this.parentContentId = parentContentId;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
