package adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gmda.citizen.R;
import com.peltalia.gurugramsmartsolutions.activity.SWMComplaintDetailsActivity;
import com.peltalia.gurugramsmartsolutions.activity.SWMComplaintsActivity;
import com.peltalia.mycity.utils.Utilities;

import java.util.List;

import org.json.JSONObject;

/**
 * The waste complaints of the city's complaint feed (rows of "SWM-Complaintsdetails"), one row
 * each: title, description, status and when it was made; a tap opens the complaint's details.
 */
public final class SwmComplaintsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final SWMComplaintsActivity activity;
    private final List items;

    public SwmComplaintsListAdapter(SWMComplaintsActivity activity, List items) {
        this.activity = activity;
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
        JSONObject complaint = (JSONObject) items.get(position);
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.issue_title)).setText(complaint.optString("title"));
        ((TextView) row.findViewById(R.id.issue_description)).setText(complaint.optString("description"));
        ((TextView) row.findViewById(R.id.issue_status)).setText(complaint.optString("status"));
        ((TextView) row.findViewById(R.id.issue_time)).setText(Utilities.getRelativeTimeSpan(activity, complaint.optString("complaintDate")));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, SWMComplaintDetailsActivity.class);
                // A JSONObject is not Serializable, so the complaint goes as its JSON text.
                intent.putExtra("complaint_details", complaint.toString());
                intent.putExtra("title", activity.getString(com.peltalia.mycity.commonresources.R.string.complaint_camelcase));
                activity.startActivity(intent);
            }
        });
    }
}
