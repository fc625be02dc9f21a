/*
 * Geographic home location held as a "type" string and a "coordinates" list of doubles, nested in
 * UpdateProfileUserRequest as "geoHomeAddress".
 */
package com.peltalia.mycity.service.model.request.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GeoHomeAddress {
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * Starts null, and Gson's default settings skip null fields, so no "coordinates" key is
     * written until a list is set.
     */
    @SerializedName("coordinates")
    @Expose
    private List<Double> coordinates = null;

    public List<Double> getCoordinates() {
        return coordinates;
    }

    public String getType() {
        return type;
    }

    public void setCoordinates(List<Double> coordinates) {
        this.coordinates = coordinates;
    }

    public void setType(String type) {
        this.type = type;
    }
}
