/*
 * Caches the views of one tile from media_grid_item: thumbnail, close and play icons, the sizing
 * container, a progress bar and the overflow counter. CommentMediaAdapter resizes mediaLayout and
 * toggles the rest on each bind.
 */
package app.attachments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gmda.citizen.R;

public final class MediaGridViewHolder extends RecyclerView.ViewHolder {
	public final ImageView closeImage;
	public final ImageView attachImage;
	public final ImageView videoPlay;
	public final RelativeLayout mediaLayout;
	public final ProgressBar imageProgress;
	public final TextView attachmentsCount;

	public MediaGridViewHolder(final View view) {
		super(view);
		closeImage = (ImageView) view.findViewById(R.id.close_image);
		attachImage = (ImageView) view.findViewById(R.id.image_attach);
		videoPlay = (ImageView) view.findViewById(R.id.videoplay);
		// The adapter gives this view RelativeLayout.LayoutParams, so its parent in the layout
		// must be a RelativeLayout.
		mediaLayout = (RelativeLayout) view.findViewById(R.id.media_layout);
		// The adapter sets FrameLayout.LayoutParams on this bar, so its parent must be a
		// FrameLayout.
		imageProgress = view.findViewById(R.id.image_progress);
		attachmentsCount = (TextView) view.findViewById(R.id.attachments_count);
	}
}
