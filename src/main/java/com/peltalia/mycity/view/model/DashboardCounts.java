/*
 * Gson envelope for one stored document: metadata strings such as tenant, module and timestamps,
 * plus the figures themselves nested under "data" as a DataEntity. Unlike DataEntity it does not
 * implement Serializable, so it cannot go where Java serialization is required.
 */
package com.peltalia.mycity.view.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DashboardCounts {

    /**
     * The JSON key "tenantId" binds here; its accessors use the spelling getTenantid and
     * setTenantid.
     */
    @SerializedName("tenantId")
    @Expose
    private String mTenantid;
    /**
     * Timestamps stay raw strings; nothing here parses or compares them.
     */
    @SerializedName("created")
    @Expose
    private String mCreated;
    @SerializedName("lastUpdated")
    @Expose
    private String mLastupdated;
    @SerializedName("docType")
    @Expose
    private String mDoctype;
    @SerializedName("contentType")
    @Expose
    private String mContenttype;
    @SerializedName("id")
    @Expose
    private String mId;
    @SerializedName("moduleType")
    @Expose
    private String mModuletype;
    @SerializedName("moduleId")
    @Expose
    private String mModuleid;
    /**
     * Null when the JSON lacks "data"; check getData() before reading any count from it.
     */
    @SerializedName("data")
    @Expose
    private DataEntity mData;

    public String getTenantid() {
        return mTenantid;
    }

    public String getCreated() {
        return mCreated;
    }

    public String getLastupdated() {
        return mLastupdated;
    }

    public String getDoctype() {
        return mDoctype;
    }

    public String getContenttype() {
        return mContenttype;
    }

    public String getId() {
        return mId;
    }

    public String getModuletype() {
        return mModuletype;
    }

    public String getModuleid() {
        return mModuleid;
    }

    /**
     * Returns the nested object itself, so changes made through its setters show up in this
     * record.
     */
    public DataEntity getData() {
        return mData;
    }

    public void setTenantid(String Tenantid) {
        this.mTenantid = Tenantid;
    }

    public void setCreated(String Created) {
        this.mCreated = Created;
    }

    public void setLastupdated(String Lastupdated) {
        this.mLastupdated = Lastupdated;
    }

    public void setDoctype(String Doctype) {
        this.mDoctype = Doctype;
    }

    public void setContenttype(String contenttype) {
        this.mContenttype = contenttype;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public void setModuletype(String Moduletype) {
        this.mModuletype = Moduletype;
    }

    public void setModuleid(String Moduleid) {
        this.mModuleid = Moduleid;
    }

    public void setData(DataEntity data) {
        this.mData = data;
    }
}
