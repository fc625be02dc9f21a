/*
 * Holder for the loading row that the event type adapter shows at the end of its list while a
 * further page is being fetched.
 */
package app.grievances.handlers;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.gmda.citizen.R;

public final class ProgressViewHolder extends RecyclerView.ViewHolder {

    public ProgressViewHolder(View itemView) {
        super(itemView);
        ProgressBar progressBar = itemView.findViewById(R.id.progress_bar);
    }
}
