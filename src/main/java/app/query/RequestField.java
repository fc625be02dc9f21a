/*
 * One query condition: a fixed name set by setDefaultName and a caller-given source id.
 */
package app.query;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class RequestField {

    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("sourceId")
    private String sourceId;

    public void setDefaultName() {
        this.name = "UserTask";
    }

    public void setSourceId(final String sourceId) {
        this.sourceId = sourceId;
    }

}
