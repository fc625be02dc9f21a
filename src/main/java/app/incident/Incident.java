/*
 * Read-only Gson model of one incident record, with each field bound to a JSON key through
 * SerializedName and Expose. It has no setters, so values come from deserialization and the
 * getters hand them out unchanged. Besides the incident data, it holds paging values (a
 * search-after cursor and a total count) and nests the pushed event and its address.
 */
package app.incident;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.event.model.EventAddress;
import app.event.model.PushEventRequest;

import java.io.Serializable;
import java.util.List;

public final class Incident implements Serializable {

    /**
     * Search-after cursor for fetching the next page; the leading underscore is part of the JSON
     * key.
     */
    @SerializedName("_search_after")
    @Expose
    private List<String> _search_after;
    /**
     * Primitive int, so a missing key leaves it at 0 instead of null.
     */
    @SerializedName("_total_count")
    @Expose
    private int _total_count;
    /**
     * The address and the event are those of the complaint's event, as it was pushed.
     */
    @SerializedName("address")
    @Expose
    private EventAddress address;
    @SerializedName("assignedBy")
    @Expose
    private String assignedBy;
    @SerializedName("assignedTo")
    @Expose
    private String assignedTo;
    @SerializedName("created")
    @Expose
    private String created;
    @SerializedName("createdByName")
    @Expose
    private String createdByName;
    @SerializedName("criticality")
    @Expose
    private String criticality;
    @SerializedName("data")
    @Expose
    private Payload data;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("distributionRuleId")
    @Expose
    private String distributionRuleId;
    @SerializedName("docType")
    @Expose
    private String docType;
    @SerializedName("escalationManager")
    @Expose
    private String escalationManager;
    @SerializedName("event")
    @Expose
    private PushEventRequest event;
    @SerializedName("eventId")
    @Expose
    private String eventId;
    @SerializedName("eventType")
    @Expose
    private String eventType;
    /**
     * Boxed Boolean, so it stays null when the key is absent rather than defaulting to false.
     */
    @SerializedName("isApprovalRequired")
    @Expose
    private Boolean isApprovalRequired;
    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("lastUpdated")
    @Expose
    private String lastUpdated;
    @SerializedName("lifeCycle")
    @Expose
    private String lifeCycle;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("pondName")
    @Expose
    private String pondName;
    /**
     * The JSON key is upper-case SLA; as a boxed Integer, a missing value reads as null, unlike
     * the total count.
     */
    @SerializedName("SLA")
    @Expose
    private Integer sLA;
    @SerializedName("sopInstanceId")
    @Expose
    private String sopInstanceId;
    @SerializedName("source")
    @Expose
    private String source;
    @SerializedName("sourceId")
    @Expose
    private String sourceId;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("taskId")
    @Expose
    private String taskId;
    @SerializedName("tenantId")
    @Expose
    private String tenantId;
    /**
     * Initialized to null, so getAttachments returns null, not an empty list, when the JSON has no
     * attachments key.
     */
    @SerializedName("attachments")
    @Expose
    private List<Attachment> attachments = null;

    public EventAddress getAddress() {
        return address;
    }

    public String getAssignedBy() {
        return assignedBy;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public String getCreated() {
        return created;
    }

    public String getCreatedByName() {
        return createdByName;
    }

    public PushEventRequest getEvent() {
        return event;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The complaint's event name, which its task carries as its label.
     */
    public String getEventName() {
        // Read from the label key, not from event or name.
        return label;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventType() {
        return eventType;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public String getPondName() {
        return pondName;
    }

    /**
     * May return null; unboxing it into an int without a check would throw.
     */
    public Integer getSLA() {
        return sLA;
    }

    public String getSopInstanceId() {
        return sopInstanceId;
    }

    public String getState() {
        return state;
    }

    public String getTaskId() {
        return taskId;
    }

    /**
     * Returns the stored list itself, which is null when the response carried no cursor.
     */
    public List<String>  getSearchAfter() { return _search_after; }

    /**
     * Reads 0 when the JSON omitted _total_count.
     */
    public int getTotalCount() { return _total_count; }
}
