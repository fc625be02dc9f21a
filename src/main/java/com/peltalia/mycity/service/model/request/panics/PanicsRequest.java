/*
 * Request body wrapping a single Where object under the "where" key; the getter and setter only
 * read and write it.
 */
package com.peltalia.mycity.service.model.request.panics;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PanicsRequest {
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
