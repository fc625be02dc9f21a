package com.peltalia.mycity.imphal.imphalsmartsolutions.service.response.wifi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one reading of the device properties: its value as text, null when the key is absent.
 */
public class Sid {

    @SerializedName("val")
    @Expose
    private String val;

    public String getVal() {
        return val;
    }
}
