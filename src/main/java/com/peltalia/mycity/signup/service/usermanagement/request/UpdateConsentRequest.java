package com.peltalia.mycity.signup.service.usermanagement.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Body of the user-details update that records the consent a user accepted, with the user's
 * identity and profile fields.
 */
public class UpdateConsentRequest {

    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("consentId")
    @Expose
    private String consentId;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("emergencyContacts")
    @Expose
    private List<String> emergencyContacts;
    @SerializedName("firstname")
    @Expose
    private String firstname;
    @SerializedName("geoHomeAddress")
    @Expose
    private com.peltalia.mycity.service.model.request.profile.GeoHomeAddress geoHomeAddress;
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
    @SerializedName("lastname")
    @Expose
    private String lastname;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("roleId")
    @Expose
    private String roleId;
    @SerializedName("userId")
    @Expose
    private String userId;
    @SerializedName("username")
    @Expose
    private String username;

    public void setAddress(String address) {
        this.address = address;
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

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setGeoHomeAddress(com.peltalia.mycity.service.model.request.profile.GeoHomeAddress geoHomeAddress) {
        this.geoHomeAddress = geoHomeAddress;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
