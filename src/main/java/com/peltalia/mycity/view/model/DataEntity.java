/*
 * Holds the dashboard figures found inside the "data" object: overall counts as strings, plus
 * lists of NewcasesEntity and States entries.
 */
package com.peltalia.mycity.view.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DataEntity implements Serializable {

    /**
     * Counts are Strings; Gson accepts JSON numbers into String fields, and callers must parse
     * them before doing arithmetic.
     */
    @SerializedName("Confirmed")
    @Expose
    private String mConfirmed;
    @SerializedName("Deaths")
    @Expose
    private String mDeaths;
    @SerializedName("Active")
    @Expose
    private String mActive;
    @SerializedName("id")
    @Expose
    private String mId;
    /**
     * Null, not empty, when the JSON omits "Newcases".
     */
    @SerializedName("Newcases")
    @Expose
    private List<NewcasesEntity> mNewcases;
    @SerializedName("Recovered")
    @Expose
    private String mRecovered;
    /**
     * Each JSON entry becomes a States object; null when the key is missing.
     */
    @SerializedName("states")
    @Expose
    private List<States> mStates;


    public String getConfirmed() {
        return mConfirmed;
    }

    public String getDeaths() {
        return mDeaths;
    }

    public String getId() {
        return mId;
    }

    public List<NewcasesEntity> getNewcases() {
        return mNewcases;
    }

    public String getRecovered() {
        return mRecovered;
    }

    public void setConfirmed(String Confirmed) {
        this.mConfirmed = Confirmed;
    }

    public void setDeaths(String Deaths) {
        this.mDeaths = Deaths;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public void setNewcases(List<NewcasesEntity> Newcases) {
        this.mNewcases = Newcases;
    }

    public void setRecovered(String Recovered) {
        this.mRecovered = Recovered;
    }

    public List<States> getStates() {
        return mStates;
    }

    /**
     * The setter is named setmStates while the getter is getStates.
     */
    public void setmStates(List<States> States) {
        this.mStates = States;
    }

    /**
     * Returns the "Active" count, also as an unparsed string.
     */
    public String getmActive() {
        return mActive;
    }

    public void setmActive(String mActive) {
        this.mActive = mActive;
    }
}
