/*
 * Shows a placeholder screen whose toolbar gets its flags from BuildConfig and the login state,
 * and whose title comes from the launching intent's optional "title" extra.
 */
package com.peltalia.mycity.view.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.peltalia.mycity.R;
import com.peltalia.mycity.commonresources.BuildConfig;

public class ComingSoonActivity extends BaseAppActivity {
    private TextView mTitleTV;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coming_soon);
        boolean hideMyGroupAction = BuildConfig.SHOW_GROUP, hideNotificationAction = BuildConfig.SHOW_NOTIFICATION,
                hideEmergencyCallAction = BuildConfig.SHOW_CALL_EMERGENCY, hideLanguageAction = true;


        boolean isUserLoggedIn = false;
        if (getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext())) {
            isUserLoggedIn = true;
        }
        // A logged-out user always gets false for the notification flag, whatever the BuildConfig
        // value is.
        if (!isUserLoggedIn) {
            hideNotificationAction = false;
        }
        setToolBar(true, hideMyGroupAction, hideNotificationAction, hideEmergencyCallAction, hideLanguageAction,
                "fromsmartparking");

        initUI();
    }

    private void initUI() {
        mTitleTV = findViewById(R.id.title);
        // Without a "title" extra, the text view keeps whatever the layout gives it.
        if (getIntent() != null) {
            if (getIntent().hasExtra("title")) {
                mTitleTV.setText(getIntent().getStringExtra("title"));
            }
        }
    }
}
