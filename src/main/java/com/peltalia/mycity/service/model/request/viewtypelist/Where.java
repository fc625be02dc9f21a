/*
 * Filter object nested under the where key of DynamicRecyclerRequest, carrying three id strings
 * bound by Gson to moduleId, userId and parentContentId; with Gson's default settings a null id is
 * omitted, so a filter with only moduleId set serializes as {"moduleId":"..."}.
 */
package com.peltalia.mycity.service.model.request.viewtypelist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Where {
    @SerializedName("moduleId")
    @Expose
    private String moduleId;
    @SerializedName("userId")
    @Expose
    private String userId;
    @SerializedName("parentContentId")
    @Expose
    private String parentContentId;

    public String getModuleId() {
        return moduleId;
    }

    public String getParentContentId() {
        return parentContentId;
    }

    public String getUserId() {
        return userId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setParentContentId(String parentContentId) {
        this.parentContentId = parentContentId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
