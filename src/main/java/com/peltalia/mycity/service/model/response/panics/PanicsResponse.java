/*
 * Holds one panic record decoded from JSON by Gson. Each private field is filled from the key
 * named in its @SerializedName. The getters and setters read and write those same fields with no
 * checks or conversion. Every value, including the created and lastUpdated timestamps and the
 * status, is kept as the raw JSON string, so a key that is missing or null in the payload leaves
 * its field null.
 */
package com.peltalia.mycity.service.model.response.panics;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PanicsResponse {

    public String getCreated() {
        return panicsRespcreated;
    }

    public String getDocType() {
        return panicsRespdocType;
    }

    public String getGroupId() {
        return panicsRespgroupId;
    }

    public String getLastUpdated() {
        return panicsResplastUpdated;
    }

    public String getPanicId() {
        return panicsResppanicId;
    }

    public String getStatus() {
        return panicsRespstatus;
    }

    public String getTenantId() {
        return panicsResptenantId;
    }

    public String getUserId() {
        return panicsRespuserId;
    }

    public void setCreated(String panicsRespcreated) {
        this.panicsRespcreated = panicsRespcreated;
    }

    public void setDocType(String panicsRespdocType) {
        this.panicsRespdocType = panicsRespdocType;
    }

    public void setGroupId(String panicsRespgroupId) {
        this.panicsRespgroupId = panicsRespgroupId;
    }

    public void setLastUpdated(String panicsResplastUpdated) {
        this.panicsResplastUpdated = panicsResplastUpdated;
    }

    public void setPanicId(String panicsResppanicId) {
        this.panicsResppanicId = panicsResppanicId;
    }

    public void setStatus(String panicsRespstatus) {
        this.panicsRespstatus = panicsRespstatus;
    }

    public void setTenantId(String panicsResptenantId) {
        this.panicsResptenantId = panicsResptenantId;
    }

    public void setUserId(String panicsRespuserId) {
        this.panicsRespuserId = panicsRespuserId;
    }

    @SerializedName("created")
    @Expose
    private String panicsRespcreated;
    @SerializedName("docType")
    @Expose
    private String panicsRespdocType;
    @SerializedName("groupId")
    @Expose
    private String panicsRespgroupId;
    @SerializedName("lastUpdated")
    @Expose
    private String panicsResplastUpdated;
    @SerializedName("panicId")
    @Expose
    private String panicsResppanicId;
    @SerializedName("status")
    @Expose
    private String panicsRespstatus;
    @SerializedName("tenantId")
    @Expose
    private String panicsResptenantId;
    @SerializedName("userId")
    @Expose
    private String panicsRespuserId;

}
