package com.peltalia.mycity.gurugramcomplaints.service.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of the helpdesk's list_of_subcategories for a category.
 */
public class GetSubCategoryResponse implements Serializable {

    @SerializedName("subcategory_id")
    @Expose
    private String subCategoryId;

    @SerializedName("subcategory_name")
    @Expose
    private String subCategoryName;

    public String getSubCategoryId() {
        return subCategoryId;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }
}
