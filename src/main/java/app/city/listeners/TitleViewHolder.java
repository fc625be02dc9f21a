/*
 * Holds one category row's view and its title text view, found once by id when the holder is made,
 * so each bind reuses it.
 */
package app.city.listeners;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gmda.citizen.R;

public final class TitleViewHolder extends RecyclerView.ViewHolder {

    public final View itemView;
    public final TextView titleView;

    public TitleViewHolder(View view) {
        super(view);
        this.itemView = view;
        this.titleView = view.findViewById(R.id.titleTVID);
    }
}
