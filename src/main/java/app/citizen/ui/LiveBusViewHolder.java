/*
 * Wraps a live-bus row and looks up the nine views LiveBusAdapter fills, from bus number to
 * conductor number, including the lamp count. The lookups stay in local variables, so the holder
 * keeps only itemView.
 */
package app.citizen.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gmda.citizen.R;

public final class LiveBusViewHolder extends RecyclerView.ViewHolder {

    public LiveBusViewHolder(View view) {
        super(view);
        TextView busNumber = view.findViewById(R.id.bus_number);
        TextView busRoute = view.findViewById(R.id.bus_route);
        TextView distance = view.findViewById(R.id.distance);
        TextView status = view.findViewById(R.id.status);
        TextView speed = view.findViewById(R.id.speed);
        TextView totalLampsValue = view.findViewById(R.id.total_lamps_value);
        TextView totalPassengers = view.findViewById(R.id.total_passengers);
        TextView currentPassengers = view.findViewById(R.id.current_passengers);
        TextView conductorNumber = view.findViewById(R.id.conductor_number);
    }
}
