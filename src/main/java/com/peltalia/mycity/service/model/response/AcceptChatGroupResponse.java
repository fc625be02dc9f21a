/*
 * Response record that binds six JSON string keys to private fields: its own id and docType, a
 * groupId and a userId, and created and lastUpdated stamps. Each field is exposed through a plain
 * getter and setter pair.
 */
package com.peltalia.mycity.service.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AcceptChatGroupResponse {
    /**
     * A key missing from the JSON leaves its field null, because Gson assigns only the keys that
     * are present.
     */
    @SerializedName("docType")
    @Expose
    private String docType;
    @SerializedName("groupId")
    @Expose
    private String groupId;
    /**
     * Both timestamps stay raw strings with no parsing here, so their format is whatever the JSON
     * holds.
     */
    @SerializedName("lastUpdated")
    @Expose
    private String lastUpdated;
    @SerializedName("created")
    @Expose
    private String created;
    @SerializedName("userId")
    @Expose
    private String userId;
    @SerializedName("id")
    @Expose
    private String id;

    public String getDocType() {
        return docType;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public String getCreated() {
        return created;
    }

    public String getUserId() {
        return userId;
    }

    public String getId() {
        return id;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setId(String id) {
        this.id = id;
    }
}
