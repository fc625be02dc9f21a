/*
 * Shows one complaint's details. onCreate reads the serialized Incident and the list-type flag
 * from the launching intent, builds a singular heading from the title, and binds the views. It
 * then fills an image pager and its radio-button page indicators, bold-labelled info lines, and a
 * status badge coloured by state. Each action view carries the Incident as its tag, and
 * openHistory reads it back from a clicked view to open the comments screen. An exception after
 * view binding is logged, and the rest of the setup is skipped.
 */
package com.peltalia.grievances.activities;

import app.attachments.ImagePagerAdapter;
import app.grievances.handlers.CfogDetailsClickListener;
import app.grievances.handlers.CfogLocationFallbackListener;
import app.grievances.handlers.CfogLocationToastListener;
import app.grievances.handlers.ComplaintPageChangeListener;
import app.incident.Incident;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.peltalia.customviews.PeltaliaTextView;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.Utilities;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;

public class CfogComplaintDetails extends BaseActivity {
    public ImageView issuePic;
    public TextView issueStatus, issueStatusTitle,video, collaboration;
    public PeltaliaTextView issueTitle, issueTime, issueDescription;
    public TextView eventName;
    public TextView pondName;
    public TextView authorName;
    public TextView issueId;
    public ViewPager issuePics;
    public TextView eventLog;
    public TextView direction;
    public Incident complaintData;
    /**
     * Extra key for the serialized Incident, both when this screen receives it and when it is
     * passed on to the comments screen.
     */
    public final String responseKey = "allissueresponse";
    public boolean mapListType;
    public TextView listBg, directionsBg, collaborationBg, videoBg;
    /**
     * One slot per page indicator; it is sized in onCreate from the attachment count.
     */
    public RadioButton[] indicators;
    public RadioGroup indicatorGroup;
    public RelativeLayout mediaLayout;
    public LinearLayout imagesBgLayout, taskLayout;
    public ImageView noMediaImage;
    /**
     * Raw title as received, plural kept; openHistory trims the trailing s on its own.
     */
    public String title;
    public final String mapListTypeKey = "maplisttype";

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.gmda.citizen.R.layout.activity_cfog_complaint_details);
        // The notification button shows only when a user is logged in and the build flag is set.
        setToolBar(true, BuildConfig.SHOW_GROUP, getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) ? BuildConfig.SHOW_NOTIFICATION : false, BuildConfig.SHOW_CALL_EMERGENCY, BuildConfig.SHOW_OVER_FLOW_BUTTON, null);
        // The Incident and list type are read only when an "issueId" extra is present; otherwise
        // complaintData stays null.
        if(getIntent()!=null && getIntent().hasExtra("issueId")) {
            getIntent().getExtras().getString("issueId");
            complaintData = (Incident) getIntent().getSerializableExtra(responseKey);
            mapListType = getIntent().getExtras().getBoolean(mapListTypeKey);
        }
        if (getIntent().getStringExtra("title") != null) {
            title = getIntent().getStringExtra("title");
        }
        else{
            title = getString(R.string.complaint);
        }
        // Drop a trailing plural "s" from the title
        String content = null;
        // Example: "Complaints" becomes "Complaint", while a title without a trailing s is kept as
        // it is.
        if(title!=null && (title.endsWith("s") || title.endsWith("S"))){
            content = title.substring(0,title.length()-1);
        }
        else{
            content = title;
        }

        TextView titleTV = findViewById(com.gmda.citizen.R.id.title);
        if(title != null) {
                // Example: the title "Complaints" gives the heading "COMPLAINT " followed by the
                // details string, all upper-cased.
                titleTV.setText((content+" "+getString(R.string.details_uppercase)).toUpperCase());
        }
        issuePic = (ImageView) findViewById(com.gmda.citizen.R.id.issue_pic);
        issueStatus = (TextView) findViewById(com.gmda.citizen.R.id.issue_status);
        issueStatusTitle = (TextView) findViewById(com.gmda.citizen.R.id.issue_status_title);
        issueTitle = (PeltaliaTextView) findViewById(com.gmda.citizen.R.id.issue_title);
        issueDescription = (PeltaliaTextView) findViewById(com.gmda.citizen.R.id.issue_description);
        issueTime = (PeltaliaTextView) findViewById(com.gmda.citizen.R.id.issue_time);
        noMediaImage = (ImageView) findViewById(com.gmda.citizen.R.id.no_media_image);

        taskLayout = (LinearLayout) findViewById(com.gmda.citizen.R.id.task_layout);
        issuePics = (ViewPager) findViewById(com.gmda.citizen.R.id.issue_pics);
        eventLog = (TextView) findViewById(com.gmda.citizen.R.id.event_log);
        direction = (TextView) findViewById(com.gmda.citizen.R.id.direction);
        collaboration =(TextView) findViewById(com.gmda.citizen.R.id.collabaration);
        video=(TextView) findViewById(com.gmda.citizen.R.id.video);
        issuePics=(ViewPager) findViewById(com.gmda.citizen.R.id.issue_pics);
        listBg = (TextView) findViewById(com.gmda.citizen.R.id.list_bg);
        directionsBg =(TextView) findViewById(com.gmda.citizen.R.id.directions_bg);
        collaborationBg = (TextView) findViewById(com.gmda.citizen.R.id.collabaration_bg);
        videoBg = (TextView) findViewById(com.gmda.citizen.R.id.video_bg);
        indicatorGroup = (RadioGroup) findViewById(com.gmda.citizen.R.id.indicator_group);
        // The array has at least four slots, and one per attachment when there are more; the
        // indicator loop below writes one slot per attachment.
        indicators = new RadioButton[complaintData != null && complaintData.getAttachments() != null ? Math.max(4, complaintData.getAttachments().size()) : 4];
        mediaLayout = (RelativeLayout) findViewById(com.gmda.citizen.R.id.media_layout);
        imagesBgLayout = (LinearLayout) findViewById(com.gmda.citizen.R.id.images_bg_LL);
        pondName = (TextView) findViewById(com.gmda.citizen.R.id.pond_name);
        authorName = (TextView) findViewById(com.gmda.citizen.R.id.author_name);
        eventName = (TextView) findViewById(com.gmda.citizen.R.id.event_name);
        issueId = (TextView) findViewById(com.gmda.citizen.R.id.issue_id);

        issueDescription.setMovementMethod(new ScrollingMovementMethod());
        // The first attachment's URL goes into the header image through Glide, centre-cropped and
        // without animation. This is skipped when the list is empty or its first entry is null.
        if(complaintData!=null && complaintData.getAttachments()!=null && complaintData.getAttachments().size()>0&&complaintData.getAttachments().get(0)!=null)
        {
            String images = complaintData.getAttachments().get(0).getUrl();
            Glide.with(this)
                    .load(images)
                    .apply(new RequestOptions()
                            .dontTransform()
                            .dontAnimate()
                            .centerCrop())
                    .into(issuePic);
        }

        // With attachments, the task and media areas show and the no-media placeholder is hidden;
        // with none, the placeholder image and its background show instead.
        if(complaintData!=null && complaintData.getAttachments()!=null&& complaintData.getAttachments().size()>0){
            taskLayout.setVisibility(View.VISIBLE);
            mediaLayout.setVisibility(View.VISIBLE);
            imagesBgLayout.setVisibility(View.INVISIBLE);
            noMediaImage.setVisibility(View.GONE);
        } else {
            mediaLayout.setVisibility(View.VISIBLE);
            taskLayout.setVisibility(View.GONE);
            imagesBgLayout.setVisibility(View.VISIBLE);
            noMediaImage.setVisibility(View.VISIBLE);

        }

        // Everything below uses complaintData. If it is null, or any other step throws, control
        // jumps to the catch at the end, which only logs the message.
        try {
            complaintData.getCreated();
            try {
                // The SLA is in minutes. Example: 135 gives 2 hours and 15 minutes and both
                // strings; 120 gives the hours string only; 45 gives the minutes string only. The
                // inner catch keeps an SLA failure from stopping the rest.
                int timeDiff = complaintData.getSLA();
                int hours = timeDiff / 60;
                int minutes = timeDiff % 60;
                if (hours > 0) {
                    if (minutes > 0) {
                        issueTime.setText("SLA - "+Utilities.getHoursString(this,hours) + " " + Utilities.getMinutesString(this,minutes));
                    } else
                        issueTime.setText("SLA - "+Utilities.getHoursString(this,hours));
                } else
                    issueTime.setText("SLA - "+Utilities.getMinutesString(this,minutes));
            }catch (Exception ex){
                ex.printStackTrace();
            }
                // Clears old indicators so that exactly one is added per attachment.
                indicatorGroup.removeAllViews();

                getString(R.string.details_uppercase);
                issuePics.setAdapter(new ImagePagerAdapter(CfogComplaintDetails.this, complaintData.getAttachments()));
                // The null check is repeated on each pass. Indicators are not clickable; they only
                // show the current page.
                for (int i = 0; complaintData.getAttachments() != null && i < complaintData.getAttachments().size(); i++) {
                    indicators[i] = new RadioButton(CfogComplaintDetails.this);
                    indicatorGroup.addView(indicators[i]);
                    indicators[i].setClickable(false);
                    indicators[i].setPadding(5, 0, 0, 0);
                    indicators[i].setButtonDrawable(com.gmda.citizen.R.drawable.indicator_background);
                }
                try {
                    // With no attachments, slot 0 is still null; the exception is caught and
                    // printed, and setup goes on.
                    indicators[0].setChecked(true);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // The indicator row is hidden for fewer than two attachments.
                if (complaintData.getAttachments() != null && complaintData.getAttachments().size() < 2) {
                    indicatorGroup.setVisibility(View.GONE);
                } else {
                    indicatorGroup.setVisibility(View.VISIBLE);
                }
                issuePics.addOnPageChangeListener(new ComplaintPageChangeListener(CfogComplaintDetails.this));
            // Each info line is a black bold label, then " : ", then the value, rendered through
            // Html.fromHtml. A null value leaves that view with its layout text.
            if(complaintData.getEventName()!=null)
                eventName.setText(Html.fromHtml("<font color=#000><b>" + getString(R.string.event_name)+" : </b></font>"+complaintData.getEventName()));
            if(complaintData.getPondName()!=null)
                pondName.setText(Html.fromHtml("<font color=#000><b>" + getString(R.string.pond_name)+" : </b></font>"+complaintData.getPondName()));
            if(complaintData.getCreatedByName()!=null)
                authorName.setText(Html.fromHtml("<font color=#000><b>" + getString(R.string.author_name)+" : </b></font>"+complaintData.getCreatedByName()));
            if(complaintData.getTaskId()!=null)
                issueId.setText(Html.fromHtml("<font color=#000><b>" + getString(R.string.ticket_id)+" : </b></font>"+complaintData.getTaskId()));
            // The status is shown upper-cased on a rounded background. That background is cast to
            // GradientDrawable so its fill colour can be set per state.
            if (complaintData.getState() != null) {
                issueStatusTitle.setText(Html.fromHtml("<font color=#000><b>" + getString(R.string.status)+" : </b></font>"));
                issueStatus.setText(complaintData.getState().toUpperCase());
                issueStatus.setBackgroundResource(R.drawable.curved_plain_bg);
                GradientDrawable drawable = (GradientDrawable) issueStatus.getBackground();
                // The match is on the lower-cased state, so "Open" and "OPEN" both hit "open".
                // Empty, raised, open and reopen share one colour, and an unlisted state keeps the
                // drawable's own colour.
                switch (complaintData.getState().toLowerCase()) {
                    case  "":
                        drawable.setColor(getResources().getColor(com.gmda.citizen.R.color.open_color));
                        break;
                    case "raised":
                        drawable.setColor(getResources().getColor(com.gmda.citizen.R.color.open_color));
                        break;
                    case "open":
                        drawable.setColor(getResources().getColor(com.gmda.citizen.R.color.open_color));
                        break;
                    case "reopen":
                        drawable.setColor(getResources().getColor(com.gmda.citizen.R.color.open_color));
                        break;
                    case "assigned":
                        drawable.setColor(getResources().getColor(com.gmda.citizen.R.color.assigned_color));
                        break;
                    case "onhold":
                        drawable.setColor(getResources().getColor(com.gmda.citizen.R.color.status_onhold));
                        break;
                    case "in-progress":
                        drawable.setColor(getResources().getColor(com.gmda.citizen.R.color.inprogress_color));
                        break;
                    case "closed":
                        drawable.setColor(getResources().getColor(com.gmda.citizen.R.color.closed_color));
                        break;
                    // "close" is coloured as closed, and its text is replaced by the closed string
                    // in upper case.
                    case "close":
                        drawable.setColor(getResources().getColor(com.gmda.citizen.R.color.closed_color));
                        issueStatus.setText(getString(R.string.closed).toUpperCase());
                        break;
                    case "resolved":
                        drawable.setColor(getResources().getColor(com.gmda.citizen.R.color.resolved_color));
                        break;
                }
            } else {
                // Without a state, both the label and the badge are hidden.
                issueStatusTitle.setVisibility(View.GONE);
                issueStatus.setVisibility(View.GONE);
            }
            // The direction text and its background get different listener classes, each built
            // with this activity.
            direction.setOnClickListener(new CfogLocationToastListener(CfogComplaintDetails.this));
            directionsBg.setVisibility(View.VISIBLE);
            direction.setVisibility(View.VISIBLE);
            // The history labels use the full title, not the singular heading.
            listBg.setText(title+" "+getString(R.string.history));
            eventLog.setText(title+" "+getString(R.string.history));
            directionsBg.setOnClickListener(new CfogLocationFallbackListener(CfogComplaintDetails.this));
            video.setVisibility(View.GONE);
            videoBg.setVisibility(View.GONE);
            // Each action view and its background carry the Incident as a tag, so a handler can
            // get it from the clicked view.
            video.setTag(complaintData);
            videoBg.setTag(complaintData);
            direction.setTag(complaintData);
            directionsBg.setTag(complaintData);
            collaboration.setTag(complaintData);
            collaborationBg.setTag(complaintData);
            eventLog.setTag(complaintData);
            listBg.setTag(complaintData);
            // Both views share one listener class and differ only by the int passed, 0 or 1.
            eventLog.setOnClickListener(new CfogDetailsClickListener(CfogComplaintDetails.this, 0));
            listBg.setOnClickListener(new CfogDetailsClickListener(CfogComplaintDetails.this, 1));
            collaboration.setVisibility(View.GONE);
            collaborationBg.setVisibility(View.GONE);
            Handler handler = new Handler();
            Runnable r=new Runnable() {
                @Override
                public void run() {

                }
            };
            // Posts the runnable to run after 500 ms on the handler of the thread running
            // onCreate.
            handler.postDelayed(r, 500);
        } catch (Exception ex){
            Logger.error(BaseActivity.class.getSimpleName(), ex.getMessage());
        }
    }

    /**
     * The view's tag must hold an Incident. Its task id, a singular title plus " History", the
     * Incident and the list-type flag go to the comments screen under the keys this screen reads.
     * Example: the title "Complaints" gives "Complaint History". REORDER_TO_FRONT brings an
     * existing comments activity forward instead of stacking a new one, and the result comes back
     * under request code 2000.
     */
    public static void openHistory(CfogComplaintDetails cfogComplaintDetails, View view) {
        Incident incident = (Incident) view.getTag();
        String issueId = incident.getTaskId();
        String title = cfogComplaintDetails.title;
        if(title!=null && (title.endsWith("s") || title.endsWith("S"))){
            title = title.substring(0,title.length()-1);
        }
        Intent intent = new Intent(cfogComplaintDetails, ComplaintsCommentsActivity.class);
        intent.putExtra("issueId", issueId);
        intent.putExtra("issueName", title+" History");
        intent.putExtra(cfogComplaintDetails.responseKey, incident);
        intent.putExtra(cfogComplaintDetails.mapListTypeKey, cfogComplaintDetails.mapListType);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        cfogComplaintDetails.startActivityForResult(intent, 2000);
    }
}
