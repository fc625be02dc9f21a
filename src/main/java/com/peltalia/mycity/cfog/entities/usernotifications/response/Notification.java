/*
 * Gson model for one notification entry, the innermost element of the three-level list in
 * CFogUserNotificationsResponse. Its text fields describe the event, content carries the device
 * snapshot and pond holds the pond, so both arrive with the notification. Values are stored as
 * parsed, with no checks.
 */
package com.peltalia.mycity.cfog.entities.usernotifications.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Notification {

    @SerializedName("content")
    @Expose
    private Content content;
    /**
     * created and lastUpdated are kept as raw strings, so any ordering or date math needs parsing
     * by the caller.
     */
    @SerializedName("created")
    @Expose
    private String created;
    /**
     * deviceId and pondId here are separate copies of ids that Content and Pond may also carry,
     * and nothing in this class checks that they agree.
     */
    @SerializedName("deviceId")
    @Expose
    private String deviceId;
    @SerializedName("eventType")
    @Expose
    private String eventType;
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * As a boxed Boolean, an absent isRead gives null, which is neither read nor unread, and
     * unboxing it throws NullPointerException.
     */
    @SerializedName("isRead")
    @Expose
    private Boolean isRead;
    @SerializedName("lastUpdated")
    @Expose
    private String lastUpdated;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("notificationType")
    @Expose
    private String notificationType;
    /**
     * Typed as Object, so Gson stores null, a list, a map or a primitive wrapper depending on the
     * JSON. Check with instanceof before use.
     */
    @SerializedName("phoneNumbers")
    @Expose
    private Object phoneNumbers;
    @SerializedName("pond")
    @Expose
    private Pond pond;
    @SerializedName("pondId")
    @Expose
    private String pondId;
    @SerializedName("title")
    @Expose
    private String title;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(Boolean isRead) {
        this.isRead = isRead;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public Object getPhoneNumbers() {
        return phoneNumbers;
    }

    public void setPhoneNumbers(Object phoneNumbers) {
        this.phoneNumbers = phoneNumbers;
    }

    public Pond getPond() {
        return pond;
    }

    public void setPond(Pond pond) {
        this.pond = pond;
    }

    public String getPondId() {
        return pondId;
    }

    public void setPondId(String pondId) {
        this.pondId = pondId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
