/*
 * Gson request body for pushing an event: an address, an owner, identifying strings and several
 * lists, each under its JSON key. Callers fill most fields through setters. Criticality, tenant
 * and source come only from the default methods, which write fixed values. The fields assignedBy,
 * eventId, eventName, name, ruleId and sourceId have no setter in this class and stay null after
 * construction. Java serialization of an instance also needs the owner's UserInfo to be
 * serializable.
 */
package app.event.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.comments.UserInfo;

public final class PushEventRequest implements Serializable {

    @Expose
    @SerializedName("address")
    private EventAddress address;
    @Expose
    @SerializedName("assignedBy")
    private String assignedBy;
    @Expose
    @SerializedName("criticality")
    private String criticality;
    @Expose
    @SerializedName("domain")
    private String domain;
    @Expose
    @SerializedName("entityId")
    private List<String> entityId;
    @Expose
    @SerializedName("entity_type")
    private String entityType;
    @Expose
    @SerializedName("eventId")
    private String eventId;
    @Expose
    @SerializedName("eventMessage")
    private String eventMessage;
    @Expose
    @SerializedName("eventName")
    private String eventName;
    @Expose
    @SerializedName("eventType")
    private String eventType;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("owner")
    private UserInfo owner;
    @Expose
    @SerializedName("ruleId")
    private String ruleId;
    @Expose
    @SerializedName("source")
    private String source;
    @Expose
    @SerializedName("sourceId")
    private String sourceId;
    @Expose
    @SerializedName("tenantId")
    private String tenantId;
    /**
     * These lists start as null; a Gson instance with default settings leaves null fields out of
     * the JSON.
     */
    @Expose
    @SerializedName("attachments")
    private List<Object> attachments = null;
    @Expose
    @SerializedName("event_properties")
    private List<Object> eventProperties = null;
    @Expose
    @SerializedName("media")
    private List<Object> media = null;
    @Expose
    @SerializedName("regionId")
    private List<Object> regionId = null;

    public List<Object> getAttachments() {
        return attachments;
    }

    /**
     * Like the other list setters, this stores the caller's ArrayList itself, without copying or
     * checking its elements.
     */
    public void setAttachments(final ArrayList attachments) {
        this.attachments = attachments;
    }

    /**
     * The defaults every pushed complaint carries: its criticality and its tenant.
     */
    public void applyDefaults() {
        // The order of these two calls does not matter, because they write separate fields.
        // applyDefaultMetadata must still be called on its own to set source.
        setDefaultCriticality();
        setDefaultTenantId();
    }

    /**
     * The event's source: the citizen app that raised it.
     */
    public void applyDefaultMetadata() {
        // This is the only place that writes source; calling it again writes the same value.
        this.source = "CITIZEN";
    }

    public void setAddress(final EventAddress address) {
        this.address = address;
    }

    public void setDefaultCriticality() {
        this.criticality = "high";
    }

    public void setDomain(final String domain) {
        this.domain = domain;
    }

    public void setEntityId(final ArrayList entityId) {
        this.entityId = entityId;
    }

    public void setEntityType(final String entityType) {
        this.entityType = entityType;
    }

    public void setEventMessage(final String eventMessage) {
        this.eventMessage = eventMessage;
    }

    public void setEventProperties(final ArrayList eventProperties) {
        this.eventProperties = eventProperties;
    }

    public void setEventType(final String eventType) {
        this.eventType = eventType;
    }

    public void setMedia(final ArrayList media) {
        this.media = media;
    }

    public void setOwner(final UserInfo owner) {
        this.owner = owner;
    }

    public void setRegionId(final ArrayList regionId) {
        this.regionId = regionId;
    }

    public void setDefaultTenantId() {
        // Every request gets this same fixed tenant; no setter accepts another value.
        this.tenantId = "tenant.example";
    }

}
