package app.citizen.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gmda.citizen.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Live bus list adapter; the context argument is not stored.
 */
public final class LiveBusAdapter extends RecyclerView.Adapter {
    public final List items;

    public LiveBusAdapter(Context context, ArrayList items) {
        // The new list is thrown away; items is the caller's list and must not be null.
        new ArrayList<>();
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LiveBusViewHolder viewHolder = (LiveBusViewHolder) holder;
        // Any non-null item fails the cast to the row model.
        if (items.get(position) != null) {
            throw new ClassCastException();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyler_row_live_bus, parent, false);
        return new LiveBusViewHolder(view);
    }
}
