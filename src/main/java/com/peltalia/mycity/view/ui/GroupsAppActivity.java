/*
 * Shows the signed-in user's panic groups and saviour groups as two tabs of one list, loaded from
 * the server and merged into the local chat database. Tab 0 holds panics and any other tab
 * saviours, and selectedTab decides which callback result is drawn, which empty message is shown
 * and what a refresh or broadcast reloads. A load clears the matching list, shows the shimmer
 * placeholder and sends a request. Its success callback turns each response into a Chats row,
 * inserts or updates that row in the database and keeps it in the list. If its tab is still
 * selected, the list is then sorted and shown. A chat broadcast redraws the cached list for the
 * current tab without sending a new request.
 */
package com.peltalia.mycity.view.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;
import com.peltalia.mycity.BaseApplication;
import com.peltalia.mycity.R;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.commonresources.activities.BaseActivity;
import com.peltalia.mycity.db.Chats;
import com.peltalia.mycity.service.model.request.panics.PanicsRequest;
import com.peltalia.mycity.service.model.request.panics.Where;
import com.peltalia.mycity.service.model.request.saviours.SavioursRequest;
import com.peltalia.mycity.service.model.response.panics.PanicsResponse;
import com.peltalia.mycity.service.model.response.saviours.SavioursResponse;
import com.peltalia.mycity.service.sos.GetPanicsController;
import com.peltalia.mycity.service.sos.GetSavioursController;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.view.adapter.GroupsRecyclerAdapter;
import com.peltalia.mycity.viewmodel.PanicsCallback;
import com.peltalia.mycity.viewmodel.SavioursCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class GroupsAppActivity extends BaseAppActivity implements SavioursCallback, PanicsCallback {

    private static final String TAG = "GroupsAppActivity";
    public TabLayout tabLayout;

    /**
     * Orders chats newest first by last_updated_time. The time of lhs goes into date2 and the time
     * of rhs into date1, so the result is rhs compared with lhs. For lhs 100 and rhs 200 the call
     * returns a positive number, so lhs sorts after rhs. If date1 could not be built it returns 0,
     * and the pair keeps its order because Collections.sort is stable.
     */
    public class TimeComparator implements Comparator<Chats> {

        @Override
        public int compare(Chats lhs, Chats rhs) {
            long llong = lhs.getLast_updated_time();
            long rlong = rhs.getLast_updated_time();
            Date date1 = null;
            Date date2 = null;
            try {
                date2 = new Date(llong);
                date1 = new Date(rlong);
            } catch (Exception e) {
                Logger.error(TAG, e.getMessage());
            }

            if (date1 != null) {
                return date1.compareTo(date2);
            }
            return 0;
        }
    }

    /**
     * Redraws the list for the selected tab from data already held in memory; no request is sent.
     * It is registered in onResume and unregistered in onDestroy.
     */
    BroadcastReceiver listenForChat = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            if (selectedTab == 0) {
                updateRecyclerView(GroupsAppActivity.this, getAllPanics(GroupsAppActivity.this));
            } else {
                updateRecyclerView(GroupsAppActivity.this, getAllSaviours(GroupsAppActivity.this));
            }

        }
    };

    private GroupsRecyclerAdapter mGroupsRecyclerAdapter;
    private RecyclerView mGroupsRecyclerView;
    private TextView mNoGroupsFoundTV;
    /**
     * Filled by onPanicsSuccess and onSavioursSuccess and cleared before each reload, so each
     * holds the results of the latest load for its tab.
     */
    private ArrayList<Chats> mAllPanics;
    private ArrayList<Chats> mAllSaviours;
    private Button mGetHepl;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ViewGroup main_LL_groups;
    private ShimmerFrameLayout shimmerFrameLayout;
    private boolean isReceiverRegistered;
    /**
     * 0 is the panics tab and other values the saviours tab. It starts at 0, matching the panics
     * load in onCreate, and changes only when a different tab is selected.
     */
    public int selectedTab = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panic_saviour_groups);
        initViews();
        initUI();
        // The lists must exist before callPanicAPI runs, because it clears mAllPanics.
        mAllPanics = new ArrayList<Chats>();
        mAllSaviours = new ArrayList<Chats>();
        // Offline, no request is sent on start; a later swipe refresh, tab change or activity
        // result can load the data.
        if (Utilities.isOnline(this)) {
            callPanicAPI();
        }
    }

    /**
     * Clears mAllPanics first so that onPanicsSuccess appends to an empty list. The shimmer is
     * shown and both the list and the empty message are hidden until onPanicsSuccess or
     * onPanicsFailure ends the loading state. The request filters on the stored user id, and this
     * activity is passed as the callback.
     */
    private void callPanicAPI() {
        mAllPanics.clear();
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmerAnimation();
        mGroupsRecyclerView.setVisibility(View.GONE);
        mNoGroupsFoundTV.setVisibility(View.GONE);
        GetPanicsController getPanicsController = new GetPanicsController(this);
        PanicsRequest panicsRequest = new PanicsRequest();
        Where where = new Where();
        where.setUserId(getAppPreferences().getUDuserID(getApplicationContext()));
        panicsRequest.setWhere(where);

        getPanicsController.getUsersPanic(this, panicsRequest);
    }

    /**
     * Same sequence as callPanicAPI for the saviours tab. It uses the saviours Where type and
     * reports to onSavioursSuccess or onSavioursFailure.
     */
    private void callSavioursAPI() {
        mAllSaviours.clear();
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmerAnimation();
        mGroupsRecyclerView.setVisibility(View.GONE);
        mNoGroupsFoundTV.setVisibility(View.GONE);
        GetSavioursController getSavioursController = new GetSavioursController(this);
        SavioursRequest savioursRequest = new SavioursRequest();
        com.peltalia.mycity.service.model.request.saviours.Where where = new com.peltalia.mycity.service.model.request.saviours.Where();
        where.setUserId(getAppPreferences().getUDuserID(getApplicationContext()));
        savioursRequest.setWhere(where);
        getSavioursController.getUsersPanic(this, savioursRequest);
    }

    /**
     * Shows the given list, sorted newest first, in a new adapter built with the current location.
     * When the list is null or empty, it shows the empty message chosen by selectedTab instead.
     * Sorting happens in place, so the caller's list is reordered. The background listening
     * service is started in both cases.
     */
    private void setDataToRv(ArrayList<Chats> allComplaints) {
        if (allComplaints != null && allComplaints.size() > 0) {
            mNoGroupsFoundTV.setVisibility(View.GONE);
            mGroupsRecyclerView.setVisibility(View.VISIBLE);
            Collections.sort(allComplaints, new TimeComparator());
            mGroupsRecyclerAdapter = new GroupsRecyclerAdapter(this, allComplaints, getCurrentLocation(this));
            mGroupsRecyclerView.setAdapter(mGroupsRecyclerAdapter);
        } else {
            if (selectedTab == 0) {
                mNoGroupsFoundTV.setText(getString(R.string.no_panics_available));
            } else {
                mNoGroupsFoundTV.setText(getString(R.string.no_saviours_available));
            }
            mNoGroupsFoundTV.setVisibility(View.VISIBLE);
            mGroupsRecyclerView.setVisibility(View.GONE);
        }
        startListenBackgroundService(GroupsAppActivity.this);
    }

    /**
     * Must run after initViews, which looks up every view used here.
     */
    private void initUI() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mGroupsRecyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                mGroupsRecyclerView.getContext(),
                linearLayoutManager.getOrientation()
        );
        mGroupsRecyclerView.addItemDecoration(dividerItemDecoration);
        // The help button creates a new panic through callUserPanics.
        mGetHepl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callUserPanics();
            }
        });
        // Online, the current tab is reloaded and the spinner is stopped by that load's success or
        // failure callback. Offline, the spinner is stopped at once, since no callback will
        // arrive.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Utilities.isOnline(GroupsAppActivity.this)) {
                    if (selectedTab == 0) {
                        refreshPanics(GroupsAppActivity.this);
                    } else {
                        refreshSaviours(GroupsAppActivity.this);
                    }
                } else {
                    getSwipeRefreshLayout(GroupsAppActivity.this).setRefreshing(false);
                }
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs are reloaded only on a real change, and a reselect does nothing.
                // callUserPanics depends on this, since it selects tab 1 and calls
                // refreshSaviours itself only when tab 1 is already selected.
                if (selectedTab != tab.getPosition()) {
                    selectedTab = tab.getPosition();
                    if (selectedTab == 0) {
                        refreshPanics(GroupsAppActivity.this);
                    } else {
                        refreshSaviours(GroupsAppActivity.this);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Looks up the views and the tab bar. The toolbar's notification icon is requested only when
     * the user is logged in and the build flag allows it.
     */
    private void initViews() {
        setToolBar(true,
                false,
                getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) ? BuildConfig.SHOW_NOTIFICATION : false,
                BuildConfig.SHOW_CALL_EMERGENCY,
                true,
                null);
        main_LL_groups = findViewById(R.id.main_LL_groups);
        mGroupsRecyclerView = findViewById(R.id.groups_rv);
        mNoGroupsFoundTV = findViewById(R.id.no_groups_tv);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        mGetHepl = findViewById(R.id.get_help);
        shimmerFrameLayout = findViewById(R.id.complaints_all_issues_recyler_view);
        mAllPanics = new ArrayList<>();
        mAllSaviours = new ArrayList<>();
        tabLayout = (TabLayout) findViewById(com.gmda.citizen.R.id.tabs);
    }

    /**
     * Turns each panic response into a Chats row owned by the current user, with status "raised".
     * Its chat name is built from the creation time, reformatted from yyyy-MM-dd'T'HH:mm:ss.SSS to
     * dd MMM, yy. A row whose group id is already stored takes its last message and coordinates
     * from the database and has its user name and status updated there; a new one is inserted.
     * Rows are appended to mAllPanics even when another tab is now selected, but they are drawn
     * only on tab 0.
     */
    @Override
    public void onPanicsSuccess(List<PanicsResponse> panicsResponsesList) {
        if (panicsResponsesList != null && panicsResponsesList.size() > 0) {
            for (int i = 0; i < panicsResponsesList.size(); i++) {
                Chats chats = new Chats();
                chats.setGroup_chat_id(panicsResponsesList.get(i).getGroupId());
                chats.setCreated_by_user_id(panicsResponsesList.get(i).getUserId());
                chats.setCreated_by_user_name(getAppPreferences().getName(getApplicationContext()));
                // If the last-updated time cannot be parsed, the error is logged and the row is
                // still stored and listed without that time.
                try {
                    chats.setLast_updated_time(Utilities.getDateAsLong(panicsResponsesList.get(i).getLastUpdated()));
                } catch (Exception e) {
                    Logger.error(TAG, e.getMessage());
                }
                chats.setStatus_of_user("raised");
                chats.setPanic_id(panicsResponsesList.get(i).getPanicId());
                chats.setChat_name("Panic on " + Utilities.getDateinDesiredFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", "dd MMM, yy", panicsResponsesList.get(i).getCreated()) + " from " + getAppPreferences().getName(getApplicationContext()));
                if (BaseApplication.getInstance().setUpDb().getIfAlreadyExists(chats.getGroup_chat_id())) {
                    Chats chats1 = BaseApplication.getInstance().setUpDb().getChatLastMessage(panicsResponsesList.get(i).getGroupId());
                    chats.setLast_message(chats1.getLast_message());
                    chats.setPanic_latitude(chats1.getPanic_latitude());
                    chats.setPanic_longitude(chats1.getPanic_longitude());
                    BaseApplication.getInstance().setUpDb().updateUserNameOfChat(panicsResponsesList.get(i).getGroupId(), getAppPreferences().getName(getApplicationContext()), "raised");
                } else {
                    BaseApplication.getInstance().setUpDb().insertChats(GroupsAppActivity.this, chats);
                }

                mAllPanics.add(chats);
            }
        }
        if (selectedTab == 0) {
            setDataToRv(mAllPanics);
        }
        // The loading state ends whether or not anything was drawn. An empty or null response
        // shows the empty message only when tab 0 is selected.
        shimmerFrameLayout.setVisibility(View.GONE);
        shimmerFrameLayout.stopShimmerAnimation();
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Ends the loading state and shows the empty-panics message, with the server message as a
     * toast, whatever tab is selected.
     */
    @Override
    public void onPanicsFailure(String failureMsg) {
        shimmerFrameLayout.setVisibility(View.GONE);
        shimmerFrameLayout.stopShimmerAnimation();
        swipeRefreshLayout.setRefreshing(false);
        mNoGroupsFoundTV.setText(getString(R.string.no_panics_available));
        mNoGroupsFoundTV.setVisibility(View.VISIBLE);
        mGroupsRecyclerView.setVisibility(View.GONE);
        Utilities.showToast(GroupsAppActivity.this, failureMsg);
    }

    /**
     * Converts each response through handleChatOnSaviourSuccess and draws mAllSaviours only while
     * a tab other than 0 is selected. The loading state ends in every case.
     */
    @Override
    public void onSavioursSuccess(List<SavioursResponse> savioursResponses) {
        if (savioursResponses != null && savioursResponses.size() > 0) {
            for (int i = 0; i < savioursResponses.size(); i++) {
                handleChatOnSaviourSuccess(savioursResponses, i);
            }
        }
        if (selectedTab != 0) {
            setDataToRv(mAllSaviours);
        }
        shimmerFrameLayout.setVisibility(View.GONE);
        shimmerFrameLayout.stopShimmerAnimation();
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Builds one Chats row from the panic inside the saviour response at index i and keeps the
     * response's own status. The creator name and chat name are set only when the panic's user and
     * first name are present; otherwise they stay unset. A stored group takes its last message and
     * coordinates from the database, which also gets the first name and status when a first name
     * exists. An unknown group is inserted.
     */
    private void handleChatOnSaviourSuccess(List<SavioursResponse> savioursResponses, int i) {
        Chats chats = new Chats();
        chats.setPanic_id(savioursResponses.get(i).getPanicId());
        chats.setGroup_chat_id(savioursResponses.get(i).getPanic().getGroupId());
        chats.setCreated_by_user_id(savioursResponses.get(i).getPanic().getUserId());
        try {
            chats.setLast_updated_time(Utilities.getDateAsLong(savioursResponses.get(i).getLastUpdated()));
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
        chats.setStatus_of_user(savioursResponses.get(i).getStatus());
        if (savioursResponses.get(i).getPanic().getUser() != null) {
            if (savioursResponses.get(i).getPanic().getUser().getFirstName() != null) {
                chats.setCreated_by_user_name(savioursResponses.get(i).getPanic().getUser().getFirstName());
                chats.setChat_name("Panic on " + Utilities.getDateinDesiredFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", "dd MMM, yy", savioursResponses.get(i).getCreated()) + " from " + savioursResponses.get(i).getPanic().getUser().getFirstName());
            }
        }
        if (BaseApplication.getInstance().setUpDb().getIfAlreadyExists(chats.getGroup_chat_id())) {
            Chats chats1 = BaseApplication.getInstance().setUpDb().getChatLastMessage(savioursResponses.get(i).getPanic().getGroupId());
            chats.setLast_message(chats1.getLast_message());
            chats.setPanic_latitude(chats1.getPanic_latitude());
            chats.setPanic_longitude(chats1.getPanic_longitude());
            if (savioursResponses.get(i).getPanic().getUser() != null) {
                if (savioursResponses.get(i).getPanic().getUser().getFirstName() != null) {
                    BaseApplication.getInstance().setUpDb().updateUserNameOfChat(savioursResponses.get(i).getPanic().getGroupId(), savioursResponses.get(i).getPanic().getUser().getFirstName(), savioursResponses.get(i).getStatus());
                }
            }
        } else {
            BaseApplication.getInstance().setUpDb().insertChats(GroupsAppActivity.this, chats);
        }

        mAllSaviours.add(chats);
    }

    /**
     * Ends the loading state and shows the empty-saviours message and a toast, whatever tab is
     * selected.
     */
    @Override
    public void onSavioursFailure(String failureMsg) {
        shimmerFrameLayout.setVisibility(View.GONE);
        shimmerFrameLayout.stopShimmerAnimation();
        swipeRefreshLayout.setRefreshing(false);
        mNoGroupsFoundTV.setText(getString(R.string.no_saviours_available));
        mNoGroupsFoundTV.setVisibility(View.VISIBLE);
        mGroupsRecyclerView.setVisibility(View.GONE);
        Utilities.showToast(GroupsAppActivity.this, failureMsg);
    }

    /**
     * These static helpers let the receiver and the anonymous listeners reach the instance's
     * lists, refresh layout and loaders. The returned lists are the live fields, so clearing one
     * clears the activity's data.
     */
    public static ArrayList getAllPanics(GroupsAppActivity groupsActivity) {
        return groupsActivity.mAllPanics;
    }

    public static ArrayList getAllSaviours(GroupsAppActivity groupsActivity) {
        return groupsActivity.mAllSaviours;
    }

    public static SwipeRefreshLayout getSwipeRefreshLayout(GroupsAppActivity groupsActivity) {
        return groupsActivity.swipeRefreshLayout;
    }

    public static void refreshPanics(GroupsAppActivity groupsActivity) {
        groupsActivity.callPanicAPI();
    }

    public static void refreshSaviours(GroupsAppActivity groupsActivity) {
        groupsActivity.callSavioursAPI();
    }

    /**
     * Draws the given list for the current tab through setDataToRv, which sorts it in place.
     */
    public static void updateRecyclerView(GroupsAppActivity groupsActivity, ArrayList allComplaints) {
        groupsActivity.setDataToRv(allComplaints);
    }

    /**
     * Run from the help button. Offline, no panic is created and nothing is shown.
     */
    public void callUserPanics() {
        if (Utilities.isOnline(this)) {
            // After a new panic is created, both lists are emptied and tab 1 is selected. Because
            // selecting the tab reloads the saviours when it was not already the current tab, the
            // explicit refresh is made only when tab 1 is already selected.
            callUsersPanicAPI(new BaseActivity.CreatePainc() {
                @Override
                public void onSuccess() {
                    getAllPanics(GroupsAppActivity.this).clear();
                    getAllSaviours(GroupsAppActivity.this).clear();
                    if (selectedTab == 1) {
                        refreshSaviours(GroupsAppActivity.this);
                    }
                    tabLayout.getTabAt(1).select();
                }

                @Override
                public void onFailure(String msg) {
                    Utilities.showToast(GroupsAppActivity.this, msg);
                }
            });
        }
    }

    /**
     * For request code 1 with RESULT_OK while online, both lists are emptied and only the selected
     * tab is reloaded. For any other code or result, or when offline, nothing happens.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (Utilities.isOnline(this)) {
                    mAllPanics.clear();
                    mAllSaviours.clear();
                    if (selectedTab == 0) {
                        callPanicAPI();
                    } else {
                        callSavioursAPI();
                    }
                }
            }
        }
    }

    /**
     * When the activity was started with the isFromLogin extra, back goes to the dashboard instead
     * of the previous screen.
     */
    @Override
    public void onBackPressed() {
        if (getIntent().hasExtra("isFromLogin")) {
            navigateToDashboard(this);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * unregisterReceiver throws for a receiver that was never registered, as when registration
     * failed in onResume. The error is only logged, so super.onDestroy still runs.
     */
    @Override
    public void onDestroy() {
        try {
            unregisterReceiver(this.listenForChat);
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver is registered on the first resume and unregistered only in onDestroy;
        // registration can throw and is caught here.
        try {
            // listen for new chat broadcasts to refresh the list
            if (!isReceiverRegistered) {
                registerReceiver(this.listenForChat,
                        new IntentFilter("com.peltalia.mycity.utils.gurugram.com.credetentials.chatboxactivity"));
                isReceiverRegistered = true;
            }
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }

    }
}
