package app.attachments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gmda.citizen.R;
import com.peltalia.mycity.utils.helper.AppPreferences;

import java.util.List;

/**
 * Complaints - Issues data adapter
 */
public final class CompactComplaintsAdapter extends RecyclerView.Adapter {

    public final List complaints;
    /**
     * The context is unused and the AppPreferences instance is discarded; the list is held by
     * reference.
     */
    public CompactComplaintsAdapter(Context context, List complaintList ) {

        new AppPreferences();
        complaints = complaintList;
    }

    /**
     * Binding never succeeds: a non-null item throws ClassCastException and a null item reaches
     * throw null, which raises a NullPointerException that is caught, logged and raised again.
     */
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder customViewHolder, final int index) {
        // items of the list do not match the row type, so binding always fails
        if (complaints.get(index) != null) {
            throw new ClassCastException();
        }
        try {
            throw null;
        } catch (Exception exception) {
            exception.printStackTrace();
            CompactComplaintViewHolder viewHolder = (CompactComplaintViewHolder) customViewHolder;
            throw null;
        }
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
     * Ids are positions, so they change whenever items are inserted or removed.
     */
    public long getItemId(int complaintId) {
        return complaintId;
    }
}
