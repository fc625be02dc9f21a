/*
 * Switches a dashboard screen between its map part and its summary or list part when a toggle
 * changes, with mode naming the screen. 0 is CamerasActivity, 1 DrainageActivity, 2
 * EnvironmentActivity, 3 LiveBusActivity, 4 POIActivity, 5 STPActivity, 6 SWMActivity, 7
 * SmartLightingActivity and 8 WaterFlowMeterActivity; any other mode is
 * ComplaintsDashboardActivity. In modes 0 to 8 a checked toggle shows the map part and unchecked
 * hides it, and which views change differs by screen. The default mode instead sets a list flag on
 * the complaints dashboard and passes it to its fragments.
 */
package app.city.listeners;

import android.view.View;
import android.widget.CompoundButton;

import com.peltalia.grievances.activities.ComplaintsDashboardActivity;
import com.peltalia.gurugramsmartsolutions.activity.CamerasActivity;
import com.peltalia.gurugramsmartsolutions.activity.DrainageActivity;
import com.peltalia.gurugramsmartsolutions.activity.EnvironmentActivity;
import com.peltalia.gurugramsmartsolutions.activity.LiveBusActivity;
import com.peltalia.gurugramsmartsolutions.activity.POIActivity;
import com.peltalia.gurugramsmartsolutions.activity.STPActivity;
import com.peltalia.gurugramsmartsolutions.activity.SWMActivity;
import com.peltalia.gurugramsmartsolutions.activity.SmartLightingActivity;
import com.peltalia.gurugramsmartsolutions.activity.WaterFlowMeterActivity;
import com.peltalia.mycity.commonresources.activities.BaseActivity;

public final class LegendToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final BaseActivity activity;


    /**
     * Must match the activity's class as listed in the switch; a mismatch throws
     * ClassCastException at the cast the first time the toggle changes.
     */
    public final int mode;

    public LegendToggleListener(BaseActivity activity,int mode) {
        this.mode = mode;
        this.activity = activity;

    }


    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

        switch(mode)
        {
            // Checked brings the main content and info icon into view and removes the aggregate
            // scroll view; unchecked does the reverse. After each change, exactly one of the two
            // layouts is visible.
            case 0: CamerasActivity act0 = (CamerasActivity)activity;
                if (isChecked) {
                    act0.mainContentLayout.setVisibility(View.VISIBLE);
                    act0.aggregateScrollView.setVisibility(View.GONE);
                    act0.infoIcon.setVisibility(View.VISIBLE);
                } else {
                    act0.mainContentLayout.setVisibility(View.GONE);
                    act0.infoIcon.setVisibility(View.GONE);
                    act0.aggregateScrollView.setVisibility(View.VISIBLE);
                }
                break;

            // Same pattern as mode 0, with the map wrapper set against the lighting layout.
            case 1: DrainageActivity act1 = (DrainageActivity)activity;
                    if (isChecked) {
                        act1.mapWrapper.setVisibility(View.VISIBLE);
                        act1.lightingLayout.setVisibility(View.GONE);
                        act1.infoIcon.setVisibility(View.VISIBLE);
                    } else {
                        act1.mapWrapper.setVisibility(View.GONE);
                        act1.infoIcon.setVisibility(View.GONE);
                        act1.lightingLayout.setVisibility(View.VISIBLE);
                    }
                    break;


            case 2: EnvironmentActivity act2 = (EnvironmentActivity)activity;
                    if (isChecked) {
                        // searchActive is kept opposite to the toggle: it is true only while the
                        // aggregate layout is shown.
                        act2.searchActive = false;
                        act2.mainLayout.setVisibility(View.VISIBLE);
                        act2.aggregateLayout.setVisibility(View.GONE);
                        act2.infoIconView.setVisibility(View.VISIBLE);
                    } else {
                        act2.searchActive = true;
                        act2.mainLayout.setVisibility(View.GONE);
                        act2.aggregateLayout.setVisibility(View.VISIBLE);
                        act2.infoIconView.setVisibility(View.GONE);
                    }
                    break;

            // Only the map and lighting layouts switch here; this screen's toggle touches no info
            // icon.
            case 3: LiveBusActivity act3 = (LiveBusActivity)activity;
                    if (isChecked) {
                        act3.mapLayout.setVisibility(View.VISIBLE);
                        act3.lightingLayout.setVisibility(View.GONE);
                    } else {
                        act3.mapLayout.setVisibility(View.GONE);
                        act3.lightingLayout.setVisibility(View.VISIBLE);
                    }
                    break;


            case 4:POIActivity act4 = (POIActivity)activity;
                    // Only the map wrapper and info icon change, so nothing is shown in place of
                    // the map when the toggle is unchecked.
                    if(isChecked){
                        act4.mapWrapper.setVisibility(View.VISIBLE);
                        act4.infoIcon.setVisibility(View.VISIBLE);
                    }else {
                        act4.mapWrapper.setVisibility(View.GONE);
                        act4.infoIcon.setVisibility(View.GONE);
                    }
                    break;


            // Same as mode 0, using STPActivity's main content and aggregate scroll view.
            case 5: STPActivity act5 = (STPActivity)activity;
                    if(isChecked){
                        act5.mainContentLayout.setVisibility(View.VISIBLE);
                        act5.aggregateScrollView.setVisibility(View.GONE);
                        act5.infoIcon.setVisibility(View.VISIBLE);
                    }else {
                        act5.mainContentLayout.setVisibility(View.GONE);
                        act5.infoIcon.setVisibility(View.GONE);
                        act5.aggregateScrollView.setVisibility(View.VISIBLE);
                    }
                    break;


            // Same as mode 1, using SWMActivity's map wrapper and lighting layout.
            case 6: SWMActivity act6 = (SWMActivity)activity;
                    if(isChecked){
                        act6.mapWrapper.setVisibility(View.VISIBLE);
                        act6.lightingLayout.setVisibility(View.GONE);
                        act6.infoIcon.setVisibility(View.VISIBLE);
                    }else {
                        act6.mapWrapper.setVisibility(View.GONE);
                        act6.infoIcon.setVisibility(View.GONE);
                        act6.lightingLayout.setVisibility(View.VISIBLE);
                    }
                    break;


            // Mode 7 shows the light list with the aggregate view and hides it with the map.
            case 7: SmartLightingActivity act7 = (SmartLightingActivity)activity;
                    if (isChecked) {
                        act7.mapLayout.setVisibility(View.VISIBLE);
                        act7.lightingLayout.setVisibility(View.GONE);
                        act7.busRecycler.setVisibility(View.GONE);
                        act7.infoIcon.setVisibility(View.VISIBLE);
                    } else {
                        act7.mapLayout.setVisibility(View.GONE);
                        act7.infoIcon.setVisibility(View.GONE);
                        act7.lightingLayout.setVisibility(View.VISIBLE);
                        act7.busRecycler.setVisibility(View.VISIBLE);
                    }
                    break;

            // Same pattern with the main content layout set against the aggregate layout, and the
            // info icon following the main content.
            case 8: WaterFlowMeterActivity act8 = (WaterFlowMeterActivity)activity;
                    if (isChecked) {
                        act8.mainContentLayout.setVisibility(View.VISIBLE);
                        act8.aggregateLayout.setVisibility(View.GONE);
                        act8.infoIcon.setVisibility(View.VISIBLE);
                    } else {
                        act8.mainContentLayout.setVisibility(View.GONE);
                        act8.infoIcon.setVisibility(View.GONE);
                        act8.aggregateLayout.setVisibility(View.VISIBLE);
                    }
                    break;

            // The complaints dashboard keeps isListMode opposite to the toggle: checked sets false
            // and unchecked sets true.
            default: ComplaintsDashboardActivity act = (ComplaintsDashboardActivity)activity;
                    if (isChecked) {
                        act.isListMode = false;
                        // Either fragment may be null, and only the non-null ones receive
                        // applyLoadingState with the new isListMode. A fragment created later is
                        // not told by this listener.
                        if (act.myIssuesFragment != null)
                            act.myIssuesFragment.applyLoadingState(act.isListMode);
                        if (act.allIssuesFragment != null)
                            act.allIssuesFragment.applyLoadingState(act.isListMode);

                    } else {
                        act.isListMode = true;
                        if (act.myIssuesFragment != null)
                            act.myIssuesFragment.applyLoadingState(act.isListMode);
                        if (act.allIssuesFragment != null)
                            act.allIssuesFragment.applyLoadingState(act.isListMode);
                    }
                    break;

        }

    }
}
