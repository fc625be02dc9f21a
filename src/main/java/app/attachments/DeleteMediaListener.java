/*
 * Handles the close button on a pending media tile. It shows the same delete confirmation and
 * passes the answer to a MediaRemoveCallback tagged with kind 2 and the tile's position.
 */
package app.attachments;

import android.view.View;

import app.citizen.ui.MediaRemoveCallback;
import app.common.ConfirmDialog;
import com.peltalia.mycity.commonresources.R;

public final class DeleteMediaListener implements View.OnClickListener {
	public final PendingMediaAdapter owner;
	public final int position;

	public DeleteMediaListener(final PendingMediaAdapter pendingMediaAdapter, final int pos) {
		owner = pendingMediaAdapter;
		position = pos;
	}

	@Override
	public void onClick(final View v) {
		// The dialog title and message come from the owner activity's string resources, so the
		// activity must still be alive when the click arrives.
		ConfirmDialog.show(
				owner.activity,
				owner.activity.getString(R.string.delete_attachment),
				owner.activity.getString(R.string.delete_attachment_msg),
				new MediaRemoveCallback(this, position, 2));
	}
}
