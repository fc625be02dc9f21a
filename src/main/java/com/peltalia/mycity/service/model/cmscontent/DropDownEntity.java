/*
 * Holds one drop-down option as Gson-mapped index, key, pivotKey and value, each JSON key matching
 * its field name.
 */
package com.peltalia.mycity.service.model.cmscontent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DropDownEntity {

    /**
     * A primitive int that defaults to 0, so a JSON object without "index" reads as 0, the same as
     * an explicit 0.
     */
    @SerializedName("index")
    @Expose
    private int index;
    @SerializedName("key")
    @Expose
    private String key;
    @SerializedName("pivotKey")
    @Expose
    private String pivotKey;
    @SerializedName("value")
    @Expose
    private String value;

    public int getIndex() {
        return index;
    }

    public String getKey() {
        return key;
    }

    public String getPivotKey() {
        return pivotKey;
    }

    public String getValue() {
        return value;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPivotKey(String pivotKey) {
        this.pivotKey = pivotKey;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
