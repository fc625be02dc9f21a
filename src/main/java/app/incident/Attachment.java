/*
 * Gson-mapped attachment record that holds a type and a URL, each bound to its JSON key.
 */
package app.incident;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class Attachment implements Serializable {

    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("url")
    @Expose
    private String url;

    public String getType() {
        return type;
    }

    /**
     * This is the only setter for type, and it always writes the fixed value image.
     */
    public void setImageType() {
        this.type = "image";
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
