/*
 * Lists live buses in a recycler view, one JSONObject per row. Binding copies nine values, such as
 * route, speed, passenger counts and conductor number, into the row's text views. Each key is
 * paired with the view id at the same index.
 */
package app.citizen.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gmda.citizen.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class LiveBusAdapter extends RecyclerView.Adapter {
    /** A row's keys, in the order of the row's value views. */
    private static final String[] KEYS = {"name", "route", "distance", "status", "speed", "lamps", "totalPassengers",
            "currentPassengers", "conductorNumber"};
    /**
     * KEYS[i] fills VIEWS[i], so "lamps" at index 5 fills total_lamps_value; both arrays must keep
     * the same length and order.
     */
    private static final int[] VIEWS = {R.id.bus_number, R.id.bus_route, R.id.distance, R.id.status, R.id.speed,
            R.id.total_lamps_value, R.id.total_passengers, R.id.current_passengers, R.id.conductor_number};
    public final List items;

    /**
     * The context is not kept.
     */
    public LiveBusAdapter(Context context, ArrayList items) {
        // items is the caller's list and must not be null.
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LiveBusViewHolder viewHolder = (LiveBusViewHolder) holder;
        JSONObject row = (JSONObject) items.get(position);
        // A missing key shows "-"; every id must exist in the row layout, or setText is called on
        // null.
        for (int i = 0; i < KEYS.length; i++) {
            ((TextView) viewHolder.itemView.findViewById(VIEWS[i])).setText(row.optString(KEYS[i], "-"));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyler_row_live_bus, parent, false);
        return new LiveBusViewHolder(view);
    }
}
