/*
 * Maps the attributes object of a user-details response to two booleans and one untyped value,
 * each with a getter and a setter.
 */
package com.peltalia.mycity.signup.service.usermanagement.responses.userdetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Attributes {
    @SerializedName("positive")
    @Expose
    private boolean positive;
    /**
     * Declared as Object, so Gson fills it with whatever JSON type arrives, such as a String, a
     * Double, a Boolean or a map.
     */
    @SerializedName("selfQuarantine")
    @Expose
    private Object selfQuaratine;
    @SerializedName("trackMe")
    @Expose
    private boolean trackMe;

    public Object getSelfQuaratine() {
        return selfQuaratine;
    }



    public boolean isPositive() {
        return positive;
    }

    public boolean isTrackMe() {
        return trackMe;
    }

    public void setPositive(boolean positive) {
        this.positive = positive;
    }

    public void setSelfQuaratine(Object selfQuaratine) {
        this.selfQuaratine = selfQuaratine;
    }



    public void setTrackMe(boolean trackMe) {
        this.trackMe = trackMe;
    }
}
