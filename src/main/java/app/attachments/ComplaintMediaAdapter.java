/*
 * Shows up to three attachment tiles for a complaint, each about a third of the screen wide, with
 * a "+N" overflow tile in the third slot when more exist. Images load through Glide. Videos get a
 * play overlay and a thumbnail fetched by ImageUtils.ImageDownloader. Audio and unknown types show
 * a placeholder. Paths without "http" are prefixed with a fixed media base URL. A tap opens the
 * full-screen viewer at that position, and the close button, hidden on every bind, is wired to a
 * delete confirmation.
 */
package app.attachments;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.incident.Attachment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gmda.citizen.R;
import com.peltalia.grievances.activities.ComplaintDetails;
import com.peltalia.mycity.groupchat.utils.ImageUtils;

import java.util.List;

public final class ComplaintMediaAdapter extends RecyclerView.Adapter {
	public final List items;
	public final ComplaintDetails activity;
	public final LayoutInflater inflater;

	public ComplaintMediaAdapter(final ComplaintDetails activity, final List items) {
		this.activity = activity;
		this.items = items;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public int getItemCount() {
		return items.size() < 3? items.size() : 3;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		final View view = inflater.inflate(R.layout.media_grid_item2, parent, false);
		return new MediaListViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		final MediaListViewHolder viewHolder = (MediaListViewHolder) holder;
		// Display metrics are read on every bind; width / 3.25 leaves room for three tiles plus
		// margins, so 1080 px gives (int) 332.3 = 332 px.
		final DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		final double size = mDisplayMetrics.widthPixels / 3.25;
		final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (size), (int) (size));
		params.setMargins(0, 0, 10, 0);
		viewHolder.mediaLayout.setLayoutParams(params);
		// The tag is refreshed per bind because holders are recycled across positions.
		viewHolder.closeImage.setTag(position);

		// Every item must be an Attachment; one without a type shows the placeholder.
		final Attachment item = (Attachment) items.get(position);

		// Overlays are reset first so a recycled holder does not keep the previous item's play
		// icon or counter.
		viewHolder.closeImage.setVisibility(View.GONE);
		viewHolder.videoPlay.setVisibility(View.GONE);
		viewHolder.attachmentsCount.setVisibility(View.GONE);

		// Same slot rule as the comment grid: real content in slots 0 and 1, and in slot 2 only
		// when there are exactly three items.
		if (position < 2 || (position == 2 && items.size() == 3)) {
			// The constant-first equalsIgnoreCase means a null type does not throw and instead
			// reaches the final placeholder branch.
			if ("audio".equalsIgnoreCase(item.getType())) {
				viewHolder.imageProgress.setVisibility(View.GONE);
				viewHolder.attachImage.setImageResource(com.peltalia.mycity.commonresources.R.mipmap.image_place_holder);
			} else if ("image".equalsIgnoreCase(item.getType())) {
				viewHolder.imageProgress.setVisibility(View.GONE);

				String relativePath = item.getUrl();

				// Any value without "http" is treated as relative and prefixed, so "/img/a.jpg"
				// becomes the base plus "/img/a.jpg"; null passes through unchanged.
				if (relativePath != null && !relativePath.contains("http"))
					relativePath = "https://media.example/afs/1.0.0" + relativePath;

				final RequestOptions options = new RequestOptions()
						.placeholder(com.peltalia.mycity.commonresources.R.mipmap.image_place_holder)
						.error(com.peltalia.mycity.commonresources.R.mipmap.image_place_holder)
						.dontTransform()
						.dontAnimate()
						.centerCrop();

				Glide.with(activity)
						.load(relativePath)
						.apply(options)
						.into(viewHolder.attachImage);
			} else if ("video".equalsIgnoreCase(item.getType())) {
				viewHolder.imageProgress.setVisibility(View.GONE);
				viewHolder.attachImage.setImageResource(com.peltalia.mycity.commonresources.R.mipmap.image_place_holder);

				viewHolder.videoPlay.setVisibility(View.VISIBLE);
				String path = item.getUrl();

				if (path != null && !path.contains("http"))
					path = "https://media.example/afs/1.0.0" + path;

				// The play icon carries the full video URL in its tag, and the same URL feeds the
				// thumbnail download.
				viewHolder.videoPlay.setTag(path);
				(new ImageUtils.ImageDownloader(viewHolder.attachImage, viewHolder.imageProgress)).execute(path);
			} else {
				viewHolder.imageProgress.setVisibility(View.GONE);
				viewHolder.attachImage.setImageResource(com.peltalia.mycity.commonresources.R.mipmap.image_place_holder);
			}
		} else {
			// The overflow tile shows a fixed drawable instead of a fourth image.
			viewHolder.attachImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.task_history_image));
			viewHolder.attachmentsCount.setVisibility(View.VISIBLE);
			// Six attachments give "+4": the third slot plus the three not shown.
			viewHolder.attachmentsCount.setText("+" + (items.size() - 2));
			viewHolder.imageProgress.setVisibility(View.GONE);
		}

		// Both listeners are built for every slot, the overflow tile included, so tapping "+N"
		// opens the viewer at position 2.
		viewHolder.attachImage.setOnClickListener(new OpenImageListener(this, position));
		viewHolder.closeImage.setOnClickListener(new DeleteAttachmentListener(this, position));
	}
}
