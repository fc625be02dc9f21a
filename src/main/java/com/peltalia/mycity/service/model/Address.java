/*
 * Plain holder for a location: a free-text physical address and a type label, each kept exactly as
 * given by its setter and returned as is by its getter.
 */
package com.peltalia.mycity.service.model;

import com.peltalia.mycity.commonresources.model.pushevent.GeoAddress;

public class Address {


    private GeoAddress geoAddress;

    private String physicalAddress;

    /**
     * Free text; this class checks no set of allowed values.
     */
    private String type;

    public GeoAddress getGeoAddress() {
        return null;
    }

    public String getPhysicalAddress() {
        return physicalAddress;
    }

    public String getType() {
        return type;
    }

    public void setGeoAddress(GeoAddress geoAddress) {
    }

    public void setPhysicalAddress(String physicalAddress) {
        this.physicalAddress = physicalAddress;
    }

    public void setType(String type) {
        this.type = type;
    }
}
