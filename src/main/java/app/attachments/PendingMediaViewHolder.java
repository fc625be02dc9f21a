/*
 * Caches the thumbnail, close and play icons, sizing container and progress bar of one
 * media_grid_item2 tile for PendingMediaAdapter. It has no overflow counter, because that adapter
 * shows every item.
 */
package app.attachments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.gmda.citizen.R;

public final class PendingMediaViewHolder extends RecyclerView.ViewHolder {
	public final ImageView closeImage;
	public final ImageView attachImage;
	public final ImageView videoPlay;
	public final RelativeLayout mediaLayout;
	public final ProgressBar imageProgress;

	public PendingMediaViewHolder(final View view) {
		super(view);
		closeImage = (ImageView) view.findViewById(R.id.close_image);
		attachImage = (ImageView) view.findViewById(R.id.image_attach);
		videoPlay = (ImageView) view.findViewById(R.id.videoplay);
		// PendingMediaAdapter sets RelativeLayout.LayoutParams on this view, so its parent must be
		// a RelativeLayout.
		mediaLayout = (RelativeLayout) view.findViewById(R.id.media_layout);
		imageProgress = view.findViewById(R.id.image_progress);
	}
}
