/*
 * Takes out the progress placeholder that the scroll listener appended and clears the adapter's
 * loading flag, so that paging can start again.
 */
package app.grievances.handlers;

import com.peltalia.grievances.activities.SelectComplaintSpinnerItemsActivity;

public final class LoadingItemRemover {
    public final SelectComplaintSpinnerItemsActivity activity;

    public LoadingItemRemover(SelectComplaintSpinnerItemsActivity activity) {
        this.activity = activity;
    }

    public void removeLoadingItem() {
        try {
            if (activity.itemsAdapter.loading) {
                activity.itemsAdapter.loading = false;
                // Only the last entry is removed, since the placeholder was appended at the end.
                // Any exception is caught and printed.
                int index = activity.filteredItems.size() - 1;
                activity.filteredItems.remove(index);
                activity.itemsAdapter.notifyItemRemoved(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
