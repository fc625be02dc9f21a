/*
 * Gson binding for a properties object whose five capitalized keys, such as "Playing" and
 * "Location", are each read into a nested type. Parsing assigns fields by reflection rather than
 * through the setters, and any key left out of the JSON leaves its getter returning null.
 */
package com.peltalia.mycity.imphal.imphalsmartsolutions.service.response.paa;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Properties {
    /**
     * Because the JSON key is "DeviceId" while the field is deviceId, this annotation is what
     * links them. Gson's matching is case-sensitive, so a key sent as "deviceId" would not be
     * picked up.
     */
    @SerializedName("DeviceId")
    @Expose
    private DeviceId deviceId;
    @SerializedName("LastUpdated")
    @Expose
    private LastUpdated lastUpdated;
    @SerializedName("Location")
    @Expose
    private Location location;
    @SerializedName("Playing")
    @Expose
    private Playing playing;
    @SerializedName("Status")
    @Expose
    private Status status;


    public DeviceId getDeviceId() {
        return deviceId;
    }


    public void setDeviceId(DeviceId deviceId) {
        this.deviceId = deviceId;
    }


    public LastUpdated getLastUpdated() {
        return lastUpdated;
    }


    public void setLastUpdated(LastUpdated lastUpdated) {
        this.lastUpdated = lastUpdated;
    }


    public Location getLocation() {
        return location;
    }


    public void setLocation(Location location) {
        this.location = location;
    }


    public Playing getPlaying() {
        return playing;
    }


    public void setPlaying(Playing playing) {
        this.playing = playing;
    }


    public Status getStatus() {
        return status;
    }


    public void setStatus(Status status) {
        this.status = status;
    }

}
