/*
 * Gson target for a JSON object that holds the subcategory list under its data key.
 */
package com.peltalia.mycity.gurugramcomplaints.service.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IssueSubCategoryResponse {

    /**
     * Stays null when the reply has no data key, so callers must check before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<GetSubCategoryResponse> data = null;

    public List<GetSubCategoryResponse> getData() {
        return data;
    }

    public void setData(List<GetSubCategoryResponse> data) {
        this.data = data;
    }
}
