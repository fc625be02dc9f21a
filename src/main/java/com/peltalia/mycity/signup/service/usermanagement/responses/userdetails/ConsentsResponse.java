/*
 * Describes the consent object nested inside UserDetailsResponse. It has the same JSON keys and
 * Java fields as the ConsentsResponse in the consents package, but the unqualified Datum type here
 * resolves to the Datum of this userdetails package. Being Serializable lets it travel through
 * Java serialization.
 */
package com.peltalia.mycity.signup.service.usermanagement.responses.userdetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ConsentsResponse implements Serializable {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("docType")
    @Expose
    private String docType;
    @SerializedName("lastUpdated")
    @Expose
    private String lastUpdated;
    @SerializedName("created")
    @Expose
    private String created;
    /**
     * The version number is held as a double, which becomes 0.0 when the key is missing.
     */
    @SerializedName("version")
    @Expose
    private double version;
    /**
     * Null until Gson finds a data array, so callers that iterate it need a null check.
     */
    @SerializedName("data")
    @Expose
    private List<Datum> data = null;

    public String getCreated() {
        return created;
    }

    public String getDocType() {
        return docType;
    }

    public String getId() {
        return id;
    }

    public List<Datum> getData() {
        return data;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public double getVersion() {
        return version;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setVersion(double version) {
        this.version = version;
    }
}
