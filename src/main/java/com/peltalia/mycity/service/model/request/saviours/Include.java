/*
 * Holds one JSON include entry for a request: a relation string plus a nested Scope object, each
 * bound by Gson to the key named in its annotation.
 */
package com.peltalia.mycity.service.model.request.saviours;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Include {

    @SerializedName("relation")
    @Expose
    private String relation;
    @SerializedName("scope")
    @Expose
    private Scope scope;

    public String getRelation() {
        return relation;
    }

    public Scope getScope() {
        return scope;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public void setScope(Scope scope) {
        this.scope = scope;
    }
}
