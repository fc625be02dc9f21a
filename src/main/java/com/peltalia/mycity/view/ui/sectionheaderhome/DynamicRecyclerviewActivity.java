/*
 * Shows the content entries of one dashboard section as a list, built from two server responses:
 * the section's CMS content and the section's form schema. The section arrives in the launching
 * intent. The first content page is requested, and each content response in onSuccess triggers a
 * schema request. The schema response then turns every loaded item into a row of typed field
 * objects in schema order and hands the rows to the adapter. Search text and, for the blood donors
 * section, a blood-group spinner narrow the full loaded list into the shown list and rebuild the
 * rows. Scrolling to the end requests further pages, and a swipe refresh, a matching broadcast or
 * a successful form result clears all state and restarts the chain.
 */
package com.peltalia.mycity.view.ui.sectionheaderhome;

import helpers.ListChecks;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.peltalia.customviews.PeltaliaTextView;
import com.peltalia.mycity.BaseApplication;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.commonresources.constants.APIConstants;
import com.peltalia.mycity.service.model.ShowNoTextBasedOnSubModulesDao;
import com.peltalia.mycity.service.model.request.viewtypelist.DynamicRecyclerRequest;
import com.peltalia.mycity.service.model.request.viewtypelist.Where;
import com.peltalia.mycity.service.model.response.dashboard.DashboardSectionsResponse;
import com.peltalia.mycity.service.model.response.viewtypelist.DynamicRecyclerViewResponse;
import com.peltalia.mycity.service.viewtypelist.DynamicRecyclerViewController;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.TimeUtil;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.view.adapter.AdapterUtils;
import com.peltalia.mycity.view.adapter.DynamicRecyclerviewAapter;
import com.peltalia.mycity.view.model.DynamicKeyOrderSchemaObject;
import com.peltalia.mycity.view.model.Enum;
import com.peltalia.mycity.view.model.OneOf;
import com.peltalia.mycity.view.ui.BaseAppActivity;
import com.peltalia.mycity.viewmodel.DynamicDependantFormsClassCallback;
import com.peltalia.mycity.viewmodel.DynamicRecyclerCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own callback for the content controller (onSuccess, onFailure), for the
 * dependant-forms loader (sendDependantForms...), for the blood-group spinner and for retry, so
 * all network results come back through the methods below.
 */
public class DynamicRecyclerviewActivity extends BaseAppActivity implements DynamicRecyclerCallback,
        Utilities.RetryListener, DynamicDependantFormsClassCallback, AdapterView.OnItemSelectedListener {
    /**
     * Per-item scratch state: getJsonData fills these for one content item, and addDatatoObject
     * reads them while it builds that item's fields, so they hold the last item processed rather
     * than anything lasting.
     */
    private JSONObject schemaObject, dataObject, schemaJsonObject, listItemJsonObject, schemaFormatObject;
    public DashboardSectionsResponse dynamicSectionObject;
    /**
     * getSchemaJsonArray holds the latest schema response, and its entry 0 is the schema used for
     * every row. dupcmsContentJsonArray is the full list of content items loaded so far, and the
     * search and filter paths rebuild the shown list from it.
     */
    public JSONArray getSchemaJsonArray, dupcmsContentJsonArray = new JSONArray();
    /** The cursor of the last item the server sent; the next page starts after it, whatever order the rows are shown in. */
    private String lastSearchAfter;
    /**
     * The rows given to the adapter: one inner list per content item, holding that item's shown
     * fields. The paging overload of callViewTypeListDataAPI also appends an empty inner list as a
     * loading placeholder.
     */
    private ArrayList<ArrayList<DynamicKeyOrderSchemaObject>> dynamicKeyOrderSchemaObjectsArrArrList;
    private ArrayList<DynamicKeyOrderSchemaObject> dynamicKeyOrderSchemaObjectsList;
    /**
     * schemakeysArray holds the property names of the schema's "format.schema" object, and
     * addDatatoObject creates one field object per name for each item.
     */
    private String[] schemakeysArray, keysArray;
    private List<DynamicRecyclerViewResponse> dynamicRecyclerViewResponses;
    private ViewGroup mainLayout;
    /**
     * Always set to true in getIntentData and passed to every DynamicSubModulesClass created here.
     */
    private boolean showOther;
    private DynamicSubModulesClass dynamicSubModulesClass;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout mCOntainerLayout, searchLayout;
    private FloatingActionButton mCreateContentFab;
    /**
     * When true, content requests add the logged-in user's id to the where clause, so only that
     * user's entries are fetched. It is recomputed from the section's citizen flags in initViews
     * and again in setSubModules.
     */
    private boolean isUserSpecific;
    /**
     * Guards registerReceiver in onResume so the broadcast receiver is registered at most once per
     * instance.
     */
    private boolean isReceiverRegistered;
    /**
     * True from the start of a first-page request until its response or failure. While it is set,
     * a swipe refresh is cancelled so that it does not start a second reload.
     */
    private boolean isContentLoading;
    private PeltaliaTextView mNoDataFoundTV;
    private PeltaliaTextView mTitleTV;
    private ImageView mImageClear;
    private RecyclerView mDynamicRecyclerView;
    private ShimmerFrameLayout shimmerFrameLayout;
    public EditText searchText;
    /**
     * searchTextChars is the current trimmed search text. previousSearchText is the value from the
     * previous change, and onTextChanged compares the two to decide whether to filter.
     */
    private String searchTextChars, previousSearchText;
    public String noItemsText;
    public Drawable noItemsDrawable;
    public JSONArray cmsContentJsonArray = new JSONArray();
    /**
     * Request codes. PERMISSIONS_CALENDAR_REQUEST_CODE is used for runtime permission requests,
     * and CALENDAR_REQUEST_CODE and EVENT_DETAILS_REQUEST_CODE are handled in onActivityResult.
     */
    public final int PERMISSIONS_CALENDAR_REQUEST_CODE = 201,
            CALENDAR_REQUEST_CODE = 301;
    private final int EVENT_DETAILS_REQUEST_CODE = 401;
    /**
     * Zero serves both as the "All" spinner position (no blood-group filter) and as the insertion
     * index that moves an image field to the front of a row.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * The schema property whose "order" is 0, found by getschemaData. The text search compares the
     * query only against this one field of each item's data.
     */
    private String firstSchemaOrder;
    private DynamicDependantFormsClass dynamicDependantFormsClass;
    public ArrayList<ArrayList<DashboardSectionsResponse>> dashbpoardsectionwitcategory;
    public ArrayList<DashboardSectionsResponse> dashbpoardsectionwithoutcategory;
    private Spinner filterDropdownSP;
    /**
     * Index into filterCategories. Position 0 means no blood-group filter.
     */
    private int filterPosition = 0;
    private List<String> filterCategories;
    private DynamicRecyclerviewAapter dynamicRecyclerviewAapter;
    /**
     * searchHandler and runnable debounce filtering: every trigger removes the pending run and
     * posts a new one 50 ms later, so a burst of changes filters only once.
     */
    private Handler searchHandler = new Handler();
    /**
     * Rebuilds the shown rows from the full list dupcmsContentJsonArray, in one of three ways.
     * With a query of at least three characters, it keeps items whose first-order field contains
     * the query (and that match the blood group, if one is chosen). With a blood group but no such
     * query, it filters by group alone. Otherwise it restores the full list. For example, the
     * query "ann" keeps an item whose first-order field is "Joanna", because both are lower-cased
     * first.
     */
    private Runnable runnable = new Runnable() {
        public void run() {
            try {
                // The query must be longer than two characters after trimming, so one- and
                // two-character queries fall through to the other branches.
                if (searchTextChars != null && searchTextChars.length() > 0 && searchTextChars.toString().trim() != null && searchTextChars.toString().trim().length() > 2) {
                    JSONArray searchArray = new JSONArray();
                    for (int i = 0; i < dupcmsContentJsonArray.length(); i++) {
                        try {
                            JSONObject schemaObject = dupcmsContentJsonArray.getJSONObject(i);
                            if (schemaObject != null) {
                                JSONObject jsonObject = schemaObject.getJSONObject("data");
                                if (jsonObject != null && firstSchemaOrder != null && firstSchemaOrder.length() > 0) {
                                    try {
                                        // Blood-group matching compares the item's "Blood Group"
                                        // value case-insensitively to the spinner label. For
                                        // example, position 3 selects "B+", so an item with "b+"
                                        // is kept.
                                        if ("BLOOD DONORS".equalsIgnoreCase(dynamicSectionObject.getTitle()) && filterPosition != DEFAULT_VALUE) {
                                            if (jsonObject.optString("Blood Group").equalsIgnoreCase(filterCategories.get(filterPosition))) {
                                                // An item that lacks the first-order field throws
                                                // here, and the catch below skips only that item.
                                                if (jsonObject.getString(firstSchemaOrder).toLowerCase().contains(searchTextChars.trim().toLowerCase())) {
                                                    searchArray.put(schemaObject);
                                                }
                                            }
                                        } else {
                                            if (jsonObject.getString(firstSchemaOrder).toLowerCase().contains(searchTextChars.trim().toLowerCase())) {
                                                searchArray.put(schemaObject);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The rows must be cleared first because addDatatoObject only appends. Without
                    // this the filtered rows would be added after the old ones.
                    dynamicKeyOrderSchemaObjectsArrArrList.clear();
                    // Only the shown list is replaced. dupcmsContentJsonArray keeps every loaded
                    // item, so clearing the query can restore them.
                    cmsContentJsonArray = searchArray;
                    addDatatoObject(cmsContentJsonArray, schemakeysArray);
                    dynamicRecyclerviewAapter.notifyDataSetChanged();
                    // An empty result switches the label and image to the no-search-results
                    // variant and hides the list.
                    if (cmsContentJsonArray == null || cmsContentJsonArray.length() == 0) {
                        noItemsText = getString(R.string.no_search_results_found);
                        mNoDataFoundTV.setVisibility(View.VISIBLE);
                        mDynamicRecyclerView.setVisibility(View.GONE);
                        noItemsDrawable = getResources().getDrawable(R.mipmap.no_search_result_found);
                    } else {
                        // With results present, the label is still reset to the plain "No ...
                        // available" text and image, so that a later empty state does not show the
                        // search message.
                        if (dynamicSectionObject.getTitle() != null && !dynamicSectionObject.getTitle().isEmpty()) {
                            noItemsText = "No " + dynamicSectionObject.getTitle().toLowerCase() + " available !";
                        } else {
                            noItemsText = "No items available";
                        }
                        noItemsDrawable = getResources().getDrawable(R.mipmap.no_data_found);
                        mNoDataFoundTV.setVisibility(View.GONE);
                        mDynamicRecyclerView.setVisibility(View.VISIBLE);
                    }
                    mNoDataFoundTV.setCompoundDrawablesWithIntrinsicBounds(null, noItemsDrawable, null, null);
                    mNoDataFoundTV.setText(noItemsText);
                } else if (filterPosition != DEFAULT_VALUE && "BLOOD DONORS".equalsIgnoreCase(dynamicSectionObject.getTitle())) {
                    JSONArray searchArray = new JSONArray();
                    for (int i = 0; i < dupcmsContentJsonArray.length(); i++) {
                        try {
                            JSONObject schemaObject = dupcmsContentJsonArray.getJSONObject(i);
                            if (schemaObject != null) {
                                JSONObject jsonObject = schemaObject.getJSONObject("data");
                                if ("BLOOD DONORS".equalsIgnoreCase(dynamicSectionObject.getTitle())) {
                                    if (filterPosition != DEFAULT_VALUE) {
                                        if (jsonObject.optString("Blood Group").equalsIgnoreCase(filterCategories.get(filterPosition))) {
                                            searchArray.put(schemaObject);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    dynamicKeyOrderSchemaObjectsArrArrList.clear();
                    cmsContentJsonArray = searchArray;
                    addDatatoObject(cmsContentJsonArray, schemakeysArray);
                    dynamicRecyclerviewAapter.notifyDataSetChanged();
                    if (cmsContentJsonArray == null || cmsContentJsonArray.length() == 0) {
                        noItemsText = getString(R.string.no_search_results_found);
                        mNoDataFoundTV.setVisibility(View.VISIBLE);
                        mDynamicRecyclerView.setVisibility(View.GONE);
                        noItemsDrawable = getResources().getDrawable(R.mipmap.no_search_result_found);
                    } else {
                        if (dynamicSectionObject.getTitle() != null && !dynamicSectionObject.getTitle().isEmpty()) {
                            noItemsText = "No " + dynamicSectionObject.getTitle().toLowerCase() + " available !";
                        } else {
                            noItemsText = "No items available";
                        }
                        noItemsDrawable = getResources().getDrawable(R.mipmap.no_data_found);
                        mNoDataFoundTV.setVisibility(View.GONE);
                        mDynamicRecyclerView.setVisibility(View.VISIBLE);
                    }
                    mNoDataFoundTV.setCompoundDrawablesWithIntrinsicBounds(null, noItemsDrawable, null, null);
                    mNoDataFoundTV.setText(noItemsText);
                } else {
                    // Neither a query nor a blood group is active, so the full loaded list is
                    // shown again. The empty state appears only when nothing has been loaded at
                    // all.
                    dynamicKeyOrderSchemaObjectsArrArrList.clear();
                    cmsContentJsonArray = dupcmsContentJsonArray;
                    addDatatoObject(cmsContentJsonArray, schemakeysArray);
                    dynamicRecyclerviewAapter.notifyDataSetChanged();
                    if (dynamicSectionObject.getTitle() != null && !dynamicSectionObject.getTitle().isEmpty()) {
                        noItemsText = "No " + dynamicSectionObject.getTitle().toLowerCase() + " available !";
                    } else {
                        noItemsText = "No items available";
                    }
                    noItemsDrawable = getResources().getDrawable(R.mipmap.no_data_found);
                    if (cmsContentJsonArray != null && cmsContentJsonArray.length() != 0) {
                        mNoDataFoundTV.setVisibility(View.GONE);
                        mDynamicRecyclerView.setVisibility(View.VISIBLE);
                    } else {
                        mNoDataFoundTV.setVisibility(View.VISIBLE);
                        mDynamicRecyclerView.setVisibility(View.GONE);
                    }
                    mNoDataFoundTV.setCompoundDrawablesWithIntrinsicBounds(null, noItemsDrawable, null, null);
                    mNoDataFoundTV.setText(noItemsText);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Total item count reported by the server. isLastPage compares the number of rows with it, and
     * onSuccess sets it from the schema pass.
     */
    private int totalCount = 0;
    /**
     * Set while a blood-donors offset request is running, so that repeated scroll events do not
     * send overlapping page requests. It is reset in onSuccess and onBloodDonorsFailure.
     */
    private boolean apiCallInProgress = false;

    /**
     * Reads the section from the "DashboardSectionsResponse" extra, first as a Serializable
     * DashboardSectionsResponse and otherwise as a JSON string parsed with Gson. If neither form
     * is present, dynamicSectionObject is left as it was.
     */
    private void getIntentData() {
        if (getIntent() != null && getIntent().hasExtra("DashboardSectionsResponse")) {
            if (getIntent().getSerializableExtra("DashboardSectionsResponse") instanceof DashboardSectionsResponse) {
                dynamicSectionObject = (DashboardSectionsResponse) getIntent().getSerializableExtra("DashboardSectionsResponse");
            } else if (getIntent().getStringExtra("DashboardSectionsResponse") != null) {
                dynamicSectionObject = new Gson().fromJson(getIntent().getStringExtra("DashboardSectionsResponse"), DashboardSectionsResponse.class);
            }
        }
        showOther = true;
    }

    /**
     * Initialize views
     */
    private void initViews() {
        // The notification icon is requested only for a logged-in user. The other toolbar flags
        // come from build configuration.
        setToolBar(true, BuildConfig.SHOW_GROUP, getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) ? BuildConfig.SHOW_NOTIFICATION : false, BuildConfig.SHOW_CALL_EMERGENCY, BuildConfig.SHOW_OVER_FLOW_BUTTON, null);
        shimmerFrameLayout = findViewById(com.peltalia.mycity.R.id.complaints_all_issues_recyler_view);
        mCOntainerLayout = findViewById(com.peltalia.mycity.R.id.container_layout);
        searchLayout = findViewById(com.peltalia.mycity.R.id.search_layout);
        filterDropdownSP = findViewById(com.peltalia.mycity.R.id.filterDropdownSPID);
        searchText = findViewById(com.peltalia.mycity.R.id.searchEditTxt);
        mImageClear = findViewById(com.peltalia.mycity.R.id.img_btn_clear);
        mCreateContentFab = findViewById(com.peltalia.mycity.R.id.create_content);
        mDynamicRecyclerView = findViewById(com.peltalia.mycity.R.id.dynamic_list_rv);
        mainLayout = findViewById(com.peltalia.mycity.R.id.main_content);
        mNoDataFoundTV = findViewById(com.peltalia.mycity.R.id.no_data_tv);
        mTitleTV = findViewById(com.peltalia.mycity.R.id.title);
        swipeRefreshLayout = findViewById(com.peltalia.mycity.R.id.swipe_refresh);
        filterDropdownSP.setOnItemSelectedListener(this);
        // Spinner labels. Index 0, "All", disables the filter, and every other label is compared
        // case-insensitively with an item's "Blood Group" value.
        filterCategories = new ArrayList<>();
        filterCategories.add("All");
        filterCategories.add("A+");
        filterCategories.add("A-");
        filterCategories.add("B+");
        filterCategories.add("B-");
        filterCategories.add("AB+");
        filterCategories.add("AB-");
        filterCategories.add("O+");
        filterCategories.add("O-");
        ArrayAdapter dataAdapter = new ArrayAdapter(DynamicRecyclerviewActivity.this, android.R.layout.simple_spinner_item, filterCategories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        filterDropdownSP.setAdapter(dataAdapter);

        // Setting the text to empty goes through the TextWatcher, which does the actual list
        // reset.
        mImageClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchText.setText("");
            }
        });

        // Any of the three citizen flags makes the section user-specific, which changes the where
        // clause of content requests.
        if (dynamicSectionObject.isCitizenModule() || dynamicSectionObject.isCitizenUpdate() || dynamicSectionObject.isCitizenDelete()) {
            isUserSpecific = true;
        } else {
            isUserSpecific = false;
        }
        searchText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Trimming means that spaces alone count as empty text in the checks below.
                searchTextChars = charSequence.toString().trim();
                // While both the previous and the new text are empty or a single character, only
                // the empty-list label is reset and nothing is filtered or posted.
                if ((previousSearchText == null || previousSearchText.length() <= 1) && searchTextChars.length() <= 1) {
                    if (dynamicSectionObject.getTitle() != null && !dynamicSectionObject.getTitle().isEmpty()) {
                        noItemsText = AdapterUtils.appendTitle(dynamicSectionObject, new StringBuilder("No "), " available !");
                    } else {
                        noItemsText = "No items available";
                    }
                    noItemsDrawable = getResources().getDrawable(R.mipmap.no_data_found);
                    mNoDataFoundTV.setCompoundDrawablesWithIntrinsicBounds(null, noItemsDrawable, null, null);
                    mNoDataFoundTV.setText(noItemsText);
                } else if (searchTextChars == null && searchText.length() < 1) {
                    dynamicKeyOrderSchemaObjectsArrArrList.clear();
                    cmsContentJsonArray = dupcmsContentJsonArray;
                    if ("BLOOD DONORS".equalsIgnoreCase(dynamicSectionObject.getTitle())) {
                        if (filterPosition != DEFAULT_VALUE) {
                            filterByCategory();
                        }
                    }
                    addDatatoObject(cmsContentJsonArray, schemakeysArray);
                    dynamicRecyclerviewAapter.notifyDataSetChanged();
                } else {
                    // Every other change, including deleting back from three characters to two,
                    // goes through the debounced runnable, which also restores the full list when
                    // the query has become too short.
                    searchHandler.removeCallbacks(runnable);
                    searchHandler.postDelayed(runnable, 50);
                }
                // Stored only after the branch choice, so the next change is compared with this
                // one.
                previousSearchText = searchTextChars;
                // The clear icon follows the raw text length, so it stays visible even for text
                // made only of spaces.
                if (charSequence.length() > 0) {
                    mImageClear.setVisibility(View.VISIBLE);
                } else {
                    mImageClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });


        // Sets the initial empty-state label from the section title before any data has arrived.
        if (dynamicSectionObject != null) {
            // The title is shown upper-cased when the section has one.
            if (dynamicSectionObject.getTitle() != null)
                mTitleTV.setText(dynamicSectionObject.getTitle().toUpperCase());
            if (dynamicSectionObject.getTitle() != null && !dynamicSectionObject.getTitle().isEmpty()) {
                noItemsText = AdapterUtils.appendTitle(dynamicSectionObject, new StringBuilder("No "), " available !");
            } else {
                noItemsText = "No items available";
            }
            noItemsDrawable = getResources().getDrawable(R.mipmap.no_data_found);
            mNoDataFoundTV.setCompoundDrawablesWithIntrinsicBounds(null, noItemsDrawable, null, null);
            mNoDataFoundTV.setText(noItemsText);
        }
    }

    /**
     * To init UI
     */
    private void initUI() {
        mImageClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchText.setText("");
            }
        });
        // The same layout manager is read by the scroll listener below to find the visible range.
        LinearLayoutManager mLayoutManagerOPT = new LinearLayoutManager(DynamicRecyclerviewActivity.this);
        mDynamicRecyclerView.setLayoutManager(mLayoutManagerOPT);
        // A swipe refresh throws away every piece of loaded state: the sub-module views, the
        // dependant forms, the rows and both content arrays. New helper objects are then created,
        // and the chain starts again from the first content page. The arrays must be emptied
        // before the request, because onSuccess appends each page to dupcmsContentJsonArray.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The first-page request still pending will show the rows.
                if (isContentLoading) {
                    swipeRefreshLayout.setRefreshing(false);
                    return;
                }
                try {
                    // hideSwipe is wrapped because any exception from the adapter must not stop
                    // the reset.
                    dynamicRecyclerviewAapter.hideSwipe();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                searchLayout.setVisibility(View.GONE);
                filterDropdownSP.setVisibility(View.GONE);
                mCOntainerLayout.removeAllViews();
                dynamicSubModulesClass = new DynamicSubModulesClass(DynamicRecyclerviewActivity.this, dynamicSectionObject, showOther);
                dynamicDependantFormsClass = new DynamicDependantFormsClass(DynamicRecyclerviewActivity.this, dynamicSectionObject, DynamicRecyclerviewActivity.this);
                dashbpoardsectionwitcategory.clear();
                dashbpoardsectionwithoutcategory.clear();
                dynamicKeyOrderSchemaObjectsArrArrList.clear();
                cmsContentJsonArray = new JSONArray();
                dupcmsContentJsonArray = new JSONArray();
                callViewTypeListDataAPI("cmscontent");
                // Clearing the text after the request is started sends the TextWatcher through its
                // reset path with the now empty arrays.
                searchText.setText("");
            }
        });
        // The create button needs a connection and a loaded schema. A user who is not logged in is
        // sent to the login dialog, with an intent naming the form activity as the target. A
        // logged-in user opens DynamicFormActivity directly with request code 1, and
        // onActivityResult reloads the list when that returns RESULT_OK.
        mCreateContentFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utilities.isOnline(getApplicationContext())) {
                    if (getSchemaJsonArray == null || getSchemaJsonArray.length() <= 0) {
                        Utilities.showToast(DynamicRecyclerviewActivity.this, getString(R.string.schema_not_defined_for_this_module));
                    } else {
                        if (!getAppPreferences().isUserAlreadyLoggedIn(DynamicRecyclerviewActivity.this)) {
                            Intent intent = new Intent();
                            intent.putExtra("schemaObjectList", dynamicSectionObject);
                            intent.putExtra("schemajson", getSchemaJsonArray.toString());
                            // Dependant forms are attached only when the dependant-forms callback
                            // has delivered at least one.
                            if (dashbpoardsectionwithoutcategory != null && dashbpoardsectionwithoutcategory.size() > 0) {
                                intent.putExtra("dependantform", dashbpoardsectionwithoutcategory);
                            }
                            intent.putExtra("className", "com.peltalia.mycity.view.ui.sectionheaderhome.DynamicFormActivity");
                            showLoginDialog("dynamicCOntent", intent);
                        } else {
                            Intent intent = new Intent(DynamicRecyclerviewActivity.this, DynamicFormActivity.class);
                            intent.putExtra("schemaObjectList", dynamicSectionObject);
                            intent.putExtra("schemajson", getSchemaJsonArray.toString());
                            if (dashbpoardsectionwithoutcategory != null && dashbpoardsectionwithoutcategory.size() > 0) {
                                intent.putExtra("dependantform", dashbpoardsectionwithoutcategory);
                            }
                            startActivityForResult(intent, 1);
                        }
                    }
                }
            }
        });

        // The adapter is given the activity's row list. The activity then changes that list in
        // place and calls notifyDataSetChanged, and it never replaces the list object, so the two
        // stay in step.
        dynamicRecyclerviewAapter = new DynamicRecyclerviewAapter(dynamicSectionObject.getUiType(), DynamicRecyclerviewActivity.this, getSchemaJsonArray, dynamicKeyOrderSchemaObjectsArrArrList, dynamicSectionObject.isCitizenUpdate(), dynamicSectionObject.isCitizenDelete());
        mDynamicRecyclerView.setAdapter(dynamicRecyclerviewAapter);

        mDynamicRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Paging starts when the last visible position reaches the end of the list, the
                // list holds at least one full page (API_LIMIT rows), and isLastPage is false. For
                // example, with 20 rows, the first visible position at 15 and 5 visible rows, 15 +
                // 5 >= 20 triggers a request.
                int visibleItemCount = mLayoutManagerOPT.getChildCount();
                int totalItemCount = mLayoutManagerOPT.getItemCount();
                int firstVisibleItemPosition = mLayoutManagerOPT.findFirstVisibleItemPosition();
                if (!isLastPage() && (visibleItemCount + firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0 && totalItemCount >= APIConstants.API_LIMIT) {
                    if ("BLOOD DONORS".equalsIgnoreCase(dynamicSectionObject.getTitle())) {
                        if (!apiCallInProgress) {
                            apiCallInProgress = true;
                            // The blood donors section pages by offset: the next request starts at
                            // the current row count.
                            callBloodDonorsAPI(totalItemCount, APIConstants.API_LIMIT);
                        }
                    } else {
                        // Other modules page by cursor: the first _search_after value of the last
                        // item the server sent. A last row without one stops paging.
                        ArrayList<DynamicKeyOrderSchemaObject> lastItemList = dynamicKeyOrderSchemaObjectsArrArrList.get(dynamicKeyOrderSchemaObjectsArrArrList.size() - 1);
                        if (lastItemList != null && lastItemList.size() > 0 && lastItemList.get(0).get_search_after() != null && lastItemList.get(0).get_search_after().size() > 0) {
                            // The request uses the cursor saved from the last raw server item,
                            // while the check above uses only the last built row to decide whether
                            // any cursor exists.
                            callViewTypeListDataAPI("cmscontent", lastSearchAfter);
                        }
                    }
                }
            }
        });

        // Fixed size, a 20-view cache and a high-quality drawing cache keep scrolling from
        // rebinding rows too often.
        mDynamicRecyclerView.setHasFixedSize(true);
        mDynamicRecyclerView.setItemViewCacheSize(20);
        mDynamicRecyclerView.setDrawingCacheEnabled(true);
        mDynamicRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // uiType 12 asks for calendar access as soon as the list is set up. The same type also
        // makes onSuccess drop expired items and re-sort the rest.
        if (dynamicSectionObject.getUiType() == 12) {
            checkCalendarPermission();
        }
    }

    /**
     * Loads one page of blood donors. The shimmer placeholder is shown while the request runs. The
     * body {"discoveryType":"getBloodDonorsData","flag":false,"data":{"offset":..,"limit":..}} is
     * sent with the stored bearer token, and a successful body is parsed as a JSONArray and passed
     * to onSuccess as "cmscontent", so it goes through the same schema pass as other content.
     */
    private void callBloodDonorsAPI(int offset, int limit) {
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmerAnimation();
        mDynamicRecyclerView.setVisibility(View.GONE);
        mNoDataFoundTV.setVisibility(View.GONE);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("discoveryType", "getBloodDonorsData");
            jsonObject.put("flag", false);
            JSONObject jsonObjectTosend = new JSONObject();
            jsonObjectTosend.put("offset", offset);
            jsonObjectTosend.put("limit", limit);
            jsonObject.put("data", jsonObjectTosend);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The body is built with org.json and converted into a Gson JsonElement tree, because that
        // is the type the Retrofit call accepts.
        JsonElement jsonElement = new Gson().fromJson(jsonObject.toString(), JsonElement.class);
        Call<ResponseBody> call = BaseApplication.getInstance().getRestClient().getAdapterDataset("city.example", "Bearer " + getAppPreferences().getToken(getApplicationContext()), jsonElement);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ProgressDialogUtils.dismissDialog();
                // Cleared on every outcome, so a later swipe refresh is not blocked.
                isContentLoading = false;
                if (response.isSuccessful()) {
                    try {
                        // The body can be read only once, so it is read straight into the
                        // JSONArray here.
                        onSuccess(new JSONArray(response.body().string()), "cmscontent");
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    Utilities.showToast(DynamicRecyclerviewActivity.this, getString(com.peltalia.mycity.R.string.no_data_found));
                    onBloodDonorsFailure();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ProgressDialogUtils.dismissDialog();
                isContentLoading = false;
                try {
                    Utilities.showToast(DynamicRecyclerviewActivity.this, getString(com.peltalia.mycity.R.string.no_data_found));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                onBloodDonorsFailure();
            }
        });
    }

    /**
     * Ends a blood-donors request that failed. If no rows are loaded yet, it goes through the full
     * onFailure path, which shows the empty state. Otherwise the rows already shown are kept and
     * only the loading indicators are removed.
     */
    private void onBloodDonorsFailure() {
        apiCallInProgress = false;
        if (dynamicKeyOrderSchemaObjectsArrArrList.isEmpty()) {
            onFailure(getString(com.peltalia.mycity.R.string.no_data_found));
        } else {
            shimmerFrameLayout.stopShimmerAnimation();
            shimmerFrameLayout.setVisibility(View.GONE);
            mDynamicRecyclerView.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onSuccess(JSONArray jsonArray, String fromType) {
        if (fromType.equalsIgnoreCase("cmscontent"))
            isContentLoading = false;
        if (jsonArray == null || jsonArray.length() <= 0) {
            if (dynamicSectionObject.getTitle() != null && !dynamicSectionObject.getTitle().isEmpty()) {
                noItemsText = AdapterUtils.appendTitle(dynamicSectionObject, new StringBuilder("No "), " available !");
            } else {
                noItemsText = "No items available";
            }
            noItemsDrawable = getResources().getDrawable(R.mipmap.no_data_found);
            mNoDataFoundTV.setCompoundDrawablesWithIntrinsicBounds(null, noItemsDrawable, null, null);
            mNoDataFoundTV.setText(noItemsText);
            if (fromType.equalsIgnoreCase("cmscontent")) {
                // No rows yet means an empty first page, so both arrays start empty. Otherwise
                // this was an empty later page, and the full list is shown again in case a filter
                // had narrowed it.
                if (dynamicKeyOrderSchemaObjectsArrArrList.isEmpty()) {
                    cmsContentJsonArray = new JSONArray();
                    dupcmsContentJsonArray = new JSONArray();
                } else {
                    cmsContentJsonArray = dupcmsContentJsonArray;
                }
                //call getschema API here
                callViewTypeListDataAPI("getschema");
            } else {
                // An empty schema response hides the list whenever content or schema is missing.
                // setSubModules(false) then decides what replaces it.
                if (cmsContentJsonArray == null || getSchemaJsonArray == null || cmsContentJsonArray.length() <= 0 || getSchemaJsonArray.length() <= 0) {
                    mDynamicRecyclerView.setVisibility(View.GONE);
                    setSubModules(false);
                } else {
                    setSubModules(true);
                }
            }
            apiCallInProgress = false;
        } else {
            if (fromType.equalsIgnoreCase("cmscontent")) {
                // Pages are appended to the full loaded list, not to a filtered subset.
                cmsContentJsonArray = dupcmsContentJsonArray;
                // to store list of all cms content response
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        // cmsContentJsonArray now points to the same JSONArray object as
                        // dupcmsContentJsonArray, so each put adds the item to the full list as
                        // well.
                        cmsContentJsonArray.put(jsonArray.getJSONObject(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The next page starts after the last item of this page, not after the last row shown.
                JSONArray lastCursor = jsonArray.optJSONObject(jsonArray.length() - 1).optJSONArray("_search_after");
                // Only the first element of the cursor is kept, as a string. A last item without
                // "_search_after" leaves the cursor null.
                lastSearchAfter = lastCursor != null && lastCursor.length() > 0 ? lastCursor.optString(0) : null;
                mNoDataFoundTV.setVisibility(View.GONE);
                if (dynamicSectionObject.getTitle() != null && !dynamicSectionObject.getTitle().isEmpty()) {
                    noItemsText = AdapterUtils.appendTitle(dynamicSectionObject, new StringBuilder("No "), " available !");
                } else {
                    noItemsText = "No items available";
                }
                noItemsDrawable = getResources().getDrawable(R.mipmap.no_data_found);
                mNoDataFoundTV.setCompoundDrawablesWithIntrinsicBounds(null, noItemsDrawable, null, null);
                mNoDataFoundTV.setText(noItemsText);
                mDynamicRecyclerView.setVisibility(View.VISIBLE);
                // The schema is fetched again after every content page, because the rows are built
                // only in the schema branch below.
                callViewTypeListDataAPI("getschema");
            } else {
                getSchemaJsonArray = jsonArray;
                if (dynamicSectionObject.getTitle() != null && !dynamicSectionObject.getTitle().isEmpty()) {
                    noItemsText = AdapterUtils.appendTitle(dynamicSectionObject, new StringBuilder("No "), " available !");
                } else {
                    noItemsText = "No items available";
                }
                noItemsDrawable = getResources().getDrawable(R.mipmap.no_data_found);
                mNoDataFoundTV.setCompoundDrawablesWithIntrinsicBounds(null, noItemsDrawable, null, null);
                mNoDataFoundTV.setText(noItemsText);
                mNoDataFoundTV.setVisibility(View.GONE);
                mDynamicRecyclerView.setVisibility(View.VISIBLE);
                AppPreferences appPreferences = new AppPreferences();
                // The schema is cached in preferences under the lower-cased title plus " form".
                // For example, the title "Events" gives the key "events form".
                String buttonTitle = dynamicSectionObject.getTitle() + " form";
                appPreferences.setStringValue(getApplicationContext(), buttonTitle.toLowerCase(), getSchemaJsonArray.toString());
                // Must run before addDatatoObject, because it sets schemakeysArray and
                // firstSchemaOrder, which the row builder and the search depend on.
                getschemaData();
                // Every schema response rebuilds all rows from the full list, so the old rows,
                // including any loading placeholder, must be cleared first or they would be
                // duplicated.
                dynamicKeyOrderSchemaObjectsArrArrList.clear();

                if (dynamicSectionObject.getUiType() == 12) {
                    // For uiType 12 this drops items whose end date has expired and re-orders the
                    // rest with SwitchComparator(4) before the rows are built.
                    cmsContentJsonArray = sortJsonArray(cmsContentJsonArray);
                }

                if (cmsContentJsonArray != null && getSchemaJsonArray != null && cmsContentJsonArray.length() > 0 && getSchemaJsonArray.length() > 0) {
                    dynamicRecyclerviewAapter.removePagingPlaceholder(dynamicKeyOrderSchemaObjectsArrArrList);
                    // Keeps the full list in step with any sorting or expiry filtering that was
                    // just applied, so later searches start from the same items.
                    dupcmsContentJsonArray = cmsContentJsonArray;
                    addDatatoObject(cmsContentJsonArray, schemakeysArray);
                    if ((searchTextChars != null && searchTextChars.length() > 2) || filterPosition != DEFAULT_VALUE) {
                        // Reapplies the active query or blood group to the full list.
                        searchHandler.removeCallbacks(runnable);
                        searchHandler.postDelayed(runnable, 50);
                    }
                }
                if (dynamicKeyOrderSchemaObjectsArrArrList != null && dynamicKeyOrderSchemaObjectsArrArrList.size() > 0) {
                    // The blood donors section takes the total from the "totalCount" field of the
                    // first raw item. Other sections take it from the _total_count stored on the
                    // first field of the row that ListChecks.fromEnd returns for the row list.
                    if ("BLOOD DONORS".equalsIgnoreCase(dynamicSectionObject.getTitle())) {
                        if (cmsContentJsonArray.length() > 0) {
                            try {
                                JSONObject data = cmsContentJsonArray.getJSONObject(0);
                                totalCount = data.optInt("totalCount");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        totalCount = ((DynamicKeyOrderSchemaObject) ((ArrayList) ListChecks.fromEnd(dynamicKeyOrderSchemaObjectsArrArrList, 1)).get(0)).get_total_count();
                    }
                    dynamicRecyclerviewAapter.notifyDataSetChanged();
                    setSubModules(true);
                } else {
                    // No row could be built, so the list is hidden and setSubModules(false) shows
                    // the alternative content.
                    mDynamicRecyclerView.setVisibility(View.GONE);
                    setSubModules(false);
                }

                apiCallInProgress = false;
            }
        }
    }

    /**
     * Copies the items into a list, orders them with SwitchComparator(5) and returns them as a new
     * array. On any exception it returns whatever array has been built up to that point.
     */
    private JSONArray filterJSONBasedOnDate(JSONArray jsonArr) {
        JSONArray sortedJsonArray = new JSONArray();
        try {
            List<JSONObject> jsonValues = new ArrayList<JSONObject>();
            jsonValues.addAll((Collection<? extends JSONObject>) jsonArr);
            Collections.sort(jsonValues, new SwitchComparator(5));
            for (int i = 0; i < jsonValues.size(); i++) {
                sortedJsonArray.put(jsonValues.get(i));
            }
            return sortedJsonArray;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sortedJsonArray;
    }

    /**
     * Keeps items whose "data" has no "Language" entry, and items whose first language matches
     * languageSelected case-insensitively. For example, "en" keeps an item with ["EN","hi"]. Items
     * without "data" are dropped. The "Language" key is removed from each checked item's data, so
     * the input objects are changed too. A JSONException stops the loop and returns the items kept
     * so far.
     */
    private JSONArray filterJSONBasedOnLanguage(JSONArray jsonArray, String languageSelected) {

        JSONArray filterdJSONArray = new JSONArray();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                if (jsonArray.getJSONObject(i) != null && jsonArray.getJSONObject(i).has("data") && jsonArray.getJSONObject(i).get("data") != null) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i).getJSONObject("data");
                    if (jsonObject.has("Language") && jsonObject.get("Language") != null) {
                        JSONArray languageArray = jsonObject.getJSONArray("Language");
                        jsonObject.remove("Language");
                        if (languageArray.getString(0) != null) {
                            if (languageArray.getString(0).toLowerCase().equalsIgnoreCase(languageSelected.toLowerCase())) {
                                filterdJSONArray.put(jsonArray.get(i));
                            }
                        }
                    } else {
                        filterdJSONArray.put(jsonArray.get(i));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return filterdJSONArray;

    }

    /**
     * to check permission for calendar access
     */
    public void checkCalendarPermission() {
        if (ContextCompat.checkSelfPermission(DynamicRecyclerviewActivity.this,
                Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(DynamicRecyclerviewActivity.this,
                        Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            // request calendar permission
            ActivityCompat.requestPermissions(DynamicRecyclerviewActivity.this, new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR},
                    PERMISSIONS_CALENDAR_REQUEST_CODE);
            if (dynamicRecyclerviewAapter != null) {
                dynamicRecyclerviewAapter.isEventInCalendarChecked = false;
            }
        } else {
            // calendar permission granted
            if (dynamicRecyclerviewAapter != null) {
                dynamicRecyclerviewAapter.callCalendarChecking();
                dynamicRecyclerviewAapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Compares the "startDate" strings of two items lexically. An item whose "data" is missing
     * keeps an empty string, which sorts before any non-empty date.
     */
    private static int startDateComparison(Object obj1, Object obj2) {
        String date1 = new String();
        String date2 = new String();
        try {
            date1 = ((JSONObject) obj1).getJSONObject("data").optString("startDate");
            date2 = ((JSONObject) obj2).getJSONObject("data").optString("startDate");
        } catch (JSONException e) {
            Logger.error("sorerror", e.getLocalizedMessage());
        }
        return date1.compareTo(date2);
    }

    /**
     * Keeps an item unless its "endDate" or its "End Date" value has expired (a missing one does
     * not count as expired). Items without "data" are dropped.
     */
    private JSONArray sortJsonArray(JSONArray jsonArray) {
        JSONArray sortedJsonArray = new JSONArray();
        try {
            List<JSONObject> jsonValues = new ArrayList<JSONObject>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject eachObject = jsonArray.getJSONObject(i);
                if (eachObject.has("data")) {
                    // Both the "endDate" and the "End Date" spellings are checked, because items
                    // may use either one. optString returns an empty string for a missing key.
                    if (!TimeUtil.isDateExpired(eachObject.getJSONObject("data").optString("endDate")) && !TimeUtil.isDateExpired(eachObject.getJSONObject("data").optString("End Date"))) {
                        jsonValues.add(eachObject);
                    }
                }

            }

            // Only the items that survive the expiry filter are ordered. A JSONException at any
            // point returns the array built so far, which is empty before this stage.
            Collections.sort(jsonValues, new SwitchComparator(4));
            for (int i = 0; i < jsonValues.size(); i++) {
                sortedJsonArray.put(jsonValues.get(i));
            }
            return sortedJsonArray;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sortedJsonArray;
    }


    /**
     * Like startDateComparison, but an empty "startDate" falls back to the "Start Date" key, so
     * items using either spelling sort together.
     */
    private static int startDateComparisonFallback(Object obj1, Object obj2) {
        String date1 = new String();
        String date2 = new String();
        try {
            date1 = ((JSONObject) obj1).getJSONObject("data").optString("startDate");
            if (date1 == null || date1.length() == 0) {
                date1 = ((JSONObject) obj1).getJSONObject("data").optString("Start Date");
            }
            date2 = ((JSONObject) obj2).getJSONObject("data").optString("startDate");
            if (date2 == null || date2.length() == 0) {
                date2 = ((JSONObject) obj2).getJSONObject("data").optString("Start Date");
            }

        } catch (JSONException e) {
            Logger.error("sorerror", e.getLocalizedMessage());
        }
        return date1.compareTo(date2);
    }

    /**
     * Reads schema entry 0, takes the property names of its format.schema and picks the first name
     * whose "order" is 0 as the search field. Names are visited in the JSONObject's key order. Any
     * exception leaves schemakeysArray and firstSchemaOrder as they were before the call.
     */
    private void getschemaData() {
        try {
            JSONObject jsonObject = getSchemaJsonArray.getJSONObject(0);
            JSONObject jsonObjectSchema = jsonObject.getJSONObject("format");
            JSONObject firstSchemaJsonObject = jsonObjectSchema.getJSONObject("schema");
            schemakeysArray = getkeys(firstSchemaJsonObject);
            for (int i = 0; i < schemakeysArray.length; i++) {
                JSONObject keySchema = firstSchemaJsonObject.getJSONObject(schemakeysArray[i]);
                if (keySchema.getInt("order") == 0) {
                    firstSchemaOrder = schemakeysArray[i];
                    break;
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * Public static entry points to the two start-date comparisons.
     */
    public static int compareByStartDate(Object o1, Object o2) {
        return startDateComparison(o1, o2);
    }

    public static int compareByStartDateFallback(Object o1, Object o2) {
        return startDateComparisonFallback(o1, o2);
    }

    /**
     * Loads item i and schema entry 0 into the shared scratch fields, and resets schemakeysArray
     * to the schema's property names. An item without "data" gets an empty data object, so every
     * one of its fields takes the missing-value path. Any exception leaves the previous item's
     * values in place.
     */
    private void getJsonData(JSONArray jsonArray, int i) {
        try {
            listItemJsonObject = (JSONObject) jsonArray.get(i);
            schemaJsonObject = (JSONObject) getSchemaJsonArray.get(0);
            dynamicKeyOrderSchemaObjectsList = new ArrayList<DynamicKeyOrderSchemaObject>();
            dataObject = listItemJsonObject.optJSONObject("data");
            if (dataObject == null)
                dataObject = new JSONObject();
            schemaFormatObject = (JSONObject) schemaJsonObject.get("format");
            schemaObject = (JSONObject) schemaFormatObject.get("schema");
            keysArray = getkeys(dataObject);
            schemakeysArray = getkeys(schemaObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the object's keys in the order its iterator yields them. An empty object gives an
     * empty array.
     */
    private String[] getkeys(JSONObject obj) {
        Iterator iterator = obj.keys();
        ArrayList tmpArraysList = new ArrayList();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            tmpArraysList.add(key);
        }
        return (String[]) tmpArraysList.toArray(new String[tmpArraysList.size()]);
    }

    /**
     * Turns each content item into one row. For every schema property it builds a field object
     * from the schema entry and the item's data, and it keeps only the fields marked addFlag. It
     * then sorts the fields by schema order, moves the first image file field to the front, and
     * appends the row. An item with no kept field adds no row, so the row count can be smaller
     * than the item count.
     */
    private void addDatatoObject(JSONArray jsonArray, String[] schemadatakeysArray) {
        for (int k = 0; k < jsonArray.length(); k++) {
            dynamicKeyOrderSchemaObjectsList = new ArrayList<DynamicKeyOrderSchemaObject>();
            getJsonData(jsonArray, k);
            for (int i = 0; i < schemadatakeysArray.length; i++) {
                try {
                    // The schema entry must provide description, order, required, type and
                    // elementKey. If any of them is missing, the exception skips this field for
                    // every item.
                    JSONObject keySchema = (JSONObject) schemaObject.get(schemadatakeysArray[i]);
                    DynamicKeyOrderSchemaObject dkosObj = new DynamicKeyOrderSchemaObject();
                    dkosObj.setKeyName(schemadatakeysArray[i]);
                    dkosObj.setDescription(keySchema.getString("description"));
                    dkosObj.setOrder(keySchema.getInt("order"));
                    dkosObj.setRequired(keySchema.getBoolean("required"));
                    dkosObj.setType(keySchema.getString("type"));
                    ArrayList<String> searchAfter = new ArrayList<>();
                    JSONArray searchafter;
                    // The item's cursor and total count are copied onto every field, and the
                    // scroll listener and totalCount read them from the first field of a row.
                    if (listItemJsonObject.has("_search_after") && !listItemJsonObject.isNull("_search_after")) {
                        searchafter = listItemJsonObject.getJSONArray("_search_after");
                        for (int searchAfterListSize = 0; searchafter != null && searchAfterListSize <= searchafter.length() - 1; searchAfterListSize++) {
                            searchAfter.add(searchafter.getString(searchAfterListSize));
                        }
                    }
                    dkosObj.set_search_after(searchAfter);
                    if (listItemJsonObject.has("_total_count") && !listItemJsonObject.isNull("_total_count")) {
                        dkosObj.set_total_count(listItemJsonObject.getInt("_total_count"));
                    }
                    // Only fields that set this flag appear in the row. Empty or unparseable
                    // values leave it false.
                    boolean addFlag = false;
                    if (listItemJsonObject != null) {
                        if (listItemJsonObject.has("userId")) {
                            dkosObj.setUserId(listItemJsonObject.getString("userId"));
                        }
                    }
                    if (listItemJsonObject != null) {
                        if (listItemJsonObject.has("id")) {
                            dkosObj.setId(listItemJsonObject.getString("id"));
                        }
                    }
                    dkosObj.setElementKey(keySchema.getString("elementKey"));
                    // A "labelView" element shows the property name itself as its value and is
                    // always kept.
                    if (keySchema.getString("elementKey").equalsIgnoreCase("labelView")) {
                        dkosObj.setKeyValue(schemadatakeysArray[i]);
                        addFlag = true;
                    } else if (keySchema.getString("type").equalsIgnoreCase("location") || keySchema.getString("type").equalsIgnoreCase("map")) {
                        try {
                            JSONObject location = dataObject.getJSONObject(schemadatakeysArray[i]);
                            dkosObj.setLatitude(location.getDouble("latitude"));
                            dkosObj.setLongitude(location.getDouble("longitude"));
                            dkosObj.setMarkerIconUrl(dynamicSectionObject.getMarkerIconUrl());
                            addFlag = true;
                        } catch (Exception e) {
                            try {
                                String[] coordinates = dataObject.getString((schemadatakeysArray[i])).split(",");
                                dkosObj.setLatitude(Double.parseDouble(coordinates[0]));
                                dkosObj.setLongitude(Double.parseDouble(coordinates[1]));
                                dkosObj.setMarkerIconUrl(dynamicSectionObject.getMarkerIconUrl());
                                addFlag = true;
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    } else if (keySchema.getString("type").equalsIgnoreCase("select")) {
                        try {
                            if (dataObject.has(schemadatakeysArray[i])) {
                                // For a multi-select, each schema option is marked selected when
                                // any data value equals its "value" case-insensitively. For
                                // example, options a, b and c with data ["B"] select only b.
                                JSONArray enumArray = keySchema.getJSONArray("enum");
                                if (dataObject.get(schemadatakeysArray[i]) instanceof JSONArray) {
                                    JSONArray dataEnumArray = dataObject.getJSONArray(schemadatakeysArray[i]);
                                    if (enumArray != null && enumArray.length() > 0 && dataEnumArray != null && dataEnumArray.length() > 0) {
                                        ArrayList<Enum> enumArrayList = new ArrayList<>();
                                        for (int j = 0; j < enumArray.length(); j++) {
                                            JSONObject enumObject = enumArray.getJSONObject(j);
                                            String value = enumObject.getString("value");
                                            String key = enumObject.getString("key");
                                            boolean isSelected = false;
                                            for (int l = 0; l < dataEnumArray.length(); l++) {
                                                if (dataEnumArray.getString(l).equalsIgnoreCase(value)) {
                                                    isSelected = true;
                                                    break;
                                                }
                                            }
                                            Enum enumItem = new Enum();
                                            enumItem.setKey(key);
                                            enumItem.setValue(value);
                                            enumItem.setSelected(isSelected);
                                            enumArrayList.add(enumItem);
                                        }
                                        dkosObj.setEnum(enumArrayList);
                                        dkosObj.setMultiple(true);
                                        addFlag = true;
                                    }
                                } else {
                                    // A plain string value is a single select: at most the option
                                    // whose value equals it is marked.
                                    String dataEnumObject = dataObject.getString(schemadatakeysArray[i]);
                                    if (enumArray != null && enumArray.length() > 0 && dataEnumObject != null && dataEnumObject.length() > 0) {
                                        ArrayList<Enum> enumArrayList = new ArrayList<>();
                                        for (int j = 0; j < enumArray.length(); j++) {
                                            JSONObject enumObject = enumArray.getJSONObject(j);
                                            String value = enumObject.getString("value");
                                            String key = enumObject.getString("key");
                                            boolean isSelected = false;
                                            if (dataEnumObject.equalsIgnoreCase(value)) {
                                                isSelected = true;
                                            }
                                            Enum enumItem = new Enum();
                                            enumItem.setKey(key);
                                            enumItem.setValue(value);
                                            enumItem.setSelected(isSelected);
                                            enumArrayList.add(enumItem);
                                        }
                                        dkosObj.setEnum(enumArrayList);
                                        dkosObj.setMultiple(false);
                                        addFlag = true;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // On a parse failure the raw value is stored instead.
                            dkosObj.setKeyValue(dataObject.getString(schemadatakeysArray[i]));
                        }
                    } else if (keySchema.getString("type").equalsIgnoreCase("radio")) {
                        try {
                            // Radio options come from the schema's "oneOf", with "description" as
                            // the label. An option is selected when its value equals the data
                            // value case-insensitively. A missing data value throws, and the field
                            // is left out.
                            JSONArray oneOfArray = keySchema.getJSONArray("oneOf");
                            String dataValue = dataObject.getString(schemadatakeysArray[i]);
                            if (oneOfArray != null && oneOfArray.length() > 0 && dataValue != null && dataValue.length() > 0) {
                                ArrayList<OneOf> oneOfDKOSList = new ArrayList<>();
                                for (int j = 0; j < oneOfArray.length(); j++) {
                                    JSONObject enumObject = oneOfArray.getJSONObject(j);
                                    String value = enumObject.getString("value");
                                    String key = enumObject.getString("description");
                                    boolean isSelected = false;
                                    if (dataValue.equalsIgnoreCase(value)) {
                                        isSelected = true;
                                    }
                                    OneOf oneOfItem = new OneOf();
                                    oneOfItem.setDescription(key);
                                    oneOfItem.setValue(value);
                                    oneOfItem.setSelected(isSelected);
                                    oneOfDKOSList.add(oneOfItem);
                                }
                                dkosObj.setOneOf(oneOfDKOSList);
                                addFlag = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (keySchema.getString("type").equalsIgnoreCase("checkbox")) {
                        try {
                            // A checkbox keeps whatever value is stored, turned into a string. For
                            // example, true becomes "true". A missing key throws, and the field is
                            // left out.
                            dkosObj.setKeyValue("" + dataObject.get(schemadatakeysArray[i]));
                            addFlag = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (keySchema.getString("type").equalsIgnoreCase("file") || keySchema.getString("type").equalsIgnoreCase("image")) {
                        // File and image values are kept only when present, non-empty and not the
                        // literal text "null".
                        if (dataObject.has(schemadatakeysArray[i]) && dataObject.get(schemadatakeysArray[i]) != null && dataObject.get(schemadatakeysArray[i]).toString() != null && !dataObject.get(schemadatakeysArray[i]).toString().equalsIgnoreCase("null") && dataObject.get(schemadatakeysArray[i]).toString().length() > 0) {
                            dkosObj.setKeyValue("" + dataObject.get(schemadatakeysArray[i]));
                            addFlag = true;
                        } else {
                            dkosObj.setKeyValue("");
                        }
                    } else {
                        try {
                            if (dataObject.has(schemadatakeysArray[i]) && dataObject.get(schemadatakeysArray[i]) != null && dataObject.get(schemadatakeysArray[i]).toString() != null && !dataObject.get(schemadatakeysArray[i]).toString().equalsIgnoreCase("null") && dataObject.get(schemadatakeysArray[i]).toString().length() > 0) {
                                dkosObj.setKeyValue("" + dataObject.get(schemadatakeysArray[i]));
                                addFlag = true;
                            } else {
                                dkosObj.setKeyValue("");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            dkosObj.setKeyValue("");
                        }
                    }
                    // If an item lacks "moduleType" or "moduleId", the exception skips the field.
                    // The module id is set only when the item's module matches the schema's
                    // module.
                    dkosObj.setTitle(listItemJsonObject.getString("moduleType"));
                    if (schemaJsonObject.getString("moduleId").equalsIgnoreCase(listItemJsonObject.getString("moduleId"))) {
                        dkosObj.setModuleId(schemaJsonObject.getString("moduleId"));
                    }
                    if (addFlag) {
                        dynamicKeyOrderSchemaObjectsList.add(dkosObj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //ordering fields by their schema order
            if (dynamicKeyOrderSchemaObjectsList != null && dynamicKeyOrderSchemaObjectsList.size() > 0) {
                // Ascending schema order, so a field with order 0 comes first. This order is then
                // changed by the image move below.
                Collections.sort(dynamicKeyOrderSchemaObjectsList, new Comparator<DynamicKeyOrderSchemaObject>() {
                    @Override
                    public int compare(DynamicKeyOrderSchemaObject o1, DynamicKeyOrderSchemaObject o2) {
                        return o1.getOrder().compareTo(o2.getOrder());
                    }
                });

                //re ordering photo type keys on 0th index position if exists
                for (int i = 0; i < dynamicKeyOrderSchemaObjectsList.size(); i++) {
                    if (dynamicKeyOrderSchemaObjectsList.get(i).getType().equalsIgnoreCase("file")
                            && (AdapterUtils.keyValueContains(dynamicKeyOrderSchemaObjectsList.get(i), ".jpg")
                            || AdapterUtils.keyValueContains(dynamicKeyOrderSchemaObjectsList.get(i), ".jpeg")
                            || AdapterUtils.keyValueContains(dynamicKeyOrderSchemaObjectsList.get(i), ".png")
                            || AdapterUtils.keyValueContains(dynamicKeyOrderSchemaObjectsList.get(i), ".svg")
                            || AdapterUtils.keyValueContains(dynamicKeyOrderSchemaObjectsList.get(i), ".img")
                            || AdapterUtils.keyValueContains(dynamicKeyOrderSchemaObjectsList.get(i), ".bmp"))) {
                        DynamicKeyOrderSchemaObject changeDKOSObject = dynamicKeyOrderSchemaObjectsList.get(i);
                        dynamicKeyOrderSchemaObjectsList.remove(i);
                        dynamicKeyOrderSchemaObjectsList.add(DEFAULT_VALUE, changeDKOSObject);
                        break;
                    }
                }

                dynamicKeyOrderSchemaObjectsArrArrList.add(dynamicKeyOrderSchemaObjectsList);
            }
        }
    }

    /**
     * Requests the module's CMS content or its schema
     */
    public void callViewTypeListDataAPI(String fromType) {
        if (Utilities.isOnline(DynamicRecyclerviewActivity.this)) {
            DynamicRecyclerRequest dynamicRecyclerRequest = new DynamicRecyclerRequest();
            dynamicRecyclerRequest.setOrder("lastUpdated DESC");
            dynamicRecyclerRequest.setLimit(APIConstants.API_LIMIT);
            Where where = new Where();

            if (fromType.equalsIgnoreCase("cmscontent")) {
                // Set before either branch, so a swipe refresh stays blocked until the first page
                // arrives or fails.
                isContentLoading = true;
                if ("BLOOD DONORS".equalsIgnoreCase(dynamicSectionObject.getTitle())) {
                    apiCallInProgress = true;
                    callBloodDonorsAPI(0, APIConstants.API_LIMIT);
                } else {
                    shimmerFrameLayout.setVisibility(View.VISIBLE);
                    shimmerFrameLayout.startShimmerAnimation();
                    mDynamicRecyclerView.setVisibility(View.GONE);
                    mNoDataFoundTV.setVisibility(View.GONE);
                    if (isUserSpecific) {
                        where.setUserId(getAppPreferences().getUDuserID(getApplicationContext()));
                    }
                    where.setModuleId(dynamicSectionObject.getId());
                    dynamicRecyclerRequest.setWhere(where);
                    ArrayList<String> searchAfter = new ArrayList<>();
                    dynamicRecyclerRequest.setSearchafter(searchAfter);
                    new DynamicRecyclerViewController(DynamicRecyclerviewActivity.this).getRecyclerViewTypeData(DynamicRecyclerviewActivity.this, dynamicRecyclerRequest, "cmscontent");
                }
            } else {
                where.setModuleId(dynamicSectionObject.getId());
                dynamicRecyclerRequest.setWhere(where);
                new DynamicRecyclerViewController(DynamicRecyclerviewActivity.this).getRecyclerViewTypeData(DynamicRecyclerviewActivity.this, dynamicRecyclerRequest, "getschema");
            }
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Requests a following page after the given cursor. Before the request it appends an empty
     * placeholder row and sets the adapter's isLoading. isLastPage therefore returns true and
     * further scroll events do nothing until the placeholder is removed.
     */
    public void callViewTypeListDataAPI(String fromType, String searchAfter) {
        if (Utilities.isOnline(DynamicRecyclerviewActivity.this)) {
            ArrayList<DynamicKeyOrderSchemaObject> loadingItemsList = new ArrayList<>();
            dynamicKeyOrderSchemaObjectsArrArrList.add(loadingItemsList);
            dynamicRecyclerviewAapter.isLoading = true;
            dynamicRecyclerviewAapter.notifyDataSetChanged();
            DynamicRecyclerRequest dynamicRecyclerRequest = new DynamicRecyclerRequest();
            dynamicRecyclerRequest.setOrder("lastUpdated DESC");
            dynamicRecyclerRequest.setLimit(APIConstants.API_LIMIT);
            Where where = new Where();
            if (fromType.equalsIgnoreCase("cmscontent")) {
                if (isUserSpecific) {
                    where.setUserId(getAppPreferences().getUDuserID(getApplicationContext()));
                }
                where.setModuleId(dynamicSectionObject.getId());
                dynamicRecyclerRequest.setWhere(where);
                ArrayList<String> searchAfterList = new ArrayList<>();
                // The cursor is sent as a one-element list, which matches the single value
                // onSuccess keeps.
                searchAfterList.add(searchAfter);
                dynamicRecyclerRequest.setSearchafter(searchAfterList);
                new DynamicRecyclerViewController(DynamicRecyclerviewActivity.this).getRecyclerViewTypeData(DynamicRecyclerviewActivity.this, dynamicRecyclerRequest, "cmscontent");
            } else {
                where.setModuleId(dynamicSectionObject.getId());
                dynamicRecyclerRequest.setWhere(where);
                new DynamicRecyclerViewController(DynamicRecyclerviewActivity.this).getRecyclerViewTypeData(DynamicRecyclerviewActivity.this, dynamicRecyclerRequest, "getschema");
            }
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Only the first result is checked. A grant calls checkCalendarPermission, which runs the
     * adapter's calendar check. A denial that Android will no longer explain gets a toast, and any
     * other denial is asked again.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @SuppressLint("MissingSuperCall")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSIONS_CALENDAR_REQUEST_CODE && grantResults.length > 0) {
            if (grantResults[0] != PackageManager.PERMISSION_DENIED) {
                // call  to check permission
                checkCalendarPermission();
            } else {
                String permission = permissions[0];
                if (!shouldShowRequestPermissionRationale(permission)) {
                    Toast.makeText(DynamicRecyclerviewActivity.this, getString(com.peltalia.mycity.R.string.permission_calendar_denied),
                            Toast.LENGTH_LONG).show();
                } else {
                    // ask for the calendar permission again
                    checkCalendarPermission();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.peltalia.mycity.R.layout.activity_dynamic_recyclerview);
        noItemsText = "No items available";
        noItemsDrawable = getResources().getDrawable(R.mipmap.no_data_found);
        dashbpoardsectionwitcategory = new ArrayList<>();
        dashbpoardsectionwithoutcategory = new ArrayList<>();
        dynamicKeyOrderSchemaObjectsArrArrList = new ArrayList<>();
        dynamicKeyOrderSchemaObjectsList = new ArrayList<>();
        getIntentData();
        initViews();
        initUI();
        callViewTypeListDataAPI("cmscontent");
        dynamicSubModulesClass = new DynamicSubModulesClass(DynamicRecyclerviewActivity.this, dynamicSectionObject, showOther);
        dynamicDependantFormsClass = new DynamicDependantFormsClass(DynamicRecyclerviewActivity.this, dynamicSectionObject, this);
    }

    @Override
    public void onDestroy() {
        try {
            // Wrapped because unregistering a receiver that was never registered throws.
            unregisterReceiver(broadcastReceiver1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (!isReceiverRegistered) {
                registerReceiver(broadcastReceiver1,
                        new IntentFilter("com.peltalia.mycity.utils.gurugram.com.credetentials.cms"));
                isReceiverRegistered = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String message) {
        isContentLoading = false;
        // A failed next-page load keeps the current submodule views and the loaded rows, and only
        // removes the loading placeholder.
        boolean wasLoadingPage = dynamicRecyclerviewAapter.isLoading;
        if (!wasLoadingPage) {
            setSubModules(false);
        } else {
            dynamicRecyclerviewAapter.removePagingPlaceholder(dynamicKeyOrderSchemaObjectsArrArrList);
        }
        try {
            shimmerFrameLayout.stopShimmerAnimation();
            shimmerFrameLayout.setVisibility(View.GONE);
            if (!wasLoadingPage) {
                mDynamicRecyclerView.setVisibility(View.GONE);
                mNoDataFoundTV.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            swipeRefreshLayout.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendDependantFormsList(List<DashboardSectionsResponse> dpList) {
        // Dependant forms accumulate here until a reload clears them. The create button attaches
        // the uncategorised list to the form intent.
        dashbpoardsectionwithoutcategory.addAll(dpList);
    }

    @Override
    public void sendDependantFormsListWithCategories(List<ArrayList<DashboardSectionsResponse>> dpList) {
        dashbpoardsectionwitcategory.addAll(dpList);
    }

    @Override
    public void retry() {

    }

    /**
     * to hide and show FAB and no data available text
     */
    private void setSubModules(boolean showView) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mCOntainerLayout.removeAllViews();
                ShowNoTextBasedOnSubModulesDao results = dynamicSubModulesClass.initView(showView);
                mCOntainerLayout.addView(results.getViewProductLayout());
                // When the sub-module helper reports that the empty text should show, the search
                // bar and spinner are hidden whatever showView is.
                if (results.isShowNoTest()) {
                    mNoDataFoundTV.setVisibility(View.VISIBLE);
                    if (dynamicSectionObject.getUiType() == 42 ||
                            dynamicSectionObject.getUiType() == 14
                            || dynamicSectionObject.getUiType() == 43) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                searchLayout.setVisibility(View.GONE);
                                filterDropdownSP.setVisibility(View.GONE);
                                shimmerFrameLayout.setVisibility(View.GONE);
                                shimmerFrameLayout.stopShimmerAnimation();
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }, 1000);

                    } else {
                        searchLayout.setVisibility(View.GONE);
                        filterDropdownSP.setVisibility(View.GONE);
                        shimmerFrameLayout.setVisibility(View.GONE);
                        shimmerFrameLayout.stopShimmerAnimation();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                } else {
                    mNoDataFoundTV.setVisibility(View.GONE);
                    if (showView) {
                        if (dynamicSectionObject.getUiType() == 42 ||
                                dynamicSectionObject.getUiType() == 14
                                || dynamicSectionObject.getUiType() == 43) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    searchLayout.setVisibility(View.GONE);
                                    filterDropdownSP.setVisibility(View.GONE);
                                    shimmerFrameLayout.setVisibility(View.GONE);
                                    shimmerFrameLayout.stopShimmerAnimation();
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                            }, 1000);

                        } else {
                            searchLayout.setVisibility(View.VISIBLE);
                            if ("BLOOD DONORS".equalsIgnoreCase(dynamicSectionObject.getTitle())) {
                                filterDropdownSP.setVisibility(View.VISIBLE);
                            }
                            shimmerFrameLayout.setVisibility(View.GONE);
                            shimmerFrameLayout.stopShimmerAnimation();
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    } else {
                        if (dynamicSectionObject.getUiType() == 42 ||
                                dynamicSectionObject.getUiType() == 14
                                || dynamicSectionObject.getUiType() == 43) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    searchLayout.setVisibility(View.GONE);
                                    filterDropdownSP.setVisibility(View.GONE);
                                    shimmerFrameLayout.setVisibility(View.GONE);
                                    shimmerFrameLayout.stopShimmerAnimation();
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                            }, 1000);

                        } else {
                            searchLayout.setVisibility(View.GONE);
                            filterDropdownSP.setVisibility(View.GONE);
                            shimmerFrameLayout.setVisibility(View.GONE);
                            shimmerFrameLayout.stopShimmerAnimation();
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }
                // Recomputes isUserSpecific in the same way as initViews, so the next content
                // request uses the current flags.
                if (dynamicSectionObject.isCitizenModule() || dynamicSectionObject.isCitizenUpdate() || dynamicSectionObject.isCitizenDelete()) {
                    isUserSpecific = true;
                    if (dynamicSectionObject != null && dynamicSectionObject.getTitle() != null && dynamicSectionObject.getTitle().equalsIgnoreCase("Self Assessment")) {
                        mCreateContentFab.hide();
                    } else if (dynamicSectionObject.getId().equalsIgnoreCase("dLTsAXwBJjzf8MuleHkn") || dynamicSectionObject.getId().equalsIgnoreCase("FLT7AXwBJjzf8MulR8Uv") || dynamicSectionObject.getId().equalsIgnoreCase("R7UWAnwBJjzf8MulqUoE")) {
                        if (cmsContentJsonArray != null && cmsContentJsonArray.length() > 0) {
                            mCreateContentFab.hide();
                        } else {
                            mCreateContentFab.show();
                        }
                    } else {
                        mCreateContentFab.show();
                    }
                } else {
                    isUserSpecific = false;
                    mCreateContentFab.hide();
                }
                // Run last so that the placeholder is removed even after a failed or empty page.
                dynamicRecyclerviewAapter.removePagingPlaceholder(dynamicKeyOrderSchemaObjectsArrArrList);
            }
        }, 1000);
    }

    @Override
    public void onBackPressed() {
        try {
            if (getIntent().hasExtra("is_from_notification")) {
                navigateToDashboard(this);
            } else {
                super.onBackPressed();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private BroadcastReceiver broadcastReceiver1 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast reloads the list when its parentModuleId or moduleId equals this
            // section's id. The reset is the same as for a swipe refresh, except that the search
            // text is cleared before the request rather than after.
            if (intent.hasExtra("parentModuleId") && dynamicSectionObject != null && dynamicSectionObject.getId().equalsIgnoreCase(intent.getStringExtra("parentModuleId"))) {
                try {
                    dynamicRecyclerviewAapter.hideSwipe();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                searchLayout.setVisibility(View.GONE);
                filterDropdownSP.setVisibility(View.GONE);
                mCOntainerLayout.removeAllViews();
                dynamicSubModulesClass = new DynamicSubModulesClass(DynamicRecyclerviewActivity.this, dynamicSectionObject, showOther);
                dynamicDependantFormsClass = new DynamicDependantFormsClass(DynamicRecyclerviewActivity.this, dynamicSectionObject, DynamicRecyclerviewActivity.this);
                dashbpoardsectionwitcategory.clear();
                dashbpoardsectionwithoutcategory.clear();
                dynamicKeyOrderSchemaObjectsArrArrList.clear();
                cmsContentJsonArray = new JSONArray();
                dupcmsContentJsonArray = new JSONArray();
                searchText.setText("");
                callViewTypeListDataAPI("cmscontent");
            } else if (intent.hasExtra("moduleId") && dynamicSectionObject.getId().equalsIgnoreCase(intent.getStringExtra("moduleId"))) {
                try {
                    dynamicRecyclerviewAapter.hideSwipe();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                searchLayout.setVisibility(View.GONE);
                filterDropdownSP.setVisibility(View.GONE);
                mCOntainerLayout.removeAllViews();
                dynamicSubModulesClass = new DynamicSubModulesClass(DynamicRecyclerviewActivity.this, dynamicSectionObject, showOther);
                dynamicDependantFormsClass = new DynamicDependantFormsClass(DynamicRecyclerviewActivity.this, dynamicSectionObject, DynamicRecyclerviewActivity.this);
                dashbpoardsectionwitcategory.clear();
                dashbpoardsectionwithoutcategory.clear();
                dynamicKeyOrderSchemaObjectsArrArrList.clear();
                cmsContentJsonArray = new JSONArray();
                dupcmsContentJsonArray = new JSONArray();
                searchText.setText("");
                callViewTypeListDataAPI("cmscontent");
            }

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CALENDAR_REQUEST_CODE:
                if (ContextCompat.checkSelfPermission(DynamicRecyclerviewActivity.this,
                        Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(DynamicRecyclerviewActivity.this,
                                Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                    // request calendar permission
                    ActivityCompat.requestPermissions(DynamicRecyclerviewActivity.this,
                            new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR},
                            PERMISSIONS_CALENDAR_REQUEST_CODE);
                    dynamicRecyclerviewAapter.isEventInCalendarChecked = false;
                } else {
                    // calendar permission granted
                    dynamicRecyclerviewAapter.callCalendarChecking();
                    dynamicRecyclerviewAapter.notifyDataSetChanged();
                }
                break;
            case EVENT_DETAILS_REQUEST_CODE:
                if (ContextCompat.checkSelfPermission(DynamicRecyclerviewActivity.this,
                        Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(DynamicRecyclerviewActivity.this,
                                Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                    // request calendar permission
                    ActivityCompat.requestPermissions(DynamicRecyclerviewActivity.this,
                            new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR},
                            PERMISSIONS_CALENDAR_REQUEST_CODE);
                    dynamicRecyclerviewAapter.isEventInCalendarChecked = false;
                } else {
                    // calendar permission granted
                    dynamicRecyclerviewAapter.callCalendarChecking();
                    dynamicRecyclerviewAapter.notifyDataSetChanged();
                }
                break;
            case 1:
                if (resultCode == RESULT_OK) {
                    try {
                        dynamicRecyclerviewAapter.hideSwipe();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    searchLayout.setVisibility(View.GONE);
                    filterDropdownSP.setVisibility(View.GONE);
                    mCOntainerLayout.removeAllViews();
                    dynamicSubModulesClass = new DynamicSubModulesClass(DynamicRecyclerviewActivity.this, dynamicSectionObject, showOther);
                    dynamicDependantFormsClass = new DynamicDependantFormsClass(DynamicRecyclerviewActivity.this, dynamicSectionObject, DynamicRecyclerviewActivity.this);
                    dashbpoardsectionwitcategory.clear();
                    dashbpoardsectionwithoutcategory.clear();
                    dynamicKeyOrderSchemaObjectsArrArrList.clear();
                    cmsContentJsonArray = new JSONArray();
                    dupcmsContentJsonArray = new JSONArray();
                    searchText.setText("");
                    callViewTypeListDataAPI("cmscontent");
                    break;
                }
                break;
            default:
                break;
        }

    }

    /**
     * No more pages are requested once the row count reaches totalCount, or while a page load is
     * marked in the adapter. For example, with totalCount 45, 40 rows still allow paging and 45
     * stop it.
     */
    public boolean isLastPage() {
        return dynamicKeyOrderSchemaObjectsArrArrList.size() >= totalCount || dynamicRecyclerviewAapter.isLoading;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        filterPosition = position;
        if (filterPosition == DEFAULT_VALUE) {
            if (searchTextChars == null || searchTextChars.length() < 1) {
                dynamicKeyOrderSchemaObjectsArrArrList.clear();
                cmsContentJsonArray = dupcmsContentJsonArray;
                addDatatoObject(cmsContentJsonArray, schemakeysArray);
                dynamicRecyclerviewAapter.notifyDataSetChanged();
                if (cmsContentJsonArray == null || cmsContentJsonArray.length() == 0) {
                    noItemsText = getString(R.string.no_search_results_found);
                    mNoDataFoundTV.setVisibility(View.VISIBLE);
                    mDynamicRecyclerView.setVisibility(View.GONE);
                    noItemsDrawable = getResources().getDrawable(R.mipmap.no_search_result_found);
                } else {
                    if (dynamicSectionObject.getTitle() != null && !dynamicSectionObject.getTitle().isEmpty()) {
                        noItemsText = AdapterUtils.appendTitle(dynamicSectionObject, new StringBuilder("No "), " available !");
                    } else {
                        noItemsText = "No items available";
                    }

                    noItemsDrawable = getResources().getDrawable(R.mipmap.no_data_found);
                    mNoDataFoundTV.setVisibility(View.GONE);
                    mDynamicRecyclerView.setVisibility(View.VISIBLE);
                }
                mNoDataFoundTV.setCompoundDrawablesWithIntrinsicBounds(null, noItemsDrawable, null, null);
                mNoDataFoundTV.setText(noItemsText);
            } else {
                searchHandler.removeCallbacks(runnable);
                searchHandler.postDelayed(runnable, 50);
            }
        } else {
            searchHandler.removeCallbacks(runnable);
            searchHandler.postDelayed(runnable, 50);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Sets the shown list to the loaded items whose "Blood Group" equals the chosen label, for the
     * blood donors section only. The caller has to rebuild the rows afterwards. An item without
     * "data" throws and is skipped.
     */
    private void filterByCategory() {
        JSONArray searchArray = new JSONArray();
        for (int i = 0; i < dupcmsContentJsonArray.length(); i++) {
            try {
                JSONObject schemaObject = dupcmsContentJsonArray.getJSONObject(i);
                if (schemaObject != null) {
                    JSONObject jsonObject = schemaObject.getJSONObject("data");
                    if ("BLOOD DONORS".equalsIgnoreCase(dynamicSectionObject.getTitle())) {
                        if (filterPosition != DEFAULT_VALUE) {
                            if (jsonObject.optString("Blood Group").equalsIgnoreCase(filterCategories.get(filterPosition))) {
                                searchArray.put(schemaObject);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        cmsContentJsonArray = searchArray;
    }
}
