/*
 * Wraps the loading row of the complaints list, a view with a progress bar, as a RecyclerView view
 * holder.
 */
package app.attachments;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.gmda.citizen.R;

public final class ComplaintProgressViewHolder extends RecyclerView.ViewHolder {
    public ComplaintProgressViewHolder(View view) {
        super(view);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
    }
}
