/*
 * Caches the views of one tile from media_grid_item2, using the same ids as the grid holder.
 * ComplaintMediaAdapter resizes mediaLayout, hides or shows the overlays and counter, and attaches
 * click listeners on each bind.
 */
package app.attachments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gmda.citizen.R;

public final class MediaListViewHolder extends RecyclerView.ViewHolder {
	public final ImageView closeImage;
	public final ImageView attachImage;
	public final ImageView videoPlay;
	public final RelativeLayout mediaLayout;
	public final ProgressBar imageProgress;
	public final TextView attachmentsCount;

	public MediaListViewHolder(final View view) {
		super(view);
		closeImage = (ImageView) view.findViewById(R.id.close_image);
		attachImage = (ImageView) view.findViewById(R.id.image_attach);
		videoPlay = (ImageView) view.findViewById(R.id.videoplay);
		// ComplaintMediaAdapter assigns RelativeLayout.LayoutParams to this view, so its parent in
		// media_grid_item2 must be a RelativeLayout.
		mediaLayout = (RelativeLayout) view.findViewById(R.id.media_layout);
		imageProgress = view.findViewById(R.id.image_progress);
		attachmentsCount = (TextView) view.findViewById(R.id.attachments_count);
	}
}
