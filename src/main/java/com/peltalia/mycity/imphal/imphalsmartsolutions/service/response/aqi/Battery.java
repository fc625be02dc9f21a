/*
 * Holds the battery reading that Gson reads from a JSON object with required, title and val.
 * Unlike its sibling readings, val here is whole-numbered.
 */
package com.peltalia.mycity.imphal.imphalsmartsolutions.service.response.aqi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Battery {

    @SerializedName("required")
    @Expose
    private Boolean required;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Read as Integer, so a value such as 87 parses. A fractional value such as 87.5 makes Gson
     * throw JsonSyntaxException and abort the enclosing parse.
     */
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
