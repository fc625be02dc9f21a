/*
 * Holds one state-level row of case figures bound by Gson, with totals under confirmedTotal,
 * deathTotal and recoveredTotal and the update time under lastUpdated. Unlike CountryDataObj its
 * fields carry no @Expose, so a Gson instance that excludes unexposed fields would leave every one
 * of them null. Boxed numbers stay null when their keys are missing.
 */
package com.peltalia.mycity.view.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable; every field type here (String, Integer, Double) is as well.
 */
public class CountryStateWiseDataObj implements Serializable {

    /**
     * Total keys end in Total here, e.g. confirmedTotal, rather than the totalconfirmed form used
     * in CountryDataObj; JSON in the other form binds nothing to these fields.
     */
    @SerializedName("confirmedTotal")
    private Integer confirmedTotal;
    @SerializedName("country")
    private String country;
    @SerializedName("deathToday")
    private Integer deathToday;
    @SerializedName("deathTotal")
    private Integer deathTotal;
    @SerializedName("flag")
    private String flag;
    /**
     * Camel-case "lastUpdated"; a JSON key "lastupdated" would not bind, since Gson matches names
     * exactly.
     */
    @SerializedName("lastUpdated")
    private String lastUpdated;
    @SerializedName("lat")
    private Double lat;
    /**
     * Maps the JSON key "long" through the getLong and setLong accessors.
     */
    @SerializedName("long")
    private Double _long;
    @SerializedName("newcasesToday")
    private Integer newcasesToday;
    /**
     * Null when absent; unboxing a missing count throws NullPointerException.
     */
    @SerializedName("recoverToday")
    private Integer recoverToday;
    @SerializedName("recoveredTotal")
    private Integer recoveredTotal;
    /**
     * The state name for this row; unlike CountryDataObj there is no district field.
     */
    @SerializedName("state")
    private String state;
    private String type;

    /**
     * Accessor annotations do not change the JSON keys; Gson uses the field annotations.
     */
    @SerializedName("confirmedTotal")
    public Integer getConfirmedTotal() {
        return confirmedTotal;
    }

    @SerializedName("confirmedTotal")
    public void setConfirmedTotal(Integer confirmedTotal) {
        this.confirmedTotal = confirmedTotal;
    }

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

    @SerializedName("deathTotal")
    public Integer getDeathTotal() {
        return deathTotal;
    }

    @SerializedName("deathTotal")
    public void setDeathTotal(Integer deathTotal) {
        this.deathTotal = deathTotal;
    }

    @SerializedName("flag")
    public String getFlag() {
        return flag;
    }

    @SerializedName("flag")
    public void setFlag(String flag) {
        this.flag = flag;
    }

    @SerializedName("lastUpdated")
    public String getLastUpdated() {
        return lastUpdated;
    }

    @SerializedName("lastUpdated")
    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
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

    @SerializedName("recoveredTotal")
    public Integer getRecoveredTotal() {
        return recoveredTotal;
    }

    @SerializedName("recoveredTotal")
    public void setRecoveredTotal(Integer recoveredTotal) {
        this.recoveredTotal = recoveredTotal;
    }

    @SerializedName("state")
    public String getState() {
        return state;
    }

    @SerializedName("state")
    public void setState(String state) {
        this.state = state;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
