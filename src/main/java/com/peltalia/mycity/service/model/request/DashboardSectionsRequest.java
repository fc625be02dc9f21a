/*
 * Top-level body for a dashboard-sections request: two plain strings, "include" and "order", plus
 * a DashboardSectionWhere nested as the "where" object.
 */
package com.peltalia.mycity.service.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DashboardSectionsRequest {
    @SerializedName("include")
    @Expose
    private String include;
    @SerializedName("order")
    @Expose
    private String order;
    /**
     * Gson's default settings omit null fields, so an unset filter produces no "where" key at all.
     */
    @SerializedName("where")
    @Expose
    private DashboardSectionWhere where;

    public String getInclude() {
        return include;
    }

    public String getOrder() {
        return order;
    }

    public DashboardSectionWhere getWhere() {
        return where;
    }

    public void setInclude(String include) {
        this.include = include;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setWhere(DashboardSectionWhere where) {
        this.where = where;
    }
}
