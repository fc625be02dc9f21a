/*
 * Lists the signed-in user's announcements with pull-to-refresh and paging driven by scrolling.
 * getAnnouncements() clears the list and requests the first page. getAnnouncements(String) appends
 * an empty placeholder item, flags the adapter as loading and requests the page after a
 * search-after key. Both requests report back through onAnnouncementSuccess or
 * onAnnouncementFailure, which drop the placeholder, append results, update totalCount and switch
 * between the list, the empty-state text and the shimmer. A broadcast carrying a categoryType
 * extra and the retry callback both trigger a full reload.
 */
package com.peltalia.mycity.view.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.peltalia.mycity.R;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.commonresources.constants.APIConstants;
import com.peltalia.mycity.service.announcements.GetAnnouncemnetsContoller;
import com.peltalia.mycity.service.model.response.AnnouncementsResponse;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.view.adapter.AnnouncementsAdapter;
import com.peltalia.mycity.viewmodel.AnnouncementsResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class AnnouncementsActivity extends BaseAppActivity implements AnnouncementsResponseCallback, Utilities.RetryListener {
    public static final int INITIAL_INDEX = 0;
    private TextView jNoMessagesTV;
    private TextView title;
    private RecyclerView jMessagesRecyclerView;
    private ShimmerFrameLayout shimmerFrameLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ArrayList<AnnouncementsResponse> announcementsResponses;
    private AnnouncementsAdapter announcementsAdapter;
    private ViewGroup mainLayout;
    /**
     * Total reported by the server; isLastPage compares the loaded count against it, so while it
     * is 0 no further page is requested.
     */
    private int totalCount = 0;
    /**
     * Keeps onResume from registering the receiver a second time when the screen is resumed again.
     */
    private boolean isReceiverRegistered;

    private void initViews() {
        mainLayout = findViewById(R.id.main_layout);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        jMessagesRecyclerView = findViewById(R.id.notifications_list);
        shimmerFrameLayout = findViewById(R.id.complaints_all_issues_recyler_view);
        jNoMessagesTV = findViewById(R.id.no_users_tv);
        title = findViewById(R.id.title);
        title.setText(getString(R.string.announcements));
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        jMessagesRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(jMessagesRecyclerView.getContext(), DividerItemDecoration.VERTICAL);
        // A pull-to-refresh always reloads from the first page, discarding loaded items.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getAnnouncements();
            }
        });
        jMessagesRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                // Load the next page once the end of the list is reached
                if (!isLastPage()) {
                    // Worked example: 5 visible rows, the first at position 15 and 20 items gives
                    // 5 + 15 >= 20, so the end is reached. The API_LIMIT check stops paging when
                    // the list holds fewer items than one full page.
                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                            && firstVisibleItemPosition >= 0
                            && totalItemCount >= APIConstants.API_LIMIT) {
                        AnnouncementsResponse obj = announcementsResponses.get(announcementsResponses.size() - 1);
                        // Only the first search-after value is sent as the cursor; a last item
                        // without one stops paging.
                        if (obj != null && obj.get_search_after() != null && obj.get_search_after().size() > 0) {
                            getAnnouncements(obj.get_search_after().get(0));
                        }
                    }
                }


            }
        });
        // The adapter must already exist when this runs, which is why onCreate creates it before
        // calling initViews.
        jMessagesRecyclerView.setAdapter(announcementsAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcements);
        setToolBar(true,
                BuildConfig.SHOW_GROUP,
                getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext())?BuildConfig.SHOW_NOTIFICATION:false,
                BuildConfig.SHOW_CALL_EMERGENCY,
                BuildConfig.SHOW_OVER_FLOW_BUTTON, "fromAnnouncement");
        // Order matters here: the list and adapter exist before initViews attaches the adapter,
        // and the views exist before getAnnouncements touches the shimmer.
        announcementsResponses = new ArrayList<>();
        announcementsAdapter = new AnnouncementsAdapter(this, announcementsResponses);
        initViews();
        getAnnouncements();
    }

    private BroadcastReceiver broadcastReceiver1 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with a categoryType extra, whatever its value, reloads the first page.
            if (intent.hasExtra("categoryType")) {
                getAnnouncements();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Registered on the first resume and unregistered only in onDestroy; any error from
            // registering is caught here.
            if (!isReceiverRegistered) {
                registerReceiver(broadcastReceiver1,
                        new IntentFilter("com.peltalia.mycity.utils.gurugram.com.credetentials.announcement"));
                isReceiverRegistered = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Unregistering a receiver that was never registered throws IllegalArgumentException,
            // which is caught and printed when onResume never registered it.
            unregisterReceiver(broadcastReceiver1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void retry() {
        getAnnouncements();
    }

    public void getAnnouncements() {
        if (Utilities.isOnline(this)) {
            // A full reload discards loaded items and shows the shimmer. Offline, only the refresh
            // indicators stop and the current list stays.
            announcementsResponses.clear();
            shimmerFrameLayout.setVisibility(View.VISIBLE);
            shimmerFrameLayout.startShimmerAnimation();
            jMessagesRecyclerView.setVisibility(View.GONE);
            jNoMessagesTV.setVisibility(View.GONE);
            GetAnnouncemnetsContoller controller=new GetAnnouncemnetsContoller(this);
            controller.getNotifications(this,getAppPreferences().getUDuserID(getApplicationContext()));
        } else {
            shimmerFrameLayout.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    public void getAnnouncements(String _id) {
        // When offline, no placeholder is added and nothing is requested.
        if (Utilities.isOnline(this)) {
            announcementsAdapter.isLoading = true;
            // The empty AnnouncementsResponse is a placeholder row added while isLoading is set;
            // both response callbacks remove the last item while that flag is true.
            announcementsResponses.add(new AnnouncementsResponse());
            announcementsAdapter.notifyDataSetChanged();
            GetAnnouncemnetsContoller controller=new GetAnnouncemnetsContoller(this);
            controller.getNotification(this,getAppPreferences().getUDuserID(getApplicationContext()),
                    _id);
        }
    }

    public boolean isLastPage() {
        // Worked example: 40 loaded of a total of 40 stops paging, and an empty list with
        // totalCount 0 also counts as the last page.
        return (announcementsResponses.size() >= totalCount);
    }

    @Override
    public void onBackPressed() {
        if (getIntent().hasExtra("is_from_notification")) {
            navigateToDashboard(this);
        } else {
            super.onBackPressed();
            overridePendingTransition(com.peltalia.mycity.commonresources.R.anim.slide_in_left,
                    com.peltalia.mycity.commonresources.R.anim.slide_out_right);
        }

    }

    @Override
    public void onAnnouncementSuccess(List<AnnouncementsResponse> response) {
        if (announcementsAdapter.isLoading) {
            announcementsAdapter.isLoading = false;
            // Removes the placeholder added by getAnnouncements(String), which relies on it still
            // being the last element.
            int position = announcementsResponses.size() - 1;
            announcementsResponses.remove(position);
            announcementsAdapter.notifyItemRemoved(position);
        }
        if (response != null) {
            if (!response.isEmpty()) {
                announcementsResponses.addAll(response);
            }
        }
        if(announcementsResponses != null && announcementsResponses.size() > 0) {
            // The server total is read from the last item, as every item carries _total_count.
            totalCount = announcementsResponses.get(announcementsResponses.size() - 1).get_total_count();
            jMessagesRecyclerView.setVisibility(View.VISIBLE);
            jNoMessagesTV.setVisibility(View.GONE);
            announcementsAdapter.notifyDataSetChanged();

        }else{
            // With no items totalCount becomes 0, so isLastPage stays true until a later load
            // returns data.
            totalCount = announcementsResponses.size();
            jMessagesRecyclerView.setVisibility(View.GONE);
            jNoMessagesTV.setVisibility(View.VISIBLE);
        }
        shimmerFrameLayout.setVisibility(View.GONE);
        shimmerFrameLayout.stopShimmerAnimation();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onAnnouncementFailure(String msg) {
        try {
            // Calling remove on an empty list throws IndexOutOfBoundsException, which is caught
            // and printed here.
            if (announcementsAdapter.isLoading) {
                announcementsAdapter.isLoading = false;
                int position = announcementsResponses.size() - 1;
                announcementsResponses.remove(position);
                announcementsAdapter.notifyItemRemoved(position);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
       Utilities.showToast(AnnouncementsActivity.this, msg);
        // On failure totalCount is left unchanged, so loaded items stay visible and the next
        // scroll to the end can request the page again.
        if(announcementsResponses!= null && announcementsResponses.size() > 0){
            jMessagesRecyclerView.setVisibility(View.VISIBLE);
            jNoMessagesTV.setVisibility(View.GONE);
            announcementsAdapter.notifyDataSetChanged();
        }else{
            jMessagesRecyclerView.setVisibility(View.GONE);
            jNoMessagesTV.setVisibility(View.VISIBLE);
        }
        shimmerFrameLayout.setVisibility(View.GONE);
        shimmerFrameLayout.stopShimmerAnimation();
        swipeRefreshLayout.setRefreshing(false);
    }
}
