package app.eventtypes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A kind of complaint a citizen can raise, as the event-types list answers it. Each item of a
 * list page also carries the page's paging data: the number of matching types in all pages
 * ("_total_count") and the cursor that continues after this item ("_search_after").
 */
public final class EventType implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("subType")
    @Expose
    private String subType;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("_search_after")
    @Expose
    private List<String> searchAfter;
    @SerializedName("_total_count")
    @Expose
    private int totalCount;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public String getSubType() {
        return subType;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getSearchAfter() {
        return searchAfter;
    }

    /**
     * How many types the whole list holds: the picker keeps asking for pages while it shows fewer.
     */
    public int getPage() {
        return totalCount;
    }
}
