/*
 * Switches the selection screen to its no-results state: it hides the list and the search bar,
 * shows the no-results text, and closes the progress dialog.
 */
package app.grievances.handlers;

import android.view.View;

import com.peltalia.grievances.activities.SelectComplaintSpinnerItemsActivity;
import com.peltalia.mycity.utils.ProgressDialogUtils;

public final class SelectComplaintViewsUpdater {
    public final SelectComplaintSpinnerItemsActivity activity;

    public SelectComplaintViewsUpdater(SelectComplaintSpinnerItemsActivity activity) {
        this.activity = activity;
    }

    /**
     * Despite its name, this method shows only the empty state.
     */
    public void showContent() {
        activity.itemsRecyclerView.setVisibility(View.GONE);
        activity.searchLayout.setVisibility(View.GONE);
        activity.noResultsTextView.setVisibility(View.VISIBLE);

        ProgressDialogUtils.dismissDialog();
    }
}
