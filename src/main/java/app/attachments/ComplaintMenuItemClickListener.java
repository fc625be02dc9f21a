/*
 * Handles a choice from a complaint's popup menu: the edit item opens PushEventActivity with the
 * complaint at the stored row position, and every other item asks for delete confirmation through
 * ConfirmDialog, passing a MediaRemoveCallback built from this listener and the position.
 */
package app.attachments;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

import app.citizen.ui.MediaRemoveCallback;
import app.common.ConfirmDialog;
import app.incident.Incident;

import com.peltalia.grievances.activities.ComplaintsDashboardActivity;
import com.peltalia.grievances.activities.PushEventActivity;
import com.peltalia.mycity.commonresources.R;

public final class ComplaintMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final ComplaintMenuClickListener listener;
    public final PopupMenu menu;

    public ComplaintMenuItemClickListener(ComplaintMenuClickListener listener, PopupMenu menu) {
        this.listener = listener;
        this.menu = menu;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // The popup is dismissed first so it does not stay on screen over the edit screen or the
        // dialog.
        menu.dismiss();
        String charSequence = item.getTitle().toString();
        ComplaintMenuClickListener listener = this.listener;
        ComplaintsAdapter adapter = listener.adapter;
        // Items are matched by their displayed title, ignoring case, against the localized edit
        // string, so any other title falls through to delete.
        if (charSequence.equalsIgnoreCase(adapter.context.getString(R.string.edit_complaint))) {
            // The edit screen reads the complaint and its task id, as the dashboard opens it for a
            // new one with its title.
            Incident complaint = (Incident) adapter.complaints.get(listener.position);
            Intent intent = new Intent(adapter.context, PushEventActivity.class);
            intent.putExtra("title", ((ComplaintsDashboardActivity) adapter.context).title);
            intent.putExtra("issueId", complaint.getTaskId());
            intent.putExtra("allissueresponse", complaint);
            // Under request 1000, as a new complaint: once it is saved the list reloads.
            ((ComplaintsDashboardActivity) adapter.context).startActivityForResult(intent, 1000);
            return true;
        }
        Context context = adapter.context;
        ConfirmDialog.show(context, context.getString(R.string.delete_complaint), adapter.context.getString(R.string.delete_complaint_msg), new MediaRemoveCallback(this, listener.position, 3));
        // Both branches report the item click as consumed.
        return true;
    }
}
