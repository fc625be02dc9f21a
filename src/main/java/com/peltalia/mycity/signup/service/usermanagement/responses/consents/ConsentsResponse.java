/*
 * Maps a consent document from a JSON response: its id, document type, created and last-updated
 * strings, version number and a list of Datum entries. It implements Serializable so an instance
 * can be written through Java serialization, for example into an Android Bundle.
 */
package com.peltalia.mycity.signup.service.usermanagement.responses.consents;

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
     * Read as a double; if the JSON omits the key, Gson leaves it at 0.0.
     */
    @SerializedName("version")
    @Expose
    private double version;
    /**
     * Stays null, not an empty list, when the response has no data key.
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
