/*
 * Body for updating a user profile, built with setters and turned into JSON by Gson from its
 * fields. It nests Attributes, GeoHomeAddress and PhysicalHomeAddress objects and a list of
 * emergency contact strings alongside flat identity and contact strings. Several fields can be
 * reached through two accessor names that read or write the same field. Because Gson works on
 * fields, the accessor names have no effect on the JSON keys.
 */
package com.peltalia.mycity.service.model.request.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpdateProfileUserRequest {
    @SerializedName("attributes")
    @Expose
    private Attributes attributes;
    @SerializedName("consentId")
    @Expose
    private String consentId;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("firstname")
    @Expose
    private String firstname;
    @SerializedName("lastname")
    @Expose
    private String lastname;
    /**
     * The field is profilePic but its JSON key is "imageUrl"; only the annotation decides the name
     * used in the JSON.
     */
    @SerializedName("imageUrl")
    @Expose
    private String profilePic;
    @SerializedName("tenantId")
    @Expose
    private String tenantId;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("roleId")
    @Expose
    private String roleId;
    @SerializedName("geoHomeAddress")
    @Expose
    private GeoHomeAddress geoHomeAddress;
    @SerializedName("physicalHomeAddress")
    @Expose
    private PhysicalHomeAddress physicalHomeAddress;
    @SerializedName("userId")
    @Expose
    private String userId;
    /**
     * Starts null, and Gson's default settings omit null fields, so "emergencyContacts" appears
     * only once a list is set; the setters store the list as passed, so later changes to that list
     * show in the request.
     */
    @SerializedName("emergencyContacts")
    @Expose
    private List<String> emergencyContacts = null;

    public Attributes getAttributes() {
        return attributes;
    }

    public String getConsentId() {
        return consentId;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Reads the same field as getUpdateProfileUserReqemergencyContacts, so both return the same
     * list.
     */
    public List<String> getEmergencyContacts() {
        return emergencyContacts;
    }

    public GeoHomeAddress getGeoHomeAddress() {
        return geoHomeAddress;
    }

    /**
     * The getGetProfileUserDetailsResp accessors are the only getters for address, firstname,
     * lastname, profilePic, tenantId and username.
     */
    public String getGetProfileUserDetailsRespaddress() {
        return address;
    }

    public String getGetProfileUserDetailsRespfirstname() {
        return firstname;
    }

    public String getGetProfileUserDetailsResplastname() {
        return lastname;
    }

    public String getGetProfileUserDetailsRespprofilePic() {
        return profilePic;
    }

    public String getGetProfileUserDetailsResptenantId() {
        return tenantId;
    }

    public String getGetProfileUserDetailsRespusername() {
        return username;
    }

    public String getMobile() {
        return mobile;
    }

    public PhysicalHomeAddress getPhysicalHomeAddress() {
        return physicalHomeAddress;
    }

    public String getRoleId() {
        return roleId;
    }

    /**
     * This getter and the next three return the same fields as getEmergencyContacts,
     * getGeoHomeAddress, getPhysicalHomeAddress and getUserId, one for one.
     */
    public List<String> getUpdateProfileUserReqemergencyContacts() {
        return emergencyContacts;
    }

    public GeoHomeAddress getUpdateProfileUserReqgeoHomeAddress() {
        return geoHomeAddress;
    }

    public PhysicalHomeAddress getUpdateProfileUserReqphysicalHomeAddress() {
        return physicalHomeAddress;
    }

    public String getUpdateProfileUserRequserId() {
        return userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setAttributes(Attributes attributes) {
        this.attributes = attributes;
    }

    public void setConsentId(String consentId) {
        this.consentId = consentId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmergencyContacts(List<String> emergencyContacts) {
        this.emergencyContacts = emergencyContacts;
    }

    public void setGeoHomeAddress(GeoHomeAddress geoHomeAddress) {
        this.geoHomeAddress = geoHomeAddress;
    }

    /**
     * As with the getters, these six setters are the only way to write address, firstname,
     * lastname, profilePic, tenantId and username other than through deserialization.
     */
    public void setGetProfileUserDetailsRespaddress(String address) {
        this.address = address;
    }

    public void setGetProfileUserDetailsRespfirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setGetProfileUserDetailsResplastname(String lastname) {
        this.lastname = lastname;
    }

    public void setGetProfileUserDetailsRespprofilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public void setGetProfileUserDetailsResptenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setGetProfileUserDetailsRespusername(String username) {
        this.username = username;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPhysicalHomeAddress(PhysicalHomeAddress physicalHomeAddress) {
        this.physicalHomeAddress = physicalHomeAddress;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    /**
     * Each setUpdateProfileUserReq setter writes the same field as its plain-named twin, so the
     * last call wins: setUserId("a") followed by setUpdateProfileUserRequserId("b") leaves
     * getUserId() returning "b".
     */
    public void setUpdateProfileUserReqemergencyContacts(List<String> emergencyContacts) {
        this.emergencyContacts = emergencyContacts;
    }

    public void setUpdateProfileUserReqgeoHomeAddress(GeoHomeAddress geoHomeAddress) {
        this.geoHomeAddress = geoHomeAddress;
    }

    public void setUpdateProfileUserReqphysicalHomeAddress(PhysicalHomeAddress physicalHomeAddress) {
        this.physicalHomeAddress = physicalHomeAddress;
    }

    public void setUpdateProfileUserRequserId(String userId) {
        this.userId = userId;
    }

    /**
     * Null or empty ids are not checked here; the value set last is what Gson writes as "userId",
     * and a null is left out of the JSON under Gson's default settings.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
