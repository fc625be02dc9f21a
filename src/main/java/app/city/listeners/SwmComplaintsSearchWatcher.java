package app.city.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.peltalia.gurugramsmartsolutions.activity.SWMComplaintsActivity;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.view.adapter.AdapterUtils;

/**
 * Filters the complaint list as the search text changes and toggles the empty, no-results and list
 * views to match.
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
        swmc.filteredList.clear();
        // Blank or whitespace-only text restores the full list; the null checks on the string
        // forms can never be true.
        if (charSequence == null || charSequence.toString() == null || charSequence.toString().trim() == null || AdapterUtils.trimmedLength(charSequence) <= 0) {
            swmc.filteredList.addAll(swmc.allItems);
            swmc.emptyView.setText(swmc.getString(R.string.no_string) + " " + swmc.searchText + " " + swmc.getString(R.string.found));
            swmc.noResultsView.setVisibility(View.GONE);
        } else {
            swmc.emptyView.setText(swmc.getString(R.string.no_search_results_found));

            // Any non-null item throws here, so a non-blank search only completes when every item
            // is null, leaving the filtered list empty.
            for (Object object : swmc.allItems) {
                // a non-null item cannot be cast to the searched type
                if (object != null) {
                    throw new ClassCastException();
                }
            }
            swmc.noResultsView.setVisibility(View.VISIBLE);
        }
        // The adapter is only notified when something is shown; an empty result just swaps the
        // list for the empty view.
        if (swmc.filteredList != null && swmc.filteredList.size() > 0) {
            swmc.emptyView.setVisibility(View.GONE);
            swmc.adapter.notifyDataSetChanged();
            swmc.recyclerView.setVisibility(View.VISIBLE);
            return;
        }
        swmc.emptyView.setVisibility(View.VISIBLE);
        swmc.recyclerView.setVisibility(View.GONE);
    }
}
