/*
 * Shows one recycler-view row per sensor, where each list entry is a JSONObject. Binding copies
 * eighteen of the entry's string values into the row's text views, pairing a table of keys with a
 * table of view ids index by index. Rows are inflated from the environment row layout and wrapped
 * in EnvironmentViewHolder.
 */
package app.citizen.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gmda.citizen.R;
import com.peltalia.gurugramsmartsolutions.activity.EnvironmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class EnvironmentAdapter extends RecyclerView.Adapter {
    /** A sensor's keys, in the order of the row's value views. */
    private static final String[] KEYS = {"locationName", "deviceId", "provider", "status", "lastUpdated", "aqi", "pm25",
            "pm10", "pm1", "humidity", "temperature", "temperatureMin", "temperatureMax", "windSpeed", "windMax",
            "windDirection", "noise", "battery"};
    /**
     * Must match KEYS in length and order: index i puts KEYS[i] into VIEWS[i], so "aqi" at index 5
     * fills aqi_value. The loop is bounded by KEYS, so a shorter VIEWS throws.
     */
    private static final int[] VIEWS = {R.id.location_name_value, R.id.device_id_value, R.id.provider_value,
            R.id.status_value, R.id.lastupdated_value, R.id.aqi_value, R.id.pm25_value, R.id.pm10_value, R.id.pm2_value,
            R.id.humidity_value, R.id.temp_avg_value, R.id.temp_min_value, R.id.temp_max_value, R.id.wind_speed_value,
            R.id.wind_max_value, R.id.wind_direction_value, R.id.noise_value, R.id.battery_value};
    public final List items;

    /**
     * Only the list is kept.
     */
    public EnvironmentAdapter(EnvironmentActivity activity, ArrayList items, int type) {
        // items holds the caller's list, not a copy.
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EnvironmentViewHolder viewHolder = (EnvironmentViewHolder) holder;
        JSONObject sensor = (JSONObject) items.get(position);
        // A missing key shows "-". Views are found anew on every bind, so the row layout must
        // contain every id in VIEWS.
        for (int i = 0; i < KEYS.length; i++) {
            ((TextView) viewHolder.itemView.findViewById(VIEWS[i])).setText(sensor.optString(KEYS[i], "-"));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the recycler view attaches rows itself; passing parent
        // still applies the row's layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyler_row_environment, parent, false);
        return new EnvironmentViewHolder(view);
    }
}
