/*
 * Lists a user's movement-pass requests as cards showing pass number, user name, category,
 * sub-category, the text before any "$$" in the description, the first image and a status badge.
 * Tapping a card opens MomentPassComplaintDetailsActivity with the whole response object and this
 * adapter's title. On Lollipop and later the card image is a shared-element transition. Lowercased
 * status values are mapped to badge backgrounds and captions: "open" is awaiting approval,
 * "closed" is rejected, and "actiontaken" or "takenaction" is approved with a validity window
 * computed from the creation date. The context must be an Activity, since it is cast to start the
 * detail screen.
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

import com.peltalia.mycity.gurugramcomplaints.R;
import com.peltalia.mycity.gurugramcomplaints.activity.MomentPassComplaintDetailsActivity;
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

public class MomentComplaintsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must be an Activity; it is cast to launch the detail screen and build the transition.
     */
    private Context context;
    private List<GetComplaintsRaisedByUserResponse> allIssuesReport;
    /**
     * Passed on unchanged to the detail screen as the "title" extra.
     */
    private String title;

    public MomentComplaintsAdapter(Context context, List<GetComplaintsRaisedByUserResponse> reports, String title) {
        this.context = context;
        this.allIssuesReport = reports;
        this.title = title;
    }

    @Override
    public long getItemId(int i) {
        // Position doubles as id, so ids are not stable across list changes.
        return i;
    }

    @Override
    public int getItemCount() {
        return allIssuesReport.size();
    }

    public GetComplaintsRaisedByUserResponse getItem(int i) {
        return allIssuesReport.get(i);
    }

    public List<GetComplaintsRaisedByUserResponse> getItems() {
        // Returns the adapter's own list, so callers changing it must notify the adapter.
        return allIssuesReport;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        final GetComplaintsRaisedByUserResponse issue = getItem(position);
        // A null entry leaves every view untouched, so the row keeps whatever a recycled holder
        // last showed.
        if (issue != null) {
            ((ViewHolder) holder).issueTicketText.setText("Pass Number: " + issue.getTicketNo());
            ((ViewHolder) holder).issueTypeText.setText("" + issue.getUserName());
            ((ViewHolder) holder).issueDuration.setText("" + issue.getGrivCate());
            ((ViewHolder) holder).authorNameView.setText("" + issue.getGrivSubCate());
            if(!TextUtils.isEmpty(issue.getDescription())){
                // Only the text before "$$" is shown. For "Broken light$$extra", splitting on each
                // "$" gives ["Broken light", "", "extra"] and the row shows "Broken light". A
                // single "$" is not cut.
                if(!issue.getDescription().contains("$$")){
                    ((ViewHolder) holder).descriptionView.setText("" + issue.getDescription());
                }else{
                    // For exactly "$$", split drops the trailing empty strings and returns a
                    // zero-length array, which the length check turns into an empty description.
                    String[] discriptionText = issue.getDescription().split("\\$");
                    ((ViewHolder) holder).descriptionView.setText(discriptionText.length > 0 ? "" + discriptionText[0] : "");
                }
            } else {
                ((ViewHolder) holder).descriptionView.setText("");
            }

            ((ViewHolder) holder).authorNameView.setVisibility(View.VISIBLE);
            // Any exception while setting up the image is printed, and the rest of the row is
            // still bound.
            try {
                if (issue.getImage() != null) {

                    String imageUrl = issue.getImage();
                    // The image field may hold several comma-separated URLs; "a.jpg,b.jpg" loads
                    // "a.jpg". Only an all-comma string yields an empty array, and then the whole
                    // string is used.
                    String[] imageArray = imageUrl.split("\\,");
                    String image = imageUrl;
                    if (imageArray.length > 0) {
                        image = imageArray[0];
                    }

                    ((ViewHolder) holder).imageProgress.setVisibility(View.VISIBLE);
                    RequestBuilder<Drawable> request = Glide.with(context)
                            .load(image)
                            .apply(new RequestOptions()
                                            .placeholder(R.mipmap.complaint_placeholder)
                                            .error(R.mipmap.complaint_placeholder)
                                            .dontTransform()
                                            .dontAnimate()
                                            .centerCrop());
                    // Both callbacks return true, which tells Glide the event is handled, so Glide
                    // does not update the target itself. onResourceReady sets the drawable by
                    // hand, and on failure only the progress bar is hidden.
                    request.listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> imageTarget, boolean b) {
                                    ((ViewHolder) holder).imageProgress.setVisibility(View.GONE);
                                    return true;
                                }

                                @Override
                                public boolean onResourceReady(
                                        Drawable drawable,
                                        Object o,
                                        Target<Drawable> imageTarget,
                                        DataSource imageDataSource,
                                        boolean b
                                ) {
                                    ((ViewHolder) holder).issueImage.setImageDrawable(drawable);
                                    ((ViewHolder) holder).imageProgress.setVisibility(View.GONE);

                                    return true;
                                }
                            });
                    // Starting a load into the view also replaces any earlier request Glide had on
                    // it from a previous bind.
                    request.into(((ViewHolder) holder).issueImage);
                } else {
                    // With no image URL, the pending load is cancelled and the view emptied, so a
                    // recycled row shows no stale picture.
                    Glide.with(context).clear(((ViewHolder) holder).issueImage);
                    ((ViewHolder) holder).issueImage.setImageDrawable(null);
                    ((ViewHolder) holder).imageProgress.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            Utilities.getMillisFromDateFormat(issue.getCreated(), "yyyy-MM-dd HH:mm:ss", false);

            ((ViewHolder) holder).issuesLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {

                    // The issue is captured per bind, so each card opens the item it was bound
                    // with.
                    Intent detailIntent = new Intent(context, MomentPassComplaintDetailsActivity.class);
                    // REORDER_TO_FRONT brings an existing detail screen forward instead of
                    // stacking another one.
                    detailIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    detailIntent.putExtra("title", title);
                    // Passing the whole response as an extra requires it to be Serializable or
                    // Parcelable.
                    detailIntent.putExtra("data", issue);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                        String transitionName = context.getString(com.peltalia.mycity.commonresources.R.string.transition_name);

                        // The clicked view is the card layout, and the image is looked up inside
                        // it to be the shared element.
                        View sharedView = view.findViewById(R.id.issue_image);

                        // The transition name comes from the common resources, and the detail
                        // screen's image must use the same name for the shared element to animate.
                        ActivityOptions transitionActivityOptions = ActivityOptions.makeSceneTransitionAnimation((Activity) context,
                                sharedView,
                                transitionName);


                        ((Activity) context).startActivity(detailIntent, transitionActivityOptions.toBundle());
                        ((Activity) context).overridePendingTransition(0, 0);
                    } else {
                        ((Activity) context).startActivity(detailIntent);
                        ((Activity) context).overridePendingTransition(0, 0);
                    }

                }
            });

            // The status text is first set on both the badge and the caption. The cases below
            // replace the caption, and any unlisted status keeps the raw text and whatever
            // background the recycled badge had.
            if (issue.getStatus() != null) {
                ((ViewHolder) holder).issuePriority.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).issuePriority.setText("" + issue.getStatus());
                ((ViewHolder) holder).issueTimeTxt.setText("" + issue.getStatus());
                // Lowercasing makes matching case-insensitive, so "ActionTaken" hits the approved
                // case.
                switch (issue.getStatus().toLowerCase()) {
                    case "open":
                        ((ViewHolder) holder).issueTimeTxt.setText("Waiting for Approval");
                        ((ViewHolder) holder).issuePriority.setBackground(context.getResources().getDrawable(R.drawable.on_hold_bg));
                        break;

                    case "closed":
                        ((ViewHolder) holder).issuePriority.setBackground(context.getResources().getDrawable(R.drawable.open_bg));
                        ((ViewHolder) holder).issueTimeTxt.setText("Rejected");
                        break;

                    case "actiontaken":
                    case "takenaction":
                        ((ViewHolder) holder).issueTimeTxt.setText("Approved\n"+context.getString(R.string.valid_from)+": "+ Utilities.getFormattedDate(issue.getCreated())+"\n"+context.getString(R.string.valid_to)+": "+Utilities.getFormattedDateAfterAdding(issue.getCreated(),4));
                        ((ViewHolder) holder).issuePriority.setBackground(context.getResources().getDrawable(R.drawable.closed_bg));
                        break;

                    // In-progress only changes the badge background, and the caption keeps the raw
                    // status.
                    case "inprogress":

                        ((ViewHolder) holder).issuePriority.setBackground(context.getResources().getDrawable(R.drawable.in_progress_bg));
                        break;
                }
            } else {
                ((ViewHolder) holder).issuePriority.setVisibility(View.GONE);
            }
        }
    }


    // Create a new {@link ViewHolder} and initializes its view fields to be used by RecyclerView
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, so RecyclerView can add the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gurugram_movement_recycler_row, parent, false);
        return new ViewHolder(view);
    }
    /**
     * Holds the looked-up views. issueTypeText shows the user name, issueDuration the category,
     * authorNameView the sub-category, and issueTimeTxt the status caption.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView issueTicketText;
        public ProgressBar imageProgress;
        public TextView issueTypeText;
        public TextView issueDuration;
        public TextView issueTimeTxt;
        public TextView authorNameView;
        public TextView descriptionView;
        public ImageView issueImage;
        public TextView issuePriority;
        public LinearLayout issuesLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            issueTicketText = (TextView) itemView.findViewById(R.id.issue_ticket);
            imageProgress = (ProgressBar) itemView.findViewById(R.id.image_progress);
            issueTypeText = (TextView) itemView.findViewById(R.id.issue_type);
            issueDuration = (TextView) itemView.findViewById(R.id.issue_duration);
            issueTimeTxt = (TextView) itemView.findViewById(R.id.issue_time);


            authorNameView = (TextView) itemView.findViewById(R.id.author);
            descriptionView = (TextView) itemView.findViewById(R.id.issue_description);
            issueImage = (ImageView) itemView.findViewById(R.id.issue_image);
            issuePriority = (TextView) itemView.findViewById(R.id.issue_priority);
            // The card_view container is the click target that opens the detail screen.
            issuesLayout = (LinearLayout) itemView.findViewById(R.id.card_view);

        }
    }
}
