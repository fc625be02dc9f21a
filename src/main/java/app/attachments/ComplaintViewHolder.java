/*
 * Caches every child view of a full complaint row, each found by id once in the constructor, so
 * that ComplaintsAdapter can fill and restyle them on each bind. The type, time, duration, author
 * and description lines each have a value text, a label, a colon text and an enclosing layout. The
 * adapter uses these to set captions, hide whole lines and clear backgrounds. The holder also
 * keeps the thumbnail with its loading spinner and video marker, the status badge, the rating
 * group, the swipe container and the history, directions and feedback action layouts.
 */
package app.attachments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gmda.citizen.R;

import ru.rambler.libs.swipe_layout.SwipeLayout;

/**
 * Defines View holder element for the complaint rows
 */
public final class ComplaintViewHolder extends RecyclerView.ViewHolder {

    /**
     * Caption of the history action; the adapter sets it to the localised history string on each
     * bind.
     */
    public final TextView taskHistory;
    /**
     * Spinner over the thumbnail; the adapter makes it visible when an image load starts and
     * passes this holder to the load listener.
     */
    public final ProgressBar imageProgress;
    public final TextView issueType;
    public final TextView issueDuration;
    public final TextView issueTime;
    public final TextView author;
    public final TextView issueDescription;
    public final ImageView issueImage;
    public final ImageView issueOptionsMenu;
    public final TextView issueNavigate;
    public final TextView issuePriority;
    public final LinearLayout issuesLayout;
    public final LinearLayout buttonsLayout;

    public final RadioGroup ratingGroup;

    public final LinearLayout feedbackLayout;
    public final SwipeLayout swipeLayout;
    /**
     * Video marker over the thumbnail. Its tag carries the resolved attachment URL, and it is
     * visible only when the first attachment's type is video.
     */
    public final ImageView videoPlay;
    public final LinearLayout taskHistoryLayout;
    public final LinearLayout directionsLayout;
    public final TextView issueTypeColon;
    public final TextView issueTypeLabel;
    public final LinearLayout issueTypeLayout;
    public final TextView issueTimeColon;
    public final TextView issueTimeLabel;
    public final LinearLayout issueTimeLayout;
    public final TextView issueDurationColon;
    public final TextView issueDurationLabel;
    public final LinearLayout issueDurationLayout;
    public final TextView authorColon;
    public final TextView authorLabel;
    public final LinearLayout authorLayout;
    public final TextView issueDescriptionColon;
    public final TextView issueDescriptionLabel;
    public final LinearLayout issueDescriptionLayout;

    public ComplaintViewHolder(View view) {

        // The base constructor must receive the row view first; it becomes itemView.
        super(view);
        // The explicit casts must match the widget types declared in the row layout, or creating
        // the holder throws a ClassCastException.
        taskHistory = (TextView) view.findViewById(R.id.task_history);
        imageProgress = (ProgressBar) view.findViewById(R.id.image_progress);
        issueType = (TextView) view.findViewById(R.id.issue_type);
        issueDuration  = (TextView) view.findViewById(R.id.issue_duration);
        issueTime = (TextView) view.findViewById(R.id.issue_time);
        author = (TextView) view.findViewById(R.id.author);
        issueDescription = (TextView) view.findViewById(R.id.issue_description);
        issueImage = (ImageView) view.findViewById(R.id.issue_image);
        issueOptionsMenu = (ImageView) view.findViewById(R.id.issue_options_menu);
        issueNavigate = (TextView) view.findViewById(R.id.issue_navigate);
        issuePriority = (TextView) view.findViewById(R.id.issue_priority);
        issuesLayout = (LinearLayout) view.findViewById(R.id.issues);
        buttonsLayout = (LinearLayout) view.findViewById(R.id.buttons_layout);
        ratingGroup = (RadioGroup) view.findViewById(R.id.rating);

        feedbackLayout = (LinearLayout) view.findViewById(R.id.feedback_layout);
        swipeLayout = (SwipeLayout) view.findViewById(R.id.swipe);
        // Only this holder looks up a video marker; the compact holder has no such field.
        videoPlay = (ImageView) view.findViewById(R.id.videoplay);
        taskHistoryLayout = (LinearLayout) view.findViewById(R.id.task_history_layout);
        directionsLayout = (LinearLayout) view.findViewById(R.id.directions_layout);
        // Each of the five lines uses the same trio of colon, label and layout ids, so adding a
        // line to the layout means adding all three ids.
        issueTypeColon = (TextView) view.findViewById(R.id.issue_type_colon);
        issueTypeLabel = (TextView) view.findViewById(R.id.issue_type_label);
        issueTypeLayout = (LinearLayout) view.findViewById(R.id.issue_type_layout);
        issueTimeColon = (TextView) view.findViewById(R.id.issue_time_colon);
        issueTimeLabel = (TextView) view.findViewById(R.id.issue_time_label);
        issueTimeLayout = (LinearLayout) view.findViewById(R.id.issue_time_layout);
        issueDurationColon = (TextView) view.findViewById(R.id.issue_duration_colon);
        issueDurationLabel = (TextView) view.findViewById(R.id.issue_duration_label);
        issueDurationLayout = (LinearLayout) view.findViewById(R.id.issue_duration_layout);
        authorColon = (TextView) view.findViewById(R.id.author_colon);
        authorLabel = (TextView) view.findViewById(R.id.author_label);
        authorLayout = (LinearLayout) view.findViewById(R.id.author_layout);
        issueDescriptionColon = (TextView) view.findViewById(R.id.issue_description_colon);
        issueDescriptionLabel = (TextView) view.findViewById(R.id.issue_description_label);
        issueDescriptionLayout = (LinearLayout) view.findViewById(R.id.issue_description_layout);
    }
}
