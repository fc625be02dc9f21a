/*
 * Lists notifications with a title, the age of their creation time, a message collapsible at three
 * lines and a category. While isLoading is true, the last entry of the list is drawn as a progress
 * row instead of a notification, and it still counts in getItemCount. Expand and collapse state
 * lives in the arrow ImageView's tag and is reset on each bind. A one-shot layout listener then
 * shows the arrow only for messages longer than three lines.
 */
package com.peltalia.mycity.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gmda.citizen.R;
import com.peltalia.mycity.commonresources.model.GetNotificationsResponse;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.Utilities;

import java.text.ParseException;
import java.util.ArrayList;

public class NotifsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types shared by getItemViewType and onCreateViewHolder.
     */
    private static final int VIEW_TYPE_LOADING = 0;
    private static final int VIEW_TYPE_NORMAL = 1;
    /**
     * Read only when RecyclerView asks for a view type, so rows already laid out keep their type
     * until the adapter is notified of a change.
     */
    public boolean isLoading = false;

    private ArrayList<GetNotificationsResponse> getNotificationsResponses;
    private Context mContext;

    public NotifsRecyclerAdapter(Context context, ArrayList<GetNotificationsResponse> getNotificationsResponses) {
        this.mContext = context;
        this.getNotificationsResponses = getNotificationsResponses;
    }

    @Override
    public int getItemViewType(int position) {
        // With five entries and isLoading true, position 4 becomes the progress row and positions
        // 0 to 3 stay normal; with an empty list no position matches -1.
        if (isLoading && position == getNotificationsResponses.size() - 1)
            return VIEW_TYPE_LOADING;
        else
            return VIEW_TYPE_NORMAL;

    }

    @Override
    public int getItemCount() {
        return getNotificationsResponses.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Progress rows fall through, since they have nothing to bind.
        if (viewHolder instanceof MyViewHolder) {
            MyViewHolder holder = (MyViewHolder) viewHolder;
            GetNotificationsResponse movie = getNotificationsResponses.get(position);

            // Concatenating with "" turns a null title into the text "null".
            holder.title.setText(movie.getTitle() + "");
            try {
                // The creation time is parsed to a long, then formatted as an age; on a parse
                // failure the text is cleared so a recycled row shows no stale time.
                holder.time.setText(Utilities.getTimeAgo(Utilities.getDateAsLong(movie.getCreated()), mContext));
            } catch (ParseException e) {
                holder.time.setText("");
                Logger.error("Notifs", e.getMessage());
            }

            holder.message.setText("" + movie.getMessage());
            // The tag tracks whether the message is collapsed (up arrow) or expanded (down arrow).
            // It is reset to collapsed on each bind, together with the message's maxLines and arrow.
            holder.message.setMaxLines(3);
            holder.expandableIV.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.up_arrow_text_view));
            holder.expandableIV.setTag(R.mipmap.up_arrow_text_view);
            // The listener reads the tag at click time, so each tap toggles from the current
            // state; Integer.MAX_VALUE removes the line limit.
            holder.expandableIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is always set in this bind before any click, so the cast to int has
                    // a value to unbox.
                    if (((int) holder.expandableIV.getTag() == R.mipmap.up_arrow_text_view)) {
                        holder.message.setMaxLines(Integer.MAX_VALUE);
                        holder.expandableIV.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.down_arrow_text_view));
                        holder.expandableIV.setTag(R.mipmap.down_arrow_text_view);
                    } else {
                        holder.message.setMaxLines(3);
                        holder.expandableIV.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.up_arrow_text_view));
                        holder.expandableIV.setTag(R.mipmap.up_arrow_text_view);
                    }
                }
            });
            // A new layout listener is added on every bind and removes itself after its first
            // call. Line count is only known after layout, which is why it is read
            // here.
            holder.message.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    holder.message.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int lineCount = holder.message.getLineCount();
                    // The threshold matches the collapsed limit of three lines: four or more lines
                    // show the arrow, three or fewer hide it.
                    if (lineCount > 3) {
                        holder.expandableIV.setVisibility(View.VISIBLE);
                    } else {
                        holder.expandableIV.setVisibility(View.GONE);
                    }
                }
            });
            // The category must be non-null; underscores become spaces, so "ROAD_CLOSURE" shows as
            // "ROAD CLOSURE", in the view with the notification_priority id.
            String category = movie.getCategory().replaceAll("_", " ");
            holder.distance.setText(category + "");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The loading type gives a ProgressHolder, the normal type a notification row, and any
        // other type returns null.
        switch (viewType) {
            case VIEW_TYPE_LOADING:
                View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(com.peltalia.mycity.commonresources.R.layout.recyler_row_progress_holder, viewGroup, false);
                return new ProgressHolder(itemView);
            case VIEW_TYPE_NORMAL:
                View vImpactedRoads = LayoutInflater.from(viewGroup.getContext()).inflate(com.peltalia.mycity.R.layout.recycler_row_notifications, viewGroup, false);
                return new MyViewHolder(vImpactedRoads);
            default:
                return null;
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView title, message, time, distance;
        private ImageView expandableIV;
        private LinearLayout mainLayout;

        private MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(com.peltalia.mycity.R.id.notification_name);
            message = (TextView) view.findViewById(com.peltalia.mycity.R.id.notification_message);
            time = (TextView) view.findViewById(com.peltalia.mycity.R.id.time);
            distance = (TextView) view.findViewById(com.peltalia.mycity.R.id.notification_priority);
            mainLayout = (LinearLayout) view.findViewById(com.peltalia.mycity.R.id.main_layout);
            expandableIV = (ImageView) view.findViewById(com.peltalia.mycity.R.id.expand_collapse);
        }
    }

    /**
     * Holds only the progress bar; nothing is bound to it.
     */
    public class ProgressHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public ProgressHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(com.peltalia.mycity.commonresources.R.id.progress_bar);
        }
    }
}
