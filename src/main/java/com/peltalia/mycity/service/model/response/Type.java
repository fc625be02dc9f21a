/*
 * Category entry used as the element type of AnnouncementsResponse.types. It binds nine JSON
 * string keys (name, description, categoryType, searchByName, ids and timestamps) to private
 * fields, each with a getter and setter pair.
 */
package com.peltalia.mycity.service.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Named Type, so code that also imports java.lang.reflect.Type must refer to one of the two by its
 * full name.
 */
public class Type {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("docType")
    @Expose
    private String docType;
    /**
     * tenantId and docType repeat keys that AnnouncementsResponse also carries; each object keeps
     * its own copy as read from its own part of the JSON.
     */
    @SerializedName("tenantId")
    @Expose
    private String tenantId;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("lastUpdated")
    @Expose
    private String lastUpdated;
    @SerializedName("created")
    @Expose
    private String created;
    /**
     * Read from its own key, separately from name; nothing here derives one from the other, so the
     * two values can differ.
     */
    @SerializedName("searchByName")
    @Expose
    private String searchByName;
    /**
     * Kept as free text; nothing here limits it to a fixed set of values.
     */
    @SerializedName("categoryType")
    @Expose
    private String categoryType;
    @SerializedName("id")
    @Expose
    private String id;

    public String getName() {
        return name;
    }

    public String getDocType() {
        return docType;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getDescription() {
        return description;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public String getCreated() {
        return created;
    }

    public String getSearchByName() {
        return searchByName;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public String getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setSearchByName(String searchByName) {
        this.searchByName = searchByName;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    public void setId(String id) {
        this.id = id;
    }
}
