/*
 * Gson target for one complaint in the list returned for a phone number, with every field kept as
 * the raw String the server sent. Plain getters and setters expose the fields, and nothing is
 * parsed, so values such as created and priority carry whatever format the server uses.
 */
package com.peltalia.mycity.gurugramcomplaints.service.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable, so a whole complaint can be passed through Java serialization, for example in a
 * Bundle or Intent extra.
 */
public class GetComplaintsRaisedByUserResponse implements Serializable {
    /**
     * Gson's String handling also accepts a JSON number or boolean for these fields and keeps its
     * text; a missing key leaves the field null, and a nested object or array fails the decode.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("ticket_no")
    @Expose
    private String ticketNo;
    /**
     * Stays unparsed text; no date conversion happens here.
     */
    @SerializedName("created")
    @Expose
    private String created;
    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("user_email")
    @Expose
    private String userEmail;
    @SerializedName("area")
    @Expose
    private String area;
    @SerializedName("ward_no")
    @Expose
    private String wardNo;
    @SerializedName("griv_cate")
    @Expose
    private String grivCate;
    @SerializedName("griv_sub_cate")
    @Expose
    private String grivSubCate;
    /**
     * Gson matches key names case-sensitively, so this capitalized Description, and Location
     * below, must match the server's keys exactly.
     */
    @SerializedName("Description")
    @Expose
    private String Description;
    /**
     * Kept as a String; any decoding or loading of the image is left to the caller.
     */
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("Location")
    @Expose
    private String Location;
    @SerializedName("priority")
    @Expose
    private String priority;
    @SerializedName("source")
    @Expose
    private String source;

    public String getArea() {
        return area;
    }

    public String getCreated() {
        return created;
    }

    public String getDescription() {
        return Description;
    }

    public String getGrivCate() {
        return grivCate;
    }

    public String getGrivSubCate() {
        return grivSubCate;
    }

    public String getImage() {
        return image;
    }

    public String getLocation() {
        return Location;
    }

    public String getPriority() {
        return priority;
    }

    public String getSource() {
        return source;
    }

    public String getStatus() {
        return status;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getUserName() {
        return userName;
    }

    public String getWardNo() {
        return wardNo;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    /**
     * The parameter is lowercase and the field capitalized, so plain assignment reaches the field
     * without this.
     */
    public void setDescription(String description) {
        Description = description;
    }

    public void setGrivCate(String grivCate) {
        this.grivCate = grivCate;
    }

    public void setGrivSubCate(String grivSubCate) {
        this.grivSubCate = grivSubCate;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWardNo(String wardNo) {
        this.wardNo = wardNo;
    }


}
