/*
 * Lists the signed-in citizen's own waste complaints, on the same layout as the city-wide
 * complaints screen. onCreate builds the adapter on the final complaints list, wires search, clear
 * and add-complaint actions, and then calls loadComplaints. That method reads the stored mobile
 * number and queues a request through SWMRepository whose answer goes to a
 * SwmComplaintsLoadCallback holding this activity. A result code of 1000 from a started activity
 * triggers a reload.
 */
package com.peltalia.gurugramsmartsolutions.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gmda.citizen.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.peltalia.customviews.PeltaliaLetterSpacingSpanTextView;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.commonresources.activities.BaseActivity;
import com.peltalia.mycity.commonresources.repository.SWMRepository;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;

import app.city.listeners.SwmComplaintsAddClickListener;
import app.city.listeners.SwmComplaintsImphalSearchWatcher;
import app.city.listeners.SwmComplaintsLoadCallback;

import app.citizen.ui.SwmComplaintsAdapter;

import java.util.ArrayList;

public class SWMComplaintsImphalActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public PeltaliaLetterSpacingSpanTextView titleTv;
    public SwmComplaintsAdapter complaintsAdapter;
    public TextView noComplaints;
    public FloatingActionButton createComplaint;
    public EditText searchEditText;
    public String title;
    public ImageView clearButton;
    /**
     * Final, so the adapter built in onCreate keeps pointing at the same list across reloads.
     */
    public final ArrayList complaints = new ArrayList();
    public final ArrayList filteredComplaints = new ArrayList();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swm_complaints);
        setToolBar(true, BuildConfig.SHOW_GROUP, getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) ? BuildConfig.SHOW_NOTIFICATION : false, BuildConfig.SHOW_CALL_EMERGENCY, true, "fromswm");

        recyclerView = findViewById(R.id.recyclerView);
        titleTv = findViewById(R.id.title_tv);
        // Unlike the city-wide screen, the search bar is only a local here, so nothing in this
        // class changes its visibility.
        LinearLayout searchLayout = findViewById(R.id.search_layout);
        clearButton = findViewById(R.id.img_btn_clear);
        searchEditText = findViewById(R.id.searchEditTxt);
        noComplaints = findViewById(R.id.no_complaints);
        createComplaint = findViewById(R.id.create_complaint);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        complaintsAdapter = new SwmComplaintsAdapter(this, complaints);
        recyclerView.setAdapter(complaintsAdapter);

        createComplaint.setOnClickListener(new SwmComplaintsAddClickListener(SWMComplaintsImphalActivity.this));

        // Defaults to the localized complaints label; the title extra replaces it and also sets
        // the upper-cased heading.
        title = getString(com.peltalia.mycity.commonresources.R.string.complaints_camelcase);
        titleTv.setSpacing(10);
        if (getIntent() != null && getIntent().hasExtra("title")) {
            title = getIntent().getStringExtra("title");
            titleTv.setText(getIntent().getStringExtra("title").toUpperCase());
        }

        if (title != null) {
            noComplaints.setText(getString(com.peltalia.mycity.commonresources.R.string.no_string) + " " + title + " " + getString(com.peltalia.mycity.commonresources.R.string.found));
        }
        searchEditText.addTextChangedListener(new SwmComplaintsImphalSearchWatcher(this));

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText fires the search watcher as any edit does, so clearing resets the
                // search.
                searchEditText.setText("");
            }
        });

        loadComplaints();
    }

    public void loadComplaints() {
        if (Utilities.isOnline(this)) {
            // The stored number loses every "+91" it contains: "+911234567890" becomes
            // "1234567890", and a number without that prefix passes unchanged.
            String mobile = getAppPreferences().getUDMobileNumber(getApplicationContext());
            mobile = mobile.replace("+91", "");
            ProgressDialogUtils.showDialog(SWMComplaintsImphalActivity.this, getResources().getColor(com.peltalia.mycity.commonresources.R.color.white), getResources().getColor(com.peltalia.mycity.commonresources.R.color.colorPrimaryDark));
            // The dialog opened just above stays open until the queued call's answer reaches the
            // callback.
            SWMRepository.getSWMClient(this).getSWMComplaints(mobile).enqueue(new SwmComplaintsLoadCallback(this));
        } else {
            // Offline, only a toast is shown and no request is queued.
            Utilities.showToast(this, getString(com.peltalia.mycity.commonresources.R.string.please_check_internet_connection));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1000 reloads, whatever the request code; unlike the city-wide screen,
        // no other activity is opened.
        if (resultCode == 1000) {
            loadComplaints();
        }
    }

}
