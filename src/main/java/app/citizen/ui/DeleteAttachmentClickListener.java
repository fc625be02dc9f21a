/*
 * Asks for confirmation before removing an attachment from the media grid. A click shows a confirm
 * dialog, and a yes runs MediaRemoveCallback in mode 0, which calls removeMedia on the grid's
 * activity with the position stored here.
 */
package app.citizen.ui;

import android.content.Context;
import android.view.View;

import com.peltalia.mycity.commonresources.R;

import app.common.ConfirmCallback;
import app.common.ConfirmDialog;

public final class DeleteAttachmentClickListener implements View.OnClickListener {

    public final MediaGridAdapter holder;
    /**
     * Captured when the row is bound, so it is the index the row had at that bind.
     */
    public final int position;

    public DeleteAttachmentClickListener(MediaGridAdapter attachmentsAdapterHolder, int position) {
        this.holder = attachmentsAdapterHolder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ConfirmCallback callback = new MediaRemoveCallback(this, position, 0);
        Context context = holder.activity;
        ConfirmDialog.show(context, context.getString(R.string.delete_attachment), holder.activity.getString(R.string.delete_attachment_msg), callback);
    }
}
