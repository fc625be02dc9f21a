/*
 * Headers object for a GrievanceRequest; its one field serializes under the JSON key
 * "Content-Type".
 */
package app.grievances;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class GrievanceMetadata {

    @SerializedName("Content-Type")
    @Expose
    private String contentType;

    public final void resetContentType() {
        contentType = "application/json";
    }

}
