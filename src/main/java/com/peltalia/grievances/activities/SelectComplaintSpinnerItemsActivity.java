/*
 * Shows the citizen-related event types that a complaint can be filed under, loaded from the
 * event-type API and filtered by a search box. onCreate wires the views, a search watcher, an
 * infinite-scroll listener and the adapter. Then, when online, it shows a progress dialog and
 * requests the first page. The response goes to SpinnerItemsCallback together with a
 * SelectComplaintViewsUpdater for this activity; the public list and page fields are the state
 * those helpers can reach.
 */
package com.peltalia.grievances.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.SpinnerItemsCallback;
import app.city.listeners.BaseSearchWatcher;
import app.grievances.handlers.ComplaintTypeAdapter;
import app.grievances.handlers.InfiniteScrollListener;
import app.grievances.handlers.SelectComplaintViewsUpdater;

import com.gmda.citizen.R;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.commonresources.constants.APIConstants;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;

import network.ComplaintsApiClient;

import java.util.ArrayList;

public class SelectComplaintSpinnerItemsActivity extends BaseActivity {

    public RecyclerView itemsRecyclerView;
    public LinearLayout searchLayout;
    public TextView noResultsTextView;
    public EditText searchEditText;
    public ImageView clearSearchButton;
    public TextView titleTextView;
    public ComplaintTypeAdapter itemsAdapter;

    /**
     * selectedItems and filteredItems are replaced with new lists in onCreate, while allItems is
     * final and only changed in place.
     */
    public ArrayList selectedItems;
    public int itemPosition;
    public String selectedText;
    public ArrayList filteredItems = new ArrayList();
    public final ArrayList allItems = new ArrayList();

    /**
     * Page counter starts at 0, before the first request.
     */
    public int currentPage= 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_items_for_complaints);

        // Set toolbar
        setToolBar(true, BuildConfig.SHOW_GROUP, BuildConfig.SHOW_NOTIFICATION,
                BuildConfig.SHOW_CALL_EMERGENCY, BuildConfig.SHOW_OVER_FLOW_BUTTON, "gurugramcreatcomplaint");

        selectedItems = new ArrayList();

        filteredItems = new ArrayList();

        searchLayout = findViewById(R.id.search_layout);
        itemsRecyclerView = findViewById(R.id.recyclerViewID);
        noResultsTextView = findViewById(R.id.no_search_results_found);
        searchEditText = findViewById(R.id.searchItemsETID);
        titleTextView = findViewById(R.id.title);

        // Filter items as the user types
        searchEditText.addTextChangedListener(new BaseSearchWatcher(SelectComplaintSpinnerItemsActivity.this, 5));

        // Show title
        titleTextView.setVisibility(View.VISIBLE);

        // The title changes only for a non-empty "issueName" extra; otherwise the layout's own
        // text stays.
        if (getIntent().hasExtra("issueName") &&
                getIntent().getStringExtra("issueName") != null &&
                getIntent().getStringExtra("issueName").length() > 0) {
            titleTextView.setText(
                    getIntent().getStringExtra("issueName"));
        }

        // The empty-list message names the same type as the title.
        noResultsTextView.setText("No " + titleTextView.getText()
                + " available!");
        noResultsTextView.setCompoundDrawablesWithIntrinsicBounds
                (null, getResources().getDrawable(com.peltalia.mycity.commonresources.R.mipmap.no_data_found), null, null);

        // -1 marks that no "item_position" extra was given.
        itemPosition = getIntent().getIntExtra("item_position", -1);
        selectedText = getIntent().getStringExtra("SELECTED_TEXT");
        LinearLayoutManager layoutManager = new LinearLayoutManager(SelectComplaintSpinnerItemsActivity.this);
        itemsRecyclerView.setLayoutManager(layoutManager);
        itemsAdapter = new ComplaintTypeAdapter(SelectComplaintSpinnerItemsActivity.this);
        itemsRecyclerView.setAdapter(itemsAdapter);

        itemsRecyclerView.addOnScrollListener(new InfiniteScrollListener(SelectComplaintSpinnerItemsActivity.this, layoutManager));

        // Call API to fetch respective complaint types.
        if (Utilities.isOnline(SelectComplaintSpinnerItemsActivity.this)) {

            ProgressDialogUtils.showDialog(SelectComplaintSpinnerItemsActivity.this,
                    getResources().getColor(R.color.white), getResources().getColor(R.color.colorPrimaryDark));

            // Get complaint types
            SelectComplaintViewsUpdater viewUpdater = new SelectComplaintViewsUpdater(SelectComplaintSpinnerItemsActivity.this);

            // Query filter sent as JSON: only types whose isCitizenRelated is the string "true",
            // at most API_LIMIT per request, sorted by name ascending; with a limit of 20 it ends
            // in "limit":20,"order":"name ASC"}.
            String queryParam = "{\"where\":{\"isCitizenRelated\":\"true\"},\"limit\":" +
            APIConstants.API_LIMIT + ",\"order\":\"name ASC\"}";

            // Offline, neither the dialog nor the request happens, so the list stays empty.
            ComplaintsApiClient.getApiService(SelectComplaintSpinnerItemsActivity.this).getAllEventTypes("city.example",
                    "ee", "1.0.0",
                    queryParam).enqueue(new SpinnerItemsCallback(viewUpdater, SelectComplaintSpinnerItemsActivity.this));
        }

        clearSearchButton = findViewById(R.id.clear_search);

        // Clear search field: the search watcher then shows every type again.
        clearSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEditText.setText("");
            }
        });
    }
}
