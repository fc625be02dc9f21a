/*
 * Request body for a paged list query: a Where filter with module, user and parent content ids, a
 * sort order string, a page size and a list of search-after strings, each bound to its JSON key by
 * Gson.
 */
package com.peltalia.mycity.service.model.request.viewtypelist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DynamicRecyclerRequest {
    @SerializedName("where")
    @Expose
    private Where where;
    @SerializedName("order")
    @Expose
    private String order;
    /**
     * Primitive int, so it is always written even when never set: a fresh request serializes with
     * "limit":0.
     */
    @SerializedName("limit")
    @Expose
    private int limit;
    @SerializedName("searchafter")
    @Expose
    private java.util.List<String> searchafter = null;

    public int getLimit() {
        return limit;
    }

    public String getOrder() {
        return order;
    }

    public java.util.List<String> getSearchafter() {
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

    public void setSearchafter(java.util.List<String> searchafter) {
        this.searchafter = searchafter;
    }

    public void setWhere(Where where) {
        this.where = where;
    }
}
