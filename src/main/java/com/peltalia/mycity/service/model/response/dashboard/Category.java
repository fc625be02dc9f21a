/*
 * Describes one dashboard category as Gson reads it from JSON, with every field exposed and bound
 * to its key by @SerializedName. It implements Serializable, which Java serialization of
 * DashboardSectionsResponse needs because that class holds a Category field.
 */
package com.peltalia.mycity.service.model.response.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Category implements Serializable {
    /**
     * The serialized name fixes the JSON key as categotyType, so the Java field could be renamed
     * without changing what is read. The JSON itself must use this exact spelling for the value to
     * arrive.
     */
    @Expose
    @SerializedName("categotyType")
    private String categotyType;
    @Expose
    @SerializedName("created")
    private String created;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("docType")
    private String docType;
    @Expose
    @SerializedName("iconUrl")
    private String iconUrl;
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("lastUpdated")
    private String lastUpdated;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * A JSON number such as 3 or 2.5 is read as 3.0 or 2.5. When the key is absent the primitive
     * stays 0.0 rather than null, so a missing order cannot be told apart from an order of zero.
     */
    @Expose
    @SerializedName("order")
    private double order;
    @Expose
    @SerializedName("tenantId")
    private String tenantId;

    public String getCategotyType() {
        return categotyType;
    }

    public String getCreated() {
        return created;
    }

    public String getDescription() {
        return description;
    }

    public String getDocType() {
        return docType;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getId() {
        return id;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public String getName() {
        return name;
    }

    public double getOrder() {
        return order;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setCategotyType(String categotyType) {
        this.categotyType = categotyType;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(double order) {
        this.order = order;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

}
