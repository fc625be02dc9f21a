package com.peltalia.mycity.commonresources.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One notification of the citizen's list; every item also carries the paging cursor of its
 * position and the total count of the query.
 */
public class GetNotificationsResponse {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("created")
    @Expose
    private String created;
    @SerializedName("_search_after")
    @Expose
    private List<String> _search_after;
    @SerializedName("_total_count")
    @Expose
    private int _total_count;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getCategory() {
        return category;
    }

    public String getCreated() {
        return created;
    }

    public List<String> get_search_after() {
        return _search_after;
    }

    public int get_total_count() {
        return _total_count;
    }
}
