/*
 * Holds one row of an occupancy certificate status result as Gson reads it from JSON. Each field
 * is bound by @SerializedName to a service key, and several keys contain spaces or parentheses, so
 * they cannot be Java names. The getters and setters only read and write the fields, with no
 * validation or derived state.
 */
package com.peltalia.mycity.service.model.response.urbanplanning;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OccupancyCertificatestatusResponse {

    @SerializedName("Address")
    @Expose
    private String address;
    @SerializedName("Applicant Name")
    @Expose
    private String applicantName;
    @SerializedName("Current Land Use")
    @Expose
    private String currentLandUse;
    @SerializedName("Download")
    @Expose
    private String download;
    @SerializedName("Email Id")
    @Expose
    private String emailId;
    @SerializedName("letterType")
    @Expose
    private String letterType;
    /**
     * navpanes, scrollbar, srNo and totalAmountINR are boxed Integer values, so a key missing from
     * the JSON leaves the field null. A caller that unboxes one into an int must check for null
     * first.
     */
    @SerializedName("navpanes")
    @Expose
    private Integer navpanes;
    /**
     * The field name starts with a lowercase p, while the accessors are getPDFUrl and setPDFUrl.
     * Gson binds by the serialized name, so renaming the field does not change the JSON key.
     */
    @SerializedName("PDFUrl")
    @Expose
    private String pDFUrl;
    @SerializedName("Proposed Land Use")
    @Expose
    private String proposedLandUse;
    @SerializedName("scrollbar")
    @Expose
    private Integer scrollbar;
    @SerializedName("Sr No")
    @Expose
    private Integer srNo;
    @SerializedName("Status")
    @Expose
    private String status;
    /**
     * The key includes the parentheses. Because the field is an Integer, a JSON value with a
     * fractional part such as 1200.50 makes Gson throw instead of rounding.
     */
    @SerializedName("Total Amount(INR)")
    @Expose
    private Integer totalAmountINR;
    @SerializedName("Unique Property Id")
    @Expose
    private String uniquePropertyId;

    public String getAddress() {
        return address;
    }

    public String getApplicantName() {
        return applicantName;
    }

    public String getCurrentLandUse() {
        return currentLandUse;
    }

    public String getDownload() {
        return download;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getLetterType() {
        return letterType;
    }

    public Integer getNavpanes() {
        return navpanes;
    }

    public String getPDFUrl() {
        return pDFUrl;
    }

    public String getProposedLandUse() {
        return proposedLandUse;
    }

    public Integer getScrollbar() {
        return scrollbar;
    }

    public Integer getSrNo() {
        return srNo;
    }

    public String getStatus() {
        return status;
    }

    public Integer getTotalAmountINR() {
        return totalAmountINR;
    }

    public String getUniquePropertyId() {
        return uniquePropertyId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
    }

    public void setCurrentLandUse(String currentLandUse) {
        this.currentLandUse = currentLandUse;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setLetterType(String letterType) {
        this.letterType = letterType;
    }

    public void setNavpanes(Integer navpanes) {
        this.navpanes = navpanes;
    }

    public void setPDFUrl(String pDFUrl) {
        this.pDFUrl = pDFUrl;
    }

    public void setProposedLandUse(String proposedLandUse) {
        this.proposedLandUse = proposedLandUse;
    }

    public void setScrollbar(Integer scrollbar) {
        this.scrollbar = scrollbar;
    }

    public void setSrNo(Integer srNo) {
        this.srNo = srNo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotalAmountINR(Integer totalAmountINR) {
        this.totalAmountINR = totalAmountINR;
    }

    public void setUniquePropertyId(String uniquePropertyId) {
        this.uniquePropertyId = uniquePropertyId;
    }

}
