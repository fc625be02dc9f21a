package handlers;

import androidx.viewpager.widget.ViewPager;

import com.peltalia.grievances.activities.ComplaintsDashboardActivity;

/**
 * Keeps the dashboard's tabIndex on the page shown.
 */
public final class DashboardPageListener extends ViewPager.SimpleOnPageChangeListener {

    public final ComplaintsDashboardActivity activity;

    public DashboardPageListener(ComplaintsDashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.tabIndex = position;
    }
}
