/*
 * Pairs a list of device ids with one Ranges object, both read from JSON by Gson. The deviceId key
 * holds a JSON array of id strings, and the list is null when the key is absent.
 */
package com.peltalia.mycity.cfog.entities.ponds;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SensorRangeConfig  implements Serializable {

    @SerializedName("deviceId")
    @Expose
    private List<String> deviceId = null;
    @SerializedName("ranges")
    @Expose
    private Ranges ranges;

    public List<String> getDeviceId() {
        return deviceId;
    }

    public Ranges getRanges() {
        return ranges;
    }

    public void setDeviceId(List<String> deviceId) {
        this.deviceId = deviceId;
    }

    public void setRanges(Ranges ranges) {
        this.ranges = ranges;
    }

}
