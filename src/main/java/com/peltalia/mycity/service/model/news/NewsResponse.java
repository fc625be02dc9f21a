/*
 * Holds one news document: its id, module id and type, document type, tenant and city, creation
 * and update times, and a Data body that carries the items, feed and status.
 */
package com.peltalia.mycity.service.model.news;

public class NewsResponse {

    private String id;

    private String moduleId;

    private String moduleType;

    /**
     * Free text, not checked against any set of values.
     */
    private String docType;

    private String tenantId;

    private String cityId;

    /**
     * created and lastUpdated stay strings with no format parsed, so comparing them as times needs
     * parsing by the caller.
     */
    private String created;

    private String lastUpdated;

    /**
     * Null until set, so a caller reading getData().getItems() must check both levels for null.
     */
    private Data data;

    public String getCityId() {
        return cityId;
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

    public void setCityId(String cityId) {
        this.cityId = cityId;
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
