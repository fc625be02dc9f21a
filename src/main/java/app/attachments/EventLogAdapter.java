/*
 * Lists a complaint's comment history as one card per TaskComment, with an optional loading row at
 * the top. When hasProgress is set, position 0 uses the progress layout and every other position a
 * comment card. Changing the flag does not by itself refresh the list. Comments containing the
 * localized "moved to" or "escalated to level" phrases appear bold on a tinted card; all others
 * are plain on white. Each card shows a relative timestamp and, when media exist, a five-column
 * grid backed by CommentMediaAdapter.
 */
package app.attachments;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import models.TaskComment;
import com.peltalia.grievances.activities.ComplaintsCommentsActivity;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public final class EventLogAdapter extends RecyclerView.Adapter {
	public final ComplaintsCommentsActivity activity;
	public final List events;
	/**
	 * Read by getItemViewType; while it is true, the first entry of events is drawn as a spinner
	 * rather than a comment.
	 */
	public boolean hasProgress = false;

	public EventLogAdapter(final ComplaintsCommentsActivity activity, final ArrayList events) {
		this.activity = activity;
		this.events = events;
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public int getItemCount() {
		// The count is the raw list size, so the progress row uses up one entry of events: with
		// the flag set and three entries, two comments show.
		return events.size();
	}

	@Override
	public int getItemViewType(final int position) {
		// View type 0 is the progress row, and only at position 0 with the flag on; every other
		// case is 1, a comment card.
		return hasProgress && position == 0? 0 : 1;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		switch (viewType) {
			case 0: {
				final View v0 = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyler_row_progress_holder, parent, false);
				return new ProgressViewHolder(v0);
			}

			case 1: {
				LayoutInflater.from(activity);
				final View view = LayoutInflater.from(parent.getContext()).inflate(com.gmda.citizen.R.layout.comment_item, parent, false);
				return new CommentViewHolder(view);
			}

			default:
				return null;
		}
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		// Progress rows need no binding; only comment cards are filled.
		if (holder instanceof CommentViewHolder) {
			final TaskComment item = (TaskComment) events.get(position);

			// A null or empty comment hides the text and leaves a white card, so media-only
			// entries still show their timestamp and grid.
			if (item.getComment() != null && item.getComment().length() > 0) {
				// System messages are recognised by a substring test against the localized
				// resource text, so a match depends on the comment containing that exact phrase.
				if (item.getComment().contains(activity.getString(R.string.task_has_been_moved_to))) {
					((CommentViewHolder) holder).card.setCardBackgroundColor(Color.parseColor("#D1EBFF"));
					((CommentViewHolder) holder).comment.setTypeface(Typeface.DEFAULT_BOLD);
					((CommentViewHolder) holder).timestamp.setTypeface(Typeface.DEFAULT_BOLD);
					((CommentViewHolder) holder).authorName.setVisibility(View.GONE);
					((CommentViewHolder) holder).comment.setText("" + item.getComment());
				} else if (item.getComment().contains(activity.getString(R.string.esclated_to_level))) {
					((CommentViewHolder) holder).card.setCardBackgroundColor(Color.parseColor("#D1EBFF"));
					((CommentViewHolder) holder).comment.setText("" + item.getComment());
					((CommentViewHolder) holder).authorName.setVisibility(View.GONE);
					((CommentViewHolder) holder).comment.setTypeface(Typeface.DEFAULT_BOLD);
					((CommentViewHolder) holder).timestamp.setTypeface(Typeface.DEFAULT_BOLD);
				} else {
					((CommentViewHolder) holder).card.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
					((CommentViewHolder) holder).comment.setTypeface(Typeface.DEFAULT);
					((CommentViewHolder) holder).timestamp.setTypeface(Typeface.DEFAULT);
					((CommentViewHolder) holder).comment.setText("" + item.getComment());
					((CommentViewHolder) holder).authorName.setVisibility(View.GONE);
				}

				((CommentViewHolder) holder).comment.setVisibility(View.VISIBLE);
			} else {
				((CommentViewHolder) holder).card.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
				((CommentViewHolder) holder).comment.setVisibility(View.GONE);
				((CommentViewHolder) holder).authorName.setVisibility(View.GONE);
			}

			((CommentViewHolder) holder).timestamp.setText(
					Utilities.getRelativeTimeSpan(activity.getBaseContext(), item.getTime()));
			((CommentViewHolder) holder).mediaRecycler.setLayoutManager(new GridLayoutManager(activity, 5));

			// A new CommentMediaAdapter is built per bind, so a recycled card never shows another
			// comment's media; empty media hides the grid.
			if (item.getMedia() != null && item.getMedia().size() > 0) {
				((CommentViewHolder) holder).mediaRecycler.setVisibility(View.VISIBLE);
				((CommentViewHolder) holder).mediaRecycler.setAdapter(new CommentMediaAdapter(activity, item.getMedia()));
			} else
				((CommentViewHolder) holder).mediaRecycler.setVisibility(View.GONE);
		}
	}
}
