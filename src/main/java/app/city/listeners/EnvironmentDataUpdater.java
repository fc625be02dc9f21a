package app.city.listeners;

import android.widget.Toast;

import com.peltalia.gurugramsmartsolutions.activity.EnvironmentActivity;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.utils.ProgressDialogUtils;

import java.util.List;

/**
 * Runnable that resets every environment list and the map, then fills the summary views from
 * envData.
 */
public final class EnvironmentDataUpdater implements Runnable {

    public final EnvironmentActivity activity;
    public final List items;
    public EnvironmentDataUpdater(EnvironmentActivity environmentDetailsActivity, List envData) {
        this.activity = environmentDetailsActivity;
        this.items = envData;
    }

    @Override
    public final void run() {
        // All display lists and backing lists are emptied before any data is shown, so nothing
        // stale stays on the map.
        activity.googleMap.clear();
        activity.aqiList.clear();
        activity.pm25List.clear();
        activity.pm10List.clear();
        activity.humidityList.clear();
        activity.temperatureList.clear();
        activity.windSpeedList.clear();
        activity.pm1List.clear();
        activity.noiseList.clear();
        activity.batteryStatusList.clear();

        activity.pm2List.clear();
        activity.sensorList.clear();
        activity.onlineSensorList.clear();
        activity.legendList.clear();
        activity.offlineSensorList.clear();
        activity.searchResultList.clear();
        activity.filteredList.clear();
        activity.stationList.clear();
        activity.markerList.clear();
        // A null list shows a generic error, while an empty list shows the no-data message; both
        // dismiss the progress dialog.
        if (this.items != null) {
            if (!this.items.isEmpty()) {
                // The total count is set from the list size before the per-item step runs.
                activity.totalSensorsValueView.setText("" + items.size());
                if (items.size() > 0) {
                    items.get(0);
                    ClassCastException exception = new ClassCastException();
                    throw exception;
                } else {
                    activity.onlineValueView.setText("0");
                    activity.offlineValueView.setText("0");
                    activity.aqiValueView.setText("N/A");
                    activity.pm25ValueView.setText("N/A");
                    activity.pm10ValueView.setText("N/A");
                    activity.pm1ValueView.setText("N/A");
                    activity.noiseValueView.setText("N/A");
                    activity.temperatureValueView.setText("N/A");
                    activity.humidityValueView.setText("N/A");
                    activity.windSpeedValueView.setText("N/A");
                    activity.batteryStatusValueView.setText("N/A");
                    activity.applyFilter(true, false,  false, false, false, false, false, false, false);
                }
            } else {
                Toast.makeText(activity, activity.getString(R.string.no_environment_data), Toast.LENGTH_LONG).show();
            }

            // This dismisses the dialog on the non-null path for both the empty and non-empty
            // cases.
            ProgressDialogUtils.dismissDialog();
        } else {

            ProgressDialogUtils.dismissDialog();
            Toast.makeText(activity, activity.getString(R.string.some_thing_went_wrong), Toast.LENGTH_LONG).show();
        }
    }

}
