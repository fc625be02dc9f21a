package com.peltalia.mycity.imphal.imphalsmartsolutions.service.response.ecb;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of a GeoJSON point: coordinates in GeoJSON order, [longitude, latitude].
 */
public class Geometry {

    @SerializedName("coordinates")
    @Expose
    private List<Double> coordinates;

    public List<Double> getCoordinates() {
        return coordinates;
    }
}
