/*
 * Carries a shape made of a nested coordinate list, a type string and a pond health level, mapped
 * to JSON keys by Gson annotations and marked Serializable for Java serialization.
 */
package com.peltalia.mycity.commonresources.model.cfog;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Geo implements Serializable {

    /**
     * Three levels of lists: for example [[[1.0,2.0],[3.0,4.0]]] yields one outer entry holding
     * two two-number lists; it stays null if the key is absent.
     */
    @SerializedName("coordinates")
    @Expose
    private List<List<List<Double>>> coordinates = null;
    @SerializedName("pondHealthLevel")
    @Expose
    private String pondHealthLevel;
    @SerializedName("type")
    @Expose
    private String type;

    public List<List<List<Double>>> getCoordinates() {
        return coordinates;
    }

    public String getPondHealthLevel() {
        return pondHealthLevel;
    }

    public String getType() {
        return type;
    }

    public void setCoordinates(List<List<List<Double>>> coordinates) {
        this.coordinates = coordinates;
    }

    public void setPondHealthLevel(String pondHealthLevel) {
        this.pondHealthLevel = pondHealthLevel;
    }

    public void setType(String type) {
        this.type = type;
    }
}
