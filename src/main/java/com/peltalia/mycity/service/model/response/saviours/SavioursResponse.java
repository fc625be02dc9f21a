package com.peltalia.mycity.service.model.response.saviours;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.peltalia.mycity.service.model.response.panics.PanicsResponse;

/**
 * Gson model of one saviour entry: the user's part in someone's panic (its status and times),
 * with the panic and the user who raised it included.
 */
public class SavioursResponse {

    @SerializedName("panicId")
    @Expose
    private String panicId;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("created")
    @Expose
    private String created;
    @SerializedName("lastUpdated")
    @Expose
    private String lastUpdated;
    @SerializedName("panic")
    @Expose
    private Panic panic;

    public String getPanicId() {
        return panicId;
    }

    public String getStatus() {
        return status;
    }

    public String getCreated() {
        return created;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public Panic getPanic() {
        return panic;
    }

    /**
     * The included panic, with the user who raised it.
     */
    public static class Panic extends PanicsResponse {

        @SerializedName("user")
        @Expose
        private User user;

        public User getUser() {
            return user;
        }
    }

    /**
     * The user who raised the panic.
     */
    public static class User {

        @SerializedName("firstName")
        @Expose
        private String firstName;

        public String getFirstName() {
            return firstName;
        }
    }
}
