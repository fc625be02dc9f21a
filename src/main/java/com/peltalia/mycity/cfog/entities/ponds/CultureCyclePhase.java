/*
 * Holds one phase of a culture cycle as Gson reads it from JSON: a day span from startDay to
 * endDay, a phase name, a status and a device policy id. Each field binds to the JSON key of the
 * same name through @SerializedName, and a key that is absent from the JSON leaves its field null.
 */
package com.peltalia.mycity.cfog.entities.ponds;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CultureCyclePhase implements Serializable {

    @SerializedName("devicePolicyId")
    @Expose
    private String devicePolicyId;
    /**
     * Boxed Integer, so an absent key reads as null, and unboxing a null endDay or startDay into
     * an int throws NullPointerException.
     */
    @SerializedName("endDay")
    @Expose
    private Integer endDay;
    @SerializedName("phaseName")
    @Expose
    private String phaseName;
    @SerializedName("startDay")
    @Expose
    private Integer startDay;
    @SerializedName("status")
    @Expose
    private String status;

    public String getDevicePolicyId() {
        return devicePolicyId;
    }

    public Integer getEndDay() {
        return endDay;
    }

    public String getPhaseName() {
        return phaseName;
    }

    public Integer getStartDay() {
        return startDay;
    }

    public String getStatus() {
        return status;
    }

    public void setDevicePolicyId(String devicePolicyId) {
        this.devicePolicyId = devicePolicyId;
    }

    public void setEndDay(Integer endDay) {
        this.endDay = endDay;
    }

    public void setPhaseName(String phaseName) {
        this.phaseName = phaseName;
    }

    public void setStartDay(Integer startDay) {
        this.startDay = startDay;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
