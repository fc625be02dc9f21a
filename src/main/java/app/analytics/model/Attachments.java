/*
 * A Gson data holder for an analytics event record that is filled through its setters and can be
 * written to or read from JSON. Each field carries @Expose, so it is kept even when Gson is set to
 * skip fields without that annotation. @SerializedName fixes the JSON keys, so renaming a Java
 * field does not change the wire format. Description and eventProperties have setters but no
 * getters here.
 */
package app.analytics.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class Attachments implements Serializable {
    /**
     * The JSON keys "Id" and "Name" are capitalised, unlike the other keys, and must match the
     * payload exactly.
     */
    @Expose
    @SerializedName("Id")
    private String Id;
    @Expose
    @SerializedName("Name")
    private String Name;
    @Expose
    @SerializedName("domain")
    private String domain;
    @Expose
    @SerializedName("entityType")
    private String entityType;
    @Expose
    @SerializedName("internalEventName")
    private String internalEventName;
    @Expose
    @SerializedName("description")
    private String description;
    /**
     * Holds arbitrary JSON values; Gson decides each element's runtime type when reading.
     */
    @Expose
    @SerializedName("eventProperties")
    private List<Object> eventProperties;

    public Attachments() {
        eventProperties = null;
    }

    public final String getDomain() {
        return domain;
    }

    public final String getEntityType() {
        return entityType;
    }

    public final String getInternalEventName() {
        return internalEventName;
    }

    public final String getId() {
        return Id;
    }

    public final String getName() {
        return Name;
    }

    public final void setDomain(String domain) {
        this.domain = domain;
    }

    public final void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    /**
     * Takes a raw List, so an unchecked assignment lets a list of any element type through.
     */
    public final void setEventProperties(List eventProperties) {
        this.eventProperties = eventProperties;
    }

    public final void setId(String Id) {
        this.Id = Id;
    }

    public final void setInternalEventName(String internalEventName) {
        this.internalEventName = internalEventName;
    }

    public final void setName(String Name) {
        this.Name = Name;
    }

}
