/*
 * Feeds a RecyclerView with announcement rows, holding the caller's list by reference so later
 * changes to it show up once the adapter is notified. While the public isLoading flag is true, the
 * last entry is drawn as a progress row instead of its announcement. Every other position gets a
 * card with title, message, relative update time and a comma-joined category line. Tapping the
 * card or its read-more text builds the same detail extras and starts AnnouncementDetailsActivity
 * for a result through the hosting AnnouncementsActivity, so the context passed in must be that
 * activity for taps to work.
 */
package com.peltalia.mycity.view.adapter;

import helpers.ListChecks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peltalia.mycity.R;
import com.peltalia.mycity.service.model.response.AnnouncementsResponse;
import com.peltalia.mycity.service.model.response.Type;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.view.ui.AnnouncementDetailsActivity;
import com.peltalia.mycity.view.ui.AnnouncementsActivity;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class AnnouncementsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "RecyclerViewAdapter";
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; the two
     * values must stay distinct.
     */
    private static final int VIEW_TYPE_LOADING=0;
    private static final int VIEW_TYPE_NORMAL=1;

    //vars
    private List<AnnouncementsResponse> mNames = new ArrayList<>();
    private Context mContext;
    /**
     * Set by the owner while more data is being fetched. getItemCount adds no extra slot, so the
     * spinner takes over the last real list entry rather than appearing after it.
     */
    public boolean isLoading=false;


    /**
     * The list is kept as given, not copied, so the item count, binding and the click handlers all
     * read the caller's current contents.
     */
    public AnnouncementsAdapter(Context context, List<AnnouncementsResponse> images) {
        mNames = images;
        mContext = context;
    }


    @Override
    public int getItemCount() {
        return mNames.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 10 entries and isLoading true, position 9 gets VIEW_TYPE_LOADING and
        // positions 0 to 8 get normal rows.
        if(isLoading && position==mNames.size()-1)
            return VIEW_TYPE_LOADING;
        else
            return VIEW_TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {

            case VIEW_TYPE_LOADING:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(com.peltalia.mycity.commonresources.R.layout.recyler_row_progress_holder, parent, false);

                return new ProgressHolder(view);

            case VIEW_TYPE_NORMAL:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.recyler_row_notifications, parent, false);

                return new ViewHolder(view);
            default:
                return null;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holdeer, int position) {
        // Only announcement rows are bound here; a ProgressHolder needs no data because its
        // spinner comes straight from its layout.
        if (holdeer instanceof ViewHolder) {
            final ViewHolder holder = (ViewHolder) holdeer;
            holder.text_message_body.setText(mNames.get(position).getMessage());

            // Line count is only known once the text has been laid out, so the check is posted. It
            // runs after this bind returns and so decides read-more visibility over the GONE set
            // further down. A message of three or more lines is cut to three with an ellipsis, and
            // the read-more row is shown.
            holder.text_message_body.post(new Runnable() {
                @Override
                public void run() {
                    if (holder.text_message_body.getLineCount() >= 3) {
                        holder.ll_read_more_layout.setVisibility(View.VISIBLE);
                        holder.text_message_body.setEllipsize(TextUtils.TruncateAt.END);
                        holder.text_message_body.setMaxLines(3);
                    } else {
                        holder.ll_read_more_layout.setVisibility(View.GONE);
                    }
                }
            });


            // The category line is shown only when the type list is non-empty and its first entry
            // has a name; otherwise it is hidden so a recycled row does not keep the previous
            // item's category.
            if (mNames.get(position).getTypes() != null && mNames.get(position).getTypes().size() > 0) {
                if (mNames.get(position).getTypes().get(0) != null && mNames.get(position).getTypes().get(0).getName() != null) {
                    holder.text_category.setVisibility(View.VISIBLE);

                    String finalData = null;
                    // Builds the label from every type's name in order. The first non-empty name
                    // starts the string, and each later name is appended to what
                    // ListChecks.withSeparator returns for the current string and ", ". An empty
                    // leading name is replaced by the next one, so the names "" and "Roads" give
                    // "Roads".
                    for (int i = 0; i < mNames.get(position).getTypes().size(); i++) {
                        if (finalData != null && finalData.length() != 0) {
                            finalData = ListChecks.withSeparator(finalData, ", ").append(mNames.get(position).getTypes().get(i).getName()).toString();
                        } else {
                            finalData = mNames.get(position).getTypes().get(i).getName();
                        }
                    }

                    holder.text_category.setText("Category - " + finalData);
                } else {
                    holder.text_category.setVisibility(View.GONE);
                }
            } else {
                holder.text_category.setVisibility(View.GONE);
            }
            holder.ll_read_more_layout.setVisibility(View.GONE);

            
            holder.text_message_body.setText(mNames.get(position).getMessage());
            holder.text_message_senderid.setText(mNames.get(position).getTitle());
            // Linkify turns web addresses in the message into clickable spans shown in blue, and
            // the auto-link mask makes any later setText on this view linkify again.
            Linkify.addLinks(holder.text_message_body, Linkify.WEB_URLS);
            holder.text_message_body.setAutoLinkMask(Linkify.WEB_URLS);
            holder.text_message_body.setLinksClickable(true);
            holder.text_message_body.setLinkTextColor(Color.BLUE);
            // If the date fails to parse, the time text is cleared for this row. Both click
            // listeners are still set.
            try {
                String time = Utilities.getTimeAgo(Utilities.getDateAsLong(mNames.get(position).getLastUpdated()), mContext);
                holder.text_message_time.setText("" + time);
            } catch (ParseException e) {
                holder.text_message_time.setText("");
                e.printStackTrace();
            }
            {

                // Both listeners read mNames at click time using the position captured during this
                // bind, so they use whatever entry sits at that index when tapped.
                holder.text_message_read_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent callHomeDetails = new Intent(mContext, AnnouncementDetailsActivity.class);
                        // Extras for the detail screen: title, description (the message), an
                        // optional category string joined the same way as the row label, and the
                        // raw lastUpdated value as time.
                        callHomeDetails.putExtra("title", mNames.get(position).getTitle());
                        callHomeDetails.putExtra("description", mNames.get(position).getMessage());

                        if (mNames.get(position).getTypes() != null && mNames.get(position).getTypes().size() > 0) {
                            String finalData = null;
                            for (int i = 0; i < mNames.get(position).getTypes().size(); i++) {
                                if (finalData != null && finalData.length() != 0) {
                                    finalData = ListChecks.withSeparator(finalData, ", ").append(mNames.get(position).getTypes().get(i).getName()).toString();
                                } else {
                                    finalData = mNames.get(position).getTypes().get(i).getName();
                                }
                            }

                            // Category is added only when the item has types, so the detail screen
                            // can receive no category extra at all.
                            callHomeDetails.putExtra("category", finalData);
                        }

                        callHomeDetails.putExtra("time", mNames.get(position).getLastUpdated());

                        // REORDER_TO_FRONT brings an existing AnnouncementDetailsActivity instance
                        // forward instead of stacking a new one, and the zero transition resources
                        // turn off the open animation. The cast below needs mContext to be an
                        // AnnouncementsActivity; any other context throws ClassCastException on
                        // tap.
                        callHomeDetails.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        ((AnnouncementsActivity) mContext).startActivityForResult(callHomeDetails,100);
                        ((Activity) mContext).overridePendingTransition(0, 0);
                    }
                });

                // Tapping anywhere on the card opens the same detail screen with the same extras
                // as read-more.
                holder.ll_read_unread.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent callHomeDetails = new Intent(mContext, AnnouncementDetailsActivity.class);
                        callHomeDetails.putExtra("title", mNames.get(position).getTitle());
                        callHomeDetails.putExtra("description", mNames.get(position).getMessage());

                        if (mNames.get(position).getTypes() != null && mNames.get(position).getTypes().size() > 0) {
                            String finalData = null;
                            for (int i = 0; i < mNames.get(position).getTypes().size(); i++) {
                                if (finalData != null && finalData.length() != 0) {
                                    finalData = ListChecks.withSeparator(finalData, ", ").append(mNames.get(position).getTypes().get(i).getName()).toString();
                                } else {
                                    finalData = mNames.get(position).getTypes().get(i).getName();
                                }
                            }

                            callHomeDetails.putExtra("category", finalData);
                        }

                        callHomeDetails.putExtra("time", mNames.get(position).getLastUpdated());

                        callHomeDetails.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        ((AnnouncementsActivity) mContext).startActivityForResult(callHomeDetails,100);
                        ((Activity) mContext).overridePendingTransition(0, 0);
                    }
                });
            }
        }

    }

    /**
     * Holder for the spinner row; it keeps the ProgressBar from the shared common-resources
     * layout.
     */
    public class ProgressHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public ProgressHolder(View view) {
            super(view);
            progressBar=(ProgressBar)view.findViewById(com.peltalia.mycity.commonresources.R.id.progress_bar);
        }
    }



    /**
     * Finds the row's views once per inflated row so binding does not repeat findViewById; the
     * card layout doubles as the tap target for the whole row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView text_message_body;
        TextView text_message_time;
        TextView text_message_senderid;

        TextView text_category;
        LinearLayout ll_read_more_layout;
        LinearLayout ll_read_unread;
        TextView text_message_read_more;

        public ViewHolder(View itemView) {
            super(itemView);

            text_message_senderid = itemView.findViewById(R.id.title);
            text_message_body = itemView.findViewById(R.id.message);
            text_message_time = itemView.findViewById(R.id.time);
            text_message_read_more = itemView.findViewById(R.id.read_more);
            ll_read_more_layout = itemView.findViewById(R.id.read_more_layout);
            ll_read_unread = itemView.findViewById(R.id.card_view_layout);
            text_category = itemView.findViewById(R.id.category);

        }
    }


}
