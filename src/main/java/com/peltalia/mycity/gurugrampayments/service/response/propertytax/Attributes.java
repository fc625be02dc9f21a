/*
 * Holds one flat record of property-tax bill, owner and location values that Gson fills from JSON.
 * Each field is bound to a snake_case key by @SerializedName and is read or written only through
 * its plain getter and setter. No method computes, converts or checks anything, so every field
 * stays null until its key appears in the input or a setter runs, and callers must handle null for
 * each one. Numeric keys map to boxed Long, text keys to String, and some keys are typed Object,
 * so Gson stores whatever JSON value arrives there.
 */
package com.peltalia.mycity.gurugrampayments.service.response.propertytax;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances pass through Java object streams. The Long and String
 * fields always serialize; an Object field serializes only if the value stored in it does.
 */
public class Attributes implements Serializable {

    /**
     * Gson matches keys exactly and case-sensitively. A reply spelling this key objectId would
     * leave the field null rather than fail.
     */
    @SerializedName("objectid")
    @Expose
    private Long objectid;
    @SerializedName("parcel_id")
    @Expose
    private Long parcelId;
    @SerializedName("area_master_id")
    @Expose
    private Long areaMasterId;
    /**
     * Because the field is typed Object, Gson chooses the Java type from the JSON token: a number
     * becomes Double, a string becomes String, an object becomes a map, and JSON null stays null.
     * Callers must check the type before casting.
     */
    @SerializedName("amount_adjusted")
    @Expose
    private Object amountAdjusted;
    @SerializedName("area_name")
    @Expose
    private String areaName;
    /**
     * Amount keys typed Long accept only whole numbers. A value of 1250 parses, but 1250.50 makes
     * Gson throw, and the whole response then fails to parse, not just this field.
     */
    @SerializedName("bill_amount")
    @Expose
    private Long billAmount;
    /**
     * Kept as the raw Long from the JSON. No date conversion happens in this class, so any
     * formatting or comparison is up to the caller.
     */
    @SerializedName("bill_date")
    @Expose
    private Long billDate;
    @SerializedName("bill_number")
    @Expose
    private Long billNumber;
    @SerializedName("bill_status")
    @Expose
    private String billStatus;
    /**
     * Unlike the numeric keys, this one is a String, so a JSON number here is kept as its text
     * instead of being rejected.
     */
    @SerializedName("bill_year")
    @Expose
    private String billYear;
    @SerializedName("builder_id")
    @Expose
    private Object builderId;
    @SerializedName("c_arrear_ftax")
    @Expose
    private Long cArrearFtax;
    @SerializedName("c_interest")
    @Expose
    private Long cInterest;
    @SerializedName("c_collection_amount")
    @Expose
    private Long cCollectionAmount;
    @SerializedName("c_current_ftax")
    @Expose
    private Long cCurrentFtax;
    @SerializedName("colony_code")
    @Expose
    private Long colonyCode;
    @SerializedName("date_created")
    @Expose
    private Long dateCreated;
    @SerializedName("email_id")
    @Expose
    private Object emailId;
    /**
     * Held as a String while the other amounts are Long. Any arithmetic needs an explicit parse
     * first, and that parse can fail on empty or non-numeric text.
     */
    @SerializedName("exemption_amount")
    @Expose
    private String exemptionAmount;
    @SerializedName("expired_flag")
    @Expose
    private String expiredFlag;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("mc_id")
    @Expose
    private Long mcId;
    /**
     * As a Long, any leading zero in a quoted value is dropped. For example, "0987" is stored as
     * 987.
     */
    @SerializedName("mobile_no")
    @Expose
    private Long mobileNo;
    @SerializedName("new_postal_add")
    @Expose
    private String newPostalAdd;
    @SerializedName("other_rebate")
    @Expose
    private Long otherRebate;
    @SerializedName("owenr_name")
    @Expose
    private String owenrName;
    @SerializedName("p_arrear_ptax")
    @Expose
    private Long pArrearPtax;
    @SerializedName("p_interest")
    @Expose
    private Long pInterest;
    @SerializedName("p_collection_amount")
    @Expose
    private Long pCollectionAmount;
    @SerializedName("p_current_ptax")
    @Expose
    private Long pCurrentPtax;
    /**
     * Stored exactly as received. Nothing in this class derives it from the other amount, rebate
     * or interest fields, or checks it against them.
     */
    @SerializedName("payable_amount")
    @Expose
    private Long payableAmount;
    @SerializedName("penalty_amount")
    @Expose
    private Object penaltyAmount;
    @SerializedName("penalty_reason")
    @Expose
    private Object penaltyReason;
    @SerializedName("pincode")
    @Expose
    private Long pincode;
    @SerializedName("postal_add")
    @Expose
    private String postalAdd;
    @SerializedName("property_category")
    @Expose
    private String propertyCategory;
    @SerializedName("property_id")
    @Expose
    private Long propertyId;
    @SerializedName("property_tax_bill_id")
    @Expose
    private Long propertyTaxBillId;
    @SerializedName("rebate_amount")
    @Expose
    private Long rebateAmount;
    /**
     * Declared apart from the other date fields, and its accessors are at the bottom of the class.
     * Field order does not affect which key Gson binds here.
     */
    @SerializedName("bill_due_date")
    @Expose
    private Long billDueDate;

    @SerializedName("saf_flag")
    @Expose
    private String safFlag;
    @SerializedName("socity_id")
    @Expose
    private Object socityId;
    @SerializedName("street_id")

    @Expose
    private Object streetId;
    @SerializedName("total_plot_area")
    @Expose
    private Long totalPlotArea;
    @SerializedName("unique_property_id")
    @Expose
    private String uniquePropertyId;
    @SerializedName("ward")
    @Expose
    private Long ward;
    @SerializedName("zone")
    @Expose
    private Long zone;

    /**
     * Another whole-number Long. A fractional JSON value here fails the parse in the same way as
     * the amount fields.
     */
    @SerializedName("bill_round")
    @Expose
    private Long billRound;

    /**
     * Returns whatever Gson or a setter stored, which may be a Double, String, map or null.
     * Callers should test with instanceof before casting.
     */
    public Object getAmountAdjusted() {
        return amountAdjusted;
    }

    public Long getAreaMasterId() {
        return areaMasterId;
    }

    public String getAreaName() {
        return areaName;
    }

    public Long getBillAmount() {
        return billAmount;
    }

    public Long getBillDate() {
        return billDate;
    }

    public Long getBillNumber() {
        return billNumber;
    }

    public String getBillStatus() {
        return billStatus;
    }

    public String getBillYear() {
        return billYear;
    }

    public Object getBuilderId() {
        return builderId;
    }

    /**
     * The name after "get" starts with two capitals, so JavaBeans introspection reports the
     * property as CArrearFtax, not cArrearFtax. Tools that bind by bean property see that name;
     * Gson reads the field directly and is unaffected.
     */
    public Long getCArrearFtax() {
        return cArrearFtax;
    }

    public Long getCInterest() {
        return cInterest;
    }

    public Long getCCollectionAmount() {
        return cCollectionAmount;
    }

    public Long getCCurrentFtax() {
        return cCurrentFtax;
    }

    public Long getColonyCode() {
        return colonyCode;
    }

    public Long getDateCreated() {
        return dateCreated;
    }

    public Object getEmailId() {
        return emailId;
    }

    /**
     * The value comes back as text. Parse it before comparing it with the Long amounts, and guard
     * against null or empty strings.
     */
    public String getExemptionAmount() {
        return exemptionAmount;
    }

    public String getExpiredFlag() {
        return expiredFlag;
    }

    public String getGender() {
        return gender;
    }

    public Long getMcId() {
        return mcId;
    }

    public Long getMobileNo() {
        return mobileNo;
    }

    public String getNewPostalAdd() {
        return newPostalAdd;
    }

    public Long getOtherRebate() {
        return otherRebate;
    }

    public String getOwenrName() {
        return owenrName;
    }

    /**
     * The same two-capital rule as getCArrearFtax applies, so the bean property is PArrearPtax.
     * The same goes for the other getters whose suffix starts with C or P followed by a capital.
     */
    public Long getPArrearPtax() {
        return pArrearPtax;
    }

    public Long getPInterest() {
        return pInterest;
    }

    public Long getPCollectionAmount() {
        return pCollectionAmount;
    }

    public Long getPCurrentPtax() {
        return pCurrentPtax;
    }

    public Long getPayableAmount() {
        return payableAmount;
    }

    public Object getPenaltyAmount() {
        return penaltyAmount;
    }

    public Object getPenaltyReason() {
        return penaltyReason;
    }

    public Long getPincode() {
        return pincode;
    }

    public String getPostalAdd() {
        return postalAdd;
    }

    public String getPropertyCategory() {
        return propertyCategory;
    }

    public Long getPropertyId() {
        return propertyId;
    }

    public Long getPropertyTaxBillId() {
        return propertyTaxBillId;
    }

    public Long getRebateAmount() {
        return rebateAmount;
    }

    public String getSafFlag() {
        return safFlag;
    }

    public Object getSocityId() {
        return socityId;
    }

    public Object getStreetId() {
        return streetId;
    }

    public Long getTotalPlotArea() {
        return totalPlotArea;
    }

    public String getUniquePropertyId() {
        return uniquePropertyId;
    }

    public Long getWard() {
        return ward;
    }

    public Long getZone() {
        return zone;
    }

    /**
     * Accepts any Object without a check. A value set here can have a different Java type from
     * what Gson would have produced for the same key.
     */
    public void setAmountAdjusted(Object amountAdjusted) {
        this.amountAdjusted = amountAdjusted;
    }

    public void setAreaMasterId(Long areaMasterId) {
        this.areaMasterId = areaMasterId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setBillAmount(Long billAmount) {
        this.billAmount = billAmount;
    }

    public void setBillDate(Long billDate) {
        this.billDate = billDate;
    }

    public void setBillNumber(Long billNumber) {
        this.billNumber = billNumber;
    }

    public void setBillStatus(String billStatus) {
        this.billStatus = billStatus;
    }

    public void setBillYear(String billYear) {
        this.billYear = billYear;
    }

    public void setBuilderId(Object builderId) {
        this.builderId = builderId;
    }

    public void setCArrearFtax(Long cArrearFtax) {
        this.cArrearFtax = cArrearFtax;
    }

    public void setCInterest(Long cInterest) {
        this.cInterest = cInterest;
    }

    public void setCCollectionAmount(Long cCollectionAmount) {
        this.cCollectionAmount = cCollectionAmount;
    }

    public void setCCurrentFtax(Long cCurrentFtax) {
        this.cCurrentFtax = cCurrentFtax;
    }

    public void setColonyCode(Long colonyCode) {
        this.colonyCode = colonyCode;
    }

    public void setDateCreated(Long dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setEmailId(Object emailId) {
        this.emailId = emailId;
    }

    public void setExemptionAmount(String exemptionAmount) {
        this.exemptionAmount = exemptionAmount;
    }

    public void setExpiredFlag(String expiredFlag) {
        this.expiredFlag = expiredFlag;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setMcId(Long mcId) {
        this.mcId = mcId;
    }

    public void setMobileNo(Long mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setNewPostalAdd(String newPostalAdd) {
        this.newPostalAdd = newPostalAdd;
    }
    /**
     * The objectid accessors sit among the setters. Because the suffix keeps a lowercase "id", the
     * bean property name is objectid.
     */
    public Long getObjectid() {
        return objectid;
    }

    public void setObjectid(Long objectid) {
        this.objectid = objectid;
    }

    public void setOtherRebate(Long otherRebate) {
        this.otherRebate = otherRebate;
    }

    public void setOwenrName(String owenrName) {
        this.owenrName = owenrName;
    }

    public void setPArrearPtax(Long pArrearPtax) {
        this.pArrearPtax = pArrearPtax;
    }

    public void setPInterest(Long pInterest) {
        this.pInterest = pInterest;
    }

    public void setPCollectionAmount(Long pCollectionAmount) {
        this.pCollectionAmount = pCollectionAmount;
    }

    public void setPCurrentPtax(Long pCurrentPtax) {
        this.pCurrentPtax = pCurrentPtax;
    }

    public void setPayableAmount(Long payableAmount) {
        this.payableAmount = payableAmount;
    }

    public void setPenaltyAmount(Object penaltyAmount) {
        this.penaltyAmount = penaltyAmount;
    }

    public void setPenaltyReason(Object penaltyReason) {
        this.penaltyReason = penaltyReason;
    }

    public void setPincode(Long pincode) {
        this.pincode = pincode;
    }

    public void setPostalAdd(String postalAdd) {
        this.postalAdd = postalAdd;
    }

    public void setPropertyCategory(String propertyCategory) {
        this.propertyCategory = propertyCategory;
    }

    public void setPropertyId(Long propertyId) {
        this.propertyId = propertyId;
    }

    public void setPropertyTaxBillId(Long propertyTaxBillId) {
        this.propertyTaxBillId = propertyTaxBillId;
    }

    public void setRebateAmount(Long rebateAmount) {
        this.rebateAmount = rebateAmount;
    }

    public void setSafFlag(String safFlag) {
        this.safFlag = safFlag;
    }

    public void setSocityId(Object socityId) {
        this.socityId = socityId;
    }

    public void setStreetId(Object streetId) {
        this.streetId = streetId;
    }

    public void setTotalPlotArea(Long totalPlotArea) {
        this.totalPlotArea = totalPlotArea;
    }

    public void setUniquePropertyId(String uniquePropertyId) {
        this.uniquePropertyId = uniquePropertyId;
    }

    public void setWard(Long ward) {
        this.ward = ward;
    }

    /**
     * The accessors on the remaining lines are plain reads and writes with no null or range check,
     * the same as those above.
     */
    public void setZone(Long zone) { this.zone = zone; }
    public Long getParcelId() { return parcelId; }
    public void setParcelId(Long parcelId) { this.parcelId = parcelId;}
    /**
     * Like billDate, this returns the stored Long with no conversion.
     */
    public Long getBillDueDate() { return billDueDate; }
    public void setBillDueDate(Long billDueDate) { this.billDueDate = billDueDate; }
    public Long getBillRound() { return billRound; }
    public void setBillRound(Long billRound) { this.billRound = billRound; }
}
