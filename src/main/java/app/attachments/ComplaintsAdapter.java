/*
 * Binds a list of Incident objects to full complaint rows, with an optional trailing progress row.
 * onCreateViewHolder picks the layout from getItemViewType. onBindViewHolder loads the first
 * attachment's thumbnail and styles the badge, swipe, rating and feedback by state. It also tags
 * the action views with the incident and attaches listeners that receive this adapter.
 * sendFeedback maps a chosen response to a rating and posts it, with this adapter as the
 * callback's listener. The context must be an Activity and also a ComplaintsDashboardActivity.
 */
package app.attachments;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.gmda.citizen.R;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.peltalia.grievances.activities.ComplaintsDashboardActivity;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.utils.helper.AppPreferences;

import network.ComplaintsApiClient;
import app.callbacks.SendFeedbackCallback;
import app.grievances.handlers.ComplaintsMapFragment;
import app.incident.Incident;
import listeners.RowActionListener;
import requests.FeedbackRequest;
import app.citizen.ui.ActionClickListener;

import java.util.ArrayList;
import java.util.List;

import ru.rambler.libs.swipe_layout.SwipeLayout;

/**
 * Complaints - Issues data adapter
 */
public final class ComplaintsAdapter extends RecyclerView.Adapter implements RowActionListener {

    /**
     * Held by reference; each element must be an Incident, except that when showProgress is set
     * the last slot stands for the progress row and is never cast.
     */
    public final List complaints;
    /**
     * Must be an Activity, because the constructor reads the display through it, and a
     * ComplaintsDashboardActivity, because onBindViewHolder reads its title.
     */
    public final Context context;
    /**
     * Screen width in pixels, read once at construction; thumbnail sizes are derived from it.
     */
    public final int screenWidth;
    public SwipeLayout openSwipeLayout;
    public int openPosition;
    /**
     * When true, the last position reports view type 0 and gets the progress row instead of a
     * complaint.
     */
    public boolean showProgress = false;
    public final boolean allowSwipe;
    public final boolean allowFeedback;
    public final boolean allowRating;
    /**
     * Source of the stored user id sent with feedback.
     */
    public final AppPreferences preferences = new AppPreferences();
    /**
     * Caption for the duration line, set by bindInProgressState.
     */
    public final String slaLabelPrefix = "SLA to fix: ";
    /**
     * Intent extra keys for the whole incident and the list/map flag; they match the literal keys
     * CompactComplaintsAdapter writes.
     */
    public final String issueResponseKey = "allissueresponse";
    public final String mapListTypeKey = "maplisttype";

    // constructor
    public ComplaintsAdapter(Context context, ArrayList complaintList, ComplaintsMapFragment mapFragment,
                             boolean allowSwipe, boolean allowFeedback, boolean allowRating) {
        
        // The list is kept by reference, not copied.
        complaints = complaintList;
        this.context = context;
        this.allowSwipe = allowSwipe;
        this.allowFeedback = allowFeedback;
        this.allowRating = allowRating;
        // The display width is read through the Activity's window manager, so the constructor
        // throws a ClassCastException if the context is not an Activity.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.screenWidth = displayMetrics.widthPixels;
    }

    /**
     * Type 0 is the progress row and type 1 a complaint row. For example, with showProgress true
     * and five entries, position 4 returns 0 and positions 0 to 3 return 1.
     */
    public int getItemViewType(final int position) {

        // Return proper item type
        if (this.showProgress && position == this.complaints.size() - 1)
            return 0;
        else
            return 1;
    }

    /**
     * Styles a row for an in-progress incident. It sets the SLA caption and colon, then hides the
     * duration line. It shows the in-progress badge in white on its background and hides the
     * rating group while keeping its space. It allows only right swipes and hides feedback.
     */
    public void bindInProgressState(ComplaintViewHolder viewHolder) {

        Context context = this.context;
        SwipeLayout swipeLayout = viewHolder.swipeLayout;
        TextView label = viewHolder.issueDurationLabel;
        View durationLayout = viewHolder.issueDurationLayout;
        TextView durationText = viewHolder.issueDuration;
        TextView colon = viewHolder.issueDurationColon;
        TextView priorityText = viewHolder.issuePriority;

        label.setText(slaLabelPrefix);
        colon.setText(":");
        try {
            durationLayout.setVisibility(View.GONE);
        } catch (Exception exception) {
            durationLayout.setVisibility(View.VISIBLE);
            durationText.setText(Utilities.getHoursString(this.context, 0));
            exception.printStackTrace();
        }
        priorityText.setText(context.getString(com.peltalia.mycity.commonresources.R.string.in_progress_fixit));
        priorityText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.in_progress_bg));
        priorityText.setTextColor(context.getResources().getColor(R.color.white));
        viewHolder.ratingGroup.setVisibility(View.INVISIBLE);
        swipeLayout.setLeftSwipeEnabled(false);
        swipeLayout.setRightSwipeEnabled(true);
        viewHolder.feedbackLayout.setVisibility(View.GONE);

    }

    /**
     * Styles a row as open: it hides the duration line, shows the raised badge on the open
     * background, hides the rating group while keeping its space, allows only right swipes and
     * hides feedback. It is also the fallback for unknown and null states.
     */
    public void bindOpenState(ComplaintViewHolder viewHolder) {

        viewHolder.issueDurationLayout.setVisibility(View.GONE);
        TextView priorityText = viewHolder.issuePriority;
        priorityText.setText(this.context.getString(com.peltalia.mycity.commonresources.R.string.issue_raised));
        priorityText.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.open_bg));
        priorityText.setTextColor(this.context.getResources().getColor(R.color.white));
        viewHolder.ratingGroup.setVisibility(View.INVISIBLE);
        SwipeLayout swipeLayout = viewHolder.swipeLayout;
        swipeLayout.setLeftSwipeEnabled(false);
        swipeLayout.setRightSwipeEnabled(true);
        viewHolder.feedbackLayout.setVisibility(View.GONE);

    }

    /**
     * Dismisses the progress dialog shown by sendFeedback before the toast, so an error does not
     * leave the spinner up.
     */
    public void showError(String errMsg) {
        ProgressDialogUtils.dismissDialog();
        Utilities.showToast(this.context, errMsg);
    }

    // initialize data and set data to elements in single row
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder customViewHolder, int index) {

        Context context = this.context;

        // Progress rows are skipped entirely; only complaint holders are bound, so the element at
        // the progress position is never cast to Incident.
        if (customViewHolder instanceof ComplaintViewHolder) {

            // Adding the data to the rows
            Incident complaint = (Incident) complaints.get(index);
            ComplaintViewHolder viewHolder = (ComplaintViewHolder) customViewHolder;

            // size the image relative to the screen width
            viewHolder.issueImage.getLayoutParams().height = this.screenWidth / 7;
            // The height is a seventh and the width a sixth of the screen width; on a
            // 1080-pixel-wide screen that gives 154 by 180 pixels.
            viewHolder.issueImage.getLayoutParams().width = this.screenWidth / 6;

            // image loading logic using async loader API, a listener handles the image loading state
            try {

                // Only the first attachment is shown. A null or empty URL falls through to the
                // placeholder branch.
                if (complaint.getAttachments() != null && complaint.getAttachments().size() > 0
                        && complaint.getAttachments().get(0) != null && complaint.getAttachments().get(0).getUrl() != null
                        && !complaint.getAttachments().get(0).getUrl().isEmpty()) {
                    if (complaint.getAttachments().get(0).getUrl() != null) {
                        ((ComplaintViewHolder) customViewHolder).imageProgress.setVisibility(View.VISIBLE);
                        String complaintUrl = complaint.getAttachments().get(0).getUrl();
                        // A URL that does not contain http is treated as a server-relative path
                        // and gets the fixed service base address prepended, so /files/a.jpg
                        // becomes that base followed by /files/a.jpg. The resolved URL is also
                        // stored as the video marker's tag.
                        if (complaintUrl != null && !complaintUrl.contains("http")) {
                            complaintUrl = "https://city-services.example/afs/1.0.0" + complaintUrl;
                        }
                        try {
                            // The placeholder and the error image are both the complaint
                            // placeholder; transforms and animations are off, and the image is
                            // centre-cropped into the thumbnail.
                            RequestBuilder<Drawable> imageRequest = Glide.with(this.context)
                                    .load(complaintUrl)
                                    .apply(
                                            new RequestOptions()
                                                    .placeholder(com.peltalia.mycity.commonresources.R.mipmap.complaints_place_holder)
                                                    .error(com.peltalia.mycity.commonresources.R.mipmap.complaints_place_holder)
                                                    .dontTransform()
                                                    .dontAnimate()
                                                    .centerCrop());
                            // The listener is attached before into(), which starts the load.
                            imageRequest.listener(new ThumbnailLoadListener((ComplaintViewHolder) customViewHolder));
                            imageRequest.into(((ComplaintViewHolder) customViewHolder).issueImage);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        ((ComplaintViewHolder) customViewHolder).videoPlay.setTag(complaintUrl);
                        // Type is compared case-insensitively; a null type is treated as not video.
                        if ("video".equalsIgnoreCase(complaint.getAttachments().get(0).getType())) {
                            ((ComplaintViewHolder) customViewHolder).videoPlay.setVisibility(View.VISIBLE);
                        } else {
                            ((ComplaintViewHolder) customViewHolder).videoPlay.setVisibility(View.GONE);
                        }
                    } else {
                        ((ComplaintViewHolder) customViewHolder).issueImage
                                .setImageDrawable(context.getResources().getDrawable(com.peltalia.mycity.commonresources.R.mipmap.complaints_place_holder));
                        ((ComplaintViewHolder) customViewHolder).videoPlay.setVisibility(View.GONE);
                    }
                } else {
                    ((ComplaintViewHolder) customViewHolder).issueImage
                            .setImageDrawable(context.getResources().getDrawable(com.peltalia.mycity.commonresources.R.mipmap.complaints_place_holder));
                    ((ComplaintViewHolder) customViewHolder).videoPlay.setVisibility(View.GONE);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }


            // setting status related configurations
            if (complaint.getState() != null) {
                // States are matched lower-cased, so "Resolved" and "RESOLVED" both reach the
                // resolved case. Open, raised, reopen, unknown and null states all get the open
                // styling.
                switch (complaint.getState().toLowerCase())
                {

                    case "open":
                        bindOpenState(viewHolder);
                        break;

                    case "raised":
                        bindOpenState(viewHolder);
                        break;

                    // Same styling as open, except that the badge reads assigned.
                    case "assigned":
                        viewHolder.issueDurationLayout.setVisibility(View.GONE);
                        TextView priorityText = viewHolder.issuePriority;
                        priorityText.setText(this.context.getString(com.peltalia.mycity.commonresources.R.string.issue_assigned));
                        priorityText.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.open_bg));
                        priorityText.setTextColor(this.context.getResources().getColor(R.color.white));
                        viewHolder.ratingGroup.setVisibility(View.INVISIBLE);
                        SwipeLayout swipeLayout = viewHolder.swipeLayout;
                        swipeLayout.setLeftSwipeEnabled(false);
                        swipeLayout.setRightSwipeEnabled(true);
                        viewHolder.feedbackLayout.setVisibility(View.GONE);
                        break;

                    // Like open, but with the on-hold badge and background.
                    case "onhold": {
                        viewHolder.issueDurationLayout.setVisibility(View.GONE);
                        TextView priorityText2 = viewHolder.issuePriority;
                        priorityText2.setText(this.context.getString(com.peltalia.mycity.commonresources.R.string.issue_on_hold));
                        priorityText2.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.on_hold_bg));
                        priorityText2.setTextColor(this.context.getResources().getColor(R.color.white));
                        viewHolder.ratingGroup.setVisibility(View.INVISIBLE);
                        SwipeLayout swipeLayout2 = viewHolder.swipeLayout;
                        swipeLayout2.setLeftSwipeEnabled(false);
                        swipeLayout2.setRightSwipeEnabled(true);
                        viewHolder.feedbackLayout.setVisibility(View.GONE);
                        break;
                    }
                    // Both spellings of in progress share one styling.
                    case "in-progress":
                    case "inprogress":
                        bindInProgressState(viewHolder);
                        break;

                    case "reopen":
                        bindOpenState(viewHolder);
                        break;

                    // Only resolved incidents show both the rating group and the feedback action.
                    case "resolved": {
                        viewHolder.ratingGroup.setVisibility(View.VISIBLE);
                        viewHolder.issueDurationLayout.setVisibility(View.GONE);
                        TextView priorityText3 = viewHolder.issuePriority;
                        priorityText3.setText(this.context.getString(com.peltalia.mycity.commonresources.R.string.resolved));
                        priorityText3.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.closed_bg));
                        priorityText3.setTextColor(this.context.getResources().getColor(R.color.white));
                        SwipeLayout swipeLayout3 = viewHolder.swipeLayout;
                        swipeLayout3.setLeftSwipeEnabled(false);
                        swipeLayout3.setRightSwipeEnabled(true);
                        viewHolder.feedbackLayout.setVisibility(View.VISIBLE);
                        break;
                    }
                    // Closed shows the rating group with the closed badge but, unlike resolved,
                    // hides feedback.
                    case "closed": {
                        viewHolder.ratingGroup.setVisibility(View.VISIBLE);
                        viewHolder.issueDurationLayout.setVisibility(View.GONE);
                        TextView priorityText4 = viewHolder.issuePriority;
                        priorityText4.setText(this.context.getString(com.peltalia.mycity.commonresources.R.string.closed));
                        priorityText4.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.closed_bg));
                        priorityText4.setTextColor(this.context.getResources().getColor(R.color.white));
                        SwipeLayout swipeLayout4 = viewHolder.swipeLayout;
                        swipeLayout4.setLeftSwipeEnabled(false);
                        swipeLayout4.setRightSwipeEnabled(true);
                        viewHolder.feedbackLayout.setVisibility(View.GONE);
                        break;
                    }
                    default:
                        bindOpenState(viewHolder);
                }
            } else {
                bindOpenState(viewHolder);
            }
            // The posted time is shown relative to the creation time, as
            // Utilities.getRelativeTimeSpan formats it.
            String duration = Utilities.getRelativeTimeSpan(context, complaint.getCreated());
            
            // The time caption is a fixed English string, not a resource.
            viewHolder.issueTimeLabel.setText("Posted");
            viewHolder.issueTimeColon.setText(":");
            // Concatenating with an empty string turns a null span into the text "null" instead of
            // throwing.
            viewHolder.issueTime.setText(duration + "");
            
            String description = complaint.getDescription();
            if (description != null) {
                viewHolder.issueDescriptionLayout.setVisibility(View.GONE);
            } else {
                viewHolder.issueDescriptionLayout.setVisibility(View.GONE);
            }
            // The author line uses the assigned-by value; an empty value hides only the text and
            // keeps the line.
            String authorDisplay = complaint.getAssignedBy();
            if (authorDisplay != null) {
                viewHolder.authorLayout.setVisibility(View.VISIBLE);
                viewHolder.authorLabel.setText("Author");
                // hide the author text if it has an empty value
                TextView tv = viewHolder.author;
                String value = authorDisplay;
                if (!TextUtils.isEmpty(value)) {
                    tv.setVisibility(View.VISIBLE);
                    tv.setText(value);
                } else {
                    tv.setVisibility(View.GONE);
                }
            } else {
                viewHolder.authorLayout.setVisibility(View.VISIBLE);
            }

            ImageView menuButton = viewHolder.issueOptionsMenu;
            // The incident is stored as the tag on the menu, row body, history and feedback views,
            // so handlers can read it back from the tapped view.
            Object tagValue = complaint;
            menuButton.setTag(tagValue);
            View issuesLayout = viewHolder.issuesLayout;
            issuesLayout.setTag(tagValue);
            View taskHistoryLayout = viewHolder.taskHistoryLayout;
            taskHistoryLayout.setTag(tagValue);
            View feedbackLayout = viewHolder.feedbackLayout;
            feedbackLayout.setTag(tagValue);
            // The navigate text and the directions layout both get location listeners that carry
            // this adapter, the holder and the incident.
            viewHolder.issueNavigate.setOnClickListener(new LocationNotFoundClickListener(this, viewHolder, complaint));

            View directionsLayout = viewHolder.directionsLayout;
            directionsLayout.setOnClickListener(new LocationNotFoundTapListener(this, viewHolder, complaint));
            issuesLayout.setClickable(true);
            feedbackLayout.setClickable(true);
            taskHistoryLayout.setClickable(true);
            directionsLayout.setClickable(true);
            taskHistoryLayout.setOnClickListener(new ComplaintHistoryClickListener(this, viewHolder));
            // The row body's listener receives action code 5 along with the adapter and the
            // holder.
            issuesLayout.setOnClickListener(new ActionClickListener(this, viewHolder, 5));
            // The feedback listener keeps the bind-time position and incident, so it acts on the
            // row as it was when last bound.
            feedbackLayout.setOnClickListener(new FeedbackListClickListener(this, viewHolder, index, complaint));

            // The menu listener also keeps the bind-time index until the row is bound again.
            viewHolder.issueOptionsMenu.setOnClickListener(new ComplaintMenuClickListener(this, index));
            // The author row is always hidden at the end, overriding the visibility set above.
            viewHolder.issueOptionsMenu.setVisibility(View.VISIBLE);
            viewHolder.authorLayout.setVisibility(View.GONE);
            // These colons carry a trailing space, while the time line's colon is set without one.
            viewHolder.issueDescriptionColon.setText(": ");
            viewHolder.issueTypeColon.setText(": ");
            viewHolder.authorColon.setText(": ");
            viewHolder.issueTypeLabel.setText(this.context.getString(com.peltalia.mycity.commonresources.R.string.event_name));
            String eventDisplay = complaint.getEventName();
            // A missing event name shows as a dash.
            viewHolder.issueType.setText(eventDisplay != null ? eventDisplay : "-");
            viewHolder.issueDescriptionLabel.setText("Description");
            // The backgrounds of all five lines are reset to transparent on every bind.
            viewHolder.authorLayout.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            viewHolder.issueDurationLayout.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            viewHolder.issueTimeLayout.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            viewHolder.issueTypeLayout.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            viewHolder.issueDescriptionLayout.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            viewHolder.buttonsLayout.setVisibility(View.VISIBLE);
            // Reads the dashboard's title and drops one trailing s or S, so "Complaints" becomes
            // "Complaint".
            String categoryLabel = ((ComplaintsDashboardActivity) context).title;
            if (categoryLabel != null && (categoryLabel.endsWith("s") || categoryLabel.endsWith("S"))) {
                categoryLabel = categoryLabel.substring(0, categoryLabel.length() - 1);
            }
            viewHolder.taskHistory.setText(this.context.getString(com.peltalia.mycity.commonresources.R.string.history));

            // Each bind replaces the row's swipe listener with a new one bound to this adapter.
            viewHolder.swipeLayout.setOnSwipeListener(new SingleSwipeOpenListener(this));
        }
    }


    public int getItemCount() {
        return this.complaints.size();
    }

    /**
     * Handles only types 0 and 1, the two values getItemViewType produces.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parentViewGroup, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        View view;

        switch (viewType) {
            // Progress row: inflated from the shared progress layout and wrapped in
            // ComplaintProgressViewHolder, which onBindViewHolder leaves untouched.
            case 0:
                // create progress bar
                view = LayoutInflater.from(parentViewGroup.getContext())
                        .inflate(com.peltalia.mycity.commonresources.R.layout.recyler_row_progress_holder, parentViewGroup, false);
                viewHolder = new ComplaintProgressViewHolder(view);
                break;

            case 1:
                // Complaint (issues) views
                view = LayoutInflater.from(parentViewGroup.getContext())
                        .inflate(R.layout.complaints_row_item, parentViewGroup, false);
                viewHolder = new ComplaintViewHolder(view);
                break;

        }
        return viewHolder;
    }

    /**
     * The position doubles as the stable item id.
     */
    public long getItemId(int complaintId) {
        return complaintId;
    }

    // Send feedback response to server for specified Complaint/Issue
    public static void sendFeedback(ComplaintsAdapter adapter, Incident incident, String response) {

        // Does nothing when offline. Otherwise it shows the progress dialog, converts the response
        // to a rating and builds the request from the incident's task id. It then posts the
        // request as JSON with a bearer token and the stored user id. The adapter becomes the
        // callback's listener, so the callback can report back through it.
        Context context = adapter.context;

        // check internet connection
        if (Utilities.isOnline(context)) {

            // show progress dialog

            ProgressDialogUtils.showDialog(context, context.getResources().getColor(R.color.white),
                    context.getResources().getColor(R.color.colorPrimaryDark));
            // The response is compared with the localised good and average strings: good gives 5,
            // average gives 3, and any other text, including the bad string, gives 1.
            int rating;
            if (context.getResources().getString(com.peltalia.mycity.commonresources.R.string.good).equals(response)) {
                rating = 5;
            } else if (context.getResources().getString(com.peltalia.mycity.commonresources.R.string.average).equals(response)) {
                rating = 3;
            } else {
                context.getResources().getString(com.peltalia.mycity.commonresources.R.string.bad).equals(response);
                rating = 1;
            }
            // The request carries only the rating and the task id.
            FeedbackRequest feedbackRequest = new FeedbackRequest(rating, incident.getTaskId());
            SendFeedbackCallback sendFeedbackCallback = new SendFeedbackCallback(context);
            String userId = adapter.preferences.getUDuserID(context);
            sendFeedbackCallback.listener = adapter;
            // Gson turns the request object into a JSON tree for the request body.
            JsonElement feedbackJson = new Gson().toJsonTree(feedbackRequest);
            Context callbackContext = sendFeedbackCallback.context;
            // The token is read through the callback's own preferences and context, while the user
            // id comes from the adapter's preferences.
            ComplaintsApiClient.getApiService(callbackContext)
                    .sendFeedback("Bearer " + sendFeedbackCallback.preferences.getToken(callbackContext), userId, feedbackJson)
                    .enqueue(sendFeedbackCallback);
        }
    }
}
