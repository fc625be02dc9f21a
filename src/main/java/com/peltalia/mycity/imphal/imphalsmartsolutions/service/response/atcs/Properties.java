/*
 * Gson binding for a JSON properties object with six keys. Each key is read into its own nested
 * type, using the name given in @SerializedName on the field. Gson fills the fields by reflection,
 * so the setters are used only by code that builds or edits an instance. A key absent from the
 * JSON leaves its field null, so every getter here can return null.
 */
package com.peltalia.mycity.imphal.imphalsmartsolutions.service.response.atcs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Properties {
    @SerializedName("connectivityStatus")
    @Expose
    private ConnectivityStatus connectivityStatus;
    @SerializedName("faultyTimers")
    @Expose
    private FaultyTimers faultyTimers;
    @SerializedName("healthStatus")
    @Expose
    private HealthStatus healthStatus;
    @SerializedName("junctionName")
    @Expose
    private JunctionName junctionName;
    @SerializedName("modeOfOperation")
    @Expose
    private ModeOfOperation modeOfOperation;
    @SerializedName("timeStamp")
    @Expose
    private TimeStamp timeStamp;


    public ConnectivityStatus getConnectivityStatus() {
        return connectivityStatus;
    }

    public void setConnectivityStatus(ConnectivityStatus connectivityStatus) {
        this.connectivityStatus = connectivityStatus;
    }

    public FaultyTimers getFaultyTimers() {
        return faultyTimers;
    }

    public void setFaultyTimers(FaultyTimers faultyTimers) {
        this.faultyTimers = faultyTimers;
    }

    public HealthStatus getHealthStatus() {
        return healthStatus;
    }

    public void setHealthStatus(HealthStatus healthStatus) {
        this.healthStatus = healthStatus;
    }

    public JunctionName getJunctionName() {
        return junctionName;
    }

    public void setJunctionName(JunctionName junctionName) {
        this.junctionName = junctionName;
    }

    public ModeOfOperation getModeOfOperation() {
        return modeOfOperation;
    }

    public void setModeOfOperation(ModeOfOperation modeOfOperation) {
        this.modeOfOperation = modeOfOperation;
    }

    public TimeStamp getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(TimeStamp timeStamp) {
        this.timeStamp = timeStamp;
    }

}
