/*
 * Carries the noise_min reading as required, title and val. Gson builds it with the implicit
 * no-argument constructor.
 */
package com.peltalia.mycity.imphal.imphalsmartsolutions.service.response.aqi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NoiseMin {

    @SerializedName("required")
    @Expose
    private Boolean required;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * A key missing from the JSON leaves this null, because Gson assigns only the keys it finds.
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
