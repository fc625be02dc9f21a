/*
 * Request envelope that Gson serializes: URL path, HTTP method, encryption flag, headers and a
 * GrievancePayload. The fixed-value setters pin it to an unencrypted POST to the incidents adapter
 * path. Callers must call each of those setters, plus setHeaders and setPayload, before
 * serializing; otherwise those fields stay null and Gson leaves them out.
 */
package app.grievances;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class GrievanceRequest {
    @SerializedName("encrypted")
    @Expose
    private Boolean encrypted;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("method")
    @Expose
    private String method;
    @SerializedName("headers")
    @Expose
    private GrievanceMetadata headers;
    @SerializedName("payload")
    @Expose
    private GrievancePayload payload;

    public final void resetEncrypted() {
        encrypted = Boolean.FALSE;
    }

    public final void setPostMethod() {
        method = "POST";
    }

    public final void setIncidentsUrl() {
        url = "/adapters/inbound/incidentsdata";
    }

    public final void setHeaders(GrievanceMetadata headers) {
        this.headers = headers;
    }

    public final void setPayload(GrievancePayload payload) {
        this.payload = payload;
    }

}
