/*
 * Shows a list of images full screen in a ViewPager, starting at a chosen position, with the
 * screen name as an uppercase title. Indicator dots are built only when there are at least two
 * images. FullScreenPageListener gets the activity, and it is attached before the pager jumps to
 * the start page.
 */
package com.peltalia.grievances.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.commonresources.R;

import java.util.ArrayList;

import app.grievances.handlers.FullScreenPageListener;

import app.attachments.ImagePagerAdapter;

public class ImageFullScreenActivity extends BaseActivity {
    /**
     * Taken from the "SELECTED_POSITION" extra (default 0) only when "images" is present;
     * otherwise it stays 0.
     */
    public int selectedPosition;
    public TextView titleView;
    public ViewPager imagePager;
    public RadioGroup indicatorGroup;
    /**
     * Stays null when there are fewer than two images, because dots are created only for two or
     * more.
     */
    public RadioButton[] indicatorButtons;
    /**
     * The list is filled once in onCreate and then shared with the ImagePagerAdapter.
     */
    public final ArrayList images = new ArrayList();

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.gmda.citizen.R.layout.activity_image_full_screen);

        if (getIntent() != null) {
            if (getIntent().hasExtra("images")) {
                // The extra must deserialize to an ArrayList; when it is absent the list stays
                // empty and the pager shows nothing.
                images.addAll((ArrayList) getIntent().getSerializableExtra("images"));
                selectedPosition = getIntent().getIntExtra("SELECTED_POSITION", 0);
            }
        }
        setToolBar(true, BuildConfig.SHOW_GROUP, getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) && BuildConfig.SHOW_NOTIFICATION, BuildConfig.SHOW_CALL_EMERGENCY, BuildConfig.SHOW_OVER_FLOW_BUTTON, null);
        // Like the other getExtras() calls here, this needs the launching intent to carry extras.
        setTitle(getIntent().getExtras().getString("issueName"));
        titleView = (TextView) findViewById(com.gmda.citizen.R.id.title);
        titleView.setVisibility(View.VISIBLE);
        // The title is set only for a non-empty name; otherwise the visible title keeps its layout
        // text.
        if (getIntent().hasExtra("issueName") && getIntent().getStringExtra("issueName") != null && getIntent().getStringExtra("issueName").length() > 0) {
            titleView.setText(getIntent().getStringExtra("issueName").toUpperCase());
        }
        imagePager = (ViewPager) findViewById(com.gmda.citizen.R.id.issue_pics);
        indicatorGroup = (RadioGroup) findViewById(com.gmda.citizen.R.id.indicator_group);
        indicatorGroup.removeAllViews();

        getIntent().getExtras().getString("issueName");
        imagePager.setAdapter(new ImagePagerAdapter(ImageFullScreenActivity.this, images));

        // A single image gets no dots. For example, three images give three dots with the first
        // checked.
        if (images != null && images.size() > 1) {
            indicatorButtons = new RadioButton[images.size()];
            for (int j = 0; j < images.size(); j++) {
                indicatorButtons[j] = new RadioButton(this);
                indicatorGroup.addView(indicatorButtons[j]);
                indicatorButtons[j].setClickable(false);
                indicatorButtons[j].setPadding(5, 0, 0, 0);
                indicatorButtons[j].setButtonDrawable(com.gmda.citizen.R.drawable.indicator_background);
            }
            try {
                indicatorButtons[0].setChecked(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The listener is added before setCurrentItem, so the jump to selectedPosition is also
        // reported to it.
        imagePager.addOnPageChangeListener(new FullScreenPageListener(this));
        imagePager.setCurrentItem(selectedPosition);

    }
}
