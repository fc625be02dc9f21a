/*
 * Gson binding for one record of a list payload, holding contact, location, ward and identifier
 * data under capitalized JSON keys. Gson fills the fields directly by reflection, so parsing never
 * goes through the setters, and absent keys stay null. Fields whose shape the payload does not fix
 * are typed Object and take whatever Gson's default handling produces.
 */
package com.peltalia.mycity.imphal.imphalsmartsolutions.service.response.swm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RFIDResponse {

    @SerializedName("Address")
    @Expose
    private String address;

    @SerializedName("ColonyName")
    @Expose
    private String colonyName;

    @SerializedName("ContactNo")
    @Expose
    private String contactNo;

    /**
     * "DetailID" and "DetailId" are separate keys because Gson matches names case-sensitively. A
     * payload may fill either field, both, or neither, so a caller reading only one getter may get
     * null while the other holds the value.
     */
    @SerializedName("DetailID")
    @Expose
    private Integer detailID;

    @SerializedName("DetailId")
    @Expose
    private Integer detailId;

    @SerializedName("DeviceId")
    @Expose
    private String deviceId;

    @SerializedName("EmailId")
    @Expose
    private String emailId;

    /**
     * Integer fields accept JSON integers. A fractional number such as 3.5 makes parsing fail with
     * a JsonSyntaxException rather than being truncated.
     */
    @SerializedName("Id")
    @Expose
    private Integer id;

    /**
     * Coordinates are kept as text, so a caller needing numbers must parse them; for example,
     * "24.81" through Double.parseDouble gives 24.81. A JSON number sent here is also accepted and
     * stored as its string form.
     */
    @SerializedName("Lat")
    @Expose
    private String lat;

    @SerializedName("Lng")
    @Expose
    private String lng;

    @SerializedName("Name")
    @Expose
    private String name;

    /**
     * With an Object type, Gson maps a JSON string to String, a number to Double, an object to a
     * map, an array to a list, and null to null. Callers must check the runtime type before
     * casting.
     */
    @SerializedName("OwnerName")
    @Expose
    private Object ownerName;

    @SerializedName("Pino")
    @Expose
    private Object pino;

    @SerializedName("PropertyId")
    @Expose
    private String propertyId;

    @SerializedName("Remarks")
    @Expose
    private Object remarks;

    @SerializedName("RfTDate")
    @Expose
    private Object rfTDate;

    /**
     * Unlike the Object-typed RfT fields around it, this id is bound as Integer. It is null when
     * the key is absent, and unboxing it into an int then throws a NullPointerException.
     */
    @SerializedName("RfTID")
    @Expose
    private Integer rfTID;

    @SerializedName("RfTransactionInfo")
    @Expose
    private Object rfTransactionInfo;

    @SerializedName("SubmissionDate")
    @Expose
    private Object submissionDate;

    @SerializedName("SupervisorName")
    @Expose
    private Object supervisorName;

    /**
     * Because the ward number is kept as text, a value such as "07" keeps its leading zero.
     */
    @SerializedName("WardNo")
    @Expose
    private String wardNo;

    public String getAddress() {
        return address;
    }

    public String getColonyName() {
        return colonyName;
    }

    public String getContactNo() {
        return contactNo;
    }

    public Integer getDetailID() {
        return detailID;
    }

    public Integer getDetailId() {
        return detailId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getEmailId() {
        return emailId;
    }

    public Integer getId() {
        return id;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getName() {
        return name;
    }

    public Object getOwnerName() {
        return ownerName;
    }

    public Object getPino() {
        return pino;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public Object getRemarks() {
        return remarks;
    }

    public Object getRfTDate() {
        return rfTDate;
    }

    public Integer getRfTID() {
        return rfTID;
    }

    public Object getRfTransactionInfo() {
        return rfTransactionInfo;
    }

    public Object getSubmissionDate() {
        return submissionDate;
    }

    public Object getSupervisorName() {
        return supervisorName;
    }

    public String getWardNo() {
        return wardNo;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setColonyName(String colonyName) {
        this.colonyName = colonyName;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public void setDetailID(Integer detailID) {
        this.detailID = detailID;
    }

    public void setDetailId(Integer detailId) {
        this.detailId = detailId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwnerName(Object ownerName) {
        this.ownerName = ownerName;
    }

    public void setPino(Object pino) {
        this.pino = pino;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    public void setRemarks(Object remarks) {
        this.remarks = remarks;
    }

    public void setRfTDate(Object rfTDate) {
        this.rfTDate = rfTDate;
    }

    public void setRfTID(Integer rfTID) {
        this.rfTID = rfTID;
    }

    public void setRfTransactionInfo(Object rfTransactionInfo) {
        this.rfTransactionInfo = rfTransactionInfo;
    }

    public void setSubmissionDate(Object submissionDate) {
        this.submissionDate = submissionDate;
    }

    public void setSupervisorName(Object supervisorName) {
        this.supervisorName = supervisorName;
    }

    public void setWardNo(String wardNo) {
        this.wardNo = wardNo;
    }
}
