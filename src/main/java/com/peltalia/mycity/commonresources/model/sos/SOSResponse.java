/*
 * Models one stored SOS configuration document as Gson sees it: a config type, document type, id,
 * tenant, creation and update timestamps as strings, and a nested Data payload. Fields are bound
 * to JSON keys by annotations, and accessors do no checking.
 */
package com.peltalia.mycity.commonresources.model.sos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SOSResponse {

    @SerializedName("configType")
    @Expose
    private String configType;
    /**
     * Timestamps are kept as the raw strings from the JSON, with no parsing here.
     */
    @SerializedName("created")
    @Expose
    private String created;
    /**
     * The nested payload is decoded into the Data type; if the JSON has no data key, this stays
     * null.
     */
    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("docType")
    @Expose
    private String docType;
    /**
     * The id is a plain string; nothing here checks that it is unique or non-empty.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("lastUpdated")
    @Expose
    private String lastUpdated;
    @SerializedName("tenantId")
    @Expose
    private String tenantId;

    public String getConfigType() {
        return configType;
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

    public String getTenantId() {
        return tenantId;
    }

    public void setConfigType(String configType) {
        this.configType = configType;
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

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }
}
