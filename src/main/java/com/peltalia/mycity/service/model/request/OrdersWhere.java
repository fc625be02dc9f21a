/*
 * Filter for OrdersRequest that carries only the reporter id.
 */
package com.peltalia.mycity.service.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrdersWhere {
    /**
     * Gson treats the dotted name as one literal key "reporter.reporterId", not as a nested
     * reporter object.
     */
    @SerializedName("reporter.reporterId")
    @Expose
    private String reporterId;

    public String getReporterId() {
        return reporterId;
    }

    public void setReporterId(String reporterId) {
        this.reporterId = reporterId;
    }
}
