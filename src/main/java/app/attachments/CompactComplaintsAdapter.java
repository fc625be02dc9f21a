/*
 * Binds a list of Incident objects to compact incident rows and wires two taps on each row.
 * Tapping the row body starts the details screen with the incident's task id, the incident itself
 * and the list title. Tapping the advisories area starts the advisories screen for the same task
 * id. The context passed in must be the complaints activity, because the row tap casts it to read
 * the title.
 */
package app.attachments;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gmda.citizen.R;
import com.peltalia.grievances.activities.CFOGAdvisoriesActivity;
import com.peltalia.grievances.activities.CFOGComplaintsActivity;
import com.peltalia.grievances.activities.CfogComplaintDetails;
import com.peltalia.mycity.utils.Utilities;

import app.incident.Incident;

import java.util.List;

/**
 * Complaints - Issues data adapter
 */
public final class CompactComplaintsAdapter extends RecyclerView.Adapter {

    /**
     * Every element must be an Incident; onBindViewHolder casts it without a check.
     */
    public final List complaints;
    public final Context context;
    /**
     * The list is held by reference.
     */
    public CompactComplaintsAdapter(Context context, List complaintList ) {

        this.context = context;
        complaints = complaintList;
    }

    /**
     * Fills an incident row (name, state, pond, date, description); the row opens the incident's
     * details and its advisories link the incident's advisories.
     */
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder customViewHolder, final int index) {
        // Final so that both click listeners below can capture the incident for this row.
        final Incident incident = (Incident) complaints.get(index);
        CompactComplaintViewHolder viewHolder = (CompactComplaintViewHolder) customViewHolder;
        viewHolder.issueType.setText(incident.getEventName());
        // A null state shows as empty text; any other state is upper-cased, so "open" reads OPEN.
        viewHolder.issuePriority.setText(incident.getState() != null ? incident.getState().toUpperCase() : "");
        viewHolder.author.setText(incident.getPondName());
        viewHolder.issueTime.setText(Utilities.getFormattedDate(incident.getCreated()));
        viewHolder.issueDescription.setText(incident.getDescription());
        viewHolder.issuesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras CfogComplaintDetails reads
                Intent intent = new Intent(context, CfogComplaintDetails.class);
                intent.putExtra("issueId", incident.getTaskId());
                // The whole incident is carried as an extra, so Incident must be Serializable or
                // Parcelable.
                intent.putExtra("allissueresponse", incident);
                // The context is cast to CFOGComplaintsActivity here, so this adapter works only
                // inside that activity.
                intent.putExtra("maplisttype", false);
                intent.putExtra("title", ((CFOGComplaintsActivity) context).title);
                context.startActivity(intent);
            }
        });
        viewHolder.advisoriesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The advisories screen gets the event name under title and the task id under
                // incidentId.
                Intent intent = new Intent(context, CFOGAdvisoriesActivity.class);
                intent.putExtra("title", incident.getEventName());
                intent.putExtra("incidentId", incident.getTaskId());
                context.startActivity(intent);
            }
        });
    }

    public int getItemCount() {
        return complaints.size();
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parentViewGroup, int viewType) {
        View view = LayoutInflater.from(parentViewGroup.getContext())
                .inflate(R.layout.complaints_row_item_cfog, parentViewGroup, false);
        return new CompactComplaintViewHolder(view);
    }

    /**
     * The position doubles as the stable item id.
     */
    public long getItemId(int complaintId) {
        return complaintId;
    }
}
