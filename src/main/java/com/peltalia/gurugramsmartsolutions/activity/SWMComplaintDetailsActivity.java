/*
 * Everything happens in onCreate: the layout and toolbar are set up, the intent's extra is parsed
 * once into a JSONObject, and each text view receives one field of it, with the description and
 * status prefixed by localized labels and the date shown as a relative time span.
 */
package com.peltalia.gurugramsmartsolutions.activity;

import android.os.Bundle;

import com.gmda.citizen.R;
import com.peltalia.customviews.PeltaliaLetterSpacingSpanTextView;
import com.peltalia.customviews.PeltaliaTextView;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.commonresources.activities.BaseActivity;
import com.peltalia.mycity.utils.Utilities;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a complaint of the city's waste complaints list (the "complaint_details" extra, its JSON
 * text), with the title taken from the intent.
 */
public class SWMComplaintDetailsActivity extends BaseActivity {

    public PeltaliaLetterSpacingSpanTextView titleTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.swm_complaints_details);
        // The notification flag is passed on only for a logged-in user.
        setToolBar(true, BuildConfig.SHOW_GROUP, getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) ? BuildConfig.SHOW_NOTIFICATION : false, BuildConfig.SHOW_CALL_EMERGENCY, true, "fromswm");

        titleTv = findViewById(R.id.title_tv);

        PeltaliaTextView tvIssueTitle = findViewById(R.id.issue_title);
        PeltaliaTextView tvIssueDescription = findViewById(R.id.issue_description);
        PeltaliaTextView tvConsumerName = findViewById(R.id.consumer_name);
        PeltaliaTextView tvMobileNo = findViewById(R.id.mobile_number);
        PeltaliaTextView tvAddressName = findViewById(R.id.address_name);
        PeltaliaTextView tvIssueStatus = findViewById(R.id.issue_status);
        PeltaliaTextView tvComplaintDate = findViewById(R.id.complaint_date);
        PeltaliaTextView tvIssueType = findViewById(R.id.issue_type);

        // The complaint of the list's row comes as its JSON text; without it the fields stay empty.
        JSONObject complaint = new JSONObject();
        try {
            // A missing extra becomes the text "null", which JSONObject rejects with a
            // JSONException; the stack trace is printed and complaint stays an empty object.
            complaint = new JSONObject(String.valueOf(getIntent().getSerializableExtra("complaint_details")));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        titleTv.setSpacing(10);
        if (getIntent() != null && getIntent().hasExtra("title"))
            titleTv.setText(getIntent().getStringExtra("title").toUpperCase());

        // optString returns an empty string for an absent key, so an empty complaint leaves these
        // views blank, while the description and status still show their label followed by " : ".
        tvIssueTitle.setText(complaint.optString("title"));
        tvIssueType.setText(complaint.optString("complaintType"));
        tvIssueDescription.setText(getString(com.peltalia.mycity.commonresources.R.string.description_camelcase) + " : " + complaint.optString("description"));
        tvIssueStatus.setText(getString(com.peltalia.mycity.commonresources.R.string.status) + " : " + complaint.optString("status"));
        // The raw complaintDate text is handed to the relative-time helper, which turns it into a
        // span relative to now.
        tvComplaintDate.setText(Utilities.getRelativeTimeSpan(this, complaint.optString("complaintDate")));
        tvConsumerName.setText(complaint.optString("consumerName"));
        tvMobileNo.setText(complaint.optString("mobileNumber"));
        tvAddressName.setText(complaint.optString("address"));
    }
}
