/*
 * Carries the flag block nested under the attributes key of both profile responses, decoded by
 * Gson through the @SerializedName keys.
 */
package com.peltalia.mycity.service.model.response.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Attributes {

    /**
     * Primitive flags: a missing key leaves them false rather than null.
     */
    @SerializedName("positive")
    @Expose
    private boolean positive;
    /**
     * Typed as Object, so Gson keeps whatever JSON shape arrives: a map for an object, a Double
     * for any number, a String, a Boolean, or null.
     */
    @SerializedName("selfQuarantine")
    @Expose
    private Object selfQuaratine;

    public boolean isTrackMe() {
        return trackMe;
    }

    public void setTrackMe(boolean trackMe) {
        this.trackMe = trackMe;
    }

    @SerializedName("trackMe")
    @Expose
    private boolean trackMe;

    public Object getSelfQuaratine() {
        return selfQuaratine;
    }

    public boolean isPositive() {
        return positive;
    }

    public void setPositive(boolean positive) {
        this.positive = positive;
    }

    public void setSelfQuaratine(Object selfQuaratine) {
        this.selfQuaratine = selfQuaratine;
    }

}
