/*
 * Shows the image attachments of one incident in a swipeable pager, with one non-clickable
 * indicator dot per image and the first dot checked. A "no images" text replaces them when the
 * list is null or empty. ComplaintImagesPageListener gets the activity for page changes.
 */
package com.peltalia.grievances.activities;

import app.incident.Incident;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.peltalia.customviews.PeltaliaTextView;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.commonresources.R;

import app.grievances.handlers.ComplaintImagesPageListener;

import app.attachments.ImagePagerAdapter;

public class ComplaintsDetailsImages extends BaseActivity {
    public ViewPager imagePager;
    public ImageView backButton;
    public RadioGroup indicatorGroup;
    /**
     * One dot per attachment; the array is re-created in onCreate to match the attachment count.
     */
    public RadioButton[] indicatorButtons = new RadioButton[4];
    public Incident issueResponse;
    public PeltaliaTextView noImagesView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.gmda.citizen.R.layout.details_images);
        setToolBar(true, BuildConfig.SHOW_GROUP, getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) && BuildConfig.SHOW_NOTIFICATION, BuildConfig.SHOW_CALL_EMERGENCY, BuildConfig.SHOW_OVER_FLOW_BUTTON, null);
        if (getIntent() != null) {
            // The Incident is read only when an "issueId" extra exists; the attachment check below
            // dereferences issueResponse, so both extras are needed.
            if (getIntent().hasExtra("issueId")) {
                issueResponse = (Incident) getIntent().getSerializableExtra("allissueresponse");
            }
        }
        imagePager = (ViewPager) findViewById(com.gmda.citizen.R.id.issue_pics);
        backButton = findViewById(com.gmda.citizen.R.id.back_arrow);
        indicatorGroup = findViewById(com.gmda.citizen.R.id.indicator_group);
        noImagesView = findViewById(com.gmda.citizen.R.id.no_images);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // With null attachments, the pager gets no adapter and only the no-images text shows.
        if (issueResponse.getAttachments() != null) {
            imagePager.setAdapter(new ImagePagerAdapter(ComplaintsDetailsImages.this, issueResponse.getAttachments()));
            indicatorGroup.removeAllViews();
            // An empty list also shows the no-images text and leaves the indicator row empty.
            if (issueResponse.getAttachments().size() != 0) {
                // The number of dots matches the incident's attachments shown by the pager.
                indicatorButtons = new RadioButton[issueResponse.getAttachments().size()];
                for (int j = 0; j < issueResponse.getAttachments().size(); j++) {
                    indicatorButtons[j] = new RadioButton(this);
                    indicatorGroup.addView(indicatorButtons[j]);
                    // Dots cannot be tapped, so only code changes which one is checked; the page
                    // listener is attached at the end of onCreate.
                    indicatorButtons[j].setClickable(false);
                    indicatorButtons[j].setPadding(5, 0, 0, 0);
                    indicatorButtons[j].setButtonDrawable(com.gmda.citizen.R.drawable.view_pager_indicator_background);
                }

                // The catch keeps the screen running if the first dot cannot be checked.
                try {
                    // For example, three attachments give three dots with the first checked,
                    // matching the pager's starting page 0.
                    indicatorButtons[0].setChecked(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                noImagesView.setVisibility(View.GONE);
            } else {
                noImagesView.setVisibility(View.VISIBLE);
            }

        } else {
            noImagesView.setVisibility(View.VISIBLE);
        }
        imagePager.addOnPageChangeListener(new ComplaintImagesPageListener(this));
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // The slide animation is set after super.onBackPressed() starts the finish, giving the
        // closing screen a right-to-left exit.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
