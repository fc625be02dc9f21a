/*
 * Gson query body for a paged issue search: a filter under "where", a page size, a sort order, an
 * include hint and a search-after list. The include and order fields only take the fixed values
 * from their default setters.
 */
package app.query;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class IssueRequest {

    @Expose
    @SerializedName("include")
    private String include;
    @Expose
    @SerializedName("limit")
    private Integer limit;
    @Expose
    @SerializedName("order")
    private String order;
    @Expose
    @SerializedName("searchafter")
    private List<String> searchafter;
    @Expose
    @SerializedName("where")
    private RequestWrapper where;

    public void setDefaultInclude() {
        this.include = "event";
    }

    public void setLimit(final Integer limit) {
        this.limit = limit;
    }

    public void setDefaultOrder() {
        // Sorts by lastUpdated with the most recent first.
        this.order = "lastUpdated DESC";
    }

    public void setSearchafter(final ArrayList searchafter) {
        this.searchafter = searchafter;
    }

    public void setWhere(final RequestWrapper where) {
        this.where = where;
    }

}
