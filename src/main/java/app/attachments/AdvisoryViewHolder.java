/*
 * Holds the four text views of an advisory row, looked up by id once when the holder is created,
 * so AdvisoryAdapter can fill them on each bind without searching the row again.
 */
package app.attachments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gmda.citizen.R;

public final class AdvisoryViewHolder extends RecyclerView.ViewHolder {

    public final TextView advisoriesTitle;
    public final TextView advisoriesMessage;
    public final TextView time;
    public final TextView advisoriesMessageType;

    public AdvisoryViewHolder(View view) {
        super(view);
        advisoriesTitle = view.findViewById(R.id.advisories_title);
        advisoriesMessage = view.findViewById(R.id.advisories_message);
        time = view.findViewById(R.id.time);
        advisoriesMessageType = view.findViewById(R.id.advisories_message_type);
    }
}
