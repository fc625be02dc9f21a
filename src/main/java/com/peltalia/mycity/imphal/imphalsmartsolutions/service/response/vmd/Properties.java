/*
 * Gson binding for a properties object whose snake_case keys map onto camelCase fields through
 * @SerializedName, each holding its own nested type. Parsing sets the fields reflectively, and
 * absent keys leave them null.
 */
package com.peltalia.mycity.imphal.imphalsmartsolutions.service.response.vmd;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Properties {
    @SerializedName("last_updated")
    @Expose
    private LastUpdated lastUpdated;
    @SerializedName("vmd_id")
    @Expose
    private VmdId vmdId;
    @SerializedName("vmd_location")
    @Expose
    private VmdLocation vmdLocation;
    @SerializedName("vmd_name")
    @Expose
    private VmdName vmdName;
    @SerializedName("vmd_status")
    @Expose
    private VmdStatus vmdStatus;

    /**
     *
     * @return
     * The lastUpdated
     */
    public LastUpdated getLastUpdated() {
        return lastUpdated;
    }

    /**
     *
     * @param lastUpdated
     * The last_updated
     */
    public void setLastUpdated(LastUpdated lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    /**
     *
     * @return
     * The vmdId
     */
    public VmdId getVmdId() {
        return vmdId;
    }

    /**
     *
     * @param vmdId
     * The vmd_id
     */
    public void setVmdId(VmdId vmdId) {
        this.vmdId = vmdId;
    }

    /**
     *
     * @return
     * The vmdLocation
     */
    public VmdLocation getVmdLocation() {
        return vmdLocation;
    }

    /**
     *
     * @param vmdLocation
     * The vmd_location
     */
    public void setVmdLocation(VmdLocation vmdLocation) {
        this.vmdLocation = vmdLocation;
    }

    /**
     *
     * @return
     * The vmdName
     */
    public VmdName getVmdName() {
        return vmdName;
    }

    /**
     *
     * @param vmdName
     * The vmd_name
     */
    public void setVmdName(VmdName vmdName) {
        this.vmdName = vmdName;
    }

    /**
     *
     * @return
     * The vmdStatus
     */
    public VmdStatus getVmdStatus() {
        return vmdStatus;
    }

    /**
     *
     * @param vmdStatus
     * The vmd_status
     */
    public void setVmdStatus(VmdStatus vmdStatus) {
        this.vmdStatus = vmdStatus;
    }

}
