/*
 * Holds the data block of a map area record as Gson fills it: a name, boundary text, stroke and
 * fill colours, a radius, a centre, and messages for entering and leaving. Every value except the
 * radius is a String, so the boundaries, colours and centre all arrive unparsed. The getters and
 * setters pass values through without checks.
 */
package com.peltalia.mycity.view.model.geopolygon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    /**
     * The JSON key Name is capitalised and the field keeps the capital, so setName can assign to
     * Name without using this.
     */
    @SerializedName("Name")
    @Expose
    private String Name;
    @SerializedName("GeoBoundaries")
    @Expose
    private String geoBoundaries;
    @SerializedName("StrokeColor")
    @Expose
    private String strokeColor;
    @SerializedName("FillColor")
    @Expose
    private String fillColor;
    /**
     * Radius is a boxed Integer that stays null when the key is absent, so unboxing it without a
     * check throws NullPointerException.
     */
    @SerializedName("Radius")
    @Expose
    private Integer radius;
    /**
     * These JSON keys contain spaces. Only SerializedName can map them, because a Java field name
     * cannot hold a space.
     */
    @SerializedName("Center Location")
    @Expose
    private String centerLocation;
    @SerializedName("Enter Message")
    @Expose
    private String enterMessage;
    @SerializedName("Leave Message")
    @Expose
    private String leaveMessage;

    public String getCenterLocation() {
        return centerLocation;
    }

    public String getEnterMessage() {
        return enterMessage;
    }

    public String getFillColor() {
        return fillColor;
    }

    public String getGeoBoundaries() {
        return geoBoundaries;
    }

    public String getLeaveMessage() {
        return leaveMessage;
    }

    public String getName() {
        return Name;
    }

    public Integer getRadius() {
        return radius;
    }

    public String getStrokeColor() {
        return strokeColor;
    }

    public void setCenterLocation(String centerLocation) {
        this.centerLocation = centerLocation;
    }

    public void setEnterMessage(String enterMessage) {
        this.enterMessage = enterMessage;
    }

    public void setFillColor(String fillColor) {
        this.fillColor = fillColor;
    }

    public void setGeoBoundaries(String geoBoundaries) {
        this.geoBoundaries = geoBoundaries;
    }

    public void setLeaveMessage(String leaveMessage) {
        this.leaveMessage = leaveMessage;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setRadius(Integer radius) {
        this.radius = radius;
    }

    public void setStrokeColor(String strokeColor) {
        this.strokeColor = strokeColor;
    }
}
