package com.peltalia.mycity.service.model.response.atlantisweather;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One weather reading: its value as the server wrote it and the units it is in.
 */
public abstract class Reading {

    @SerializedName("value")
    @Expose
    private String value;
    @SerializedName("units")
    @Expose
    private String units;

    public String getValue() {
        return value;
    }

    public String getUnits() {
        return units;
    }
}
