/*
 * Wraps one weather document as Gson decodes it. The envelope fields name the city, tenant, module
 * and provider the document belongs to, and data holds the payload itself. The created and
 * lastUpdated timestamps are kept as the raw strings from the JSON with no parsing, so any date
 * handling falls to the caller.
 */
package com.peltalia.mycity.service.model.response.atlantisweather;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WeatherResponse {
    @SerializedName("cityId")
    @Expose
    private String cityId;
    @SerializedName("created")
    @Expose
    private String created;
    @SerializedName("data")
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
    @SerializedName("provider")
    @Expose
    private String provider;
    @SerializedName("tenantId")
    @Expose
    private String tenantId;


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

    public String getProvider() {
        return provider;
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

    /**
     * Setters only store the value; nothing keeps data consistent with cityId, moduleId or the
     * other envelope fields.
     */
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

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }
}
