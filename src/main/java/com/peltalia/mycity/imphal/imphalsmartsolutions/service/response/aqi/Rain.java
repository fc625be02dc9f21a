/*
 * Carries the rain reading as required, title and val. Gson fills it from the rain key of the
 * device JSON.
 */
package com.peltalia.mycity.imphal.imphalsmartsolutions.service.response.aqi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Rain {

    @SerializedName("required")
    @Expose
    private Boolean required;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * A null here means the key was missing or JSON null. A reading of 0.0 means the JSON carried
     * a zero.
     */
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
