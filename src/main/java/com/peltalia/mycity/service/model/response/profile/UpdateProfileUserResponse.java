/*
 * Models the profile JSON returned after a profile update, with the same keys and nested types as
 * GetProfileUserDetailsResponse. Most fields have two accessor pairs: a short one such as getEmail
 * and a long one named after the field, such as getUpdateProfileUserRespemail. Both pairs read or
 * write the same field, so a value set through either is seen through both. Gson fills the fields
 * directly from the JSON keys, so no accessor runs during parsing. The profile picture URL has
 * only the long-named pair, while roleId, attributes and consentId have only short ones.
 */
package com.peltalia.mycity.service.model.response.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpdateProfileUserResponse {
    /**
     * Holds the free-text address string; the structured address is the separate
     * physicalHomeAddress object.
     */
    @SerializedName("address")
    @Expose
    private String  updateProfileUserRespaddress;
    /**
     * Shares the Attributes class with GetProfileUserDetailsResponse, so both decode the positive,
     * selfQuarantine and trackMe keys the same way.
     */
    @SerializedName("attributes")
    @Expose
    private Attributes attributes;

    /**
     * getAddress and getUpdateProfileUserRespaddress both return this field. Logic added to one
     * must be added to the other, or the two would return different results.
     */
    public String getAddress() {
        return updateProfileUserRespaddress;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public String getConsentId() {
        return consentId;
    }

    /**
     * Returns the creation timestamp as the raw string from the JSON; no parsing happens here.
     */
    public String  getCreated() {
        return updateProfileUserRespcreated;
    }

    public String getDocType() {
        return updateProfileUserRespdocType;
    }

    public String getEmail() {
        return updateProfileUserRespemail;
    }

    /**
     * Returns the held list itself, or null when the key was absent; mutating it changes this
     * response's contents.
     */
    public List<String> getEmergencyContacts() {
        return updateProfileUserRespemergencyContacts;
    }

    public String getFirstname() {
        return updateProfileUserRespfirstname;
    }

    public GeoHomeAddress getGeoHomeAddress() {
        return updateProfileUserRespgeoHomeAddress;
    }

    public String getLastUpdated() {
        return updateProfileUserResplastUpdated;
    }

    public String getLastname() {
        return updateProfileUserResplastname;
    }

    /**
     * Location and GeoHomeAddress hold the same type and coordinates pair but are distinct
     * classes.
     */
    public Location getLocation() {
        return updateProfileUserResplocation;
    }

    public String getMobile() {
        return updateProfileUserRespmobile;
    }

    /**
     * Resolves to the response-package PhysicalHomeAddress because this class shares its package.
     */
    public PhysicalHomeAddress getPhysicalHomeAddress() {
        return updateProfileUserRespphysicalHomeAddress;
    }

    public String getRoleId() {
        return roleId;
    }

    public List<String> getRoles() {
        return updateProfileUserResproles;
    }

    public String getTenantId() {
        return updateProfileUserResptenantId;
    }

    /**
     * Start of the long-named getters. Each mirrors a short getter above over the same field; for
     * example, getUpdateProfileUserRespemail returns exactly what getEmail returns.
     */
    public String getUpdateProfileUserRespaddress() {
        return updateProfileUserRespaddress;
    }

    public String getUpdateProfileUserRespcreated() {
        return updateProfileUserRespcreated;
    }

    public String getUpdateProfileUserRespdocType() {
        return updateProfileUserRespdocType;
    }

    public String getUpdateProfileUserRespemail() {
        return updateProfileUserRespemail;
    }

    public List<String> getUpdateProfileUserRespemergencyContacts() {
        return updateProfileUserRespemergencyContacts;
    }

    public String getUpdateProfileUserRespfirstname() {
        return updateProfileUserRespfirstname;
    }

    /**
     * Returns the same GeoHomeAddress instance as getGeoHomeAddress, so edits made through one are
     * visible through the other.
     */
    public GeoHomeAddress getUpdateProfileUserRespgeoHomeAddress() {
        return updateProfileUserRespgeoHomeAddress;
    }

    public String getUpdateProfileUserResplastUpdated() {
        return updateProfileUserResplastUpdated;
    }

    public String getUpdateProfileUserResplastname() {
        return updateProfileUserResplastname;
    }

    public Location getUpdateProfileUserResplocation() {
        return updateProfileUserResplocation;
    }

    public String getUpdateProfileUserRespmobile() {
        return updateProfileUserRespmobile;
    }

    public PhysicalHomeAddress getUpdateProfileUserRespphysicalHomeAddress() {
        return updateProfileUserRespphysicalHomeAddress;
    }

    public List<String> getUpdateProfileUserResproles() {
        return updateProfileUserResproles;
    }

    public String getUpdateProfileUserResptenantId() {
        return updateProfileUserResptenantId;
    }

    public String getUpdateProfileUserRespuserId() {
        return updateProfileUserRespuserId;
    }

    public String getUpdateProfileUserRespusername() {
        return updateProfileUserRespusername;
    }

    /**
     * These short getters sit after the long-named ones but read the same two fields as
     * getUpdateProfileUserRespuserId and getUpdateProfileUserRespusername.
     */
    public String getUserId() {
        return updateProfileUserRespuserId;
    }

    public String getUsername() {
        return updateProfileUserRespusername;
    }

    /**
     * Short setters: each writes the same field as its long-named setter further down, so calling
     * setEmail and then setUpdateProfileUserRespemail keeps only the second value.
     */
    public void setAddress(String updateProfileUserRespaddress) {
        this.updateProfileUserRespaddress = updateProfileUserRespaddress;
    }

    public void setAttributes(Attributes attributes) {
        this.attributes = attributes;
    }

    public void setConsentId(String consentId) {
        this.consentId = consentId;
    }

    public void setCreated(String updateProfileUserRespcreated) {
        this.updateProfileUserRespcreated = updateProfileUserRespcreated;
    }

    public void setDocType(String updateProfileUserRespdocType) {
        this.updateProfileUserRespdocType = updateProfileUserRespdocType;
    }

    public void setEmail(String updateProfileUserRespemail) {
        this.updateProfileUserRespemail = updateProfileUserRespemail;
    }

    public void setEmergencyContacts(List<String> updateProfileUserRespemergencyContacts) {
        this.updateProfileUserRespemergencyContacts = updateProfileUserRespemergencyContacts;
    }

    public void setFirstname(String updateProfileUserRespfirstname) {
        this.updateProfileUserRespfirstname = updateProfileUserRespfirstname;
    }

    public void setGeoHomeAddress(GeoHomeAddress updateProfileUserRespgeoHomeAddress) {
        this.updateProfileUserRespgeoHomeAddress = updateProfileUserRespgeoHomeAddress;
    }

    public void setLastUpdated(String updateProfileUserResplastUpdated) {
        this.updateProfileUserResplastUpdated = updateProfileUserResplastUpdated;
    }

    public void setLastname(String updateProfileUserResplastname) {
        this.updateProfileUserResplastname = updateProfileUserResplastname;
    }

    public void setLocation(Location updateProfileUserResplocation) {
        this.updateProfileUserResplocation = updateProfileUserResplocation;
    }

    public void setMobile(String updateProfileUserRespmobile) {
        this.updateProfileUserRespmobile = updateProfileUserRespmobile;
    }

    public void setPhysicalHomeAddress(PhysicalHomeAddress updateProfileUserRespphysicalHomeAddress) {
        this.updateProfileUserRespphysicalHomeAddress = updateProfileUserRespphysicalHomeAddress;
    }

    /**
     * roles is the list field; the single roleId string is set separately by setRoleId further
     * down, and the code does not keep the two in step.
     */
    public void setRoles(List<String> updateProfileUserResproles) {
        this.updateProfileUserResproles = updateProfileUserResproles;
    }

    public void setTenantId(String updateProfileUserResptenantId) {
        this.updateProfileUserResptenantId = updateProfileUserResptenantId;
    }

    /**
     * Long-named setters: each assigns the same field as the matching short setter above.
     */
    public void setUpdateProfileUserRespaddress(String updateProfileUserRespaddress) {
        this.updateProfileUserRespaddress = updateProfileUserRespaddress;
    }

    public void setUpdateProfileUserRespcreated(String updateProfileUserRespcreated) {
        this.updateProfileUserRespcreated = updateProfileUserRespcreated;
    }

    public void setUpdateProfileUserRespdocType(String updateProfileUserRespdocType) {
        this.updateProfileUserRespdocType = updateProfileUserRespdocType;
    }

    public void setUpdateProfileUserRespemail(String updateProfileUserRespemail) {
        this.updateProfileUserRespemail = updateProfileUserRespemail;
    }

    public void setUpdateProfileUserRespemergencyContacts(List<String> updateProfileUserRespemergencyContacts) {
        this.updateProfileUserRespemergencyContacts = updateProfileUserRespemergencyContacts;
    }

    public void setUpdateProfileUserRespfirstname(String updateProfileUserRespfirstname) {
        this.updateProfileUserRespfirstname = updateProfileUserRespfirstname;
    }

    public void setUpdateProfileUserRespgeoHomeAddress(GeoHomeAddress updateProfileUserRespgeoHomeAddress) {
        this.updateProfileUserRespgeoHomeAddress = updateProfileUserRespgeoHomeAddress;
    }

    public void setUpdateProfileUserResplastUpdated(String updateProfileUserResplastUpdated) {
        this.updateProfileUserResplastUpdated = updateProfileUserResplastUpdated;
    }

    public void setUpdateProfileUserResplastname(String updateProfileUserResplastname) {
        this.updateProfileUserResplastname = updateProfileUserResplastname;
    }

    public void setUpdateProfileUserResplocation(Location updateProfileUserResplocation) {
        this.updateProfileUserResplocation = updateProfileUserResplocation;
    }

    public void setUpdateProfileUserRespmobile(String updateProfileUserRespmobile) {
        this.updateProfileUserRespmobile = updateProfileUserRespmobile;
    }

    /**
     * Takes the response-package PhysicalHomeAddress, the same type the short setter takes.
     */
    public void setUpdateProfileUserRespphysicalHomeAddress(PhysicalHomeAddress updateProfileUserRespphysicalHomeAddress) {
        this.updateProfileUserRespphysicalHomeAddress = updateProfileUserRespphysicalHomeAddress;
    }

    public void setUpdateProfileUserResproles(List<String> updateProfileUserResproles) {
        this.updateProfileUserResproles = updateProfileUserResproles;
    }

    public void setUpdateProfileUserResptenantId(String updateProfileUserResptenantId) {
        this.updateProfileUserResptenantId = updateProfileUserResptenantId;
    }

    public void setUpdateProfileUserRespuserId(String updateProfileUserRespuserId) {
        this.updateProfileUserRespuserId = updateProfileUserRespuserId;
    }

    public void setUpdateProfileUserRespusername(String updateProfileUserRespusername) {
        this.updateProfileUserRespusername = updateProfileUserRespusername;
    }

    /**
     * These write the same fields as setUpdateProfileUserRespuserId and
     * setUpdateProfileUserRespusername.
     */
    public void setUserId(String updateProfileUserRespuserId) {
        this.updateProfileUserRespuserId = updateProfileUserRespuserId;
    }

    public void setUsername(String updateProfileUserRespusername) {
        this.updateProfileUserRespusername = updateProfileUserRespusername;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    /**
     * Declared away from the other mapped fields. Gson ignores declaration order, so its position
     * has no effect on parsing.
     */
    @SerializedName("roleId")
    @Expose
    private String roleId;

    /**
     * The only accessors for the imageUrl value. Unlike GetProfileUserDetailsResponse, this class
     * has no getProfilePic, so code moving between the two classes must switch method names.
     */
    public String getGetProfileUserDetailsRespprofilePic() {
        return getProfileUserDetailsRespprofilePic;
    }

    public void setGetProfileUserDetailsRespprofilePic(String getProfileUserDetailsRespprofilePic) {
        this.getProfileUserDetailsRespprofilePic = getProfileUserDetailsRespprofilePic;
    }

    /**
     * Filled from the imageUrl key; the field name matches the one in the other response class,
     * but this field belongs to this class.
     */
    @SerializedName("imageUrl")
    @Expose
    private String getProfileUserDetailsRespprofilePic;
    @SerializedName("consentId")
    @Expose
    private String consentId;
    /**
     * Gson requires each serialized name to appear only once per class. Every key here is unique,
     * and a new field must not reuse any of them.
     */
    @SerializedName("created")
    @Expose
    private String  updateProfileUserRespcreated;
    @SerializedName("docType")
    @Expose
    private String updateProfileUserRespdocType;
    @SerializedName("email")
    @Expose
    private String updateProfileUserRespemail;
    /**
     * Starts null and stays null when the key is missing; Gson replaces it only when the key
     * appears.
     */
    @SerializedName("emergencyContacts")
    @Expose
    private List<String> updateProfileUserRespemergencyContacts = null;
    @SerializedName("firstname")
    @Expose
    private String updateProfileUserRespfirstname;
    @SerializedName("geoHomeAddress")
    @Expose
    private GeoHomeAddress updateProfileUserRespgeoHomeAddress;
    @SerializedName("lastUpdated")
    @Expose
    private String updateProfileUserResplastUpdated;
    @SerializedName("lastname")
    @Expose
    private String updateProfileUserResplastname;
    @SerializedName("location")
    @Expose
    private Location updateProfileUserResplocation;
    @SerializedName("mobile")
    @Expose
    private String updateProfileUserRespmobile;
    @SerializedName("physicalHomeAddress")
    @Expose
    private PhysicalHomeAddress updateProfileUserRespphysicalHomeAddress;
    /**
     * A list of strings with no order or uniqueness enforced, so duplicates in the JSON array are
     * kept.
     */
    @SerializedName("roles")
    @Expose
    private List<String> updateProfileUserResproles = null;
    @SerializedName("tenantId")
    @Expose
    private String updateProfileUserResptenantId;
    @SerializedName("userId")
    @Expose
    private String updateProfileUserRespuserId;
    /**
     * The Java names all differ from the keys, so changing an annotation string, not a field name,
     * is what changes which key is read and written.
     */
    @SerializedName("username")
    @Expose
    private String updateProfileUserRespusername;

}
