/*
 * Shows chat groups as list rows, binding each Chats entry's name, last-update time, distance to
 * its panic point and a preview of its last message. The list, context and current location come
 * from the constructor and are held as given. Tapping a row builds an Intent for
 * ChatBoxAppActivity with the group id, an acceptance flag, the panic coordinates and a creator
 * flag, then starts it for a result. The host context is cast to GroupsAppActivity on that path,
 * so the adapter must be created with that activity. A header row, when one is created, sends its
 * taps to the host's callUserPanics.
 */
package com.peltalia.mycity.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.peltalia.mycity.R;
import com.peltalia.mycity.db.Chats;
import com.peltalia.mycity.groupchat.utils.DateUtils;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.view.ui.ChatBoxAppActivity;
import com.peltalia.mycity.view.ui.GroupsAppActivity;

import java.util.ArrayList;

public class GroupsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backs getItemCount and onBindViewHolder; it must be non-null, and row positions index
     * straight into it.
     */
    private ArrayList<Chats> moviesList;
    private Context context;
    /**
     * May be null or hold a zero coordinate; setupUserDistance hides the distance text in either
     * case.
     */
    private LatLng mCurrentLatLng;

    public GroupsRecyclerAdapter(Context context, ArrayList<Chats> moviesList, LatLng mCurrentLatLng) {
        this.moviesList = moviesList;
        this.context = context;
        this.mCurrentLatLng = mCurrentLatLng;
    }

    /**
     * Every position reports type 1, so onCreateViewHolder inflates the group row layout for each
     * row and never the header.
     */
    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public int getItemCount() {
        return moviesList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof MyViewHolder) {
            MyViewHolder holder = (MyViewHolder) viewHolder;
            final Chats movie = moviesList.get(position);

            holder.title.setText(movie.getChat_name());

            holder.time.setText(DateUtils.getWhatsAppTime(context, movie.getLast_updated_time()));
            setupUserDistance(holder, movie);
            // A new listener is set on each bind and captures that bind's Chats, so a recycled
            // holder opens the chat it currently shows.
            holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigateToChatBoxScreen(movie);
                }
            });

            showLastMessage(holder, movie);
        } else if (viewHolder instanceof MyHeaderViewHolder) {
            MyHeaderViewHolder headerViewHolder = (MyHeaderViewHolder) viewHolder;
            // The cast throws ClassCastException unless the context is a GroupsAppActivity.
            headerViewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((GroupsAppActivity) context).callUserPanics();
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Type 0 gives a header holder, type 1 a group row, and any other type returns null.
        if (viewType == 0) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.header_groups_list, viewGroup, false);
            return new MyHeaderViewHolder(itemView);
        } else if (viewType == 1) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_row_groups, viewGroup, false);
            return new MyViewHolder(itemView);
        } else {
            return null;
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView title, message, time, distance;
        private LinearLayout mainLayout;

        private MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.group_name);
            message = (TextView) view.findViewById(R.id.group_message);
            time = (TextView) view.findViewById(R.id.time);
            distance = (TextView) view.findViewById(R.id.group_distance);
            mainLayout = (LinearLayout) view.findViewById(R.id.main_layout);
        }

    }

    public class MyHeaderViewHolder extends RecyclerView.ViewHolder {
        private Button title;
        private LinearLayout mainLayout;

        private MyHeaderViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.get_help);
            mainLayout = view.findViewById(R.id.main_layout);
        }

    }

    /**
     * Status "raised" or "accepted", in any case, marks the chat as accepted; any other status
     * sends false plus the panic id. The status must be non-null, or equalsIgnoreCase throws.
     */
    private void navigateToChatBoxScreen(Chats movie) {
        Intent composeIntent = new Intent(context, ChatBoxAppActivity.class);
        composeIntent.putExtra("groupId", movie.getGroup_chat_id());
        if (movie.getStatus_of_user().equalsIgnoreCase("raised") ||
                movie.getStatus_of_user().equalsIgnoreCase("accepted")) {
            composeIntent.putExtra("chatAccepted", true);
        } else {
            composeIntent.putExtra("chatAccepted", false);
            composeIntent.putExtra("panicID", movie.getPanic_id());
        }

        // Only the latitude is checked, so a latitude of 0.0 or null sends neither coordinate, and
        // the receiving screen gets no location extras.
        if (movie.getPanic_latitude() != null && movie.getPanic_latitude() != 0) {
            composeIntent.putExtra("latitude", movie.getPanic_latitude());
            composeIntent.putExtra("longitude", movie.getPanic_longitude());
        }

        // When the creator id differs from the stored user id, the extra is left out rather than
        // set to false.
        if (movie.getCreated_by_user_id() != null &&
                movie.getCreated_by_user_id().equalsIgnoreCase(appPreferences.getUDuserID(context.getApplicationContext())))
            composeIntent.putExtra("isFromUser", true);

        ((GroupsAppActivity) context).startActivityForResult(composeIntent, 1);
        ((Activity) context).overridePendingTransition(0, 0);
    }

    /**
     * Field initializers run when the adapter is constructed, so this is ready before the first
     * click even though it is declared below the method that uses it.
     */
    private AppPreferences appPreferences = new AppPreferences();

    /**
     * Hides the distance when any coordinate on either side is null or exactly 0; for example, a
     * current position of (12.9, 0) gives GONE. VISIBLE is set again in the other branch because a
     * recycled holder may still be hidden.
     */
    private void setupUserDistance(MyViewHolder holder, Chats chatsData) {
        if (chatsData.getPanic_latitude() == null || chatsData.getPanic_latitude() == 0 || chatsData.getPanic_longitude() == null || chatsData.getPanic_longitude() == 0
                || mCurrentLatLng == null || mCurrentLatLng.latitude == 0 || mCurrentLatLng.longitude == 0) {
            holder.distance.setVisibility(View.GONE);
        } else {
            holder.distance.setVisibility(View.VISIBLE);
            holder.distance.setText(Utilities.distance(chatsData.getPanic_latitude(), chatsData.getPanic_longitude(),
                    mCurrentLatLng.latitude, mCurrentLatLng.longitude));
        }
    }

    private void showLastMessage(MyViewHolder holder, Chats movie) {
        if (movie.getLast_message() != null && movie.getLast_message().length() > 0) {
            if (movie.getLast_message().contains("https://s3")) {
                holder.message.setText("Image");
            } else
                holder.message.setText("" + movie.getLast_message());
        } else {
            holder.message.setText(".");
        }
    }
}
