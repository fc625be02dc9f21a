/*
 * Holds one map marker's data: a label, an issue id, a latitude and longitude, and a
 * DynamicKeyOrderSchemaObject. The constructor sets all of them, and each can be replaced through
 * its own setter. The coordinates are boxed Double values, so they can be null.
 */
package com.peltalia.mycity.view.ui.nearby;

import com.peltalia.mycity.view.model.DynamicKeyOrderSchemaObject;

public class CustomMarker {

    private String mLabel;
    private Double mLatitude;
    private Double mLongitude;
    private String missueId;
    DynamicKeyOrderSchemaObject pushobj;

    /**
     * The argument order is label, issue id, latitude, longitude, object. This differs from the
     * field order, so callers must pass the issue id second.
     */
    public CustomMarker(String label, String issueId, Double latitude, Double longitude, DynamicKeyOrderSchemaObject pushobj) {
        mLabel = label;
        mLatitude = latitude;
        mLongitude = longitude;
        missueId = issueId;
        this.pushobj = pushobj;
    }

    public String getMissueId() {
        return missueId;
    }

    public DynamicKeyOrderSchemaObject getPushobj() {
        return pushobj;
    }

    public String getmLabel() {
        return mLabel;
    }

    public Double getmLatitude() {
        return mLatitude;
    }

    public Double getmLongitude() {
        return mLongitude;
    }

    public void setMissueId(String missueId) {
        this.missueId = missueId;
    }

    public void setPushobj(DynamicKeyOrderSchemaObject pushobj) {
        this.pushobj = pushobj;
    }

    public void setmLabel(String mLabel) {
        this.mLabel = mLabel;
    }

    public void setmLatitude(Double mLatitude) {
        this.mLatitude = mLatitude;
    }

    public void setmLongitude(Double mLongitude) {
        this.mLongitude = mLongitude;
    }



}
