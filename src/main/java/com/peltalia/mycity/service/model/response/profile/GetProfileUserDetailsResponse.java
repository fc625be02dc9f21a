/*
 * Models the profile JSON returned for a user, decoded by Gson. Flat string fields such as names,
 * email, mobile, ids and timestamps sit beside nested objects that Gson builds recursively into
 * Attributes, GeoHomeAddress, Location and PhysicalHomeAddress, plus string lists for roles and
 * emergency contacts. Every accessor reads or writes exactly one field with no validation, so a
 * getter returns null for any key the payload omitted. A list returned by a getter is the same
 * instance the object holds.
 */
package com.peltalia.mycity.service.model.response.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetProfileUserDetailsResponse {

    /**
     * Declared apart from the other scalar fields but mapped the same way. roleId is a single
     * string, while getRoles returns the separate roles list, and nothing here keeps the two
     * consistent.
     */
    @SerializedName("roleId")
    @Expose
    private String roleId;

    /**
     * The accessor names say profilePic while the JSON key is imageUrl, so anyone searching for
     * either name must check both the method and the annotation.
     */
    public void setProfilePic(String getProfileUserDetailsRespprofilePic) {
        this.getProfileUserDetailsRespprofilePic = getProfileUserDetailsRespprofilePic;
    }

    public String getProfilePic() {
        return getProfileUserDetailsRespprofilePic;
    }

    /**
     * Gson matches on the annotation string, not the field name, so this field is filled from
     * imageUrl. Renaming the Java field is harmless; changing the annotation is not.
     */
    @SerializedName("imageUrl")
    @Expose
    private String getProfileUserDetailsRespprofilePic;
    /**
     * A free-text address string, kept separate from the structured physicalHomeAddress object and
     * from the coordinate objects; the code derives none of these from another.
     */
    @SerializedName("address")
    @Expose
    private String  getProfileUserDetailsRespaddress;
    /**
     * The same Attributes class is used by UpdateProfileUserResponse, so changing its keys affects
     * both responses.
     */
    @SerializedName("attributes")
    @Expose
    private Attributes attributes;

    public String getAddress() {
        return getProfileUserDetailsRespaddress;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public String getConsentId() {
        return consentId;
    }

    public String getCreated() {
        return getProfileUserDetailsRespcreated;
    }

    public String getDocType() {
        return getProfileUserDetailsRespdocType;
    }

    public String getEmail() {
        return getProfileUserDetailsRespemail;
    }

    /**
     * Returns the list Gson built, or null if the key was absent; the field does not default to an
     * empty list.
     */
    public List<String> getEmergencyContacts() {
        return getProfileUserDetailsRespemergencyContacts;
    }

    public String getFirstname() {
        return getProfileUserDetailsRespfirstname;
    }

    /**
     * geoHomeAddress and location share the same coordinates and type shape but are different Java
     * classes, so code that handles one cannot take the other without converting it.
     */
    public GeoHomeAddress getGeoHomeAddress() {
        return getProfileUserDetailsRespgeoHomeAddress;
    }

    public String getLastUpdated() {
        return getProfileUserDetailsResplastUpdated;
    }

    public String getLastname() {
        return getProfileUserDetailsResplastname;
    }

    public Location getLocation() {
        return getProfileUserDetailsResplocation;
    }

    public String getMobile() {
        return getProfileUserDetailsRespmobile;
    }

    /**
     * Returns the response-package PhysicalHomeAddress, not the request-package class with the
     * same simple name.
     */
    public PhysicalHomeAddress getPhysicalHomeAddress() {
        return getProfileUserDetailsRespphysicalHomeAddress;
    }

    public String getRoleId() {
        return roleId;
    }

    public List<String> getRoles() {
        return getProfileUserDetailsResproles;
    }

    public String getTenantId() {
        return getProfileUserDetailsResptenantId;
    }

    public String getUserId() {
        return getProfileUserDetailsRespuserId;
    }

    public String getUsername() {
        return getProfileUserDetailsRespusername;
    }

    public void setAddress(String getProfileUserDetailsRespaddress) {
        this.getProfileUserDetailsRespaddress = getProfileUserDetailsRespaddress;
    }

    public void setAttributes(Attributes attributes) {
        this.attributes = attributes;
    }

    public void setConsentId(String consentId) {
        this.consentId = consentId;
    }

    public void setCreated(String getProfileUserDetailsRespcreated) {
        this.getProfileUserDetailsRespcreated = getProfileUserDetailsRespcreated;
    }

    public void setDocType(String getProfileUserDetailsRespdocType) {
        this.getProfileUserDetailsRespdocType = getProfileUserDetailsRespdocType;
    }

    public void setEmail(String getProfileUserDetailsRespemail) {
        this.getProfileUserDetailsRespemail = getProfileUserDetailsRespemail;
    }

    public void setEmergencyContacts(List<String> getProfileUserDetailsRespemergencyContacts) {
        this.getProfileUserDetailsRespemergencyContacts = getProfileUserDetailsRespemergencyContacts;
    }

    public void setFirstname(String getProfileUserDetailsRespfirstname) {
        this.getProfileUserDetailsRespfirstname = getProfileUserDetailsRespfirstname;
    }

    public void setGeoHomeAddress(GeoHomeAddress getProfileUserDetailsRespgeoHomeAddress) {
        this.getProfileUserDetailsRespgeoHomeAddress = getProfileUserDetailsRespgeoHomeAddress;
    }

    public void setLastUpdated(String getProfileUserDetailsResplastUpdated) {
        this.getProfileUserDetailsResplastUpdated = getProfileUserDetailsResplastUpdated;
    }

    public void setLastname(String getProfileUserDetailsResplastname) {
        this.getProfileUserDetailsResplastname = getProfileUserDetailsResplastname;
    }

    public void setLocation(Location getProfileUserDetailsResplocation) {
        this.getProfileUserDetailsResplocation = getProfileUserDetailsResplocation;
    }

    public void setMobile(String getProfileUserDetailsRespmobile) {
        this.getProfileUserDetailsRespmobile = getProfileUserDetailsRespmobile;
    }

    public void setPhysicalHomeAddress(PhysicalHomeAddress getProfileUserDetailsRespphysicalHomeAddress) {
        this.getProfileUserDetailsRespphysicalHomeAddress = getProfileUserDetailsRespphysicalHomeAddress;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoles(List<String> getProfileUserDetailsResproles) {
        this.getProfileUserDetailsResproles = getProfileUserDetailsResproles;
    }

    public void setTenantId(String getProfileUserDetailsResptenantId) {
        this.getProfileUserDetailsResptenantId = getProfileUserDetailsResptenantId;
    }

    public void setUserId(String getProfileUserDetailsRespuserId) {
        this.getProfileUserDetailsRespuserId = getProfileUserDetailsRespuserId;
    }

    public void setUsername(String getProfileUserDetailsRespusername) {
        this.getProfileUserDetailsRespusername = getProfileUserDetailsRespusername;
    }

    @SerializedName("consentId")
    @Expose
    private String consentId;
    /**
     * Timestamps stay as raw strings, so any date parsing or comparison is up to the caller, and
     * the format is whatever the server sends.
     */
    @SerializedName("created")
    @Expose
    private String getProfileUserDetailsRespcreated;
    @SerializedName("docType")
    @Expose
    private String getProfileUserDetailsRespdocType;
    @SerializedName("email")
    @Expose
    private String getProfileUserDetailsRespemail;
    /**
     * These explicit null initializers match Java's default, and Gson overwrites them only when
     * the key is present in the JSON.
     */
    @SerializedName("emergencyContacts")
    @Expose
    private List<String> getProfileUserDetailsRespemergencyContacts = null;
    @SerializedName("firstname")
    @Expose
    private String getProfileUserDetailsRespfirstname;
    @SerializedName("geoHomeAddress")
    @Expose
    private GeoHomeAddress getProfileUserDetailsRespgeoHomeAddress;
    @SerializedName("lastUpdated")
    @Expose
    private String getProfileUserDetailsResplastUpdated;
    @SerializedName("lastname")
    @Expose
    private String getProfileUserDetailsResplastname;
    @SerializedName("location")
    @Expose
    private Location getProfileUserDetailsResplocation;
    @SerializedName("mobile")
    @Expose
    private String getProfileUserDetailsRespmobile;
    @SerializedName("physicalHomeAddress")
    @Expose
    private PhysicalHomeAddress getProfileUserDetailsRespphysicalHomeAddress;
    @SerializedName("roles")
    @Expose
    private List<String> getProfileUserDetailsResproles = null;
    @SerializedName("tenantId")
    @Expose
    private String getProfileUserDetailsResptenantId;
    @SerializedName("userId")
    @Expose
    private String getProfileUserDetailsRespuserId;
    /**
     * Within one class Gson rejects two fields with the same serialized name, so a new field here
     * needs a JSON key not already used above.
     */
    @SerializedName("username")
    @Expose
    private String getProfileUserDetailsRespusername;

}
