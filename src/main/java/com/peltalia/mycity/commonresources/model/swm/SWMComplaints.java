/*
 * Holds one complaint record as read from JSON by Gson, with capitalised keys such as ComplaintId
 * mapped onto camel-case fields by SerializedName. It covers the complaint text and number,
 * category, dates, status, action taken, an image URL, coordinates and the user id, and its
 * accessors pass values through unchanged. It is Serializable, so instances can also go through
 * Java serialization.
 */
package com.peltalia.mycity.commonresources.model.swm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SWMComplaints implements Serializable {

    @Expose
    @SerializedName("ActionTaken")
    private String actionTaken;

    @Expose
    @SerializedName("ActionTakenDate")
    private String actionTakenDate;

    @Expose
    @SerializedName("CategoryName")
    private String categoryName;

    @Expose
    @SerializedName("Complaint")
    private String complaint;

    /**
     * Dates arrive and stay as strings in whatever format the JSON used; nothing here parses them.
     */
    @Expose
    @SerializedName("ComplaintDate")
    private String complaintDate;

    /**
     * Boxed Integer, so a missing ComplaintId stays null rather than becoming 0, and a JSON number
     * with a fraction makes Gson fail instead of truncating it.
     */
    @Expose
    @SerializedName("ComplaintId")
    private Integer complaintId;

    @Expose
    @SerializedName("ComplaintNo")
    private String complaintNo;

    /**
     * The image URL is stored as given; nothing checks that it is a valid URL.
     */
    @Expose
    @SerializedName("ImgUrl")
    private String imgUrl;

    /**
     * Coordinates are strings, so callers must parse them, e.g. Double.parseDouble on "12.97"
     * gives 12.97.
     */
    @Expose
    @SerializedName("Lat")
    private String lat;

    @Expose
    @SerializedName("Lng")
    private String lng;

    @Expose
    @SerializedName("Status")
    private String status;

    @Expose
    @SerializedName("UserId")
    private String userId;

    public String getActionTaken() {
        return actionTaken;
    }

    public String getActionTakenDate() {
        return actionTakenDate;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getComplaint() {
        return complaint;
    }

    public String getComplaintDate() {
        return complaintDate;
    }

    public Integer getComplaintId() {
        return complaintId;
    }

    public String getComplaintNo() {
        return complaintNo;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getStatus() {
        return status;
    }

    public String getUserId() {
        return userId;
    }

    public void setActionTaken(String actionTaken) {
        this.actionTaken = actionTaken;
    }

    public void setActionTakenDate(String actionTakenDate) {
        this.actionTakenDate = actionTakenDate;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setComplaint(String complaint) {
        this.complaint = complaint;
    }

    public void setComplaintDate(String complaintDate) {
        this.complaintDate = complaintDate;
    }

    public void setComplaintId(Integer complaintId) {
        this.complaintId = complaintId;
    }

    public void setComplaintNo(String complaintNo) {
        this.complaintNo = complaintNo;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
