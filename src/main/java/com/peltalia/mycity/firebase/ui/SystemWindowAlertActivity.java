/*
 * Shows an alert window with a title, a scrollable description and OK and Cancel buttons, all
 * taking their text from the launching intent's extras. OK starts the activity whose class name is
 * in the class extra, forwarding every extra plus an is_from_notification flag, and then closes
 * the alert. Cancel only closes it. initViews must run before initData, because initData writes
 * into the views that initViews looks up.
 */
package com.peltalia.mycity.firebase.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.peltalia.mycity.firebase.R;

public class SystemWindowAlertActivity extends AppCompatActivity {

    private TextView heading, text, ok, cancel, time;
    private LinearLayout mMainlayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_window_alert);
        // Touches outside the window do not close the alert, so only the buttons dismiss it.
        this.setFinishOnTouchOutside(false);
        initViews();
        Intent intent = getIntent();
        initData(intent.getExtras().getString("title"), intent.getExtras().getString("description"));
    }

    @Override
    public void onNewIntent(Intent intent) {
        // A reused instance takes the new intent, so OK opens the newest notification's target.
        setIntent(intent);
        // initViews is not rerun for a new intent, so the OK label is refreshed here.
        ok.setText(intent.getExtras().getString("ok_button"));
        initData(intent.getExtras().getString("title"), intent.getExtras().getString("description"));
    }

    private void initViews() {

        heading = (TextView) findViewById(R.id.titl_ajse);
        text = (TextView) findViewById(R.id.message);
        time = (TextView) findViewById(R.id.time);
        ok = (TextView) findViewById(R.id.ok_button);
        cancel = (TextView) findViewById(R.id.cancel_button);
        mMainlayout = (LinearLayout) findViewById(R.id.main_layout);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Extras are read from getIntent() at click time, so the intent set in
                    // onNewIntent is the one used. An unknown class name ends in the catch, and
                    // the alert stays open.
                    Intent intent = new Intent(SystemWindowAlertActivity.this, Class.forName(getIntent().getExtras().getString("class")));
                    intent.putExtras(getIntent().getExtras());
                    intent.putExtra("is_from_notification", true);
                    // The target starts as the root of a new task, and any activities already in
                    // that task are cleared.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ok.setText(getIntent().getExtras().getString("ok_button"));
        text.setMovementMethod(new ScrollingMovementMethod());

    }

    private void initData(String title, String description) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int width = displayMetrics.widthPixels;
        // The panel is 100 px narrower than the screen with a 50 px margin on each side, so it
        // stays centred. On a 1080 px wide screen it is 980 px wide.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width - 100, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(50, 0, 50, 0);

        mMainlayout.setLayoutParams(layoutParams);
        text.setText(description);
        heading.setText(title);
        time.setVisibility(View.GONE);
    }
}
