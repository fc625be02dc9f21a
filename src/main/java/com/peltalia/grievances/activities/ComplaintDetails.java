/*
 * Shows one complaint's details. onCreate reads the serialized Incident and the list-type flag
 * from the launching intent and binds the views. It then fills in the creation time, the SLA text,
 * the event, the description, the ticket id and a status badge coloured by state. Attachments
 * appear as a header image with a play button plus a three-column grid. Tapping the event log
 * opens the comments screen for the Incident held in its tag, and failures during setup are
 * logged.
 */
package com.peltalia.grievances.activities;

import app.attachments.ComplaintMediaAdapter;
import app.grievances.handlers.ComplaintDetailsLocationClickListener;
import app.incident.Incident;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltalia.customviews.PeltaliaTextView;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.Utilities;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;

public class ComplaintDetails extends BaseActivity {
   public static final int DEFAULT_INDEX = 0;
   public ImageView issuePic;
   public TextView issueStatus, issueStatusTitle, video, collaboration;
   public PeltaliaTextView issueTitle, issueTime, issueDescription;
   public TextView eventName;
   public TextView eventTitle;
   public TextView issueId;

   public TextView eventLog;
   public TextView direction;
   public Incident complaintData;
   public final String responseKey = "allissueresponse";
   public final String mapListTypeKey = "maplisttype";
   /**
    * Read from the launching intent and handed on unchanged to the comments screen.
    */
   public boolean mapListType;
   public TextView createdAt;
   public RecyclerView attachmentsRecycler;
   public TextView attachmentsLabel;
   public ImageView playButton;
   /**
    * Raw title, used unchanged in both the heading and the history name.
    */
   public String title;

   @Override
   public final void onBackPressed() {
      super.onBackPressed();
      overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(com.gmda.citizen.R.layout.activity_complaints_details);
      setToolBar(true, BuildConfig.SHOW_GROUP, getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) ? BuildConfig.SHOW_NOTIFICATION : false, BuildConfig.SHOW_CALL_EMERGENCY, BuildConfig.SHOW_OVER_FLOW_BUTTON, null);
      // The Incident and list type are read only when an "issueId" extra is present; otherwise
      // complaintData stays null, and the try below logs the failure.
      if (getIntent() != null && getIntent().hasExtra("issueId")) {
         getIntent().getExtras().getString("issueId");
         complaintData = (Incident) getIntent().getSerializableExtra(responseKey);
         mapListType = getIntent().getExtras().getBoolean(mapListTypeKey);
      }
      if (getIntent().getStringExtra("title") != null) {
         title = getIntent().getStringExtra("title");
      } else {
         title = getString(R.string.complaint);
      }
      TextView titleTV = findViewById(com.gmda.citizen.R.id.title);
      if (title != null) {
         // Unlike the pager variant, the title is not made singular. Example: "Complaints" gives
         // "COMPLAINTS " followed by the details string.
         titleTV.setText((title + " " + getString(R.string.details_uppercase)).toUpperCase());
      }
      issuePic = (ImageView) findViewById(com.gmda.citizen.R.id.issue_pic);
      createdAt = (TextView) findViewById(com.gmda.citizen.R.id.created_atTV);
      attachmentsRecycler = (RecyclerView) findViewById(com.gmda.citizen.R.id.attachments_rv);
      attachmentsLabel = (TextView) findViewById(com.gmda.citizen.R.id.attachments);
      issueStatus = (TextView) findViewById(com.gmda.citizen.R.id.issue_status);
      issueStatusTitle = (TextView) findViewById(com.gmda.citizen.R.id.issue_status_title);
      issueTitle = (PeltaliaTextView) findViewById(com.gmda.citizen.R.id.issue_title);
      issueDescription = (PeltaliaTextView) findViewById(com.gmda.citizen.R.id.issue_description);
      issueTime = (PeltaliaTextView) findViewById(com.gmda.citizen.R.id.issue_time);
      playButton = (ImageView) findViewById(com.gmda.citizen.R.id.play);
      LinearLayout taskLayout = (LinearLayout) findViewById(com.gmda.citizen.R.id.task_layout);
      eventLog = (TextView) findViewById(com.gmda.citizen.R.id.event_log);
      direction = (TextView) findViewById(com.gmda.citizen.R.id.direction);
      collaboration = (TextView) findViewById(com.gmda.citizen.R.id.collabaration);
      video = (TextView) findViewById(com.gmda.citizen.R.id.video);
      RelativeLayout mediaLayout = (RelativeLayout) findViewById(com.gmda.citizen.R.id.media_layout);
      eventName = (TextView) findViewById(com.gmda.citizen.R.id.event_name);
      eventTitle = (TextView) findViewById(com.gmda.citizen.R.id.event_title);

      issueId = (TextView) findViewById(com.gmda.citizen.R.id.issue_id);

      issueDescription.setMovementMethod(new ScrollingMovementMethod());
      // The outer catch covers a null complaintData, which throws on this first access.
      try {
         String dateTime = complaintData.getCreated();
         // Converts a timestamp with milliseconds into day-month-year hour:minute form, and only
         // when one is present.
         if (complaintData.getCreated() != null)
            createdAt.setText(Html.fromHtml("" + Utilities.getDateinDesiredFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", "dd-MM-yyyy HH:mm", dateTime)));

         try {
            // Same minute split as elsewhere. Example: 90 gives 1 hour and 30 minutes; 60 gives
            // the hours string only.
            int timeDiff = complaintData.getSLA();
            int hours = timeDiff / 60;
            int minutes = timeDiff % 60;
            if (hours > 0) {
               if (minutes > 0) {
                  issueTime.setText("SLA - " + Utilities.getHoursString(this, hours) + " " + Utilities.getMinutesString(this, minutes));
               } else
                  issueTime.setText("SLA - " + Utilities.getHoursString(this, hours));
            } else
               issueTime.setText("SLA - " + Utilities.getMinutesString(this, minutes));
         } catch (Exception ex) {
            ex.printStackTrace();
         }
         try {
            // The event shows "-" until a non-null event name replaces it.
            eventName.setText(Html.fromHtml("-"));
            eventTitle.setText(getString(R.string.event_name));
            if (complaintData.getEventName() != null)
               eventName.setText(complaintData.getEventName());
            if (complaintData.getDescription() != null)
               issueDescription.setText(complaintData.getDescription());


            if (complaintData.getTaskId() != null)
               issueId.setText(Html.fromHtml("" + complaintData.getTaskId()));
            // The state is shown as received, not upper-cased. The match below is on its
            // lower-cased form and accepts both "in-progress" and "inprogress". An unlisted state
            // keeps the drawable's default colour.
            if (complaintData.getState() != null) {
               issueStatus.setText(complaintData.getState());
               issueStatus.setBackgroundResource(R.drawable.curved_plain_bg);
               GradientDrawable drawable = (GradientDrawable) issueStatus.getBackground();
               switch (complaintData.getState().toLowerCase()) {
                  case "":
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
                  case "inprogress":
                     drawable.setColor(getResources().getColor(com.gmda.citizen.R.color.inprogress_color));
                     break;
                  case "closed":
                     drawable.setColor(getResources().getColor(com.gmda.citizen.R.color.closed_color));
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
            direction.setOnClickListener(new ComplaintDetailsLocationClickListener(ComplaintDetails.this));
            video.setVisibility(View.GONE);
            // The Incident goes on each action view's tag, so click handlers can read it from the
            // clicked view.
            video.setTag(complaintData);
            direction.setTag(complaintData);
            collaboration.setTag(complaintData);
            eventLog.setTag(complaintData);
            eventLog.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  // The complaint's history: its comments, under the complaint's title.
                  Incident incident = (Incident) v.getTag();
                  Intent intent = new Intent(ComplaintDetails.this, ComplaintsCommentsActivity.class);
                  intent.putExtra("issueId", incident.getTaskId());
                  // Unlike openHistory, this name uses the full title and the history string
                  // resource.
                  intent.putExtra("issueName", title + " " + getString(R.string.history));
                  intent.putExtra(responseKey, incident);
                  intent.putExtra(mapListTypeKey, mapListType);
                  intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                  // REORDER_TO_FRONT brings an existing comments activity forward, and the result
                  // returns under request code 2000.
                  startActivityForResult(intent, 2000);
               }
            });
            collaboration.setVisibility(View.GONE);
            // Three columns per row; the layout manager is set before any adapter is attached.
            attachmentsRecycler.setLayoutManager(new GridLayoutManager(this, 3));
            if (complaintData.getAttachments() != null && complaintData.getAttachments().size() > 0 && complaintData.getAttachments().get(0) != null) {
               String images = complaintData.getAttachments().get(0).getUrl();
               // Relative attachment paths are resolved against the media server
               if (images != null && !images.contains("http")) {
                  images = "https://smartcity.city.example/afs/1.0.0" + images;
               }
               // The same placeholder shows while loading and on failure.
               Glide.with(this)
                   .load(images)
                   .apply(new RequestOptions()
                       .placeholder(R.mipmap.complaints_bg)
                       .error(R.mipmap.complaints_bg)
                       .dontTransform()
                       .dontAnimate()
                       .centerCrop())
                   .into(issuePic);
               // The play button carries the resolved URL as its tag. It shows only when the first
               // attachment's type is "video", in any letter case.
               playButton.setTag(images);
               if ("video".equalsIgnoreCase(complaintData.getAttachments().get(0).getType())) {
                  playButton.setVisibility(View.VISIBLE);
               } else {
                  playButton.setVisibility(View.GONE);
               }
               attachmentsLabel.setVisibility(View.VISIBLE);
               // The grid gets the full attachment list, first entry included, so the header image
               // also appears in the grid.
               attachmentsRecycler.setAdapter(new ComplaintMediaAdapter(this, complaintData.getAttachments()));
            } else {
               // With no attachments, or a null first entry, both the label and the grid are
               // hidden.
               attachmentsLabel.setVisibility(View.GONE);
               attachmentsRecycler.setVisibility(View.GONE);
            }
         } catch (Exception ex) {
            // Failures in the detail fields are logged here, so the outer catch sees only failures
            // from the date and SLA steps.
            Logger.error(BaseActivity.class.getSimpleName(), ex.getMessage());
         }
      } catch (Exception ex) {
         Logger.error(BaseActivity.class.getSimpleName(), ex.getMessage());
      }
   }
}
