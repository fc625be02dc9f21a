package app.comments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.incident.Attachment;

/**
 * A comment posted to a complaint's history: the text, or the uploaded files ("media"), filed
 * under the complaint's task ("issueId") with its state when it was written, and who wrote it.
 */
public final class ComplaintRequest {

    @SerializedName("comment")
    @Expose
    private String message;
    @SerializedName("media")
    @Expose
    private List<Attachment> media;
    @SerializedName("issueId")
    @Expose
    private String issueId;
    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("user")
    @Expose
    private UserInfo user;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMedia(List<Attachment> media) {
        this.media = media;
    }

    public void setIssueId(String issueId) {
        this.issueId = issueId;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    /**
     * Drops the values that are missing ("null" or empty text), as UserInfo.validate does, so the
     * entry carries only what the complaint had.
     */
    public void validate() {
        message = UserInfo.present(message);
        issueId = UserInfo.present(issueId);
        createdAt = UserInfo.present(createdAt);
        status = UserInfo.present(status);
    }
}
