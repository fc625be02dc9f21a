/*
 * Wrapper that nests a GrievanceData under the JSON key "input" in a request's payload.
 */
package app.grievances;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class GrievancePayload {

    @SerializedName("input")
    @Expose
    private GrievanceData input;

    public final void setInput(GrievanceData obj) {
        this.input = obj;
    }

}
