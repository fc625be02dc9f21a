package app.comments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The citizen who posts a complaint or a comment, as the request carries it.
 */
public final class UserInfo implements Serializable {

    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("userId")
    @Expose
    private String userId;
    @SerializedName("role")
    @Expose
    private String role;

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRole(String role) {
        this.role = role;
    }

    /**
     * The callers build each value as "" + the stored preference, so one that was never stored
     * arrives as the text "null": such values, and empty ones, are dropped (left out of the JSON).
     */
    public void validate() {
        firstName = present(firstName);
        userId = present(userId);
        role = present(role);
    }

    static String present(String value) {
        return value == null || value.trim().isEmpty() || value.equals("null") ? null : value;
    }
}
