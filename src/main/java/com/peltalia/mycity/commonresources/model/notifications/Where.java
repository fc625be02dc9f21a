package com.peltalia.mycity.commonresources.model.notifications;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Where clause of the notifications query: all of its AND clauses must match.
 */
public class Where {

    @SerializedName("and")
    @Expose
    private List<And> and;

    public List<And> getAnd() {
        return and;
    }

    public void setAnd(List<And> and) {
        this.and = and;
    }
}
