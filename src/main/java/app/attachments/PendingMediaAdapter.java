/*
 * Shows every queued attachment in a grid of tiles a fifth of the screen wide, split by whether
 * each item is local or remote. Local items show their bitmap or an audio icon, plus a visible
 * close button that asks before removal through DeleteMediaListener. Remote items hide the close
 * button and show a placeholder, a Glide load or a video tile. The type string picks the branch
 * and must be non-null, since equalsIgnoreCase is called on it.
 */
package app.attachments;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.citizen.ui.ActionClickListener;
import app.common.AttachmentItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gmda.citizen.R;
import com.peltalia.grievances.activities.BaseActivity;
import com.peltalia.mycity.groupchat.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public final class PendingMediaAdapter extends RecyclerView.Adapter {
	public final List items;
	public final BaseActivity activity;
	public final LayoutInflater inflater;

	public PendingMediaAdapter(final BaseActivity activity, final ArrayList items) {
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
		// There is no three-item cap here; every item gets its own tile.
		return items.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		final View view = inflater.inflate(R.layout.media_grid_item2, parent, false);
		return new PendingMediaViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		final PendingMediaViewHolder viewHolder = (PendingMediaViewHolder) holder;
		final DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		// A 1080 px screen gives 216, so tiles are 206 px wide by 216 px tall once the 10 px
		// margin is taken off the width.
		final int size = mDisplayMetrics.widthPixels / 5;

		final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size - 10, size);
		params.setMargins(0, 0, 10, 0);
		viewHolder.mediaLayout.setLayoutParams(params);
		viewHolder.closeImage.setTag(position);

		final AttachmentItem item = (AttachmentItem) items.get(position);

		// Clears any listener left by a recycled holder; only remote videos set a new one below.
		viewHolder.attachImage.setOnClickListener(null);

		// Local images and videos are drawn from item.bitmap, so it must be filled for those
		// types.
		if (item.isLocal) {
			viewHolder.closeImage.setVisibility(View.VISIBLE);
			viewHolder.imageProgress.setVisibility(View.GONE);

			if (item.type.equalsIgnoreCase("audio")) {
				viewHolder.attachImage.setImageResource(R.drawable.attach_audio);
				viewHolder.videoPlay.setVisibility(View.GONE);
			} else if (item.type.equalsIgnoreCase("image")) {
				viewHolder.attachImage.setImageBitmap(item.bitmap);
				viewHolder.videoPlay.setVisibility(View.GONE);
			} else if (item.type.equalsIgnoreCase("video")) {
				viewHolder.attachImage.setImageBitmap(item.bitmap);
				viewHolder.videoPlay.setVisibility(View.VISIBLE);
			}
		} else {
			viewHolder.closeImage.setVisibility(View.GONE);
			viewHolder.videoPlay.setVisibility(View.GONE);

			if (item.type.equalsIgnoreCase("audio")) {
				viewHolder.imageProgress.setVisibility(View.GONE);
				viewHolder.attachImage.setImageResource(R.drawable.audio_placeholder_gridview);
			} else if (item.type.equalsIgnoreCase("image")) {
				final String path = null;
				viewHolder.imageProgress.setVisibility(View.GONE);

				final RequestOptions options = new RequestOptions()
						.placeholder(R.drawable.complaints_placeholder_gridview)
						.error(R.drawable.complaints_placeholder_gridview)
						.dontTransform()
						.dontAnimate()
						.centerCrop();

				Glide.with(activity)
						.load(path)
						.apply(options)
						.into(viewHolder.attachImage);
			} else if (item.type.equalsIgnoreCase("video")) {
				viewHolder.imageProgress.setVisibility(View.GONE);
				viewHolder.attachImage.setImageResource(R.mipmap.video_a);
				viewHolder.videoPlay.setVisibility(View.VISIBLE);
				final String path = null;
				viewHolder.videoPlay.setTag(path);
				(new ImageUtils.ImageDownloader(viewHolder.attachImage, viewHolder.imageProgress)).execute(path);
				// Remote video tiles pass the whole holder to ActionClickListener with kind 4.
				viewHolder.attachImage.setOnClickListener(new ActionClickListener(this, viewHolder, 4));
			} else {
				viewHolder.imageProgress.setVisibility(View.GONE);
				viewHolder.attachImage.setImageResource(R.drawable.complaints_placeholder_gridview);
			}
		}

		// The delete listener is attached on every bind, but the close button is visible only for
		// local items.
		viewHolder.closeImage.setOnClickListener(new DeleteMediaListener(this, position));
	}
}
