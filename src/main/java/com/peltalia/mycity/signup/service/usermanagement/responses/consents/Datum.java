package com.peltalia.mycity.signup.service.usermanagement.responses.consents;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One document of a consent (e.g. terms of use): its name, a short description and the page that
 * holds it. Serializable, as the consent it belongs to.
 */
public class Datum implements Serializable {

    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("url")
    @Expose
    private String url;

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
