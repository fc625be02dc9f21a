/*
 * Holds a type string and a list of coordinate numbers, decoded by Gson from the geoHomeAddress
 * key of the profile responses.
 */
package com.peltalia.mycity.service.model.response.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GeoHomeAddress {
    /**
     * Stays null when the key is absent, and Gson enforces no length, so callers must check the
     * size before indexing.
     */
    @SerializedName("coordinates")
    @Expose
    private List<Double> geoHomeResCoordinates = null;
    @SerializedName("type")
    @Expose
    private String geoHomeResType;

    public List<Double> getCoordinates() {
        return geoHomeResCoordinates;
    }

    public String getType() {
        return geoHomeResType;
    }

    public void setCoordinates(List<Double> geoHomeResCoordinates) {
        this.geoHomeResCoordinates = geoHomeResCoordinates;
    }

    public void setType(String geoHomeResType) {
        this.geoHomeResType = geoHomeResType;
    }
}
