/*
 * Scroll listener that pages in more event types for the selection screen. When the user reaches
 * the end of a list holding at least one full page, it marks the adapter as loading and appends an
 * empty EventType as the progress row. It then requests the next page, keyed by the last item's
 * search-after value. The response goes to SpinnerRefreshCallback together with a
 * LoadingItemRemover that takes the placeholder out again.
 */
package app.grievances.handlers;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltalia.grievances.activities.SelectComplaintSpinnerItemsActivity;
import com.peltalia.mycity.commonresources.constants.APIConstants;
import com.peltalia.mycity.utils.Utilities;

import app.callbacks.SpinnerRefreshCallback;
import app.eventtypes.EventType;
import network.ComplaintsApiClient;
import helpers.ListChecks;

public final class InfiniteScrollListener extends RecyclerView.OnScrollListener {
    public final SelectComplaintSpinnerItemsActivity activity;
    public final LinearLayoutManager layoutManager;

    public InfiniteScrollListener(SelectComplaintSpinnerItemsActivity activity, LinearLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

        // Check if it's time to load more items
        if (activity.filteredItems.size() < activity.currentPage && visibleItemCount + pastVisibleItems >= totalItemCount && pastVisibleItems >= 0 && totalItemCount >= APIConstants.API_LIMIT) {
            // The key is read from the last real item before the placeholder is appended. A last
            // item with no search-after values stops paging.
            EventType lastJsonObject = (EventType) ListChecks.fromEnd(activity.filteredItems, 1);
            if (lastJsonObject != null && lastJsonObject.getSearchAfter() != null && lastJsonObject.getSearchAfter().size() > 0) {
                if (Utilities.isOnline(activity)) {
                    // The adapter's flag keeps a second page request from starting while one is
                    // pending.
                    if (!activity.itemsAdapter.loading) {
                        activity.itemsAdapter.loading = true;
                        activity.filteredItems.add(activity.filteredItems.size(), new EventType());
                        activity.itemsAdapter.notifyDataSetChanged();
                        String after = lastJsonObject.getSearchAfter().get(0);
                        if (Utilities.isOnline(activity)) {
                            LoadingItemRemover listener = new LoadingItemRemover(activity);
                            // The query asks for citizen-related types, API_LIMIT at a time,
                            // sorted by name, starting after the first search-after value.
                            String whereClause = "{\"where\":{\"isCitizenRelated\":\"true\"},\"limit\":" + APIConstants.API_LIMIT + ",\"order\":\"name ASC\",\"searchafter\":[\"" + after + "\"]}";
                            ComplaintsApiClient.getApiService(activity).getAllEventTypes("tenant.example", "ee", "1.0.0", whereClause).enqueue(new SpinnerRefreshCallback(listener, activity));

                        }
                    }

                }
            }
        }
    }

}
