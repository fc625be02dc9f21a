/*
 * Handles the close button on a complaint attachment tile. It shows a confirmation dialog and
 * hands the answer to a MediaRemoveCallback tagged with kind 1 and the tile's position.
 */
package app.attachments;

import android.view.View;

import app.citizen.ui.MediaRemoveCallback;
import app.common.ConfirmDialog;
import com.peltalia.mycity.commonresources.R;

public final class DeleteAttachmentListener implements View.OnClickListener {
	public final ComplaintMediaAdapter owner;
	public final int position;

	public DeleteAttachmentListener(final ComplaintMediaAdapter adapter, final int pos) {
		owner = adapter;
		position = pos;
	}

	@Override
	public void onClick(final View v) {
		// The position is fixed when onBindViewHolder builds this listener, so it is the index at
		// bind time.
		ConfirmDialog.show(
				owner.activity,
				owner.activity.getString(R.string.delete_attachment),
				owner.activity.getString(R.string.delete_attachment_msg),
				new MediaRemoveCallback(this, position, 1));
	}
}
