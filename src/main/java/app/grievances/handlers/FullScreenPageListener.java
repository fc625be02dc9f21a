/*
 * Keeps ImageFullScreenActivity's page indicator in step with its ViewPager by checking the button
 * at the selected page index; scroll events do nothing.
 */
package app.grievances.handlers;

import androidx.viewpager.widget.ViewPager;

import com.peltalia.grievances.activities.ImageFullScreenActivity;

/**
 * Checks the indicator button of the selected page in ImageFullScreenActivity
 */
public final class FullScreenPageListener implements ViewPager.OnPageChangeListener {
    public final ImageFullScreenActivity activity;

    public FullScreenPageListener(ImageFullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // No action needed
    }

    @Override
    public void onPageSelected(int position) {
        // A null or empty indicator array skips the update; a non-empty one is indexed directly,
        // so it needs at least as many buttons as there are pages.
        if (activity.indicatorButtons != null && activity.indicatorButtons.length > 0) {
            activity.indicatorButtons[position].setChecked(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // No action needed
    }
}
