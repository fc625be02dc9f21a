/*
 * Shows a screen with only a toolbar and a title. onCreate inflates the layout, sets up the
 * toolbar with a notification action only for logged-in users, and puts the upper-cased "title"
 * intent extra into the spaced title view.
 */
package com.peltalia.gurugramsmartsolutions.activity;

import android.os.Bundle;

import com.gmda.citizen.R;
import com.peltalia.customviews.PeltaliaLetterSpacingSpanTextView;
import com.peltalia.gurugramsmartsolutions.BaseActivity;
import com.peltalia.mycity.commonresources.BuildConfig;

public class SmartParkingActivity extends BaseActivity {

    public PeltaliaLetterSpacingSpanTextView titleView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_parking);

        setToolBar(
                true,
                BuildConfig.SHOW_GROUP,
                getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) ? BuildConfig.SHOW_NOTIFICATION : false,
                BuildConfig.SHOW_CALL_EMERGENCY,
                true,
                "fromsmartparking");

        titleView = (PeltaliaLetterSpacingSpanTextView) findViewById(R.id.title_tv);

        titleView.setSpacing(10f);

        // Example: an extra of "Smart Parking" is shown as "SMART PARKING". Without the extra, the
        // layout's own text is kept.
        if(getIntent()!=null
                && getIntent().hasExtra("title"))
            titleView.setText(getIntent().getStringExtra("title").toUpperCase());


    }


}
