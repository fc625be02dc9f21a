/*
 * Carries one record of case figures, filled by Gson from JSON whose keys match the
 * @SerializedName values, with plain getters and setters over the fields. Every number is boxed,
 * so a key absent from the JSON leaves its field null and code that unboxes it must check first.
 * The state, district, type and Active fields let the same class hold rows finer than a whole
 * country.
 */
package com.peltalia.mycity.view.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable, which holds only while every field type is serializable; String, Integer and
 * Double all are.
 */
public class CountryDataObj implements Serializable {

    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("deathToday")
    @Expose
    private Integer deathToday;
    @SerializedName("flag")
    @Expose
    private String flag;
    /**
     * Kept as the raw JSON string; nothing in this class parses it as a date.
     */
    @SerializedName("lastupdated")
    @Expose
    private String lastupdated;
    /**
     * Null when the JSON has no "lat"; unboxing it then throws NullPointerException.
     */
    @SerializedName("lat")
    @Expose
    private Double lat;
    /**
     * Maps the JSON key "long"; its accessors are getLong and setLong.
     */
    @SerializedName("long")
    @Expose
    private Double _long;
    /**
     * Today's figures come from their own keys and are not derived here from the totals below.
     */
    @SerializedName("newcasesToday")
    @Expose
    private Integer newcasesToday;
    @SerializedName("recoverToday")
    @Expose
    private Integer recoverToday;
    /**
     * Totals arrive as JSON numbers; a value beyond Integer range makes Gson fail to parse the
     * whole record.
     */
    @SerializedName("totalconfirmed")
    @Expose
    private Integer totalconfirmed;
    @SerializedName("totaldeaths")
    @Expose
    private Integer totaldeaths;
    @SerializedName("totalrecovered")
    @Expose
    private Integer totalrecovered;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("district")
    @Expose
    private String district;
    private String type;
    /**
     * Maps the capitalised key "Active"; the accessors keep the m prefix as getmActive and
     * setmActive.
     */
    @SerializedName("Active")
    @Expose
    private Integer mActive;

    @SerializedName("country")
    public String getCountry() {
        return country;
    }

    @SerializedName("country")
    public void setCountry(String country) {
        this.country = country;
    }

    @SerializedName("deathToday")
    public Integer getDeathToday() {
        return deathToday;
    }

    @SerializedName("deathToday")
    public void setDeathToday(Integer deathToday) {
        this.deathToday = deathToday;
    }

    @SerializedName("flag")
    public String getFlag() {
        return flag;
    }

    @SerializedName("flag")
    public void setFlag(String flag) {
        this.flag = flag;
    }

    @SerializedName("lastupdated")
    public String getLastupdated() {
        return lastupdated;
    }

    @SerializedName("lastupdated")
    public void setLastupdated(String lastupdated) {
        this.lastupdated = lastupdated;
    }

    @SerializedName("lat")
    public Double getLat() {
        return lat;
    }

    @SerializedName("lat")
    public void setLat(Double lat) {
        this.lat = lat;
    }

    @SerializedName("long")
    public Double getLong() {
        return _long;
    }

    @SerializedName("long")
    public void setLong(Double _long) {
        this._long = _long;
    }

    @SerializedName("newcasesToday")
    public Integer getNewcasesToday() {
        return newcasesToday;
    }

    @SerializedName("newcasesToday")
    public void setNewcasesToday(Integer newcasesToday) {
        this.newcasesToday = newcasesToday;
    }

    @SerializedName("recoverToday")
    public Integer getRecoverToday() {
        return recoverToday;
    }

    @SerializedName("recoverToday")
    public void setRecoverToday(Integer recoverToday) {
        this.recoverToday = recoverToday;
    }

    @SerializedName("totalconfirmed")
    public Integer getTotalconfirmed() {
        return totalconfirmed;
    }

    @SerializedName("totalconfirmed")
    public void setTotalconfirmed(Integer totalconfirmed) {
        this.totalconfirmed = totalconfirmed;
    }

    @SerializedName("totaldeaths")
    public Integer getTotaldeaths() {
        return totaldeaths;
    }

    @SerializedName("totaldeaths")
    public void setTotaldeaths(Integer totaldeaths) {
        this.totaldeaths = totaldeaths;
    }

    @SerializedName("totalrecovered")
    public Integer getTotalrecovered() {
        return totalrecovered;
    }

    @SerializedName("totalrecovered")
    public void setTotalrecovered(Integer totalrecovered) {
        this.totalrecovered = totalrecovered;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getmActive() {
        return mActive;
    }

    public void setmActive(Integer mActive) {
        this.mActive = mActive;
    }
}
