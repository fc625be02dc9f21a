/*
 * Forms a notifications query body for Gson: a result limit, an order string, a searchafter list
 * of strings and a nested Where filter.
 */
package com.peltalia.mycity.commonresources.model.notifications;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetNotificationsRequest {

    /**
     * Primitive int, so an unset limit is 0 and Gson still writes it, unlike the reference fields,
     * which Gson omits by default while they are null.
     */
    @SerializedName("limit")
    @Expose
    private int limit;
    @SerializedName("order")
    @Expose
    private String order;
    @SerializedName("searchafter")
    @Expose
    private List<String> searchafter = null;
    @SerializedName("where")
    @Expose
    private Where where;

    public int getLimit() {
        return limit;
    }

    public String getOrder() {
        return order;
    }

    public List<String> getSearchafter() {
        return searchafter;
    }

    public Where getWhere() {
        return where;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setSearchafter(List<String> searchafter) {
        this.searchafter = searchafter;
    }

    public void setWhere(Where where) {
        this.where = where;
    }

}
