package requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The citizen's feedback on a resolved complaint, as the task feedback service takes it.
 */
public final class FeedbackRequest {

    @SerializedName("rating")
    @Expose
    private final int rating;
    @SerializedName("taskId")
    @Expose
    private final String taskId;

    public FeedbackRequest(int rating, String taskId) {
        this.rating = rating;
        this.taskId = taskId;
    }
}
