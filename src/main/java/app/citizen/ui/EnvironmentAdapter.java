package app.citizen.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gmda.citizen.R;
import com.peltalia.gurugramsmartsolutions.activity.EnvironmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over environment rows; the activity and type arguments are not stored.
 */
public final class EnvironmentAdapter extends RecyclerView.Adapter {
    public final List items;

    public EnvironmentAdapter(EnvironmentActivity activity, ArrayList items, int type) {
        // Builds a list and drops it at once; items holds the caller's list, not a copy.
        new ArrayList<>();
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // Throws if the list passed to the constructor was null.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EnvironmentViewHolder viewHolder = (EnvironmentViewHolder) holder;
        // Any non-null item fails the cast to the row model.
        if (items.get(position) != null) {
            throw new ClassCastException();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyler_row_environment, parent, false);
        return new EnvironmentViewHolder(view);
    }
}
