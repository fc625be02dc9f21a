/*
 * Gson model for a geographic point, made of a type tag and a list of coordinates.
 */
package app.event.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class EventLocation implements Serializable {

    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("coordinates")
    private List<Double> coordinates = null;

    public List<Double> getCoordinates() {
        return coordinates;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up in this object.
     */
    public void setCoordinates(final ArrayList coordinates) {
        this.coordinates = coordinates;
    }

    /**
     * The only writer of type, which is either null or "point".
     */
    public void setDefaultType() {
        this.type = "point";
    }

}
