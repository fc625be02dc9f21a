/*
 * Shows notifications in a RecyclerView, one inflated row per item, filled with the pond name, the
 * crop name, a relative creation time and the message. The adapter keeps the caller's list by
 * reference, so changes to that list show only after the adapter is notified.
 */
package com.peltalia.mycity.cfog.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peltalia.mycity.cfog.R;
import com.peltalia.mycity.cfog.entities.usernotifications.response.Notification;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.Utilities;

import java.text.ParseException;
import java.util.List;

public class NotificationsRecyclerViewAdapter extends
        RecyclerView.Adapter<NotificationsRecyclerViewAdapter.MyViewHolder> {

    private List<Notification> moviesList;
    private Context context;

    public NotificationsRecyclerViewAdapter(Context context,List<Notification> moviesList) {
        this.context = context;
        this.moviesList = moviesList;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of an exception, so the adapter can be built before
        // data arrives.
        return (moviesList != null && moviesList.size()>0) ? moviesList.size()  : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
        // A missing pond or pond name sets empty text, so a recycled row never keeps an earlier
        // title.
        Notification energy = moviesList.get(position);
        // Setting the various field values
        if (energy.getPond() != null && energy.getPond().getPondName() != null)
            myViewHolder.title.setText("" + energy.getPond().getPondName());
        else
            myViewHolder.title.setText("");
        // A recycled row may have hidden the crop view, so it is shown again for a crop.
        if (energy.getPond() != null && energy.getPond().getCropName() != null) {
            myViewHolder.type.setText("" + energy.getPond().getCropName());
            myViewHolder.type.setVisibility(View.VISIBLE);
        } else
            myViewHolder.type.setVisibility(View.GONE);

        try {
            String timeAgo = null;
            // The created timestamp is parsed to a long and turned into relative text with the
            // context. On a ParseException only a log entry is written, and the time view keeps
            // what it showed before.
            timeAgo = Utilities.getTimeAgo(Utilities.getDateAsLong(energy.getCreated()) ,context);
            myViewHolder.time.setText(timeAgo);
        } catch (ParseException e) {
            Logger.error("Notifs",e.getMessage());
        }
        myViewHolder.message.setText("" + energy.getMessage());
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.recycler_row_cfog_notifications, viewGroup, false);
        // Rows are inflated with attachToRoot false, because RecyclerView attaches them itself.
        return new NotificationsRecyclerViewAdapter.MyViewHolder(itemView);
    }

    public class
    MyViewHolder extends RecyclerView.ViewHolder {

        private TextView title, message, time, type;

        public LinearLayout mainlayout;

        /**
         * Looks up the row's views once per holder, so binds do not repeat findViewById calls.
         */
        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.notification_name);
            message = view.findViewById(R.id.notification_message);
            time = view.findViewById(R.id.time);
            type = view.findViewById(R.id.notification_type);
            mainlayout = view.findViewById(R.id.card_layout);
        }
    }
}
