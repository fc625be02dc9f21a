/*
 * Gson model pairing a list of device ids with one Ranges object, so one set of thresholds covers
 * every listed device. An absent key leaves that field null.
 */
package com.peltalia.mycity.cfog.entities.usernotifications.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SensorRangeConfig {

    @SerializedName("deviceId")
    @Expose
    private List<String> deviceId = null;
    @SerializedName("ranges")
    @Expose
    private Ranges ranges;

    public List<String> getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(List<String> deviceId) {
        this.deviceId = deviceId;
    }

    public Ranges getRanges() {
        return ranges;
    }

    public void setRanges(Ranges ranges) {
        this.ranges = ranges;
    }

}
