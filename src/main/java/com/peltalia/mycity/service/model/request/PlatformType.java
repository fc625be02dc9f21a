package com.peltalia.mycity.service.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Filter on a module's platform type: matches any of the listed values ("inq").
 */
public class PlatformType {

    @SerializedName("inq")
    @Expose
    private List<String> inq;

    public void setInq(List<String> inq) {
        this.inq = inq;
    }
}
