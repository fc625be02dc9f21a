/*
 * Announcement record read by Gson from JSON. It holds message text with title, priority, region
 * and recipients, a list of nested Type entries, and the paging fields _total_count and
 * _search_after, along with id, docType, tenantId and timestamps. Every field is private and
 * reached through a getter and setter pair. Each JSON key is fixed by @SerializedName, so renaming
 * a field does not change the wire format.
 */
package com.peltalia.mycity.service.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AnnouncementsResponse {
    @SerializedName("region")
    @Expose
    private String region;
    @SerializedName("docType")
    @Expose
    private String docType;
    @SerializedName("tenantId")
    @Expose
    private String tenantId;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("lastUpdated")
    @Expose
    private String lastUpdated;
    /**
     * The JSON key is the capitalised Date while the field is date; under default naming only this
     * annotation links them, and without it date would stay null on every read.
     */
    @SerializedName("Date")
    @Expose
    private String date;
    @SerializedName("recipients")
    @Expose
    private java.util.List<String> recipients = null;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("created")
    @Expose
    private String created;
    /**
     * Primitive int, so it stays 0 when the key is absent, and a 0 here cannot be told apart from
     * a missing count.
     */
    @SerializedName("_total_count")
    @Expose
    private int _total_count;
    @SerializedName("priority")
    @Expose
    private String priority;
    /**
     * Initialised to null like recipients and types, so with the key missing the getter returns
     * null rather than an empty list, and iterating it unchecked throws NullPointerException.
     */
    @SerializedName("_search_after")
    @Expose
    private java.util.List<String> _search_after = null;
    /**
     * Each element is read as the Type class from this same package, one object per entry of the
     * types array.
     */
    @SerializedName("types")
    @Expose
    private java.util.List<Type> types = null;
    @SerializedName("id")
    @Expose
    private String id;

    public String getRegion() {
        return region;
    }

    public String getDocType() {
        return docType;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getMessage() {
        return message;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public String getDate() {
        return date;
    }

    public java.util.List<String> getRecipients() {
        return recipients;
    }

    public String getTitle() {
        return title;
    }

    public String getCreated() {
        return created;
    }

    public int get_total_count() {
        return _total_count;
    }

    public String getPriority() {
        return priority;
    }

    public java.util.List<String> get_search_after() {
        return _search_after;
    }

    public java.util.List<Type> getTypes() {
        return types;
    }

    public String getId() {
        return id;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setRecipients(java.util.List<String> recipients) {
        this.recipients = recipients;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void set_total_count(int _total_count) {
        this._total_count = _total_count;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void set_search_after(java.util.List<String> _search_after) {
        this._search_after = _search_after;
    }

    public void setTypes(java.util.List<Type> types) {
        this.types = types;
    }

    public void setId(String id) {
        this.id = id;
    }
}
