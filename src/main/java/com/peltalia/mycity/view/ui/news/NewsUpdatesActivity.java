/*
 * Shows the news items of one dashboard section in a list. It fetches them through
 * NewsUpdateController, using the section's id and API_LIMIT as the request limit. onCreate reads
 * the section from the intent, binds the views and starts the first fetch; later fetches come from
 * pull-to-refresh and from a broadcast naming the same module id. onSuccess sorts the items newest
 * first and swaps in a new adapter, while an empty response or onFailure shows a "no items"
 * message built from the section title. A shimmer placeholder covers the list while a fetch runs,
 * and both callbacks hide it and stop the refresh spinner.
 */
package com.peltalia.mycity.view.ui.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.peltalia.mycity.R;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.commonresources.constants.APIConstants;
import com.peltalia.mycity.service.model.news.Items;
import com.peltalia.mycity.service.model.news.NewsResponse;
import com.peltalia.mycity.service.model.request.viewtypelist.DynamicRecyclerRequest;
import com.peltalia.mycity.service.model.request.viewtypelist.Where;
import com.peltalia.mycity.service.model.response.dashboard.DashboardSectionsResponse;
import com.peltalia.mycity.service.news.NewsUpdateController;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.view.adapter.AbstractBaseAdapter;
import com.peltalia.mycity.view.adapter.NewsUpdateAdapter;
import com.peltalia.mycity.view.ui.BaseAppActivity;
import com.peltalia.mycity.viewmodel.NewsUpdateCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NewsUpdatesActivity extends BaseAppActivity implements AbsListView.OnScrollListener,AdapterView.OnItemClickListener, NewsUpdateCallback {

    //Constants
    private static final int API_LIMIT = APIConstants.API_LIMIT;

    //Ui variables
    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView listView;
    private TextView noResultsFound;
    private ShimmerFrameLayout shimmerFrameLayout;
    private TextView mTitleTV;

    //local variables
    private DashboardSectionsResponse dynamicSectionObject;
    private boolean isDataFetched;
    private boolean isReceiverRegistered;
    /**
     * Chooses, in handleAtlantisNewsResponse, between appending to the current adapter (above
     * zero) and building a new one (zero).
     */
    private int count = 0;
    private AbstractBaseAdapter adapter;

    /**
     * Reloads the list when a broadcast carries a "moduleId" extra equal to this section's id,
     * ignoring case. Broadcasts for other modules, or without the extra, are ignored.
     */
    private BroadcastReceiver broadcastReceiver1 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("moduleId")) {
                if(dynamicSectionObject != null && dynamicSectionObject.getId().equalsIgnoreCase(intent.getStringExtra("moduleId"))) {
                    callNewsUpdateAPI();
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_updates);
        setToolBar(true, BuildConfig.SHOW_GROUP, getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) ? BuildConfig.SHOW_NOTIFICATION : false, BuildConfig.SHOW_CALL_EMERGENCY, true, null);
        // Order matters here: the section must be read before initUI sets the title, and the views
        // must be bound before callNewsUpdateAPI touches the shimmer and the list.
        getIntentData();
        initViews();
        initUI();
        callNewsUpdateAPI();
    }

    /**
     * When offline it only stops the refresh spinner; the shimmer stays as it was. Assumes
     * dynamicSectionObject was supplied in the intent; without it getId() throws.
     */
    private void callNewsUpdateAPI() {
        if(Utilities.isOnline(this)){
            shimmerFrameLayout.setVisibility(View.VISIBLE);
            shimmerFrameLayout.startShimmerAnimation();
            listView.setVisibility(View.GONE);
            noResultsFound.setVisibility(View.GONE);
            // The request asks for at most API_LIMIT items, filtered by this section's module id.
            DynamicRecyclerRequest dynamicRecyclerRequest=new DynamicRecyclerRequest();
            dynamicRecyclerRequest.setLimit(API_LIMIT);
            Where where=new Where();
            where.setModuleId(dynamicSectionObject.getId());
            dynamicRecyclerRequest.setWhere(where);

            // This activity is passed both as the context and as the NewsUpdateCallback whose
            // onSuccess or onFailure handle the response.
            new NewsUpdateController(this).getUpateNews(this,dynamicRecyclerRequest);
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Unregistering a receiver that was never registered throws IllegalArgumentException,
            // for example when the activity is destroyed before its first onResume. The call is
            // therefore wrapped and the error only logged.
            unregisterReceiver(broadcastReceiver1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    private void getIntentData() {
        if (getIntent() != null && getIntent().hasExtra("DashboardSectionsResponse")) {
            // Without this extra, dynamicSectionObject stays null: the title is left unset, and
            // both fetching and the empty-message code dereference it.
            dynamicSectionObject = (DashboardSectionsResponse) getIntent().getSerializableExtra("DashboardSectionsResponse");
        }
    }

    private void initViews() {
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        mTitleTV = findViewById(R.id.title);
        listView = findViewById(R.id.lst_news_updates);
        listView.setOnItemClickListener(this);
        noResultsFound = findViewById(R.id.no_search_results);
        shimmerFrameLayout = findViewById(R.id.complaints_all_issues_recyler_view);
    }

    private void initUI() {
        mTitleTV = findViewById(R.id.title);
        if(dynamicSectionObject != null) {
            mTitleTV.setText(dynamicSectionObject.getTitle());
        }

        // Starts with an empty adapter so the list has one before the first response;
        // handleAtlantisNewsResponse later replaces it.
        adapter = new NewsUpdateAdapter(this);
        listView.setAdapter((NewsUpdateAdapter) adapter);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                callNewsUpdateAPI();
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh only when the list is scrolled to the very top
                if (listView.getChildAt(0) != null) {
                    // Enables swipe-to-refresh only when position 0 is the first visible row and
                    // its top edge sits at the list's top. For example, a first row scrolled 20 px
                    // up has top -20, which disables it. When the list has no rows, the previous
                    // state is kept.
                    swipeRefreshLayout.setEnabled(listView.getFirstVisiblePosition() == 0 &&
                            listView.getChildAt(0).getTop() == 0);
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter item at the tapped position is cast to Items, and its link is opened through
        // navigateTOBrowser.
        Items dynamicnewsObject = (Items) parent.getAdapter().getItem(position);
        navigateTOBrowser(dynamicnewsObject.getLink());
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Registered on the first resume and unregistered only in onDestroy; the catch logs
            // any error from registering.
            if (!isReceiverRegistered) {
                registerReceiver(broadcastReceiver1, new IntentFilter("com.peltalia.mycity.utils.gurugram.com.credetentials.cms"));
                isReceiverRegistered = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires when the last visible row reaches the end of the data. With first 10 and visible
        // 5, a total of 15 fires and a total of 20 does not; an empty list (0 + 0 >= 0) also
        // fires.
        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
            if (adapter == null) return;
            callNewsUpdateAPI();
        }
    }

    @Override
    public void onSuccess(List<NewsResponse> items) {
        // Only the first NewsResponse is used, and it must hold a non-empty item list; anything
        // else falls to the empty-message branch.
        if (items != null && items.size() > 0 && items.get(0) != null && items.get(0).getData() != null
                && items.get(0).getData().getItems() != null && items.get(0).getData().getItems().size() > 0) {
            List<Items> itemsObject = items.get(0).getData().getItems();
            Collections.sort(itemsObject, new Comparator<Items>() {
                // The formatter belongs to this comparator instance and is used only during this
                // sort, parsing each pubDate with the pattern yyyy-MM-dd HH:mm:ss.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                @Override
                public int compare(Items lhs, Items rhs) {
                    // If either date is null or fails to parse, the pair compares as equal (0).
                    if(lhs.getPubDate() != null && rhs.getPubDate() != null) {
                        try {
                            return dateFormat.parse(lhs.getPubDate()).compareTo(dateFormat.parse(rhs.getPubDate()));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    return 0;
                }
            });
            // The sort is ascending by date, so reversing it puts the newest item first.
            Collections.reverse(itemsObject);
            // count never changes from 0, so this always builds a new adapter holding the data.
            handleAtlantisNewsResponse(itemsObject);
            // The progress dialog is dismissed one second after the list is filled, whereas the
            // empty branch dismisses it at once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ProgressDialogUtils.dismissDialog();
                }
            }, 1000);
            listView.setVisibility(View.VISIBLE);
            noResultsFound.setVisibility(View.GONE);
        } else {
            ProgressDialogUtils.dismissDialog();
            noResultsFound.setVisibility(View.VISIBLE);
            // Builds the message from no_string, the section title and available. When the title
            // is null or empty, it uses the generic no-items text instead. dynamicSectionObject
            // must be non-null here.
            if (dynamicSectionObject.getTitle() != null && !dynamicSectionObject.getTitle().isEmpty()) {
                noResultsFound.setText(getString(com.peltalia.mycity.commonresources.R.string.no_string) + " " + dynamicSectionObject.getTitle() + " " + getString(com.peltalia.mycity.commonresources.R.string.available));
            } else {
                noResultsFound.setText(getString(com.peltalia.mycity.commonresources.R.string.no_items_available));
            }
        }
        // Runs after both branches, so the placeholder and spinner stop whether or not items came
        // back.
        shimmerFrameLayout.setVisibility(View.GONE);
        shimmerFrameLayout.stopShimmerAnimation();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onFailure(String error) {
        // Hides the list, including any earlier results, and shows the same title-based message as
        // an empty response.
        listView.setVisibility(View.GONE);
        noResultsFound.setVisibility(View.VISIBLE);
        if (dynamicSectionObject.getTitle() != null && !dynamicSectionObject.getTitle().isEmpty()) {
            noResultsFound.setText(getString(com.peltalia.mycity.commonresources.R.string.no_string) + " " +
                dynamicSectionObject.getTitle() + " " + getString(com.peltalia.mycity.commonresources.R.string.available));
        } else {
            noResultsFound.setText(getString(com.peltalia.mycity.commonresources.R.string.no_items_available));
        }
        shimmerFrameLayout.setVisibility(View.GONE);
        shimmerFrameLayout.stopShimmerAnimation();
        swipeRefreshLayout.setRefreshing(false);
    }

    private void handleAtlantisNewsResponse(List<Items> data) {
        // Marks the data as loaded. With count above zero the data is appended to the current
        // adapter; otherwise a new NewsUpdateAdapter filled by addAllItems replaces the old one on
        // the list.
        isDataFetched = true;
        if (count > 0 && adapter != null) {
           adapter.addItems(data);
        } else {
            adapter = new NewsUpdateAdapter(this).addAllItems(data);
            listView.setAdapter((NewsUpdateAdapter) adapter);
        }
    }
}
