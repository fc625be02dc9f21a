package com.peltalia.mycity.groupchat.model;

/**
 * One user's position in a panic group, as sent to the group's location nodes.
 */
public class LocationMessage {
    private String groupId;
    private String uid;
    private Double latitude;
    private Double longitude;

    public String getGroupId() {
        return groupId;
    }

    public String getUid() {
        return uid;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
