/*
 * Wraps one module document returned as JSON. It holds identifiers for the record, user and
 * tenant, creation and update stamps kept as Strings, type labels, and a nested data object. Gson
 * fills the nested object by building a Data from the data key, so getData is the route to the
 * area's name, boundaries, colours and radius. Every member is a private field with a plain getter
 * and setter, and nothing is checked or derived.
 */
package com.peltalia.mycity.view.model.geopolygon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GeoPolyGonModuleResponse {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("userId")
    @Expose
    private String userId;
    @SerializedName("tenantId")
    @Expose
    private String tenantId;
    /**
     * The created and lastUpdated stamps stay raw text, and no date parsing happens in this class.
     */
    @SerializedName("created")
    @Expose
    private String created;
    @SerializedName("lastUpdated")
    @Expose
    private String lastUpdated;
    @SerializedName("contentType")
    @Expose
    private String contentType;
    @SerializedName("docType")
    @Expose
    private String docType;
    @SerializedName("moduleType")
    @Expose
    private String moduleType;
    @SerializedName("moduleId")
    @Expose
    private String moduleId;
    /**
     * Null when the response has no data key, so check getData before reading any of its fields.
     */
    @SerializedName("data")
    @Expose
    private Data data;
    /**
     * A boxed Boolean with three states: true, false, or null when the key is missing.
     * getIsCitizenCreate returns it unchanged, so testing it directly in an if statement unboxes
     * it and throws NullPointerException on null.
     */
    @SerializedName("isCitizenCreate")
    @Expose
    private Boolean isCitizenCreate;

    public String getContentType() {
        return contentType;
    }

    public String getCreated() {
        return created;
    }

    public Data getData() {
        return data;
    }

    public String getDocType() {
        return docType;
    }

    public String getId() {
        return id;
    }

    public Boolean getIsCitizenCreate() {
        return isCitizenCreate;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getModuleType() {
        return moduleType;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getUserId() {
        return userId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsCitizenCreate(Boolean isCitizenCreate) {
        this.isCitizenCreate = isCitizenCreate;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
