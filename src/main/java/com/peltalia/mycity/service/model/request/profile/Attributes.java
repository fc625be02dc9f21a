/*
 * Profile flags sent inside UpdateProfileUserRequest under "attributes": two booleans plus a
 * selfQuarantine value of any type.
 */
package com.peltalia.mycity.service.model.request.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Attributes {
    /**
     * As primitives, profile and trackMe are never null and default to false, so Gson always
     * writes them.
     */
    @SerializedName("profile")
    @Expose
    private boolean profile;
    /**
     * Declared as Object, so Gson serializes whatever runtime value is set; the JSON key comes
     * from the annotation, not from the field name.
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

    public boolean isProfile() {
        return profile;
    }

    public boolean isTrackMe() {
        return trackMe;
    }

    public void setProfile(boolean profile) {
        this.profile = profile;
    }

    public void setSelfQuaratine(Object selfQuaratine) {
        this.selfQuaratine = selfQuaratine;
    }

    public void setTrackMe(boolean trackMe) {
        this.trackMe = trackMe;
    }
}
