package handlers;

import com.peltalia.grievances.activities.ComplaintsDashboardActivity;

/**
 * One load of the dashboard's complaints: mode 0 is the first page, any other mode a further
 * page. When a load brings nothing, finishLoading ends the list's loading state (its shimmer and
 * progress row) and shows what the list holds, or its empty text.
 */
public final class EventCallback {

    public final ComplaintsDashboardActivity activity;
    public final int mode;

    public EventCallback(ComplaintsDashboardActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    public void finishLoading() {
        if (activity.allIssuesFragment != null) {
            activity.allIssuesFragment.removeLoadingItem();
        }
    }
}
