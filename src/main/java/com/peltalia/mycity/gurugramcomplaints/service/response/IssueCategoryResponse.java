/*
 * Gson target for a JSON object that holds the category list under its data key.
 */
package com.peltalia.mycity.gurugramcomplaints.service.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IssueCategoryResponse {

    /**
     * Stays null when the reply has no data key, so callers must check before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<GetCategoryResponse> data = null;

    public List<GetCategoryResponse> getData() {
        return data;
    }

    public void setData(List<GetCategoryResponse> data) {
        this.data = data;
    }
}
