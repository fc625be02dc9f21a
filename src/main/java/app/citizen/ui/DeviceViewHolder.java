/*
 * Wraps a device row and looks up its ten value views: device id, speed, ward, location, vehicle
 * type, distance, status, last update, provider and type. The lookups stay in local variables, so
 * only itemView is kept, and any code that binds the row must find the views again through it.
 */
package app.citizen.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gmda.citizen.R;

public final class DeviceViewHolder extends RecyclerView.ViewHolder {

    public DeviceViewHolder(View view) {
        super(view);
        TextView deviceIdValue = view.findViewById(R.id.device_id_value);
        TextView speedValue = view.findViewById(R.id.speed_value);
        TextView wardNameValue = view.findViewById(R.id.ward_name_value);
        TextView locationNameValue = view.findViewById(R.id.location_name_value);
        TextView vehicleTypeValue = view.findViewById(R.id.vehicle_type_value);
        TextView distanceTravelledValue = view.findViewById(R.id.distance_travelled_value);
        TextView statusValue = view.findViewById(R.id.status_value);
        TextView lastUpdatedValue = view.findViewById(R.id.last_updated_value);
        TextView providerNameValue = view.findViewById(R.id.provider_name_value);
        TextView typeValue = view.findViewById(R.id.type_value);
    }
}
