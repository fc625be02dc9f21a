/*
 * Street-style home address made of three free-text strings (landmark, location and pincode),
 * nested in UpdateProfileUserRequest as "physicalHomeAddress"; the accessors only read and write
 * the fields.
 */
package com.peltalia.mycity.service.model.request.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PhysicalHomeAddress {
    @SerializedName("landmark")
    @Expose
    private String landmark;
    @SerializedName("location")
    @Expose
    private String location;
    /**
     * Kept as a String, so leading zeros and non-digit characters pass through unchanged.
     */
    @SerializedName("pincode")
    @Expose
    private String pincode;

    public String getLandmark() {
        return landmark;
    }

    public String getLocation() {
        return location;
    }

    public String getPincode() {
        return pincode;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }
}
