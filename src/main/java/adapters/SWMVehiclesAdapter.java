package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gmda.citizen.R;
import com.peltalia.gurugramsmartsolutions.activity.SWMActivity;

import java.util.List;

import org.json.JSONObject;

import app.citizen.ui.DeviceViewHolder;

/**
 * The waste vehicles of the tracking feed, one row each with its device, place and movement.
 */
public final class SWMVehiclesAdapter extends RecyclerView.Adapter<DeviceViewHolder> {

    /** Row keys of the feed, in the order of the row's value views. */
    private static final String[] KEYS = {"deviceId", "speed", "wardName", "locationName", "vehicleType",
            "distanceTravelled", "status", "lastUpdated", "providerName", "type"};
    private static final int[] VIEWS = {R.id.device_id_value, R.id.speed_value, R.id.ward_name_value,
            R.id.location_name_value, R.id.vehicle_type_value, R.id.distance_travelled_value, R.id.status_value,
            R.id.last_updated_value, R.id.provider_name_value, R.id.type_value};

    private final List items;

    public SWMVehiclesAdapter(SWMActivity activity, List items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DeviceViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyler_row_swm_vehicle, parent, false));
    }

    @Override
    public void onBindViewHolder(DeviceViewHolder holder, int position) {
        JSONObject vehicle = (JSONObject) items.get(position);
        View row = holder.itemView;
        for (int i = 0; i < KEYS.length; i++) {
            ((TextView) row.findViewById(VIEWS[i])).setText(vehicle.optString(KEYS[i], "-"));
        }
    }
}
