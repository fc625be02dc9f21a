/*
 * Lists the city's waste complaints with a text search and an empty-state message. onCreate builds
 * the adapter on the complaints list, wires the search watcher and the clear button, then calls
 * loadComplaints. That method sends the "SWM-Complaintsdetails" request through ApiRequester, and
 * onSecondaryLoaded fills complaints and filteredComplaints in place and toggles between the list
 * and the empty message. A result code of 1000 from a started activity reloads the list and opens
 * SWMComplaintsImphalActivity with the same title.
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
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;

import app.city.listeners.SwmComplaintsSearchWatcher;
import app.city.listeners.SWMComplaintClickListener;

import adapters.SwmComplaintsListAdapter;

import callbacks.LiveDataCallback;

import app.store.ApiRequester;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SWMComplaintsActivity extends BaseActivity implements LiveDataCallback {

    public RecyclerView recyclerView;
    public LinearLayout searchLayout;
    public PeltaliaLetterSpacingSpanTextView titleTv;
    public SwmComplaintsListAdapter complaintsAdapter;
    public TextView noComplaints;
    public FloatingActionButton createComplaint;
    public EditText searchEditText;
    public String title;
    public ImageView clearButton;
    /**
     * Final, so the list handed to the adapter in onCreate is never replaced; each load changes it
     * in place and then notifies the adapter.
     */
    public final ArrayList complaints = new ArrayList();
    /**
     * Filled in step with complaints on each non-empty load.
     */
    public final ArrayList filteredComplaints = new ArrayList();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swm_complaints);
        setToolBar(true, BuildConfig.SHOW_GROUP, getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) ? BuildConfig.SHOW_NOTIFICATION : false, BuildConfig.SHOW_CALL_EMERGENCY, true, "fromswm");

        recyclerView = findViewById(R.id.recyclerView);
        titleTv = findViewById(R.id.title_tv);
        searchLayout = findViewById(R.id.search_layout);
        clearButton = findViewById(R.id.img_btn_clear);
        searchEditText = findViewById(R.id.searchEditTxt);
        noComplaints = findViewById(R.id.no_complaints);
        createComplaint = findViewById(R.id.create_complaint);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        complaintsAdapter = new SwmComplaintsListAdapter(this, complaints);
        // The button starts hidden; its click listener is still attached below.
        createComplaint.hide();
        recyclerView.setAdapter(complaintsAdapter);

        createComplaint.setOnClickListener(new SWMComplaintClickListener(SWMComplaintsActivity.this));
        // Defaults to the localized complaints label and is replaced by the title extra when
        // present; it feeds the empty message and is passed on from onActivityResult.
        title = getString(com.peltalia.mycity.commonresources.R.string.complaints_camelcase);
        titleTv.setSpacing(10);
        if (getIntent() != null && getIntent().hasExtra("title")) {
            title = getIntent().getStringExtra("title");
            titleTv.setText(getIntent().getStringExtra("title").toUpperCase());
        }

        if (title != null) {
            // Example: with the title "Complaints" the message is the no_string text, " Complaints
            // ", then the found text.
            noComplaints.setText(getString(com.peltalia.mycity.commonresources.R.string.no_string) + " " + title + " " + getString(com.peltalia.mycity.commonresources.R.string.found));
        }
        searchEditText.addTextChangedListener(new SwmComplaintsSearchWatcher(this));

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText fires the search watcher like any other edit, so clearing also resets
                // the search.
                searchEditText.setText("");
            }
        });

        loadComplaints();
    }

    /**
     * Loads only when the device is online. The response comes back through onSecondaryLoaded,
     * or onEmpty for an empty answer, which close the progress dialog.
     */
    public void loadComplaints() {
        if (Utilities.isOnline(this)) {
            ProgressDialogUtils.showDialog(SWMComplaintsActivity.this, getResources().getColor(com.peltalia.mycity.commonresources.R.color.white), getResources().getColor(com.peltalia.mycity.commonresources.R.color.colorPrimaryDark));
            ApiRequester apiRequester = new ApiRequester(this);
            apiRequester.request(this, "SWM-Complaintsdetails");
        } else {
            Utilities.showToast(this, getString(com.peltalia.mycity.commonresources.R.string.please_check_internet_connection));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1000 (a complaint made) triggers a reload, and opens the citizen's own
        // complaints, where it is listed; the request code is not checked.
        if (resultCode == 1000) {
            loadComplaints();
            startActivity(new Intent(this, SWMComplaintsImphalActivity.class).putExtra("title", title));
        }
    }

    @Override
    public void onLoadStarted() {

    }

    @Override
    public void onListLoaded(List items) {

    }

    @Override
    public void onItemsLoaded(List items) {

    }

    @Override
    public void onDataLoaded(List items) {

    }

    @Override
    public void onSecondaryLoaded(List items) {
        // The dialog closes before the answer is checked, so it closes for both empty and
        // non-empty results.
        ProgressDialogUtils.dismissDialog();
        if (items != null && items.size() > 0) {
            complaints.clear();
            filteredComplaints.clear();
            complaints.addAll(items);
            filteredComplaints.addAll(items);
            // The adapter was built on complaints, so refilling that same list and notifying is
            // enough to redraw it.
            complaintsAdapter.notifyDataSetChanged();

            recyclerView.setVisibility(View.VISIBLE);
            noComplaints.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);

        } else {
            // On a null or empty answer the list and search bar are hidden; the two lists are not
            // cleared and keep any earlier load.
            recyclerView.setVisibility(View.GONE);
            noComplaints.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUpdate(List items) {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onError(String errMessage) {
        // Only closes the dialog; the list and views keep their current state.
        ProgressDialogUtils.dismissDialog();
    }

    @Override
    public void onEnvironmentLoaded(List items) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onJsonLoaded(JSONObject result) {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onEmpty() {
        // Closes the dialog without changing which views are visible.
        ProgressDialogUtils.dismissDialog();
    }

}
