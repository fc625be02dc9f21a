/*
 * Serializes its list of RequestField conditions under the JSON key "and"; the list is null until
 * setAnd is called.
 */
package app.query;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class RequestWrapper {

    @Expose
    @SerializedName("and")
    private List<RequestField> and = null;

    public void setAnd(final ArrayList and) {
        this.and = and;
    }

}
