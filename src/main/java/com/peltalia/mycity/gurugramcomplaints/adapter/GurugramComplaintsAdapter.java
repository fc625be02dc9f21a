/*
 * Binds the complaints a user has raised into cards and opens a details screen when one is tapped.
 * Each card shows the ticket number, category, subcategory, user name, description and a relative
 * creation time. It also loads the first image URL with Glide behind a progress spinner and shows
 * a status badge coloured by status. The context must be an Activity, because the click handler
 * casts it to start the details screen with a shared-element transition on the image. The list is
 * held by reference, so the caller's later changes appear after a notify call.
 */
package com.peltalia.mycity.gurugramcomplaints.adapter;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.gurugramcomplaints.activity.GurugramComplaintDetailsActivity;
import com.peltalia.mycity.gurugramcomplaints.service.response.GetComplaintsRaisedByUserResponse;
import com.peltalia.mycity.utils.Utilities;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.List;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.load.engine.GlideException;

public class GurugramComplaintsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<GetComplaintsRaisedByUserResponse> allIssuesReport;
    /**
     * Forwarded unchanged as the "title" extra to the details screen.
     */
    private String title;


    public GurugramComplaintsAdapter(Context context, final List<GetComplaintsRaisedByUserResponse> allIssuesReport, String title) {
        this.context = context;
        this.allIssuesReport = allIssuesReport;
        this.title = title;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView issueTicketText;
        public TextView issueTypeText;
        public TextView issueDuration;
        public TextView authorNameView;
        public TextView descriptionView;
        public ImageView issueImage;
        public TextView issueTimeTxt;
        public TextView issuePriority;
        public LinearLayout issuesLayout;
        public ProgressBar imageProgress;

        public ViewHolder(View v) {
            super(v);
            issueTicketText = v.findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.issue_ticket);
            imageProgress = v.findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.image_progress);
            issueTypeText = v.findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.issue_type);
            issueDuration = v.findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.issue_duration);
            issueTimeTxt = v.findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.issue_time);
            authorNameView = v.findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.author);
            descriptionView = v.findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.issue_description);
            issueImage = v.findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.issue_image);
            issuePriority = v.findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.issue_priority);
            issuesLayout = v.findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.card_view);
        }
    }

    /**
     * Delegates to List.get, so a position outside the list throws.
     */
    public GetComplaintsRaisedByUserResponse getItem(int position) {
        return allIssuesReport.get(position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(com.peltalia.mycity.gurugramcomplaints.R.layout.gurugram_complaints_recycler_row, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final GetComplaintsRaisedByUserResponse item = getItem(position);
        // A null entry skips all binding for that row.
        if (item != null) {
            ((ViewHolder) holder).issueTicketText.setText(context.getString(R.string.ticket_camelcase) + ": " + item.getTicketNo());
            ((ViewHolder) holder).issueTypeText.setText("" + item.getGrivCate());
            ((ViewHolder) holder).issueDuration.setText("" + item.getGrivSubCate());
            ((ViewHolder) holder).authorNameView.setText("" + item.getUserName());
            ((ViewHolder) holder).descriptionView.setText("" + item.getDescription());
            try {
                // The image field may hold several comma-separated URLs. Only the first is loaded,
                // with backslashes stripped, so "a.jpg,b.jpg" loads "a.jpg".
                if (item.getImage() != null && !TextUtils.isEmpty(item.getImage())) {
                    // Only the first of the comma-separated image URLs is shown
                    String urlStr = item.getImage();
                    String[] parts = urlStr.split("\\,");
                    // split drops trailing empty strings, so an input of just "," gives an empty
                    // array. In that case the whole string is used instead of indexing into the
                    // array.
                    String trimmedImgUrl = parts.length > 0 ? parts[0] : urlStr;
                    trimmedImgUrl = trimmedImgUrl.replace("\\", "");
                    ((ViewHolder) holder).imageProgress.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).issueImage.setImageResource(com.peltalia.mycity.gurugramcomplaints.R.mipmap.complaint_placeholder);
                    // The placeholder is set directly first, so a recycled row does not flash its
                    // previous image. The same placeholder also serves as the load and error
                    // image, with no animation or transformation beyond centre-crop.
                    RequestBuilder<Drawable> imageRequest = Glide.with(context)
                            .load(trimmedImgUrl)
                            .apply(new RequestOptions()
                                    .placeholder(com.peltalia.mycity.gurugramcomplaints.R.mipmap.complaint_placeholder)
                                    .error(com.peltalia.mycity.gurugramcomplaints.R.mipmap.complaint_placeholder)
                                    .dontAnimate()
                                    .dontTransform()
                                    .centerCrop()
                            );
                    // Both callbacks hide the progress bar shown above. Returning false lets Glide
                    // still apply the error drawable or the loaded image to the view itself.
                    imageRequest.listener(new RequestListener() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException exception, Object model, Target target, boolean firstResource) {
                            ((ViewHolder) holder).imageProgress.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource imageDataSource, boolean firstResource) {
                            // The untyped callback forwards to the Drawable overload below by
                            // casting the resource.
                            return onResourceReady((Drawable) resource, model, target, imageDataSource, firstResource);
                        }

                        public boolean onResourceReady(Drawable resource, Object model, Target target, DataSource imageDataSource, boolean firstResource) {
                            ((ViewHolder) holder).imageProgress.setVisibility(View.GONE);
                            return false;
                        }
                    });
                    imageRequest.into(((ViewHolder) holder).issueImage);
                } else {
                    ((ViewHolder) holder).issueImage.setImageResource(com.peltalia.mycity.gurugramcomplaints.R.mipmap.complaint_placeholder);
                }
            } catch (Exception e) {
                // Any failure while building the image request is only printed, and the rest of
                // the row still binds.
                e.printStackTrace();
            }
            long time = 0;
            // The creation string is parsed with the pattern "yyyy-MM-dd HH:mm:ss" into
            // milliseconds, which Utilities then turns into a relative "time ago" label.
            time = Utilities.getMillisFromDateFormat(item.getCreated(), "yyyy-MM-dd HH:mm:ss", false);
            ((ViewHolder) holder).issueTimeTxt.setText(Utilities.getTimeAgo(time, context));

            ((ViewHolder) holder).issuesLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GurugramComplaintDetailsActivity.class);
                    // If the details activity already exists in the task, it is brought forward
                    // instead of a second copy being stacked.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("title", title);
                    // The whole complaint object travels as the "data" extra, alongside the list
                    // title.
                    intent.putExtra("data", item);

                    // Scene transitions need API 21 or later. Older devices start the screen
                    // without the shared image element.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        String transitionName = context.getString(R.string.transition_name);

                        // v is the tapped card, so the lookup finds that card's image to use as
                        // the shared element under the transition name from resources.
                        ActivityOptions transitionActivityOptions = ActivityOptions.makeSceneTransitionAnimation((Activity) context, v.findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.issue_image), transitionName);
                        ((Activity) context).startActivity(intent, transitionActivityOptions.toBundle());
                        ((Activity) context).overridePendingTransition(0, 0);
                    } else {
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(0, 0);
                    }
                }
            });


            if (item.getStatus() != null) {
                ((ViewHolder) holder).issuePriority.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).issuePriority.setText("" + item.getStatus());

                // Matching is case-insensitive, so "InProgress" selects the in-progress
                // background. Any other status keeps the text but leaves whatever background the
                // view already had.
                switch (item.getStatus().toLowerCase()) {
                    case "open":
                        ((ViewHolder) holder).issuePriority.setBackground(context.getResources().getDrawable(com.peltalia.mycity.gurugramcomplaints.R.drawable.open_bg));
                        break;
                    case "inprogress":
                        ((ViewHolder) holder).issuePriority.setBackground(context.getResources().getDrawable(com.peltalia.mycity.gurugramcomplaints.R.drawable.in_progress_bg));
                        break;
                    case "closed":
                        ((ViewHolder) holder).issuePriority.setBackground(context.getResources().getDrawable(com.peltalia.mycity.gurugramcomplaints.R.drawable.closed_bg));
                        break;

                }

            } else {
                ((ViewHolder) holder).issuePriority.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public int getItemCount() {
        // Reads the live size of the list passed to the constructor.
        return allIssuesReport.size();
    }

}
