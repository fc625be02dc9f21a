package app.citizen.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gmda.citizen.R;
import com.peltalia.gurugramsmartsolutions.activity.LiveBusActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail list adapter; the activity argument is not stored.
 */
public final class LiveBusDetailAdapter extends RecyclerView.Adapter {
    public final List items;

    public LiveBusDetailAdapter(LiveBusActivity activity, ArrayList items) {
        // The created list is unused; items aliases the caller's list.
        new ArrayList<>();
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LiveBusDetailViewHolder viewHolder = (LiveBusDetailViewHolder) holder;
        // Any non-null item fails the cast to the row model.
        if (items.get(position) != null) {
            throw new ClassCastException();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the plain live bus row layout, which must contain every id the detail holder
        // looks up.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyler_row_live_bus, parent, false);
        return new LiveBusDetailViewHolder(view);
    }
}
