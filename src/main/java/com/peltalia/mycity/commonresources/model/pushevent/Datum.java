/*
 * Holds one pushed event record, decoded from and encoded to JSON by Gson: identifiers for the
 * event, entity, rule, source and tenant, a message and criticality, a nested Address, and lists
 * of media, attachments, properties and region ids. Each field is tied to its JSON key by
 * SerializedName, and getters and setters pass values straight through without checks.
 */
package com.peltalia.mycity.commonresources.model.pushevent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Datum {

    @SerializedName("address")
    @Expose
    private Address address;
    @SerializedName("assignedBy")
    @Expose
    private String assignedBy;
    /**
     * Element type Object means Gson picks the runtime type from the JSON itself: strings stay
     * String, numbers become Double and JSON objects become maps, so callers must cast each
     * element.
     */
    @SerializedName("attachments")
    @Expose
    private List<Object> attachments = null;
    /**
     * Criticality is a plain string with no allowed values enforced here.
     */
    @SerializedName("criticality")
    @Expose
    private String criticality;
    @SerializedName("domain")
    @Expose
    private String domain;
    @SerializedName("entityId")
    @Expose
    private String entityId;
    /**
     * The JSON key is snake case, entity_type, while the field is camel case; renaming the field
     * keeps the mapping, but changing the key string breaks it.
     */
    @SerializedName("entity_type")
    @Expose
    private String entityType;
    @SerializedName("eventId")
    @Expose
    private String eventId;
    @SerializedName("eventMessage")
    @Expose
    private String eventMessage;
    /**
     * Same snake-case key pattern as entity_type, and the same Object element handling as
     * attachments.
     */
    @SerializedName("event_properties")
    @Expose
    private List<Object> eventProperties = null;
    @SerializedName("eventType")
    @Expose
    private String eventType;
    /**
     * Unlike the Object lists, media elements are decoded into Medium objects.
     */
    @SerializedName("media")
    @Expose
    private List<Medium> media = null;
    /**
     * The field is name but its JSON key is eventName; the key string, not the field name, decides
     * what Gson reads and writes.
     */
    @SerializedName("eventName")
    @Expose
    private String name;
    /**
     * Despite the singular name, regionId is a list whose elements are handled like those of
     * attachments, e.g. a JSON 7 arrives as the Double 7.0.
     */
    @SerializedName("regionId")
    @Expose
    private List<Object> regionId = null;
    @SerializedName("ruleId")
    @Expose
    private String ruleId;
    @SerializedName("source")
    @Expose
    private String source;
    @SerializedName("sourceId")
    @Expose
    private String sourceId;
    @SerializedName("tenantId")
    @Expose
    private String tenantId;

    public Address getAddress() {
        return address;
    }

    public String getAssignedBy() {
        return assignedBy;
    }

    public List<Object> getAttachments() {
        return attachments;
    }

    public String getCriticality() {
        return criticality;
    }

    public String getDomain() {
        return domain;
    }

    public String getEntityId() {
        return entityId;
    }

    public String getEntityType() {
        return entityType;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventMessage() {
        return eventMessage;
    }

    public List<Object> getEventProperties() {
        return eventProperties;
    }

    public String getEventType() {
        return eventType;
    }

    public List<Medium> getMedia() {
        return media;
    }

    public String getName() {
        return name;
    }

    public List<Object> getRegionId() {
        return regionId;
    }

    public String getRuleId() {
        return ruleId;
    }

    public String getSource() {
        return source;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setAssignedBy(String assignedBy) {
        this.assignedBy = assignedBy;
    }

    public void setAttachments(List<Object> attachments) {
        this.attachments = attachments;
    }

    public void setCriticality(String criticality) {
        this.criticality = criticality;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventMessage(String eventMessage) {
        this.eventMessage = eventMessage;
    }

    public void setEventProperties(List<Object> eventProperties) {
        this.eventProperties = eventProperties;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setMedia(List<Medium> media) {
        this.media = media;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRegionId(List<Object> regionId) {
        this.regionId = regionId;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

}
