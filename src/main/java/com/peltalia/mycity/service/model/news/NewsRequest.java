/*
 * Wraps a single Where filter under the JSON key "where"; when it is null, Gson leaves the key out
 * unless serializeNulls is set.
 */
package com.peltalia.mycity.service.model.news;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.peltalia.mycity.service.model.request.viewtypelist.Where;

public class NewsRequest {

    @SerializedName("where")
    @Expose
    private Where where;

    public Where getWhere() {
        return where;
    }

    public void setWhere(Where where) {
        this.where = where;
    }
}
