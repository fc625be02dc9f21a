package app.citizen.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gmda.citizen.R;
import com.peltalia.gurugramsmartsolutions.activity.WaterFlowMeterActivity;

import java.util.List;

import org.json.JSONObject;

/**
 * The water flow meters, one row each: station, device, flow, status and last reading time.
 */
public final class WaterFlowListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List items;

    public WaterFlowListAdapter(WaterFlowMeterActivity activity, List items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyler_row_wfm, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        JSONObject meter = (JSONObject) items.get(position);
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.location_name_value)).setText(meter.optString("stationName", "-"));
        ((TextView) row.findViewById(R.id.device_id_value)).setText(meter.optString("deviceId", "-"));
        ((TextView) row.findViewById(R.id.flow_value)).setText(meter.optString("flowRate", "-"));
        ((TextView) row.findViewById(R.id.status_value)).setText(meter.optString("status", "-"));
        ((TextView) row.findViewById(R.id.last_updated_value)).setText(meter.optString("lastUpdated", "-"));
    }
}
