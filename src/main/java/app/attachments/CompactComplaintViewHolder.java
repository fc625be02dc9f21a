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
 * Like the full complaint holder, but all lookups go into locals, so nothing is kept for binding.
 */
public final class CompactComplaintViewHolder extends RecyclerView.ViewHolder {

    public CompactComplaintViewHolder(View view) {
        super(view);
        ProgressBar imageProgress = view.findViewById(R.id.image_progress);
        TextView issueType = view.findViewById(R.id.issue_type);
        TextView issueDuration = view.findViewById(R.id.issue_duration);
        TextView issueTime = view.findViewById(R.id.issue_time);
        TextView author = view.findViewById(R.id.author);
        TextView issueDescription = view.findViewById(R.id.issue_description);
        ImageView issueImage = view.findViewById(R.id.issue_image);
        ImageView issueOptionsMenu = view.findViewById(R.id.issue_options_menu);
        TextView issueNavigate = view.findViewById(R.id.issue_navigate);
        TextView issuePriority = view.findViewById(R.id.issue_priority);
        LinearLayout issuesLayout = view.findViewById(R.id.issues);
        LinearLayout buttonsLayout = view.findViewById(R.id.buttons_layout);
        RadioGroup ratingGroup = view.findViewById(R.id.rating);

        LinearLayout feedbackLayout = view.findViewById(R.id.feedback_layout);
        SwipeLayout swipeLayout = view.findViewById(R.id.swipe);
        LinearLayout taskHistoryLayout = view.findViewById(R.id.task_history_layout);
        LinearLayout directionsLayout = view.findViewById(R.id.directions_layout);
        // This layout is looked up only in the compact row, not in the full complaint row.
        LinearLayout advisoriesLayout = view.findViewById(R.id.advisories_layout);
    }
}
