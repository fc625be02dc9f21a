/*
 * Holds the views of one comment row: timestamp, text, author, card and a nested media grid. They
 * are looked up once so each bind avoids repeated findViewById calls.
 */
package app.attachments;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.gmda.citizen.R;

public final class CommentViewHolder extends RecyclerView.ViewHolder {
	public final TextView timestamp;
	public final TextView comment;
	public final TextView authorName;
	public final RecyclerView mediaRecycler;
	public final CardView card;

	public CommentViewHolder(final View v) {
		super(v);
		timestamp = (TextView) v.findViewById(R.id.timestamp);
		comment = (TextView) v.findViewById(R.id.comment);
		authorName = (TextView) v.findViewById(R.id.authorName);
		// EventLogAdapter gives this nested list a fresh CommentMediaAdapter whenever the comment
		// carries media.
		mediaRecycler = (RecyclerView) v.findViewById(R.id.event_log_media_recyler_view);
		card = (CardView) v.findViewById(R.id.card_view);
	}
}
