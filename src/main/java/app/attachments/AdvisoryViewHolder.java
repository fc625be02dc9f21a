package app.attachments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gmda.citizen.R;

public final class AdvisoryViewHolder extends RecyclerView.ViewHolder {
    /**
     * The looked-up views are kept only in locals, so nothing from this holder can be reached
     * after construction.
     */
    public AdvisoryViewHolder(View view) {
        super(view);
        TextView advisoriesTitle = view.findViewById(R.id.advisories_title);
        TextView advisoriesMessage = view.findViewById(R.id.advisories_message);
        TextView time = view.findViewById(R.id.time);
        TextView advisoriesMessageType = view.findViewById(R.id.advisories_message_type);
    }
}
