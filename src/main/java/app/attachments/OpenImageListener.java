/*
 * Opens ImageFullScreenActivity for a complaint tile. It passes the adapter's full attachment list
 * and the tapped position so the viewer starts on that item.
 */
package app.attachments;

import android.content.Intent;
import android.view.View;

import com.peltalia.grievances.activities.ImageFullScreenActivity;
import com.peltalia.mycity.commonresources.R;

import java.io.Serializable;

public final class OpenImageListener implements View.OnClickListener {
	public final ComplaintMediaAdapter owner;
	public final int position;

	public OpenImageListener(final ComplaintMediaAdapter adapter, final int pos) {
		this.owner = adapter;
		position = pos;
	}

	@Override
	public void onClick(final View v) {
		final Intent intent = new Intent(owner.activity, ImageFullScreenActivity.class);
		intent.putExtra("issueName", owner.activity.getString(R.string.attachments));
		// The list is cast to Serializable for the extra, so the list and its Attachment elements
		// must be serializable for the intent to be built and delivered.
		intent.putExtra("images", (Serializable) owner.items);
		intent.putExtra("SELECTED_POSITION", position);
		owner.activity.startActivity(intent);
	}
}
