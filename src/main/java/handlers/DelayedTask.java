package handlers;

import com.peltalia.grievances.activities.ComplaintsDashboardActivity;

/**
 * The dashboard's delayed loads: task 2 is the first load, once the pager has made its lists;
 * the others reload the complaints after a screen opened from the dashboard reported a change.
 */
public final class DelayedTask implements Runnable {

    public final ComplaintsDashboardActivity activity;
    public final int task;

    public DelayedTask(ComplaintsDashboardActivity activity, int task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void run() {
        if (task == 2) {
            activity.loadAllEvents();
        } else if (activity.allIssuesFragment != null) {
            activity.refreshAllIssues();
        }
    }
}
