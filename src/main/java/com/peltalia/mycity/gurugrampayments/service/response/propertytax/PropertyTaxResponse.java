/*
 * Top-level object that Gson fills from a JSON reply, holding the lists under the fields and
 * features keys and two name strings. Each value is exposed through a plain getter and setter.
 */
package com.peltalia.mycity.gurugrampayments.service.response.propertytax;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PropertyTaxResponse {
    /**
     * The explicit null here matches what the constructor leaves anyway. A missing key therefore
     * yields null, not an empty list, so check before iterating.
     */
    @SerializedName("fields")
    @Expose
    private List<Field> fields = null;
    @SerializedName("features")
    @Expose
    private List<Feature> features = null;
    @SerializedName("objectIdFieldName")
    @Expose
    private String objectIdFieldName;
    @SerializedName("globalIdFieldName")
    @Expose
    private String globalIdFieldName;

    public List<Feature> getFeatures() {
        return features;
    }

    public List<Field> getFields() {
        return fields;
    }

    public String getGlobalIdFieldName() {
        return globalIdFieldName;
    }

    public String getObjectIdFieldName() {
        return objectIdFieldName;
    }

    /**
     * Stores the caller's list reference itself without copying, so later changes to that list
     * show through getFeatures.
     */
    public void setFeatures(List<Feature> features) {
        this.features = features;
    }

    public void setFields(List<Field> fields) {
        this.fields = fields;
    }

    public void setGlobalIdFieldName(String globalIdFieldName) {
        this.globalIdFieldName = globalIdFieldName;
    }

    public void setObjectIdFieldName(String objectIdFieldName) {
        this.objectIdFieldName = objectIdFieldName;
    }
}
