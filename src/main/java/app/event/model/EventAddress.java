/*
 * Gson model for an event's address: a geographic location, a free-text physical address and a
 * type tag, each written under its annotated JSON key.
 */
package app.event.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class EventAddress implements Serializable {

    @Expose
    @SerializedName("geoAddress")
    private EventLocation geoAddress;
    @Expose
    @SerializedName("physicalAddress")
    private String physicalAddress;
    @Expose
    @SerializedName("type")
    private String type;

    public EventLocation getGeoAddress() {
        return geoAddress;
    }

    public void setGeoAddress(final EventLocation geoAddress) {
        this.geoAddress = geoAddress;
    }

    public void setPhysicalAddress(final String physicalAddress) {
        this.physicalAddress = physicalAddress;
    }

    /**
     * The type can only be set here, so it is either null or "geo".
     */
    public void setDefaultType() {
        this.type = "geo";
    }

}
