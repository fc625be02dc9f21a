/*
 * Gson target for a JSON object with the keys required, title and val, where val is a Double
 * coordinate. A missing key leaves its field null, so getVal() can return null rather than 0.0.
 */
package com.peltalia.mycity.imphal.imphalsmartsolutions.service.response.wifi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Latitude {

    @SerializedName("required")
    @Expose
    private Boolean required;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * A Double keeps the fractional degrees that an Integer holder would drop.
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
