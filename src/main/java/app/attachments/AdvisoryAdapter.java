package app.attachments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gmda.citizen.R;

import java.util.List;

public final class AdvisoryAdapter extends RecyclerView.Adapter {

    public final List advisories;

    /**
     * The context argument is not stored; the list is kept by reference, so changes made elsewhere
     * show up on the next count or bind.
     */
    public AdvisoryAdapter(Context context, List advisories) {
        this.advisories = advisories;
    }

    /**
     * Ids equal positions, so they are only stable while the list order does not change.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemCount() {
        return advisories.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View vh = null;
        vh = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_row_cfog_advisories,
                viewGroup, false);
        return new AdvisoryViewHolder(vh);
        
    }

    /**
     * Binding never completes: any row reaching it ends in a ClassCastException, so this adapter
     * must not be given a non-empty list.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        AdvisoryViewHolder advisoryViewHolder = (AdvisoryViewHolder) holder;
        Object item = advisories.get(i);

        // the list items do not match the advisory row type
        throw new ClassCastException();
    }
}
