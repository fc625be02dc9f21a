/*
 * Handles a further page of event types for the picker. On a non-empty page it first removes the
 * adapter's trailing loading row if one is present. It then clears filteredItems and allItems,
 * appends the page to selectedItems and rebuilds both views from it. Finally it updates
 * currentPage from the item picked by ListChecks.fromEnd. A transport failure removes the loading
 * row through the LoadingItemRemover.
 */
package app.callbacks;

import helpers.ListChecks;

import android.content.Context;

import com.peltalia.grievances.activities.SelectComplaintSpinnerItemsActivity;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.utils.Utilities;

import java.util.List;

import app.grievances.handlers.ComplaintTypeAdapter;
import app.grievances.handlers.LoadingItemRemover;
import app.eventtypes.EventType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SpinnerRefreshCallback implements Callback {
    public final Context context;
    /**
     * Provides the activity whose lists are rebuilt, and the removeLoadingItem call used on every
     * path that does not get a non-empty page.
     */
    public final LoadingItemRemover loader;

    public SpinnerRefreshCallback(LoadingItemRemover loadingItemRemover, Context context) {
        this.loader = loadingItemRemover;
        this.context = context;
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
        String string = this.context.getString(R.string.some_thing_went_wrong);
        this.loader.removeLoadingItem();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            List list = (List) response.body();
            LoadingItemRemover loadingItemRemover = this.loader;
            SelectComplaintSpinnerItemsActivity selectComplaintSpinnerItemsActivity = loadingItemRemover.activity;
            // A null or empty page removes the loading row and shows a toast.
            if (list != null && list.size() > 0) {
                try {
                    ComplaintTypeAdapter complaintTypeAdapter = selectComplaintSpinnerItemsActivity.itemsAdapter;
                    // Drop the trailing loading row before the list is rebuilt
                    if (complaintTypeAdapter.loading) {
                        // The flag is cleared first, so the adapter no longer reports a trailing
                        // loading row once it is removed.
                        complaintTypeAdapter.loading = false;
                        // The loading row is assumed to be last; for example, with 21 rows index
                        // 20 is removed. An empty filteredItems would give index -1, and the catch
                        // below swallows the resulting exception.
                        int size = selectComplaintSpinnerItemsActivity.filteredItems.size() - 1;
                        selectComplaintSpinnerItemsActivity.filteredItems.remove(size);
                        selectComplaintSpinnerItemsActivity.itemsAdapter.notifyItemRemoved(size);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This clear discards what is left of filteredItems, so both views are rebuilt
                // only from selectedItems.
                selectComplaintSpinnerItemsActivity.filteredItems.clear();
                selectComplaintSpinnerItemsActivity.allItems.clear();
                // selectedItems is the running total across pages; for example, 40 earlier items
                // plus a 20-item page leave 60 rows in both views.
                selectComplaintSpinnerItemsActivity.selectedItems.addAll(list);
                // The non-empty check above means selectedItems has at least one item for fromEnd
                // to read.
                selectComplaintSpinnerItemsActivity.currentPage = ((EventType) ListChecks.fromEnd(selectComplaintSpinnerItemsActivity.selectedItems, 1)).getPage();
                selectComplaintSpinnerItemsActivity.filteredItems.addAll(selectComplaintSpinnerItemsActivity.selectedItems);
                selectComplaintSpinnerItemsActivity.allItems.addAll(selectComplaintSpinnerItemsActivity.selectedItems);
                selectComplaintSpinnerItemsActivity.itemsAdapter.notifyDataSetChanged();
                return;
            }
            loadingItemRemover.removeLoadingItem();
            Utilities.showToast(selectComplaintSpinnerItemsActivity.getApplicationContext(), selectComplaintSpinnerItemsActivity.getString(R.string.unable_to_get_event_types));
            return;
        }
        // A failed response only removes the loading row.
        this.loader.removeLoadingItem();
    }
}
