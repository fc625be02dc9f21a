/*
 * Holds one carousel item as Gson maps it from JSON: a type string that picks image or web
 * display, the URL to load, and a description, each under its field name.
 */
package com.peltalia.mycity.commonresources.viewpager;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ViewUtils {

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("itemURL")
    private String itemURL;

    /**
     * The adapter compares it with "IMAGE" ignoring case, and treats every other value as a web
     * page.
     */
    @Expose
    @SerializedName("type")
    private String type;

    public String getDescription() {
        return description;
    }

    public String getItemURL() {
        return itemURL;
    }

    public String getType() {
        return type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setItemURL(String itemURL) {
        this.itemURL = itemURL;
    }

    public void setType(String type) {
        this.type = type;
    }
}
