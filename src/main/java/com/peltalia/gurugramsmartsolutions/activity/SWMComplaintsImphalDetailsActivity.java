/*
 * Shows the details of one SWM complaint passed in through the intent as a serializable extra. All
 * the work happens in onCreate. It looks up the views, sets a spaced, upper-cased heading, and
 * then fills the category, description, relative time, status and an image loaded with Glide from
 * the complaint. Each field is written only when it has a value, so a missing value leaves that
 * view as the layout defines it. Tapping the direction view starts navigation to the complaint's
 * latitude and longitude.
 */
package com.peltalia.gurugramsmartsolutions.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gmda.citizen.R;
import com.peltalia.customviews.PeltaliaLetterSpacingSpanTextView;
import com.peltalia.customviews.PeltaliaTextView;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.commonresources.activities.BaseActivity;
import com.peltalia.mycity.commonresources.model.swm.SWMComplaints;
import com.peltalia.mycity.utils.Utilities;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;

public class SWMComplaintsImphalDetailsActivity extends BaseActivity {


    public PeltaliaTextView issueTitleView, issueDescriptionView, issueTimeView, issueStatusView;

    public PeltaliaLetterSpacingSpanTextView titleView;

    public ImageView noMediaImage;

    public SWMComplaints complaint;

    public TextView directionView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.swm_imphal_complaints_details);
        // The notification flag follows the build setting only for a logged-in user; for anyone
        // else it is false.
        setToolBar(true, BuildConfig.SHOW_GROUP, getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) ? BuildConfig.SHOW_NOTIFICATION : false, BuildConfig.SHOW_CALL_EMERGENCY, true,"fromswm");
        titleView = findViewById(R.id.title_tv);
        issueTitleView = findViewById(R.id.issue_title);
        issueDescriptionView = findViewById(R.id.issue_description);
        issueTimeView = findViewById(R.id.issue_time);
        noMediaImage = findViewById(R.id.no_media_image);
        issueStatusView = findViewById(R.id.issue_status);
        directionView = findViewById(R.id.direction);

        // The caller must put a serializable SWMComplaints under "complaint_details", because
        // every field written below is read from this object.
        complaint = (SWMComplaints) getIntent().getSerializableExtra("complaint_details");

        // Spacing is set before any text, so the heading set next is drawn with it.
        titleView.setSpacing((float) 10);
        if (getIntent() != null && getIntent().hasExtra("title")) {
            titleView.setText(getIntent().getStringExtra("title").toUpperCase());
        }

        if (complaint.getCategoryName() != null)
            issueTitleView.setText(complaint.getCategoryName());

        if (complaint.getComplaint() != null)
            issueDescriptionView.setText(getString(com.peltalia.mycity.commonresources.R.string.description_camelcase) + " : " + complaint.getComplaint());

        // The date is turned into a relative span. An empty result leaves the time view with its
        // layout text.
        String date = Utilities.getRelativeTimeSpan(this, complaint.getComplaintDate());
        if (!TextUtils.isEmpty(date)) {
            issueTimeView.setText(date);
        }

        if (!TextUtils.isEmpty(complaint.getImgUrl())) {
            // The placeholder shows while the image loads and again if loading fails. Without a
            // URL, Glide is not called and the view keeps its layout image.
            Glide.with(this).load(complaint.getImgUrl()).apply(new RequestOptions().placeholder(com.peltalia.mycity.commonresources.R.drawable.complaint_placeholder).error(com.peltalia.mycity.commonresources.R.drawable.complaint_placeholder).dontTransform().dontAnimate().centerCrop()).into(noMediaImage);
        }

        if (!TextUtils.isEmpty(complaint.getStatus())) {
            issueStatusView.setText(getString(com.peltalia.mycity.commonresources.R.string.status) + " : " + complaint.getStatus());
        }

        directionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The latitude and longitude are read from the complaint at the moment of the tap.
                navigateToGoogleNavigation(SWMComplaintsImphalDetailsActivity.this, complaint.getLat(), complaint.getLng());
            }
        });
    }

}
