/*
 * Switches a ComplaintsMapFragment between map mode and list mode for one of two dashboard tabs.
 * Type 0 serves my issues and reloads from the activity's myIssues; any other type serves all
 * issues, reloads from allIssues and also toggles the empty text. Entering map mode sets the
 * loading flag, shows the map and redraws markers from the current items. Leaving it clears the
 * flag and refills the lists through setItems, which reads that flag.
 */
package app.grievances.handlers;

import android.view.View;

import com.peltalia.grievances.activities.ComplaintsDashboardActivity;

/**
 * Switches a ComplaintsMapFragment between its map and list views
 */
public final class LoadingStateHandler {
    public final ComplaintsMapFragment fragment;
    public final int type;

    /**
     * backMap is stored as type; ComplaintsMapFragment passes 0 for my issues and 1 for all
     * issues.
     */
    public LoadingStateHandler(ComplaintsMapFragment fragment, int backMap) {
        this.type = backMap;
        this.fragment = fragment;
    }

    public void applyLoadingState(boolean isLoading) {
        switch (type) {
            case 0: // my issues
            {
                if (isLoading) {
                    fragment.loading = true;
                    fragment.mapContainer.setVisibility(View.VISIBLE);
                    fragment.issuesList.setVisibility(View.INVISIBLE);
                    if (fragment.items != null) {
                        // Markers are drawn from items as they stand, before any reload, so the
                        // map matches what the list showed.
                        fragment.addMarkers(fragment.items);
                    }
                } else {
                    fragment.loading = false;
                    fragment.mapContainer.setVisibility(View.INVISIBLE);
                    fragment.issuesList.setVisibility(View.VISIBLE);
                    // loading is already false here, so setItems takes its list branch and draws
                    // no markers.
                    ComplaintsMapFragment.setItems(fragment, ((ComplaintsDashboardActivity) fragment.getActivity()).myIssues);
                }
                break;
            }
            default: // all issues
            {
                if (isLoading) {
                    fragment.loading = true;
                    fragment.mapContainer.setVisibility(View.VISIBLE);
                    fragment.issuesList.setVisibility(View.INVISIBLE);
                    fragment.emptyText.setVisibility(View.GONE);

                    if (fragment.items != null) {
                        fragment.addMarkers(fragment.items);
                    }
                } else {
                    fragment.loading = false;
                    fragment.mapContainer.setVisibility(View.INVISIBLE);
                    fragment.issuesList.setVisibility(View.VISIBLE);
                    fragment.emptyText.setVisibility(View.VISIBLE);
                    ComplaintsMapFragment.setItems(fragment, ((ComplaintsDashboardActivity) fragment.getActivity()).allIssues);
                }
                break;
            }
        }
    }

    /**
     * Removes the placeholder row that IssuesScrollListener appended, but only while the adapter's
     * progress flag says one is present. It then reloads from allIssues, whatever the handler's
     * type.
     */
    public void removeLoadingItem() {
        if (fragment.adapter.showProgress) {
            fragment.adapter.showProgress = false;
            int lastIndex = fragment.items.size() - 1;
            fragment.items.remove(lastIndex);
            fragment.adapter.notifyItemRemoved(lastIndex);
        }
        ComplaintsMapFragment.setItems(fragment, ((ComplaintsDashboardActivity) fragment.getActivity()).allIssues);

    }
}
