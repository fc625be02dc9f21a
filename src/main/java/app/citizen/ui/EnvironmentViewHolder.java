/*
 * Wraps a sensor row and looks up the eighteen value views that EnvironmentAdapter fills, from the
 * pm2.5 and temperature values through battery, provider, status and last update. It keeps the
 * lookups only in local variables. The adapter finds each view again by id on every bind, so only
 * itemView is retained.
 */
package app.citizen.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gmda.citizen.R;

public final class EnvironmentViewHolder extends RecyclerView.ViewHolder {

    public EnvironmentViewHolder(View view) {
        super(view);

        // A missing id just yields null here; the failure would only appear when the row is bound.
        TextView pm25Value = view.findViewById(R.id.pm25_value);
        TextView tempMaxValue = view.findViewById(R.id.temp_max_value);
        TextView windMaxValue = view.findViewById(R.id.wind_max_value);
        TextView tempAvgValue = view.findViewById(R.id.temp_avg_value);
        TextView tempMinValue = view.findViewById(R.id.temp_min_value);
        TextView pm2Value = view.findViewById(R.id.pm2_value);
        TextView windSpeedValue = view.findViewById(R.id.wind_speed_value);
        TextView aqiValue = view.findViewById(R.id.aqi_value);
        TextView locationNameValue = view.findViewById(R.id.location_name_value);
        TextView deviceIdValue = view.findViewById(R.id.device_id_value);
        TextView humidityValue = view.findViewById(R.id.humidity_value);
        TextView pm10Value = view.findViewById(R.id.pm10_value);
        TextView windDirectionValue = view.findViewById(R.id.wind_direction_value);
        TextView noiseValue = view.findViewById(R.id.noise_value);
        TextView batteryValue = view.findViewById(R.id.battery_value);
        TextView providerValue = view.findViewById(R.id.provider_value);
        TextView statusValue = view.findViewById(R.id.status_value);
        TextView lastUpdatedValue = view.findViewById(R.id.lastupdated_value);
    }
}
