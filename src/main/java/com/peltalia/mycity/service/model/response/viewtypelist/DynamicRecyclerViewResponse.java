/*
 * Maps one dynamic list record from JSON through Gson. The record has string metadata (ids, type
 * names, tenant and timestamps) plus a nested Data object. The accessors are plain reads and
 * writes with no checks.
 */
package com.peltalia.mycity.service.model.response.viewtypelist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DynamicRecyclerViewResponse {

    @SerializedName("contentType")
    @Expose
    private String contentType;
    /**
     * created and lastUpdated stay raw strings because Gson does no date parsing here. Any
     * comparison or formatting must parse them first.
     */
    @SerializedName("created")
    @Expose
    private String created;
    /**
     * Data is resolved by simple name with no import, and Gson builds it recursively from the
     * "data" object. The field is null when that key is missing or holds JSON null.
     */
    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("docType")
    @Expose
    private String docType;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("lastUpdated")
    @Expose
    private String lastUpdated;
    @SerializedName("moduleId")
    @Expose
    private String moduleId;
    @SerializedName("moduleType")
    @Expose
    private String moduleType;
    @SerializedName("tenantId")
    @Expose
    private String tenantId;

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

}
