package com.peltalia.mycity.cfog.entities.cfoglogin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of one disease the AI models report for a pond or farm. Serializable because the
 * details screen receives it as an intent extra. The type marks list rows ("TITLE" for a header).
 */
public class CFogDiseasesResponse implements Serializable {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("typeName")
    @Expose
    private String typeName;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("info")
    @Expose
    private Info info;

    public String getTitle() {
        return title;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Info getInfo() {
        return info;
    }

    /**
     * The description, recommendations and contributing factors shown on the details screen.
     */
    public static class Info implements Serializable {

        @SerializedName("desc")
        @Expose
        private String desc;
        @SerializedName("recommendations")
        @Expose
        private String recommendations;
        @SerializedName("factors")
        @Expose
        private String factors;

        public String getDesc() {
            return desc;
        }

        public String getRecommendations() {
            return recommendations;
        }

        public String getFactors() {
            return factors;
        }
    }
}
