/*
 * Presents the user's complaints in a tabbed ViewPager ("My" and "All" tabs), with a button that
 * starts PushEventActivity to raise a new one. The module configuration decides which tabs remain
 * and their labels, taken from the screen title. loadEvents builds an IssueRequest filtered by the
 * stored user ID, serializes it with Gson and enqueues it. The EventCallback mode tells the
 * callback whether to treat the answer as a first page (0) or as a following page (1). Reloads
 * come from a broadcast received while the screen is in the foreground, from retry, and from
 * DelayedTask runs posted after the screen opens or after child activities return RESULT_OK.
 */
package com.peltalia.grievances.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.appcompat.widget.SearchView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.peltalia.customviews.PeltaliaTextView;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.commonresources.constants.APIConstants;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.Utilities;

import network.ComplaintsApiClient;

import app.city.listeners.LegendToggleListener;

import java.util.ArrayList;

import app.grievances.handlers.ComplaintsMapFragment;
import app.grievances.handlers.LoadingStateHandler;
import handlers.DashboardPagerAdapter;
import handlers.DelayedTask;
import handlers.DashboardPageListener;
import handlers.EventCallback;
import handlers.SearchQueryListener;

import app.callbacks.ComplaintsDashboardCallback;

import app.query.RequestField;
import app.query.IssueRequest;
import app.query.RequestWrapper;

public class ComplaintsDashboardActivity extends BaseActivity implements Utilities.RetryListener {
    public ViewPager viewPager;
    public DashboardPagerAdapter pagerAdapter;
    public TabLayout tabLayout;
    /**
     * Holds the complaints loaded by the callbacks; refreshAllIssues and retry clear it before a
     * new first-page request.
     */
    public ArrayList allIssues;
    public ArrayList myIssues;
    public FloatingActionButton createButton;
    public PeltaliaTextView titleView;
    /**
     * refreshReceiver checks allIssuesFragment for null before refreshing, because
     * refreshAllIssues dereferences it.
     */
    public LoadingStateHandler myIssuesFragment, allIssuesFragment;
    public String title;
    public CheckBox mapListToggle;
    public int tabIndex;

    public boolean isListMode = false;

    /**
     * The receiver is registered in onResume and unregistered in onPause, so it receives
     * broadcasts only while the screen is in the foreground. A broadcast tells that the
     * complaints changed: the list is loaded anew.
     */
    public final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (allIssuesFragment != null) {
                refreshAllIssues();
            }
        }
    };

    @Override
    public final void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1000 comes from the create button below; 2000 and 3000 come from activities started
        // elsewhere. Each successful result posts a DelayedTask with its own mode after one
        // second. Cancelled results and other codes do nothing.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            new Handler().postDelayed(new DelayedTask(this, 3), 1000);
        } else if (requestCode == 3000 && resultCode == Activity.RESULT_OK) {
            new Handler().postDelayed(new DelayedTask(this, 0), 1000);
        } else if (requestCode == 2000 && resultCode == Activity.RESULT_OK) {
            new Handler().postDelayed(new DelayedTask(this, 1), 1000);
        }

    }

    @Override
    public final void onBackPressed() {
        // When opened from login or a notification, back calls navigateToDashboard instead of
        // returning to the previous screen.
        if (getIntent().hasExtra("isFromLogin") || getIntent().hasExtra("is_from_notification")) {
            navigateToDashboard(this);
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }


    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.gmda.citizen.R.layout.activity_field_complaints_dashboard);
        setToolBar(true, BuildConfig.SHOW_GROUP, getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) && BuildConfig.SHOW_NOTIFICATION, BuildConfig.SHOW_CALL_EMERGENCY, BuildConfig.SHOW_OVER_FLOW_BUTTON, "fromcomplaints");
        final ViewGroup viewGroup = (ViewGroup) findViewById(com.gmda.citizen.R.id.main_content);
        myIssues = new ArrayList();
        allIssues = new ArrayList();
        titleView = findViewById(com.gmda.citizen.R.id.title);
        mapListToggle = findViewById(R.id.map_list_cb);
        createButton = (FloatingActionButton) findViewById(com.gmda.citizen.R.id.create_complaint);
        pagerAdapter = new DashboardPagerAdapter(this, getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(com.gmda.citizen.R.id.container);
        tabLayout = findViewById(com.gmda.citizen.R.id.tabs);
        // A missing or null "title" extra falls back to the complaints string, so title is set on
        // both paths and also names the tabs and the create screen.
        if (getIntent().hasExtra("title") && getIntent().getStringExtra("title") != null) {
            title = getIntent().getStringExtra("title");
        } else {
            title = getString(R.string.complaints);
        }
        if (title != null) {
            titleView.setText(title.toUpperCase());
        }
        // These two listeners keep the tabs and the pager in step in both directions: a swipe
        // selects the tab, and a tap on a tab moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        setTitle(title);
        viewPager.addOnPageChangeListener(new DashboardPageListener(this));
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A complaint raised there reports RESULT_OK under request 1000: the list reloads.
                Intent intent = new Intent(ComplaintsDashboardActivity.this, PushEventActivity.class);
                intent.putExtra("title", title);
                startActivityForResult(intent, 1000);
            }
        });
        mapListToggle.setOnCheckedChangeListener(new LegendToggleListener(this, 9));
        try {
            // Tabs follow the configuration keys. For example, with two inflated tabs and only
            // "all_issues" present, tab 0 is removed and the one left is labelled "All " plus the
            // title. With only "my_issues" present, tab 1 is removed. If removeTabAt(1) throws
            // because fewer tabs remain, tab 0 is removed instead.
            if (getComplaintsModulesBaseConfiguartion() != null && getComplaintsModulesBaseConfiguartion().has("my_issues")) {
                tabLayout.getTabAt(0).setText("My " + title);
            } else {
                tabLayout.removeTabAt(0);
            }
            if (getComplaintsModulesBaseConfiguartion() != null && getComplaintsModulesBaseConfiguartion().has("all_issues")) {
                tabLayout.getTabAt(tabLayout.getTabCount() - 1).setText("All " + title);
            } else {
                try {
                    tabLayout.removeTabAt(1);
                } catch (Exception e) {
                    tabLayout.removeTabAt(0);
                }
            }
        } catch (Exception npe) {
            // Tabs stay as inflated when the module configuration cannot be read
        }
        try {
            // The adapter is attached only after the tabs are adjusted; a failure is logged and
            // the pager stays empty.
            viewPager.setAdapter(pagerAdapter);
        } catch (Exception ie) {
            Logger.error("BaseActivity", ie.getMessage());
        }
        // Mode 2 of DelayedTask runs two seconds after creation; this is the only load started
        // from onCreate.
        new Handler().postDelayed(new DelayedTask(this, 2), 2000);
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        final MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(com.gmda.citizen.R.menu.menu_complaints_dashboard, menu);
        final SearchView searchView = (SearchView) menu.findItem(com.gmda.citizen.R.id.action_search_complaints).getActionView();
        // Search text from the action view goes to SearchQueryListener, which gets this activity.
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();
        // Returning true consumes the tap on the search item, so the action view handles the
        // search.
        if (id == com.gmda.citizen.R.id.action_search_complaints) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        try {
            // A failure to unregister is logged rather than thrown, so super.onPause() still runs.
            unregisterReceiver(refreshReceiver);
        } catch (Exception ie) {
            Logger.error("BaseActivity", ie.getMessage());
        }
        super.onPause();
    }


    @Override
    public final void onResume() {
        super.onResume();
        try {
            // Registered on every resume and removed on every pause, so only broadcasts with this
            // exact action, sent while the screen is visible, trigger refreshAllIssues.
            registerReceiver(refreshReceiver, new IntentFilter("com.peltalia.mycity.utils.gurugram.com.credetentials.grevencies"));
        } catch (Exception ie) {
            Logger.error("BaseActivity", ie.getMessage());
        }
    }


    public final void loadAllEvents() {
        // A first page is asked for with an empty cursor and callback mode 0.
        loadEvents(new ArrayList<>(), 0);
    }

    /**
     * The next page of the complaints list, continued after the cursor of the last complaint
     * shown; the answer is added to allIssues (EventCallback mode 1).
     */
    public final void getNextIssuesForFilters(final String searchAfterId) {
        // For a last shown complaint with cursor X, the request carries searchAfter [X] and mode
        // 1.
        final ArrayList<String> searchAfter = new ArrayList<>();
        searchAfter.add(searchAfterId);
        loadEvents(searchAfter, 1);
    }

    /**
     * Does nothing when offline. Otherwise it sends a request with the default settings, the API
     * limit, lastUpdated sorting and the cursor to continue after (none for the first page). The
     * user-ID field is added twice, placed around a field holding default values.
     */
    public final void loadEvents(final ArrayList searchAfter, final int mode) {
        if (Utilities.isOnline(this)) {
            final IssueRequest request = new IssueRequest();
            request.setDefaultInclude();
            request.setLimit(APIConstants.API_LIMIT);
            request.setDefaultOrder();
            request.setSearchafter(searchAfter);
            final RequestWrapper requestWrapper = new RequestWrapper();
            final ArrayList<RequestField> requestFields = new ArrayList<>();
            final RequestField field1 = new RequestField();
            field1.setSourceId(getAppPreferences().getUDuserID(ComplaintsDashboardActivity.this));
            final RequestField field2 = new RequestField();
            field2.setDefaultName();
            requestFields.add(field1);
            requestFields.add(field2);
            requestFields.add(field1);
            // The three fields become one AND condition in the request's where clause.
            requestWrapper.setAnd(requestFields);
            request.setWhere(requestWrapper);
            // The mode is kept in the EventCallback, which ComplaintsDashboardCallback wraps, so
            // the answer is applied the way this mode asks.
            final EventCallback eventCallback = new EventCallback(this, mode);
            Gson gson = new Gson();
            // Gson turns the request object into a JSON tree that is sent as the request body.
            final JsonElement body = gson.toJsonTree(request);
            ComplaintsApiClient.getApiService(this).getAllPushedEvents("gurugram.com", "ee", "1.0.0", body).enqueue(new ComplaintsDashboardCallback(eventCallback, this));

        }
    }

    public final void refreshAllIssues() {
        // allIssuesFragment and its fragment must be set; the receiver checks the first before
        // calling this method. The shimmer replaces the list and the empty text until the new
        // first page arrives.
        final ComplaintsMapFragment fragment = allIssuesFragment.fragment;
        fragment.issuesList.setVisibility(View.GONE);
        fragment.shimmerLayout.setVisibility(View.VISIBLE);
        fragment.shimmerLayout.startShimmerAnimation();
        fragment.emptyText.setVisibility(View.GONE);
        this.allIssues.clear();
        loadAllEvents();
    }

    @Override
    public final void retry() {
        // Unlike refreshAllIssues, this touches no fragment views, so it works even while
        // allIssuesFragment is null.
        allIssues.clear();
        loadAllEvents();
    }
}
