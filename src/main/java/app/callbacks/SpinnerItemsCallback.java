/*
 * Loads the first batch of selectable event types for the complaint-type picker. A successful
 * non-empty reply is added to selectedItems, which then becomes the source for both filteredItems
 * and allItems. currentPage is read from the getPage of an item picked from the end of
 * selectedItems, and the search box and list are shown. A null or empty reply shows a toast and
 * the no-results view, while a transport failure only calls the loader's showContent.
 */
package app.callbacks;

import android.view.View;

import helpers.ListChecks;

import com.peltalia.grievances.activities.SelectComplaintSpinnerItemsActivity;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;

import java.util.List;

import app.grievances.handlers.SelectComplaintViewsUpdater;
import app.eventtypes.EventType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SpinnerItemsCallback implements Callback {
    public final SelectComplaintSpinnerItemsActivity activity;
    /**
     * Holds the activity whose lists this callback fills; the activity passed to the constructor
     * is used only to fetch the failure string.
     */
    public final SelectComplaintViewsUpdater loader;

    public SpinnerItemsCallback(SelectComplaintViewsUpdater autoRefreshLoader, SelectComplaintSpinnerItemsActivity selectComplaintSpinnerItemsActivity) {
        this.loader = autoRefreshLoader;
        this.activity = selectComplaintSpinnerItemsActivity;
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
        String string = this.activity.getString(R.string.some_thing_went_wrong);
        this.loader.showContent();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            List list = (List) response.body();
            SelectComplaintViewsUpdater selectComplaintViewsUpdater = this.loader;
            // The lists updated below belong to the loader's activity, not to the activity field.
            SelectComplaintSpinnerItemsActivity selectComplaintSpinnerItemsActivity = selectComplaintViewsUpdater.activity;
            ProgressDialogUtils.dismissDialog();
            if (list != null && list.size() > 0) {
                // selectedItems keeps growing across replies, while the two views are cleared and
                // rebuilt from it; for example, 20 held items plus a 10-item reply leave 30 items
                // in all three lists.
                selectComplaintSpinnerItemsActivity.selectedItems.addAll(list);
                selectComplaintSpinnerItemsActivity.filteredItems.clear();
                selectComplaintSpinnerItemsActivity.allItems.clear();
                // Takes the page from the item ListChecks.fromEnd picks with offset 1; the
                // non-empty check above means selectedItems holds at least one item.
                selectComplaintSpinnerItemsActivity.currentPage = ((EventType) ListChecks.fromEnd(selectComplaintSpinnerItemsActivity.selectedItems, 1)).getPage();
                selectComplaintSpinnerItemsActivity.filteredItems.addAll(selectComplaintSpinnerItemsActivity.selectedItems);
                selectComplaintSpinnerItemsActivity.allItems.addAll(selectComplaintSpinnerItemsActivity.selectedItems);
                selectComplaintSpinnerItemsActivity.itemsAdapter.notifyDataSetChanged();
                selectComplaintSpinnerItemsActivity.searchLayout.setVisibility(View.VISIBLE);
                selectComplaintSpinnerItemsActivity.noResultsTextView.setVisibility(View.GONE);
                selectComplaintSpinnerItemsActivity.itemsRecyclerView.setVisibility(View.VISIBLE);
                return;
            }
            ProgressDialogUtils.dismissDialog();
            // A null or empty reply swaps the list and search box for the no-results view and
            // shows a toast.
            Utilities.showToast(selectComplaintSpinnerItemsActivity.getApplicationContext(), selectComplaintSpinnerItemsActivity.getString(R.string.unable_to_get_event_types));
            selectComplaintSpinnerItemsActivity.itemsRecyclerView.setVisibility(View.GONE);
            selectComplaintSpinnerItemsActivity.searchLayout.setVisibility(View.GONE);
            selectComplaintSpinnerItemsActivity.noResultsTextView.setVisibility(View.VISIBLE);
            return;
        }
        // A failed response only restores the loading UI.
        this.loader.showContent();
    }
}
