/*
 * Top-level request body that pairs a list of Include entries with a Where filter, each field tied
 * by Gson to its JSON key.
 */
package com.peltalia.mycity.service.model.request.saviours;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SavioursRequest {
    /**
     * Starts null, so under Gson's default settings the include key is left out of the output
     * until a list is set.
     */
    @SerializedName("include")
    @Expose
    private List<Include> include = null;
    @SerializedName("where")
    @Expose
    private Where where;

    public List<Include> getInclude() {
        return include;
    }

    public Where getWhere() {
        return where;
    }

    public void setInclude(List<Include> include) {
        this.include = include;
    }

    public void setWhere(Where where) {
        this.where = where;
    }
}
