/*
 * Wraps the loading row that EventLogAdapter shows at position 0 while its progress flag is set;
 * the holder keeps no view references.
 */
package app.attachments;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.gmda.citizen.R;

public final class ProgressViewHolder extends RecyclerView.ViewHolder {
	public ProgressViewHolder(final View v) {
		super(v);
		final ProgressBar progressBar = v.findViewById(R.id.progress_bar);
	}
}
