/*
 * Gson model for one grievance record. Every field carries @Expose and a SerializedName equal to
 * its JSON key, so a Gson instance that requires @Expose still writes them all. Callers fill it
 * through setters, then wrap it in a GrievancePayload, which a GrievanceRequest carries as its
 * payload. The class has no getters, so Java code only writes to it.
 */
package app.grievances;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class GrievanceData {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("createdBy")
    @Expose
    private String createdBy;
    @SerializedName("pondId")
    @Expose
    private String pondId;
    @SerializedName("pondName")
    @Expose
    private String pondName;
    @SerializedName("village")
    @Expose
    private String village;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("userphone")
    @Expose
    private String userphone;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("imageUrl")
    @Expose
    private List<String> imageUrl = null;
    @SerializedName("openDate")
    @Expose
    private String openDate;
    @SerializedName("closeDate")
    @Expose
    private String closeDate;
    @SerializedName("incidentName")
    @Expose
    private String incidentName;
    @SerializedName("statusReport")
    @Expose
    private String statusReport;
    @SerializedName("sensorLogIds")
    @Expose
    private List<String> sensorLogIds = null;
    @SerializedName("advisoryIds")
    @Expose
    private List<String> advisoryIds = null;
    @SerializedName("productType")
    @Expose
    private String productType;
    @SerializedName("createdDate")
    @Expose
    private String createdDate;
    /**
     * This class has no setter for sensorLogs, so it stays null here unless Gson fills it when
     * reading JSON.
     */
    @SerializedName("sensorLogs")
    @Expose
    private List<Object> sensorLogs = null;

    public final void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public final void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setId(String idString) {
        this.id = idString;
    }

    /**
     * Takes an ArrayList into a List field and stores the same object, so changes the caller makes
     * to that list afterwards appear in the serialized output.
     */
    public final void setImageUrl(ArrayList<String> imageUrlList) {
        this.imageUrl = imageUrlList;
    }

    public final void setIncidentName(String incidentName) {
        this.incidentName = incidentName;
    }

    public final void setOpenDate(String openDate) {
        this.openDate = openDate;
    }

    public final void setPondId(String pondId) {
        this.pondId = pondId;
    }

    public final void setPondName(String pondName) {
        this.pondName = pondName;
    }

    public final void setProductType(String productType) {
        this.productType = productType;
    }

    /**
     * Despite its name, this writes the fixed status "open" rather than clearing the field. No
     * setter accepts any other status.
     */
    public final void resetStatusReport() {
        statusReport = "open";
    }

    public final void setUsername(String username) {
        this.username = username;
    }

    public final void setUserphone(String userphone) {
        this.userphone = userphone;
    }

    /**
     * This also writes a fixed village string instead of clearing the field, so callers cannot
     * supply their own village.
     */
    public final void resetVillage() {
        village = "Sample Municipal Portal";
    }

}
