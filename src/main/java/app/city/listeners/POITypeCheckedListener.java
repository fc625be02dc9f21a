/*
 * When a POI type radio button becomes checked, its label is used as a key into the activity's
 * data object. The listener records the selected type, replaces the searchable marker list with
 * that type's points and draws them.
 */
package app.city.listeners;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.peltalia.customviews.PeltaliaRadioButton;
import com.peltalia.gurugramsmartsolutions.activity.POIActivity;

import org.json.JSONArray;

public final class POITypeCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final POIActivity activity;
    public final PeltaliaRadioButton button;

    public POITypeCheckedListener(POIActivity poiActivity, PeltaliaRadioButton peltaliaRadioButton) {
        activity = poiActivity;
        button = peltaliaRadioButton;

    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        final TextView radioButton = this.button;
        final POIActivity activity = this.activity;
        // Unchecking also fires this callback and is ignored, so only the newly checked button
        // acts.
        if (isChecked) {
            try {
                // A label with no entry in dataObject leaves the selected type, the markers and
                // the map unchanged.
                if (activity.dataObject.has(radioButton.getText().toString())) {
                    activity.selectedPoiType = radioButton.getText().toString();
                    final JSONArray valuea = activity.dataObject.optJSONArray(radioButton.getText().toString());
                    // The points of the type are the ones the search looks through.
                    activity.markers.clear();
                    // The null check in the loop condition means a key that maps to something
                    // other than an array leaves markers empty.
                    for (int index = 0; valuea != null && index < valuea.length(); index++) {
                        activity.markers.add(valuea.opt(index));
                    }
                    // showPois runs only for a non-empty array; an empty one leaves markers empty
                    // and the map is not redrawn.
                    if (valuea != null && valuea.length() > 0) {
                        POIActivity.showPois(activity, valuea);
                    }
                }
            } catch (final Exception e) {
                // Any failure is printed and not rethrown, so the radio button's state change
                // still completes.
                e.printStackTrace();
            }
        }
    }
}
