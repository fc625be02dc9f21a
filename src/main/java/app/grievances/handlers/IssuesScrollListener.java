/*
 * Loads more complaints into ComplaintsMapFragment's list as the user scrolls to the bottom. While
 * fewer items are loaded than the reported total, it appends an empty Incident as a progress row,
 * sets the adapter's progress flag and asks ComplaintsDashboardActivity for the next batch, using
 * the last incident's first search-after value as the cursor.
 * LoadingStateHandler.removeLoadingItem removes that row while the flag is set.
 */
package app.grievances.handlers;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltalia.grievances.activities.ComplaintsDashboardActivity;
import com.peltalia.mycity.commonresources.constants.APIConstants;
import com.peltalia.mycity.utils.Utilities;

import app.incident.Incident;
import helpers.ListChecks;

/**
 * Scroll listener for issues RecyclerView that implements pagination
 */
public final class IssuesScrollListener extends RecyclerView.OnScrollListener {
    public final ComplaintsMapFragment fragment;
    public final LinearLayoutManager layoutManager;

    public IssuesScrollListener(ComplaintsMapFragment fragment, LinearLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

        // With totalCount at 0, as before any setItems call, no paging happens.
        if (fragment.items.size() < fragment.totalCount) {
            // Fires when the last loaded row is in view: 5 visible rows starting at position 15
            // reach a count of 20. A list shorter than API_LIMIT counts as complete.
            if (visibleItemCount + firstVisibleItemPosition >= totalItemCount
                    && firstVisibleItemPosition >= 0
                    && totalItemCount >= APIConstants.API_LIMIT) {

                final Incident item = (Incident) ListChecks.fromEnd(fragment.items, 1);

                // An incident with no search-after values gives no cursor, so paging stops there,
                // as it does when offline.
                if (item != null &&
                        item.getSearchAfter() != null
                        && item.getSearchAfter().size() > 0
                        &&Utilities.isOnline(fragment.getActivity())) {

                    fragment.adapter.showProgress = true;
                    fragment.items.add(new Incident());
                    fragment.adapter.notifyDataSetChanged();

                    // Get next batch of items
                    ComplaintsDashboardActivity dashboard = (ComplaintsDashboardActivity) fragment.getActivity();
                    dashboard.getNextIssuesForFilters(item.getSearchAfter().get(0));
                }
            }
        }
    }
}
