package app.citizen.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gmda.citizen.R;
import com.peltalia.gurugramsmartsolutions.activity.SWMComplaintsImphalActivity;
import com.peltalia.mycity.commonresources.model.swm.SWMComplaints;
import com.peltalia.mycity.utils.Utilities;

import java.util.List;

/**
 * The citizen's waste complaints, one row each (category, text, status, when); a tap opens the
 * complaint's details.
 */
public final class SwmComplaintsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final List items;

    public SwmComplaintsAdapter(SWMComplaintsImphalActivity activity, List items) {
        this.context = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.swm_complaints_row, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SWMComplaints complaint = (SWMComplaints) items.get(position);
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.issue_title)).setText(complaint.getCategoryName());
        ((TextView) row.findViewById(R.id.issue_description)).setText(complaint.getComplaint());
        ((TextView) row.findViewById(R.id.issue_status)).setText(complaint.getStatus());
        ((TextView) row.findViewById(R.id.issue_time)).setText(Utilities.getRelativeTimeSpan(context, complaint.getComplaintDate()));
        row.setOnClickListener(new ActionClickListener(this, complaint, 1));
    }
}
