/*
 * Carries the pm10 reading as required, title and val. Gson reads a JSON number into a Double such
 * as 42.0.
 */
package com.peltalia.mycity.imphal.imphalsmartsolutions.service.response.aqi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Pm10 {

    @SerializedName("required")
    @Expose
    private Boolean required;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Stored as read, with no rounding or unit conversion. Whatever number the JSON carries is
     * what getVal returns.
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
