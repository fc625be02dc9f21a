/*
 * Plain mutable state for one map marker: position, label, zone type, an optional fill level, and
 * four flags. It has no logic. Until set, the flags are false, the coordinates are 0.0, and the
 * label, zone type and fill level are null.
 */
package com.peltalia.mycity.service.helper;

public class SpotMarkersObject {

    /**
     * Boxed so it can be null when no level is known. Unboxing a null into a double throws a
     * NullPointerException.
     */
    private Double fillLevel;

    /**
     * These flags are independent; nothing here stops several of them being true at once.
     */
    private boolean isLastItem;
    private boolean isOccupied;
    private boolean isSelected;

    private boolean isReliable;

    public String getLable() {
        return lable;
    }

    private String lable;
    /**
     * Stored as plain doubles, so an unset coordinate reads as 0.0 instead of null.
     */
    private double latitudeOfMarker;
    private double longitudOfeMarker;

    private String zoneType;


    public Double getFillLevel() {
        return fillLevel;
    }

    public double getLatitudeOfMarker() {
        return latitudeOfMarker;
    }

    public double getLongitudOfeMarker() {
        return longitudOfeMarker;
    }

    public boolean isLastItem() {
        return isLastItem;
    }

    public boolean isOccupied() {
        return isOccupied;
    }

    public boolean isReliable() {
        return isReliable;
    }

    public void setFillLevel(Double fillLevel) {
        this.fillLevel = fillLevel;
    }

    /**
     * The setters for the last-item, occupied and selected flags use an "Is" prefix, while
     * setReliable does not.
     */
    public void setIsLastItem(boolean lastItem) {
        isLastItem = lastItem;
    }

    public void setIsOccupied(boolean occupied) {
        isOccupied = occupied;
    }

    public void setLable(String lable) {
        this.lable = lable;
    }

    public void setLatitudeOfMarker(double latitudeOfMarker) {
        this.latitudeOfMarker = latitudeOfMarker;
    }

    public void setLongitudOfeMarker(double longitudOfeMarker) {
        this.longitudOfeMarker = longitudOfeMarker;
    }

    /**
     * Sets the reliability flag read back through isReliable.
     */
    public void setReliable(boolean reliable) {
        isReliable = reliable;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean selected) {
        isSelected = selected;
    }

    public String getZoneType() {
        return zoneType;
    }

    public void setZoneType(String zoneType) {
        this.zoneType = zoneType;
    }
}
