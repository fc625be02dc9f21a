/*
 * Behaves like LocationNotFoundClickListener: a tap closes this row's swipe layout and the
 * adapter's open one, then shows the localized location-not-found toast through Utilities.
 */
package app.attachments;

import android.content.Context;
import android.view.View;

import app.incident.Incident;

import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.utils.Utilities;

public final class LocationNotFoundTapListener implements View.OnClickListener {
    public final ComplaintsAdapter adapter;
    public final ComplaintViewHolder viewHolder;
    public final Incident complaint;

    public LocationNotFoundTapListener(ComplaintsAdapter adapter, ComplaintViewHolder viewHolder, Incident complaint) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.complaint = complaint;
    }

    @Override
    public final void onClick(View v) {
        // The null checks let the toast appear even when this row or the adapter has no swipe
        // layout set.
        if (viewHolder.swipeLayout != null) {
            viewHolder.swipeLayout.reset();
        }
        if (adapter.openSwipeLayout != null) {
            adapter.openSwipeLayout.reset();
        }
        Context context = adapter.context;
        Utilities.showToast(context, context.getString(R.string.location_not_found));
    }
}
