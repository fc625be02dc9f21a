/*
 * Opens the history screen for a tapped complaint row: it closes any open swipe row, reads the
 * Incident stored as the clicked view's tag, and starts ComplaintsCommentsActivity for result with
 * that incident and its task id.
 */
package app.attachments;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.incident.Incident;

import com.peltalia.grievances.activities.ComplaintsCommentsActivity;
import com.peltalia.grievances.activities.ComplaintsDashboardActivity;
import com.peltalia.mycity.commonresources.R;

public final class ComplaintHistoryClickListener implements View.OnClickListener {
    public final ComplaintsAdapter adapter;
    public final ComplaintViewHolder viewHolder;

    public ComplaintHistoryClickListener(ComplaintsAdapter adapter, ComplaintViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        // Both this row and the adapter's tracked open row are reset, so no swipe menu stays open
        // behind the new screen.
        if (viewHolder.swipeLayout != null) {
            viewHolder.swipeLayout.reset();
        }
        if (adapter.openSwipeLayout != null) {
            adapter.openSwipeLayout.reset();
        }
        // The view's tag must hold an Incident; with a null tag, getTaskId below throws.
        Incident tag = (Incident) view.getTag();
        String title = ((ComplaintsDashboardActivity) adapter.context).title;
        if (title != null && (title.endsWith("s") || title.endsWith("S"))) {
            title.substring(0, title.length() - 1);
        }
        Intent intent = new Intent(adapter.context, ComplaintsCommentsActivity.class);
        intent.putExtra(adapter.issueResponseKey, tag);
        intent.putExtra("issueName", adapter.context.getString(R.string.history));
        intent.putExtra("issueId", tag.getTaskId());
        ((Activity) adapter.context).startActivityForResult(intent, 2000);
        ((Activity) adapter.context).overridePendingTransition(0, 0);
    }
}
