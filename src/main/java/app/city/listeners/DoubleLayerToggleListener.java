/*
 * Reacts to three switches on the double-layer cameras screen, picked by mode. Modes 0 and 1 store
 * the old-camera or new-camera switch in the activity and redraw its markers. Any other mode swaps
 * the map content for the aggregate view.
 */
package app.city.listeners;

import android.view.View;
import android.widget.CompoundButton;

import com.peltalia.gurugramsmartsolutions.activity.DoubleLayerCamerasActivity;

public final class DoubleLayerToggleListener implements CompoundButton.OnCheckedChangeListener {


    public final DoubleLayerCamerasActivity activity;
    public final int mode;



    public DoubleLayerToggleListener(DoubleLayerCamerasActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;

    }


    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch(mode)
        {
            case 0:
                // The flag is written before refreshMarkers is called, so any read of it during
                // the redraw sees the new state.
                activity.showOldCameras = isChecked;
                DoubleLayerCamerasActivity.refreshMarkers(activity);
                break;
            case 1:
                activity.showNewCameras = isChecked;
                DoubleLayerCamerasActivity.refreshMarkers(activity);
                break;
            default:
                // Checked shows the main content and info icon and hides the aggregate view;
                // unchecked does the reverse.
                if (isChecked) {
                    this.activity.mainContentLayout.setVisibility(View.VISIBLE);
                    this.activity.aggregateScrollView.setVisibility(View.GONE);
                    this.activity.infoIcon.setVisibility(View.VISIBLE);

                } else {
                    this.activity.mainContentLayout.setVisibility(View.GONE);
                    this.activity.infoIcon.setVisibility(View.GONE);
                    this.activity.aggregateScrollView.setVisibility(View.VISIBLE);
                }
                break;
        }

    }
}
