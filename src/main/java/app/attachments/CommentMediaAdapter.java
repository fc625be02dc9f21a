/*
 * Fills a small grid with up to three attachment thumbnails for one comment. Each tile's size
 * comes from the screen width, which the constructor reads once. The first slots load the
 * attachment URL through Glide. When there are more than three attachments, the third slot becomes
 * a "+N" tile that counts the rest. Every tile gets a click listener for its position, and the
 * close button is hidden on each bind.
 */
package app.attachments;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.drawables.AttachmentDrawables;
import app.incident.Attachment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gmda.citizen.R;
import com.peltalia.grievances.activities.ComplaintsCommentsActivity;

import java.util.List;

public final class CommentMediaAdapter extends RecyclerView.Adapter {
	public final Context context;
	public final LayoutInflater inflater;
	public final int screenWidth;
	public final List items;

	public CommentMediaAdapter(final ComplaintsCommentsActivity activity, final List items) {
		this.context = activity;
		this.items = items;
		inflater = LayoutInflater.from(activity);
		final DisplayMetrics mDisp = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(mDisp);
		// The width is captured once here and reused by every bind, so tiles keep the size
		// computed when the adapter was built.
		screenWidth = mDisp.widthPixels;
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public int getItemCount() {
		// Caps the grid at three cells; five attachments still give three cells, and the last one
		// becomes the overflow tile.
		return items.size() < 3? items.size() : 3;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		final View view = inflater.inflate(R.layout.media_grid_item, parent, false);
		return new MediaGridViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		final MediaGridViewHolder holder2 = (MediaGridViewHolder) holder;

		// The tile side is a sixth of the screen width, less the 10 px right margin set below; on
		// a 1080 px wide screen that is 180 - 10 = 170 px.
		final int size = screenWidth / 6 - 10;
		final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);

		params.setMargins(0, 0, 10, 0);
		holder2.mediaLayout.setLayoutParams(params);

		// The progress bar is sized from a seventh of the width, so it stays inside the tile: 1080
		// / 7 = 154, minus 10 gives 144 px.
		final int progressSize = screenWidth / 7 - 10;
		final FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(progressSize, progressSize);
		holder2.imageProgress.setLayoutParams(frameParams);
		// The position tag is reset on each bind because RecyclerView reuses holders across
		// positions.
		holder2.closeImage.setTag(position);

		final Attachment item = (Attachment) items.get(position);

		holder2.closeImage.setVisibility(View.GONE);
		holder2.videoPlay.setVisibility(View.GONE);

		// Real thumbnails go in slots 0 and 1, and in slot 2 only when the list holds exactly
		// three items; with four or more, slot 2 falls through to the overflow tile.
		if (position < 2 || (position == 2 && items.size() == 3)) {
			holder2.attachmentsCount.setVisibility(View.GONE);
			holder2.imageProgress.setVisibility(View.GONE);
			Glide.with(context)
					.load(item.getUrl())
					.apply(new RequestOptions()
							.placeholder(R.drawable.complaints_placeholder_gridview)
							.error(R.drawable.complaints_placeholder_gridview)
							.centerCrop())
					.into(holder2.attachImage);
			holder2.attachImage.setOnClickListener(new ImageClickListener(this, position));
			// Returning here keeps the overflow styling below from touching real thumbnails.
			return;
		}

		// The generated overflow drawable is applied only on Lollipop and later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			holder2.attachImage.setImageDrawable(AttachmentDrawables.create(context));

		holder2.attachmentsCount.setVisibility(View.VISIBLE);
		// The count covers the third slot plus every item past it: with five attachments it shows
		// "+3".
		holder2.attachmentsCount.setText("+" + (items.size() - 2));
		holder2.imageProgress.setVisibility(View.GONE);

		holder2.attachImage.setOnClickListener(new ImageClickListener(this, position));
		holder2.closeImage.setOnClickListener(new NoOpClickListener());
	}
}
