/*
 * Shows a list of advisories in a RecyclerView, one inflated advisory row per list entry. Each
 * entry is cast to a Map, and its title, messageType and message values are written into the row's
 * text views through AdvisoryViewHolder, while its created value goes through
 * Utilities.getFormattedDate.
 */
package app.attachments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gmda.citizen.R;
import com.peltalia.mycity.utils.Utilities;

import java.util.List;
import java.util.Map;

public final class AdvisoryAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, so the caller's later changes show once the adapter is notified; every
     * element must be a Map.
     */
    public final List advisories;

    public AdvisoryAdapter(Context context, List advisories) {
        this.advisories = advisories;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the stable item id.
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
     * The advisories come as the JSON objects of the answer (maps): title, message type, message
     * and the date it was given.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        AdvisoryViewHolder advisoryViewHolder = (AdvisoryViewHolder) holder;
        // String.valueOf turns a missing key into the text "null" rather than throwing.
        Map item = (Map) advisories.get(i);

        advisoryViewHolder.advisoriesTitle.setText(String.valueOf(item.get("title")));
        advisoryViewHolder.advisoriesMessageType.setText(String.valueOf(item.get("messageType")));
        advisoryViewHolder.advisoriesMessage.setText(String.valueOf(item.get("message")));
        advisoryViewHolder.time.setText(Utilities.getFormattedDate(String.valueOf(item.get("created"))));
    }
}
