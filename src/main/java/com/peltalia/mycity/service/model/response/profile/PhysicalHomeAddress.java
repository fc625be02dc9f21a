/*
 * Holds the structured home address from the physicalHomeAddress key, with landmark, location and
 * pincode decoded by Gson as plain strings.
 */
package com.peltalia.mycity.service.model.response.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PhysicalHomeAddress {

    public String getLandmark() {
        return landmark;
    }

    public String getLocation() {
        return location;
    }

    public com.peltalia.mycity.service.model.request.profile.PhysicalHomeAddress getPhysicalHomeAddress() {
        return respphysicalHomeAddress;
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

    public void setPhysicalHomeAddress(com.peltalia.mycity.service.model.request.profile.PhysicalHomeAddress respphysicalHomeAddress) {
        this.respphysicalHomeAddress = respphysicalHomeAddress;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    /**
     * Carries no annotations and is typed as the request-package class of the same simple name,
     * hence the qualified name. A default Gson still reads and writes it under its Java field
     * name, but a Gson built with excludeFieldsWithoutExposeAnnotation skips it.
     */
    private com.peltalia.mycity.service.model.request.profile.PhysicalHomeAddress respphysicalHomeAddress;
    @SerializedName("landmark")
    @Expose
    private String landmark;
    @SerializedName("location")
    @Expose
    private String location;
    @SerializedName("pincode")
    @Expose
    private String pincode;

}
