/*
 * Maps the user record that UpdateUserConsent receives: names, contact details, addresses,
 * location, role data, consent and flags. Gson fills each field from the JSON key in its
 * SerializedName annotation. Nested objects become the Attributes, ConsentsResponse,
 * GeoHomeAddress, Location and PhysicalHomeAddress types of this package. Keys absent from the
 * response leave the matching field null, and every getter returns the stored reference as is, so
 * callers check for null before use.
 */
package com.peltalia.mycity.signup.service.usermanagement.responses.userdetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserDetailsResponse {
    /**
     * A plain string address, kept alongside the two structured address objects below; all three
     * are filled independently from their own keys.
     */
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("attributes")
    @Expose
    private Attributes attributes;
    /**
     * Typed as the ConsentsResponse of this userdetails package, not the one in the consents
     * package, so values of the two classes cannot be assigned to each other.
     */
    @SerializedName("consent")
    @Expose
    private ConsentsResponse consent;
    /**
     * Filled from its own key, separately from the nested consent object, so this class does not
     * keep the two in step.
     */
    @SerializedName("consentId")
    @Expose
    private String consentId;
    @SerializedName("created")
    @Expose
    private String created;
    @SerializedName("docType")
    @Expose
    private String docType;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("firstname")
    @Expose
    private String firstname;
    @SerializedName("geoHomeAddress")
    @Expose
    private GeoHomeAddress geoHomeAddress;
    /**
     * The JSON key imageUrl is stored in this field, which is read and written through
     * getProfilePic and setProfilePic.
     */
    @SerializedName("imageUrl")
    @Expose
    private String getProfileUserDetailsRespprofilePic;
    @SerializedName("lastUpdated")
    @Expose
    private String lastUpdated;
    @SerializedName("lastname")
    @Expose
    private String lastname;
    @SerializedName("location")
    @Expose
    private Location location;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("physicalHomeAddress")
    @Expose
    private PhysicalHomeAddress physicalHomeAddress;
    /**
     * A single role identifier, read from its own key and independent of the roles list below.
     */
    @SerializedName("roleId")
    @Expose
    private String roleId;
    @SerializedName("tenantId")
    @Expose
    private String tenantId;
    @SerializedName("userId")
    @Expose
    private String userId;
    @SerializedName("username")
    @Expose
    private String username;

    /**
     * Emergency contacts arrive as a list of plain strings. The list stays null, not empty, when
     * the key is absent.
     */
    @SerializedName("emergencyContacts")
    @Expose
    private List<String> emergencyContacts = null;

    /**
     * Role names as strings; like the contacts list, it is null when the response has none.
     */
    @SerializedName("roles")
    @Expose
    private List<String> roles = null;


    public String getAddress() {
        return address;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public ConsentsResponse getConsent() {
        return consent;
    }

    public String getConsentId() {
        return consentId;
    }

    public String getCreated() {
        return created;
    }

    public String getDocType() {
        return docType;
    }

    public String getEmail() {
        return email;
    }

    public List<String> getEmergencyContacts() {
        return emergencyContacts;
    }

    public String getFirstname() {
        return firstname;
    }

    public GeoHomeAddress getGeoHomeAddress() {
        return geoHomeAddress;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public String getLastname() {
        return lastname;
    }

    public Location getLocation() {
        return location;
    }

    public String getMobile() {
        return mobile;
    }

    public PhysicalHomeAddress getPhysicalHomeAddress() {
        return physicalHomeAddress;
    }

    /**
     * Returns the value stored from the imageUrl key.
     */
    public String getProfilePic() {
        return getProfileUserDetailsRespprofilePic;
    }

    public String getRoleId() {
        return roleId;
    }

    public List<String> getRoles() {
        return roles;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAttributes(Attributes attributes) {
        this.attributes = attributes;
    }

    public void setConsent(ConsentsResponse consent) {
        this.consent = consent;
    }

    public void setConsentId(String consentId) {
        this.consentId = consentId;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setDocType(String docType) {
        this.docType = docType;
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

    public void setGeoHomeAddress(GeoHomeAddress geoHomeAddress) {
        this.geoHomeAddress = geoHomeAddress;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPhysicalHomeAddress(PhysicalHomeAddress physicalHomeAddress) {
        this.physicalHomeAddress = physicalHomeAddress;
    }

    /**
     * Writes the field that Gson maps to imageUrl, so a value set here is what Gson would write
     * under that key.
     */
    public void setProfilePic(String getProfileUserDetailsRespprofilePic) {
        this.getProfileUserDetailsRespprofilePic = getProfileUserDetailsRespprofilePic;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoles(List<String> roles) {
        this.roles = roles;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
