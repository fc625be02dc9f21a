/*
 * Lists bus details in a recycler view, one JSONObject per row, copying ten values, including
 * provider name and conductor id, into matching text views. The keys and view ids sit in two
 * parallel tables. It inflates the same row layout as LiveBusAdapter, so that layout must carry
 * the ids of both adapters.
 */
package app.citizen.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gmda.citizen.R;
import com.peltalia.gurugramsmartsolutions.activity.LiveBusActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class LiveBusDetailAdapter extends RecyclerView.Adapter {
    /** A row's keys, in the order of the row's value views. */
    private static final String[] KEYS = {"name", "route", "distance", "status", "speed", "totalPassengers",
            "currentPassengers", "providerName", "conductorId", "conductorNumber"};
    /**
     * Index i pairs KEYS[i] with VIEWS[i], so "providerName" at index 7 fills provider_name; keep
     * both arrays aligned.
     */
    private static final int[] VIEWS = {R.id.bus_number, R.id.bus_route, R.id.distance, R.id.status, R.id.speed,
            R.id.total_passengers, R.id.current_passengers, R.id.provider_name, R.id.conductor_id, R.id.conductor_number};
    public final List items;

    public LiveBusDetailAdapter(LiveBusActivity activity, ArrayList items) {
        // items aliases the caller's list.
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LiveBusDetailViewHolder viewHolder = (LiveBusDetailViewHolder) holder;
        JSONObject row = (JSONObject) items.get(position);
        // An absent key shows "-"; an id missing from the layout makes findViewById return null
        // and setText throw.
        for (int i = 0; i < KEYS.length; i++) {
            ((TextView) viewHolder.itemView.findViewById(VIEWS[i])).setText(row.optString(KEYS[i], "-"));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyler_row_live_bus, parent, false);
        return new LiveBusDetailViewHolder(view);
    }
}
