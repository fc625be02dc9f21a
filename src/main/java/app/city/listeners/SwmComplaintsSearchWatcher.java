/*
 * Works like the Imphal search watcher but for SWMComplaintsActivity, and hands the matching
 * itself to SearchTextWatcher.matching. Each change starts from an empty complaints list and
 * refills it from filteredComplaints, the full copy, so removing characters widens the result
 * again.
 */
package app.city.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.peltalia.gurugramsmartsolutions.activity.SWMComplaintsActivity;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.view.adapter.AdapterUtils;

/**
 * Filters the complaint list as the search text changes and toggles the empty view, the clear
 * button and the list to match.
 */
public final class SwmComplaintsSearchWatcher implements TextWatcher {
    public final SWMComplaintsActivity activity;

    public SwmComplaintsSearchWatcher(SWMComplaintsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        SWMComplaintsActivity swmc = activity;
        swmc.complaints.clear();
        // Null text, or text that AdapterUtils.trimmedLength counts as zero (such as only spaces),
        // restores every complaint and hides the clear button.
        if (charSequence == null || charSequence.toString() == null || charSequence.toString().trim() == null || AdapterUtils.trimmedLength(charSequence) <= 0) {
            swmc.complaints.addAll(swmc.filteredComplaints);
            // The empty-view text here names the screen's title; a search with no hits uses the
            // no-results message instead.
            swmc.noComplaints.setText(swmc.getString(R.string.no_string) + " " + swmc.title + " " + swmc.getString(R.string.found));
            swmc.clearButton.setVisibility(View.GONE);
        } else {
            swmc.noComplaints.setText(swmc.getString(R.string.no_search_results_found));

            // The complaints holding the text in any of their values are shown.
            swmc.complaints.addAll(SearchTextWatcher.matching(swmc.filteredComplaints, charSequence));
            swmc.clearButton.setVisibility(View.VISIBLE);
        }
        // If any entry remains, the adapter is refreshed and the list is shown; if none remains,
        // the empty view shows the message set above.
        if (swmc.complaints != null && swmc.complaints.size() > 0) {
            swmc.noComplaints.setVisibility(View.GONE);
            swmc.complaintsAdapter.notifyDataSetChanged();
            swmc.recyclerView.setVisibility(View.VISIBLE);
            return;
        }
        swmc.noComplaints.setVisibility(View.VISIBLE);
        swmc.recyclerView.setVisibility(View.GONE);
    }
}
