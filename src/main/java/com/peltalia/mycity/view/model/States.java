/*
 * Holds one state's case record as Gson reads it, keeping every value, the counts included, as a
 * String. It implements Serializable so a whole object can pass through Java serialization, and
 * its fields are all Strings, which are serializable themselves.
 */
package com.peltalia.mycity.view.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class States implements Serializable {
    /**
     * The JSON key id maps to mId, and the accessors keep the m prefix in their names, as in
     * getmId and setmId.
     */
    @SerializedName("id")
    @Expose
    private String mId;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Confirmed, Recovered and Deaths come from capitalised JSON keys and stay text, so any
     * arithmetic or numeric sorting on them needs parsing first. A key missing from the JSON
     * leaves its field null.
     */
    @SerializedName("Confirmed")
    @Expose
    private String mConfirmed;
    @SerializedName("Recovered")
    @Expose
    private String mRecovered;
    @SerializedName("Deaths")
    @Expose
    private String mDeaths;
    @SerializedName("lastUpdated")
    @Expose
    private String mLastUpdated;

    public String getName() {
        return name;
    }

    public String getmConfirmed() {
        return mConfirmed;
    }

    public String getmDeaths() {
        return mDeaths;
    }

    public String getmId() {
        return mId;
    }

    public String getmLastUpdated() {
        return mLastUpdated;
    }

    public String getmRecovered() {
        return mRecovered;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setmConfirmed(String mConfirmed) {
        this.mConfirmed = mConfirmed;
    }

    public void setmDeaths(String mDeaths) {
        this.mDeaths = mDeaths;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public void setmLastUpdated(String mLastUpdated) {
        this.mLastUpdated = mLastUpdated;
    }

    public void setmRecovered(String mRecovered) {
        this.mRecovered = mRecovered;
    }
}
