/*
 * Holds one event type row and looks up its title TextView once, so binding a recycled row needs
 * no further lookups.
 */
package app.grievances.handlers;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gmda.citizen.R;

public final class ComplaintTypeViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;

    public final View itemView;
    public ComplaintTypeViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        titleView = itemView.findViewById(R.id.titleTVID);
    }
}
