/*
 * Holds the location key of a profile response as a type string plus a list of coordinate numbers.
 * It has the same shape as GeoHomeAddress but is a separate class, and the list stays null when
 * the key is absent.
 */
package com.peltalia.mycity.service.model.response.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Location {

    @SerializedName("coordinates")
    @Expose
    private List<Double> profileLoccoordinates = null;
    @SerializedName("type")
    @Expose
    private String profileLoctype;

    public List<Double> getCoordinates() {
        return profileLoccoordinates;
    }

    public String getType() {
        return profileLoctype;
    }

    public void setCoordinates(List<Double> profileLoccoordinates) {
        this.profileLoccoordinates = profileLoccoordinates;
    }

    public void setType(String profileLoctype) {
        this.profileLoctype = profileLoctype;
    }

}
