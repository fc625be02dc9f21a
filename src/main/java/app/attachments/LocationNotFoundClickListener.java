/*
 * Answers a tap on a complaint whose location is unavailable: it resets this row's swipe layout
 * and the adapter's tracked open one, then shows the localized location-not-found toast.
 */
package app.attachments;

import android.content.Context;
import android.view.View;

import app.incident.Incident;

import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.utils.Utilities;

public final class LocationNotFoundClickListener implements View.OnClickListener {
    public final ComplaintsAdapter adapter;
    public final ComplaintViewHolder viewHolder;
    public final Incident complaint;

    public LocationNotFoundClickListener(ComplaintsAdapter adapter, ComplaintViewHolder viewHolder, Incident complaint) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.complaint = complaint;
    }

    @Override
    public final void onClick(View view) {
        // Each reset is skipped when its layout is null, so rows without swipe support still show
        // the toast.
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
