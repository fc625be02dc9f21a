/*
 * Rebuilds the environment screen from one loaded list of sensor JSON objects and touches views,
 * so it must run on the UI thread. The kept lists hold the full set for each metric. The shown
 * lists are working copies, which BaseSearchWatcher mode 0 later refills from the kept lists as
 * the user searches. The progress dialog is dismissed on every path, whether the list is null,
 * empty or filled.
 */
package app.city.listeners;

import android.widget.TextView;
import android.widget.Toast;

import com.peltalia.gurugramsmartsolutions.activity.EnvironmentActivity;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.utils.ProgressDialogUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * Runnable that resets every environment list and the map, then fills the lists of each metric,
 * the averages and the online and offline counts from envData and shows the AQI readings.
 */
public final class EnvironmentDataUpdater implements Runnable {

    public final EnvironmentActivity activity;
    /**
     * Expected to hold JSONObject elements, since the loop casts each one; null marks a failed
     * load and takes the error path.
     */
    public final List items;
    public EnvironmentDataUpdater(EnvironmentActivity environmentDetailsActivity, List envData) {
        this.activity = environmentDetailsActivity;
        this.items = envData;
    }

    @Override
    public final void run() {
        // Both list families and the map are cleared first, including on the empty and null paths,
        // so a reload never adds to earlier results.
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
        if (this.items != null) {
            if (!this.items.isEmpty()) {
                // The total counts every item, including sensors that report none of the nine
                // metrics.
                activity.totalSensorsValueView.setText("" + items.size());
                EnvironmentActivity a = activity;
                // Index i in shown, kept, averages and METRIC_KEYS refers to the same metric, so
                // all four must keep the same order.
                List[] shown = {a.aqiList, a.pm25List, a.pm10List, a.humidityList, a.temperatureList, a.windSpeedList, a.pm1List, a.noiseList, a.batteryStatusList};
                List[] kept = {a.pm2List, a.sensorList, a.onlineSensorList, a.offlineSensorList, a.filteredList, a.markerList, a.stationList, a.searchResultList, a.legendList};
                TextView[] averages = {a.aqiValueView, a.pm25ValueView, a.pm10ValueView, a.humidityValueView, a.temperatureValueView, a.windSpeedValueView, a.pm1ValueView, a.noiseValueView, a.batteryStatusValueView};
                // Each sensor is listed under every metric it reports.
                for (Object item : items) {
                    for (int metric = 0; metric < shown.length; metric++) {
                        // has only checks that the key is present, so a sensor whose value is JSON
                        // null is still listed under that metric.
                        if (((JSONObject) item).has(EnvironmentActivity.METRIC_KEYS[metric])) {
                            shown[metric].add(item);
                            kept[metric].add(item);
                        }
                    }
                }
                for (int metric = 0; metric < averages.length; metric++) {
                    // Averages are computed from the kept lists, which search never filters, so
                    // they always describe all loaded sensors.
                    averages[metric].setText(average(kept[metric], EnvironmentActivity.METRIC_KEYS[metric]));
                }
                activity.onlineValueView.setText("" + SearchTextWatcher.count(items, "status", "online"));
                activity.offlineValueView.setText("" + SearchTextWatcher.count(items, "status", "offline"));
                // This selects the first filter, the same call that EnvironmentClickHandler makes
                // for mode 1.
                activity.applyFilter(true, false, false, false, false, false, false, false, false);
            } else {
                Toast.makeText(activity, activity.getString(R.string.no_environment_data), Toast.LENGTH_LONG).show();
            }

            ProgressDialogUtils.dismissDialog();
        } else {

            // On the null path the dialog is dismissed before the error toast is shown.
            ProgressDialogUtils.dismissDialog();
            Toast.makeText(activity, activity.getString(R.string.some_thing_went_wrong), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The rounded mean of the sensors' readings under key, "N/A" when none reports it: readings
     * 40 and 61 give "51".
     */
    static String average(List sensors, String key) {
        // An empty list returns before the division, so there is never a 0/0.
        if (sensors.isEmpty()) {
            return "N/A";
        }
        double sum = 0;
        for (Object sensor : sensors) {
            // optDouble gives NaN for a missing or non-numeric value, and one NaN makes the whole
            // sum NaN; Math.round(NaN) is 0, so the result reads "0". For example, readings 10, 20
            // and 25 give 55 / 3 ≈ 18.3, which becomes "18".
            sum += ((JSONObject) sensor).optDouble(key);
        }
        return String.valueOf(Math.round(sum / sensors.size()));
    }
}
