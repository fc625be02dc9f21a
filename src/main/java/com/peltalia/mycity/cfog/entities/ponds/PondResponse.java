/*
 * Wraps a reply that Gson reads, holding a details object and a list of Pond entries. An absent
 * ponds key leaves getPonds() returning null, so callers must test for null before looping.
 */
package com.peltalia.mycity.cfog.entities.ponds;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PondResponse implements Serializable {

    @SerializedName("details")
    @Expose
    private Details details;
    @SerializedName("ponds")
    @Expose
    private List<Pond> ponds = null;

    public Details getDetails() {
        return details;
    }

    public List<Pond> getPonds() {
        return ponds;
    }

    public void setDetails(Details details) {
        this.details = details;
    }

    public void setPonds(List<Pond> ponds) {
        this.ponds = ponds;
    }

}
