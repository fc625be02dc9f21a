/*
 * Shows one announcement whose title, time, description and category arrive as string extras on
 * the launching intent. onCreate builds the toolbar, binds the four text views and then fills
 * them, so initViews must run before getIntentData or the setText calls would hit null views. Back
 * goes to the dashboard when the screen was opened from login or a notification, and otherwise
 * pops with a slide animation.
 */
package com.peltalia.mycity.view.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import com.peltalia.mycity.R;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.utils.Utilities;

public class AnnouncementDetailsActivity extends BaseAppActivity {

    TextView text_message_senderid;
    TextView text_message_body;
    TextView text_message_time;
    TextView text_category;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_announcement_details);
        // The notification action shows only for a logged-in user, and only when the build flag
        // allows it.
        setToolBar(true,
                BuildConfig.SHOW_GROUP,
                getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext())?BuildConfig.SHOW_NOTIFICATION:false,
                BuildConfig.SHOW_CALL_EMERGENCY,
                BuildConfig.SHOW_OVER_FLOW_BUTTON, "fromAnnouncement");

        initViews();
        getIntentData();
    }

    public void getIntentData(){
        if(getIntent()!=null){
            // Each field is set only when its extra is present and non-null; a missing extra
            // leaves whatever text the layout already holds.
            if(getIntent().hasExtra("title") && getIntent().getStringExtra("title") != null){
                text_message_senderid.setText(getIntent().getStringExtra("title"));
            }

            if(getIntent().hasExtra("time") && getIntent().getStringExtra("time")!= null){
                // The time string is parsed into a timestamp and shown as relative text; a parse
                // failure is printed and leaves the time view unchanged.
                try {
                    long timestamp= Utilities.getDateAsLong(getIntent().getStringExtra("time"));
                    String timeStr = Utilities.getTimeAgo(timestamp,this);
                    text_message_time.setText(timeStr);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            if(getIntent().hasExtra("description") && getIntent().getStringExtra("description")!= null){
                text_message_body.setText(getIntent().getStringExtra("description"));
            }

            // Category is the only field whose view is hidden when its extra is absent, so no bare
            // "Category - " label appears.
            if(getIntent().hasExtra("category") && getIntent().getStringExtra("category")!= null){
                text_category.setVisibility(View.VISIBLE);
                text_category.setText("Category - "+getIntent().getStringExtra("category"));
            } else {
                text_category.setVisibility(View.GONE);
            }
        }
    }

    public void initViews(){
        text_message_senderid = findViewById(R.id.title);
        text_message_body = findViewById(R.id.message);
        text_message_time = findViewById(R.id.time);
        text_category = findViewById(R.id.category);

        // addLinks only acts on the text present now; the autoLink mask set next makes later
        // setText calls, such as those in getIntentData, link web URLs as well.
        Linkify.addLinks(text_message_body, Linkify.WEB_URLS);
        text_message_body.setAutoLinkMask(Linkify.WEB_URLS);
        text_message_body.setLinksClickable(true);
        text_message_body.setLinkTextColor(Color.BLUE);
    }

    @Override
    public void onBackPressed() {
        // Presence of either extra is enough, whatever its value; navigateToDashboard then starts
        // the home screen and finishes this one.
        if (getIntent().hasExtra("isFromLogin") || getIntent().hasExtra("is_from_notification")) {
            navigateToDashboard(this);
        } else {
            super.onBackPressed();
            overridePendingTransition(com.peltalia.mycity.commonresources.R.anim.slide_in_left,
                    com.peltalia.mycity.commonresources.R.anim.slide_out_right);
        }
    }
}
