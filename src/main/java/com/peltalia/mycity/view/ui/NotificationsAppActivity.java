/*
 * Shows the user's notifications as a list that loads more rows as it is scrolled. onCreate builds
 * the backing list, wires the views and fetches the first page, and pull-to-refresh repeats that
 * first-page fetch. A scroll listener asks for the next page using the search-after cursor of the
 * last loaded item. While that page loads, it appends an empty placeholder row and sets the
 * adapter's isLoading flag, and the success or failure callback removes both. Both callbacks then
 * call setDataToRv, which switches between the list and the empty label and records the server
 * total that isLastPage compares against.
 */
package com.peltalia.mycity.view.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.peltalia.customviews.PeltaliaTextView;
import com.peltalia.mycity.R;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.commonresources.callback.NotificationsResponseCallback;
import com.peltalia.mycity.commonresources.constants.APIConstants;
import com.peltalia.mycity.commonresources.controller.GetNotificationContoller;
import com.peltalia.mycity.commonresources.model.GetNotificationsResponse;
import com.peltalia.mycity.commonresources.model.notifications.And;
import com.peltalia.mycity.commonresources.model.notifications.GetNotificationsRequest;
import com.peltalia.mycity.commonresources.model.notifications.Where;
import com.peltalia.mycity.service.announcements.GetAnnouncemnetsContoller;
import com.peltalia.mycity.service.model.response.AnnouncementsResponse;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.view.adapter.AnnouncementsAdapter;
import com.peltalia.mycity.view.adapter.NotifsRecyclerAdapter;
import com.peltalia.mycity.viewmodel.AnnouncementsResponseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes itself to both the notification and the announcement controllers, so their results arrive
 * through the four callback methods below.
 */
public class NotificationsAppActivity extends BaseAppActivity implements NotificationsResponseCallback,
        AnnouncementsResponseCallback {
    private RecyclerView mNotifsRecyclerView;
    private PeltaliaTextView mNoNotifsFoundTV;
    private ShimmerFrameLayout shimmerFrameLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    public static final int DEFAULT_FLAG = 0;

    private NotifsRecyclerAdapter mNotifssRecyclerAdapter;
    /**
     * Backing list given to the notifications adapter: loaded pages in order, plus a trailing
     * empty placeholder while a next page is loading.
     */
    private ArrayList<GetNotificationsResponse> getNotificationsResponses;
    /**
     * Server total for the query; it stays 0 until a non-empty page arrives, and since any size is
     * >= 0, isLastPage is true until then, which keeps the scroll listener from paging early.
     */
    private int totalCount = DEFAULT_VALUE;
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        // Created before initViews because the adapter is constructed with this list there.
        getNotificationsResponses = new ArrayList<>();
        initViews();
        initUI();
        // Runs last so every view the fetch touches has already been looked up.
        getNotificationsResponse();
    }

    private void initViews() {
        setToolBar(true, BuildConfig.SHOW_GROUP, false, BuildConfig.SHOW_CALL_EMERGENCY, BuildConfig.SHOW_OVER_FLOW_BUTTON, null);
        mNotifsRecyclerView = findViewById(R.id.notifs_rv);
        mNoNotifsFoundTV = findViewById(R.id.no_notification_tv);
        shimmerFrameLayout = findViewById(R.id.complaints_all_issues_recyler_view);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);

        //recycler
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mNotifsRecyclerView.setLayoutManager(mLayoutManager);
        // Reads back the manager just set so the scroll listener can ask it for positions and
        // counts.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) mNotifsRecyclerView.getLayoutManager();
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mNotifsRecyclerView.getContext(),
                layoutManager.getOrientation());

        mNotifssRecyclerAdapter = new NotifsRecyclerAdapter(this, getNotificationsResponses);
        mNotifsRecyclerView.setAdapter(mNotifssRecyclerAdapter);

        mNotifsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                // Load the next page once the end of the list is reached
                if (!isLastPage()) {
                    // True once the last item is on screen, e.g. 20 items loaded, first visible
                    // position 14 and 6 children showing give 14 + 6 = 20 >= 20;
                    // findFirstVisibleItemPosition returns -1 when nothing is laid out, which the
                    // second test rejects.
                    if ((visibleItemCount + pastVisibleItems) >= totalItemCount && pastVisibleItems >= 0) {
                        // A loaded list shorter than API_LIMIT never triggers another request.
                        if (totalItemCount >= APIConstants.API_LIMIT) {
                            // The next-page cursor is the first search-after value of the last
                            // item; a null item or a null or empty cursor list stops paging here.
                            GetNotificationsResponse object = getNotificationsResponses.get(getNotificationsResponses.size() - 1);
                            if (object != null && object.get_search_after() != null && object.get_search_after().size() > 0) {
                                String searchAfter = object.get_search_after().get(0);
                                getNotificationsResponses(searchAfter);
                            }
                        }
                    }
                }
            }
        });
    }

    private void initUI() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads from the first page, discarding the rows loaded so far.
                getNotificationsResponse();
            }
        });
    }

    private void getNotificationsResponse() {
        // Restores the notifications wording, since getAnnouncements replaces it with the
        // announcements text.
        mNoNotifsFoundTV.setText(getString(R.string.no_notifications_found));
        if (Utilities.isOnline(this)) {
            // Cleared only when online, so going offline keeps the current rows on screen and just
            // stops the refresh spinner.
            getNotificationsResponses.clear();
            // Any placeholder went with the cleared rows, so no callback may remove one.
            mNotifssRecyclerAdapter.isLoading = false;
            // A null user id or the stored value "none" (any case) sends no request, and the list
            // stays cleared.
            if (getAppPreferences().getUDuserID(this) != null && !getAppPreferences().getUDuserID(this).equalsIgnoreCase("none")) {
                // The shimmer stands in for both the list and the empty label until a callback
                // hides it.
                shimmerFrameLayout.setVisibility(View.VISIBLE);
                shimmerFrameLayout.startShimmerAnimation();
                mNotifsRecyclerView.setVisibility(View.GONE);
                mNoNotifsFoundTV.setVisibility(View.GONE);
                GetNotificationContoller notificationContoller = new GetNotificationContoller(this);
                GetNotificationsRequest notificationsRequest = new GetNotificationsRequest();
                notificationsRequest.setOrder("lastUpdated DESC");
                // An empty search-after list asks for the first page; the next-page request below
                // differs only in carrying a cursor.
                notificationsRequest.setSearchafter(new ArrayList<String>());
                notificationsRequest.setLimit(APIConstants.API_LIMIT);
                Where where = new Where();
                ArrayList<And> andArrayList = new ArrayList<>();
                And andObject = new And();
                // A single AND clause filtering on a fixed tenant id, repeated unchanged in the
                // next-page request.
                andObject.setTenantId("gurugram.com");
                andArrayList.add(andObject);
                where.setAnd(andArrayList);
                notificationsRequest.setWhere(where);
                notificationContoller.getNotification(this, notificationsRequest);
            } else {
                swipeRefreshLayout.setRefreshing(false);
            }
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Fetches the page after the given cursor without clearing the list or showing the shimmer, so
     * the placeholder row is the only loading sign.
     */
    private void getNotificationsResponses(String searchAfter) {
        mNoNotifsFoundTV.setText(getString(R.string.no_notifications_found));
        if (Utilities.isOnline(this)) {
            if (getAppPreferences().getUDuserID(this) != null && !getAppPreferences().getUDuserID(this).equalsIgnoreCase("none")) {
                // Set before the placeholder is added so the callbacks know the last row is the
                // placeholder to remove.
                mNotifssRecyclerAdapter.isLoading = true;
                // Placeholder item shown as the loading row
                getNotificationsResponses.add(new GetNotificationsResponse());
                mNotifssRecyclerAdapter.notifyDataSetChanged();
                GetNotificationContoller notificationContoller = new GetNotificationContoller(this);
                GetNotificationsRequest notificationsRequest = new GetNotificationsRequest();
                notificationsRequest.setOrder("lastUpdated DESC");
                ArrayList<String> searchAfterlist = new ArrayList<>();
                searchAfterlist.add(searchAfter);
                notificationsRequest.setSearchafter(searchAfterlist);
                notificationsRequest.setLimit(APIConstants.API_LIMIT);
                Where where = new Where();
                ArrayList<And> andArrayList = new ArrayList<>();
                And andObject = new And();
                andObject.setTenantId("gurugram.com");
                andArrayList.add(andObject);
                where.setAnd(andArrayList);
                notificationsRequest.setWhere(where);
                notificationContoller.getNotification(this, notificationsRequest);
            }
        } else {
            // Offline: nothing is added, so isLoading stays false and no placeholder is left
            // behind.
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Shared by both notification callbacks to settle the visible state after the list has
     * changed.
     */
    private void setDataToRv() {
        if (getNotificationsResponses != null && getNotificationsResponses.size() > 0) {
            mNotifsRecyclerView.setVisibility(View.VISIBLE);
            mNoNotifsFoundTV.setVisibility(View.GONE);
            mNotifssRecyclerAdapter.notifyDataSetChanged();
            // The total is read from the last item, e.g. 20 rows held with a reported total of 45
            // keeps isLastPage false until at least 45 rows are held.
            totalCount = getNotificationsResponses.get(getNotificationsResponses.size() - 1).get_total_count();
        } else {
            mNotifsRecyclerView.setVisibility(View.GONE);
            mNoNotifsFoundTV.setVisibility(View.VISIBLE);
        }
    }

    public boolean isLastPage() {
        // Counts every row held, including a placeholder, against the server total.
        return (getNotificationsResponses.size() >= totalCount);
    }

    @Override
    public void onNotificationSuccess(List<GetNotificationsResponse> getNotificationsResponses) {
        // The placeholder is removed before appending; otherwise it would sit between the old rows
        // and the new page.
        if (mNotifssRecyclerAdapter.isLoading) {
            mNotifssRecyclerAdapter.isLoading = false;
            int position = this.getNotificationsResponses.size() - 1;
            this.getNotificationsResponses.remove(position);
            mNotifssRecyclerAdapter.notifyItemRemoved(position);
        }
        // The parameter shadows the field, so this. selects the backing list.
        this.getNotificationsResponses.addAll(getNotificationsResponses);
        setDataToRv();
        shimmerFrameLayout.stopShimmerAnimation();
        shimmerFrameLayout.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onNotificationFailure(String failureMessage) {
        // Removing the last row of an empty list throws IndexOutOfBoundsException, which this
        // catch absorbs.
        try {
            if (mNotifssRecyclerAdapter.isLoading) {
                mNotifssRecyclerAdapter.isLoading = false;
                int position = this.getNotificationsResponses.size() - 1;
                this.getNotificationsResponses.remove(position);
                mNotifssRecyclerAdapter.notifyItemRemoved(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Utilities.showToast(this, failureMessage);
        // Runs even on failure, so an empty list falls back to the empty label; rows already
        // loaded and totalCount stay as they were.
        setDataToRv();
        try {
            shimmerFrameLayout.stopShimmerAnimation();
            shimmerFrameLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            swipeRefreshLayout.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses this screen for announcements: it swaps the empty-label text and asks the
     * announcements controller for the stored user's items, with results arriving in
     * onAnnouncementSuccess or onAnnouncementFailure.
     */
    public void getAnnouncements() {
        mNoNotifsFoundTV.setText(getString(R.string.no_announcements_found));
        if (Utilities.isOnline(this)) {
            shimmerFrameLayout.setVisibility(View.VISIBLE);
            shimmerFrameLayout.startShimmerAnimation();
            mNotifsRecyclerView.setVisibility(View.GONE);
            mNoNotifsFoundTV.setVisibility(View.GONE);
            GetAnnouncemnetsContoller announcemnetsContoller = new GetAnnouncemnetsContoller(this);
            announcemnetsContoller.getNotification(this, getAppPreferences().getUDuserID(getApplicationContext()));
        } else {
            // Offline hides the shimmer but leaves the list and label visibility as they were.
            shimmerFrameLayout.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onAnnouncementSuccess(List<AnnouncementsResponse> announcementsResponses) {
        if (announcementsResponses != null && announcementsResponses.size() > 0) {
            mNotifsRecyclerView.setVisibility(View.VISIBLE);
            mNoNotifsFoundTV.setVisibility(View.GONE);
            // Replaces the notifications adapter on the shared list view; the scroll listener
            // stays attached and still reads the notification list.
            AnnouncementsAdapter notifaicationAdapter = new AnnouncementsAdapter(this, announcementsResponses);
            mNotifsRecyclerView.setAdapter(notifaicationAdapter);
        } else {
            mNotifsRecyclerView.setVisibility(View.GONE);
            mNoNotifsFoundTV.setVisibility(View.VISIBLE);
        }

        shimmerFrameLayout.setVisibility(View.GONE);
        shimmerFrameLayout.stopShimmerAnimation();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onAnnouncementFailure(String error) {
        Utilities.showToast(this, error);
        // A failure hides the list outright, even if rows were shown before.
        mNotifsRecyclerView.setVisibility(View.GONE);
        mNoNotifsFoundTV.setVisibility(View.VISIBLE);
        shimmerFrameLayout.setVisibility(View.GONE);
        shimmerFrameLayout.stopShimmerAnimation();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onBackPressed() {
        // When launched with either extra, back goes to the dashboard instead of popping this
        // activity; otherwise it pops with a slide-out-right transition.
        if (getIntent().hasExtra("isFromLogin") || getIntent().hasExtra("is_from_notification")) {
            navigateToDashboard(this);
        } else {
            super.onBackPressed();
            overridePendingTransition(com.peltalia.mycity.commonresources.R.anim.slide_in_left,
                    com.peltalia.mycity.commonresources.R.anim.slide_out_right);
        }
    }
}
