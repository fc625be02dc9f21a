/*
 * Gson target for a properties object made of ten nested entries, each a small holder whose
 * getVal() carries the reading. Gson fills each field from the JSON key named in its
 * SerializedName. A key absent from the payload leaves its field null, so callers must check the
 * holder for null before reading its value.
 */
package com.peltalia.mycity.imphal.imphalsmartsolutions.service.response.wifi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Properties {

    /**
     * Count, DwellTime and Occupied hold Integer values and Latitude and Longitude hold Doubles,
     * as their own classes declare, so each reading keeps its own type.
     */
    @SerializedName("count")
    @Expose
    private Count count;
    @SerializedName("dwellTime")
    @Expose
    private DwellTime dwellTime;
    @SerializedName("label")
    @Expose
    private Label label;
    @SerializedName("lastUpdated")
    @Expose
    private LastUpdated lastUpdated;
    /**
     * Position arrives as two separate holder objects rather than one pair, so the payload can
     * carry either one without the other.
     */
    @SerializedName("latitude")
    @Expose
    private Latitude latitude;
    @SerializedName("longitude")
    @Expose
    private Longitude longitude;
    @SerializedName("occupied")
    @Expose
    private Occupied occupied;
    @SerializedName("provider")
    @Expose
    private Provider provider;
    @SerializedName("sid")
    @Expose
    private Sid sid;
    @SerializedName("status")
    @Expose
    private Status status;

    /**
     * Getters hand back the stored holder objects themselves, so a change made through a returned
     * holder also changes this Properties.
     */
    public Count getCount() {
        return count;
    }

    public DwellTime getDwellTime() {
        return dwellTime;
    }

    public Label getLabel() {
        return label;
    }

    public LastUpdated getLastUpdated() {
        return lastUpdated;
    }

    public Latitude getLatitude() {
        return latitude;
    }

    public Longitude getLongitude() {
        return longitude;
    }

    public Occupied getOccupied() {
        return occupied;
    }

    public Provider getProvider() {
        return provider;
    }

    public Sid getSid() {
        return sid;
    }

    public Status getStatus() {
        return status;
    }

    public void setCount(Count count) {
        this.count = count;
    }

    public void setDwellTime(DwellTime dwellTime) {
        this.dwellTime = dwellTime;
    }

    public void setLabel(Label label) {
        this.label = label;
    }

    public void setLastUpdated(LastUpdated lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setLatitude(Latitude latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Longitude longitude) {
        this.longitude = longitude;
    }

    public void setOccupied(Occupied occupied) {
        this.occupied = occupied;
    }

    public void setProvider(Provider provider) {
        this.provider = provider;
    }

    public void setSid(Sid sid) {
        this.sid = sid;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

}
