/*
 * Gson target for a JSON object with the keys required, title and val, with val an integer. Every
 * field is a wrapper type, so an absent key reads back as null, not false or 0.
 */
package com.peltalia.mycity.imphal.imphalsmartsolutions.service.response.wifi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DwellTime {

    /**
     * Each SerializedName fixes the exact JSON key that Gson reads and writes, whatever the Java
     * field is called.
     */
    @SerializedName("required")
    @Expose
    private Boolean required;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("val")
    @Expose
    private Integer val;

    public Boolean getRequired() {
        return required;
    }

    public String getTitle() {
        return title;
    }

    public Integer getVal() {
        return val;
    }

    public void setRequired(Boolean required) {
        this.required = required;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVal(Integer val) {
        this.val = val;
    }

}
