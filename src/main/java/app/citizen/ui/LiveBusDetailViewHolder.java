/*
 * Wraps a bus-detail row and looks up its ten value views, from bus number to conductor number,
 * which LiveBusDetailAdapter fills by id. The lookups are local variables only, so the holder
 * keeps just itemView.
 */
package app.citizen.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gmda.citizen.R;

public final class LiveBusDetailViewHolder extends RecyclerView.ViewHolder {

    public LiveBusDetailViewHolder(View view) {
        super(view);
        TextView busNumber = view.findViewById(R.id.bus_number);
        TextView busRoute = view.findViewById(R.id.bus_route);
        TextView distance = view.findViewById(R.id.distance);
        TextView status = view.findViewById(R.id.status);
        TextView speed = view.findViewById(R.id.speed);
        TextView totalPassengers = view.findViewById(R.id.total_passengers);
        TextView currentPassengers = view.findViewById(R.id.current_passengers);
        TextView providerName = view.findViewById(R.id.provider_name);
        TextView conductorId = view.findViewById(R.id.conductor_id);
        TextView conductorNumber = view.findViewById(R.id.conductor_number);
    }
}
