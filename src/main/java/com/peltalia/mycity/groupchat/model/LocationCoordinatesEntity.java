package com.peltalia.mycity.groupchat.model;

/**
 * The position of a responder in a panic group, keyed by the responder's user id.
 */
public class LocationCoordinatesEntity {
    private String userId;
    private Double latitude;
    private Double longitude;

    public String getUserId() {
        return userId;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
