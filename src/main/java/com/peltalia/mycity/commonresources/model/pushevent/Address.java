/*
 * Describes a location as a nested GeoAddress, a physical address string and a type string, each
 * bound to a JSON key for Gson.
 */
package com.peltalia.mycity.commonresources.model.pushevent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Address {

    /**
     * Nested object that is null when the JSON has no geoAddress key, so callers reading it must
     * check before dereferencing.
     */
    @SerializedName("geoAddress")
    @Expose
    private GeoAddress geoAddress;
    @SerializedName("physicalAddress")
    @Expose
    private String physicalAddress;
    @SerializedName("type")
    @Expose
    private String type;

    public GeoAddress getGeoAddress() {
        return geoAddress;
    }

    public String getPhysicalAddress() {
        return physicalAddress;
    }

    public String getType() {
        return type;
    }

    public void setGeoAddress(GeoAddress geoAddress) {
        this.geoAddress = geoAddress;
    }

    public void setPhysicalAddress(String physicalAddress) {
        this.physicalAddress = physicalAddress;
    }

    public void setType(String type) {
        this.type = type;
    }

}
