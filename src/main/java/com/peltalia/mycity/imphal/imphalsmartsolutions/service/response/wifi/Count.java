/*
 * Gson target for one JSON object with the keys required, title and val, where val is an integer
 * count. Each field is a wrapper type, so it stays null when its key is missing.
 */
package com.peltalia.mycity.imphal.imphalsmartsolutions.service.response.wifi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Count {

    /**
     * Expose only matters to a Gson instance built to skip fields that lack the annotation.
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
