/*
 * Carries the so2 reading as required, title and val, filled by Gson and mutable afterwards
 * through the setters.
 */
package com.peltalia.mycity.imphal.imphalsmartsolutions.service.response.aqi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class So2 {

    /**
     * The required flag is only data read from the JSON. No code here acts on it or rejects a
     * reading whose val is null.
     */
    @SerializedName("required")
    @Expose
    private Boolean required;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("val")
    @Expose
    private Double val;

    public Boolean getRequired() {
        return required;
    }

    public String getTitle() {
        return title;
    }

    public Double getVal() {
        return val;
    }

    public void setRequired(Boolean required) {
        this.required = required;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVal(Double val) {
        this.val = val;
    }


}
