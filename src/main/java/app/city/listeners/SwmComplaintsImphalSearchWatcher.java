/*
 * Filters the list screen's complaints as search text is typed, and always rebuilds the shown list
 * from filteredComplaints, the full copy. Blank text restores every complaint. Other text keeps
 * the complaints whose number, category name or complaint text contains it, ignoring case. The
 * empty message, the clear button and the list's visibility then follow the result.
 */
package app.city.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.peltalia.gurugramsmartsolutions.activity.SWMComplaintsImphalActivity;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.commonresources.model.swm.SWMComplaints;
import com.peltalia.mycity.view.adapter.AdapterUtils;

import java.util.List;

public final class SwmComplaintsImphalSearchWatcher implements TextWatcher {
    public final SWMComplaintsImphalActivity activity;

    public SwmComplaintsImphalSearchWatcher(SWMComplaintsImphalActivity swMComplaintsImphalActivity) {
        this.activity = swMComplaintsImphalActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        SWMComplaintsImphalActivity swmc = activity;
        // Clearing first means each keystroke rebuilds the list from scratch instead of narrowing
        // the previous result, so deleting characters widens the list again.
        swmc.complaints.clear();
        // Null text, or text that AdapterUtils.trimmedLength counts as zero (such as three
        // spaces), is treated as no search.
        if (charSequence == null || charSequence.toString() == null || charSequence.toString().trim() == null || AdapterUtils.trimmedLength(charSequence) <= 0) {
            swmc.complaints.addAll(swmc.filteredComplaints);
            swmc.noComplaints.setText(swmc.getString(R.string.no_string) + " " + swmc.title + " " + swmc.getString(R.string.found));
            swmc.clearButton.setVisibility(View.GONE);
        } else {
            swmc.noComplaints.setText(swmc.getString(R.string.no_search_results_found));
            for (SWMComplaints swmComplaints : (List<SWMComplaints>) swmc.filteredComplaints) {
                // Matching is a plain lowercase substring test on the untrimmed text. So "ab"
                // matches complaint number "CAB12", while " ab" with a leading space does not.
                // Null entries and null fields are skipped.
                if (swmComplaints != null && ((swmComplaints.getComplaintNo() != null && swmComplaints.getComplaintNo().toLowerCase().contains(charSequence.toString().toLowerCase())) || (swmComplaints.getCategoryName() != null && swmComplaints.getCategoryName().toLowerCase().contains(charSequence.toString().toLowerCase())) || (swmComplaints.getComplaint() != null && swmComplaints.getComplaint().toLowerCase().contains(charSequence.toString().toLowerCase())))) {
                    swmc.complaints.add(swmComplaints);
                }
            }
            // The clear button is shown for every non-blank search.
            swmc.clearButton.setVisibility(View.VISIBLE);
        }
        // complaints was cleared above, so a null check here cannot matter; when it is empty the
        // recycler view is hidden and the empty view shown.
        if (swmc.complaints != null && swmc.complaints.size() > 0) {
            swmc.noComplaints.setVisibility(View.GONE);
            // The adapter is told to refresh only when something will be shown; with no matches
            // the list is hidden instead.
            swmc.complaintsAdapter.notifyDataSetChanged();
            swmc.recyclerView.setVisibility(View.VISIBLE);
            return;
        }
        swmc.noComplaints.setVisibility(View.VISIBLE);
        swmc.recyclerView.setVisibility(View.GONE);
    }
}
