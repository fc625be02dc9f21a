package models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.incident.Attachment;

/**
 * One entry of a complaint's history (an event collaboration): a comment, or the files attached
 * with it, as it was posted, with the time the service filed it.
 */
public final class TaskComment {

    @SerializedName("comment")
    @Expose
    private String comment;
    @SerializedName("created")
    @Expose
    private String created;
    @SerializedName("media")
    @Expose
    private List<Attachment> media;
    @SerializedName("index")
    @Expose
    private int index;

    public String getComment() {
        return comment;
    }

    public String getTime() {
        return created;
    }

    public List<Attachment> getMedia() {
        return media;
    }

    public int getIndex() {
        return index;
    }
}
