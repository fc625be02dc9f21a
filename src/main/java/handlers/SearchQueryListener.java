package handlers;

import androidx.appcompat.widget.SearchView;

import com.peltalia.grievances.activities.ComplaintsDashboardActivity;

/**
 * Hands the dashboard's search text to the complaints list as it is typed.
 */
public final class SearchQueryListener implements SearchView.OnQueryTextListener {

    public final ComplaintsDashboardActivity activity;

    public SearchQueryListener(ComplaintsDashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        onQueryTextChange(query);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (activity.allIssuesFragment != null) {
            activity.allIssuesFragment.fragment.filterItems(newText);
        }
        return true;
    }
}
