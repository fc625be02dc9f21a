/*
 * Gson binding for a properties object keyed by capitalized names such as "DeviceId" and "Status",
 * each read into its own nested type. Fields are set reflectively during parsing, so a key missing
 * from the payload leaves the matching getter returning null.
 */
package com.peltalia.mycity.imphal.imphalsmartsolutions.service.response.ecb;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Properties {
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
