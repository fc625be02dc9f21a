/*
 * Caches the child views of a compact incident row so that the adapter can bind them without
 * repeated lookups. Each field is found by id in the inflated row once, in the constructor. A
 * field whose id is absent from the inflated layout is left null, because findViewById returns
 * null for an unknown id. CompactComplaintsAdapter reads only some of these fields: the type,
 * priority, author, time and description texts, the row body and the advisories layout.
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
 * Like the full complaint holder, for the farm incident rows.
 */
public final class CompactComplaintViewHolder extends RecyclerView.ViewHolder {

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
    public final LinearLayout taskHistoryLayout;
    public final LinearLayout directionsLayout;
    public final LinearLayout advisoriesLayout;

    public CompactComplaintViewHolder(View view) {
        // The base ViewHolder constructor must receive the row view before the lookups; it keeps
        // that view as itemView.
        super(view);
        imageProgress = view.findViewById(R.id.image_progress);
        issueType = view.findViewById(R.id.issue_type);
        issueDuration = view.findViewById(R.id.issue_duration);
        issueTime = view.findViewById(R.id.issue_time);
        author = view.findViewById(R.id.author);
        issueDescription = view.findViewById(R.id.issue_description);
        issueImage = view.findViewById(R.id.issue_image);
        issueOptionsMenu = view.findViewById(R.id.issue_options_menu);
        issueNavigate = view.findViewById(R.id.issue_navigate);
        issuePriority = view.findViewById(R.id.issue_priority);
        issuesLayout = view.findViewById(R.id.issues);
        buttonsLayout = view.findViewById(R.id.buttons_layout);
        // The rating control is read as a RadioGroup, so the layout must declare this id on a
        // RadioGroup, or the assignment fails with a ClassCastException.
        ratingGroup = view.findViewById(R.id.rating);

        feedbackLayout = view.findViewById(R.id.feedback_layout);
        swipeLayout = view.findViewById(R.id.swipe);
        taskHistoryLayout = view.findViewById(R.id.task_history_layout);
        directionsLayout = view.findViewById(R.id.directions_layout);
        // This layout is only in the compact row, not in the full complaint row.
        advisoriesLayout = view.findViewById(R.id.advisories_layout);
    }
}
