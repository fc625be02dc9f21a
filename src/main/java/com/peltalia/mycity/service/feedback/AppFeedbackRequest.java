package com.peltalia.mycity.service.feedback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson body of the app feedback request (new or updated): who gives it, the star rating and the
 * comment. The id is set only when an earlier feedback is updated.
 */
public class AppFeedbackRequest {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("tenantId")
    @Expose
    private String tenantId;
    @SerializedName("userId")
    @Expose
    private String userId;
    @SerializedName("userName")
    @Expose
    private String userName;
    @SerializedName("rating")
    @Expose
    private int rating;
    @SerializedName("description")
    @Expose
    private String description;

    public void setId(String id) {
        this.id = id;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
