/*
 * Displays one dashboard section as a row of sub-module tabs, each showing a paged list of server
 * content items laid out according to the module's form schema. Tab selection, swipe refresh, a
 * returned form and a matching broadcast all call callViewTypeListDataAPI for a content page.
 * onSuccess appends that page to dupcmsContentJsonArray and then requests the schema, and the
 * schema reply turns every loaded item into a sorted list of field objects through getJsonData and
 * addDatatoObject. The adapter holds dynamicKeyOrderSchemaObjectsArrArrList by reference, so most
 * paths clear and refill that list in place and then notify. Typing three or more characters
 * filters the full list locally on the schema field whose order is 0, and scrolling to the end
 * requests the next page with the last item's search-after cursor until the row count reaches the
 * server's total count.
 */
package com.peltalia.mycity.view.ui.sectionheaderhome;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.peltalia.customviews.PeltaliaTextView;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.commonresources.constants.APIConstants;
import com.peltalia.mycity.service.model.request.viewtypelist.DynamicRecyclerRequest;
import com.peltalia.mycity.service.model.request.viewtypelist.Where;
import com.peltalia.mycity.service.model.response.dashboard.DashboardSectionsResponse;
import com.peltalia.mycity.service.model.response.viewtypelist.DynamicRecyclerViewResponse;
import com.peltalia.mycity.service.viewtypelist.DynamicRecyclerViewController;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.TimeUtil;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.view.adapter.AdapterUtils;
import com.peltalia.mycity.view.adapter.DynamicRecyclerviewAapter;
import com.peltalia.mycity.view.model.DynamicKeyOrderSchemaObject;
import com.peltalia.mycity.view.model.OneOf;
import com.peltalia.mycity.view.ui.BaseAppActivity;
import com.peltalia.mycity.viewmodel.DynamicDependantFormsClassCallback;
import com.peltalia.mycity.viewmodel.DynamicRecyclerCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the controller's replies through onSuccess and onFailure, and the dependant form lists
 * through the two send callbacks; retry from the retry listener is left empty.
 */
public class DynamicTabbedActivity extends BaseAppActivity implements DynamicRecyclerCallback, Utilities.RetryListener, DynamicDependantFormsClassCallback {


    private LinearLayout mCOntainerLayout;
    private TabLayout mTabsLayout;
    private LinearLayout searchLayout;
    private EditText searchText;
    private ImageView mImageClear;
    private PeltaliaTextView mNoDataFoundTV;
    private PeltaliaTextView mTitleTV;

    private FloatingActionButton mCreateContentFab;
    private RecyclerView mDynamicRecyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private DynamicRecyclerviewAapter dynamicRecyclerviewAapter;
    /**
     * Sub-modules shown as tabs, refilled in place by setSubModules; a tab's position is the index
     * into this list, so tab order follows list order.
     */
    private ArrayList<DashboardSectionsResponse> mSubModulesList = new ArrayList<>();
    private List<DynamicRecyclerViewResponse> dynamicRecyclerViewResponses;
    private DynamicSubModulesClass dynamicSubModulesClass;
    /**
     * Section passed in the intent; its title, UI type and citizen flags decide the empty-state
     * text, the adapter mode, whether requests carry the user id and whether the create button
     * shows.
     */
    public DashboardSectionsResponse dynamicSectionObject;
    private DynamicDependantFormsClass dynamicDependantFormsClass;
    /**
     * Filled by sendDependantFormsListWithCategories and sendDependantFormsList, and cleared on
     * swipe refresh and after a submitted form, before the helper classes are created again.
     */
    public ArrayList<ArrayList<DashboardSectionsResponse>> dashbpoardsectionwitcategory;
    public ArrayList<DashboardSectionsResponse> dashbpoardsectionwithoutcategory;

    /**
     * Set when a tab is selected; currentModule goes to the form screen as schemaObjectList, and
     * currentModuleId is the module every reload and page request uses.
     */
    private DashboardSectionsResponse currentModule;
    private String currentModuleId;
    private String currentModuleName = "data";
    /**
     * One inner list per displayed item, holding its field objects in schema order, plus an empty
     * placeholder list while a page loads. The adapter was given this same object, so it is
     * cleared and refilled rather than replaced, except in setData, which also makes a new
     * adapter.
     */
    private ArrayList<ArrayList<DynamicKeyOrderSchemaObject>> dynamicKeyOrderSchemaObjectsArrArrList;
    /**
     * Row under construction in addDatatoObject; a fresh list is made for each item so rows
     * already handed to the adapter are not changed.
     */
    private ArrayList<DynamicKeyOrderSchemaObject> dynamicKeyOrderSchemaObjectsList;
    private boolean showOther;
    /**
     * Keys of the current item's data object and of the schema's field map, both filled by
     * getkeys; schemakeysArray is the field list passed to addDatatoObject.
     */
    private String[] keysArray;
    private String[] schemakeysArray;

    /**
     * Per-item scratch state set by getJsonData and read by addDatatoObject while that same item
     * is processed; the values only belong together inside one pass of its outer loop.
     */
    private JSONObject schemaJsonObject;
    private JSONObject listItemJsonObject;
    private JSONObject dataObject;
    private JSONObject schemaObject;


    /**
     * Latest schema reply; only element 0 and its format.schema map are read. The create button
     * also checks it before opening the form.
     */
    private JSONArray getSchemaJsonArray;
    /**
     * Items currently shown, which after a search is a filtered subset; dupcmsContentJsonArray
     * holds every loaded item and is what the search filters and new pages append to.
     */
    private JSONArray cmsContentJsonArray = new JSONArray();
    private JSONArray dupcmsContentJsonArray = new JSONArray();
    /** The cursor of the last item the server sent; the next page starts after it, whatever order the rows are shown in. */
    private String lastSearchAfter;
    private JSONObject schemaFormatObject;

    /**
     * Empty-state icon and text, recomputed whenever a load or search ends and pushed to
     * mNoDataFoundTV.
     */
    public Drawable noItemsDrawable;
    public String noItemsText;
    /**
     * When true, content requests are limited to the logged-in user's id; set by setSubModules
     * from the section's citizen flags.
     */
    private boolean isUserSpecific;
    /**
     * Guards registration so onResume registers broadcastReceiver1 once.
     */
    private boolean isReceiverRegistered;
    /**
     * True from a first-page content request until its onSuccess or any onFailure; while set, a
     * swipe refresh only stops the spinner. Page requests do not set it.
     */
    private boolean isContentLoading;



    /**
     * Trimmed text of the previous keystroke, compared by the text watcher to decide whether a
     * shrinking query needs the list restored.
     */
    private String previousSearchText;
    /**
     * Trimmed current search text, read by the search runnable and by onSuccess to filter again
     * after a load.
     */
    private String searchTextChars;
    public final int PERMISSIONS_CALENDAR_REQUEST_CODE = 201;
    public final int CALENDAR_REQUEST_CODE = 301;
    private final int EVENT_DETAILS_REQUEST_CODE = 401;
    private ViewGroup mainLayout;
    private ShimmerFrameLayout shimmerFrameLayout;
    /**
     * Created during construction on the main thread, so the debounced search runs on the main
     * thread and may touch views.
     */
    private Handler searchHandler = new Handler();
    /**
     * Filters the full list on the field named by firstSchemaOrder when the query has three or
     * more characters, and otherwise restores the full list; either way it rebuilds the rows and
     * the empty state.
     */
    private Runnable runnable = new Runnable() {
        public void run() {
            try {
                // Example: "ab" has trimmed length 2 and goes to the restore branch, while "abc"
                // filters.
                if (searchTextChars != null && searchTextChars.length() > 0 && searchTextChars.toString().trim() != null && searchTextChars.toString().trim().length() > 2) {

                    JSONArray subModulesJsonArray = new JSONArray();

                    // Scans dupcmsContentJsonArray, the full list, so a query that grows or
                    // shrinks is matched against every loaded item and not against the previous
                    // result.
                    for (int i = 0; i < dupcmsContentJsonArray.length(); i++) {


                        try {
                            JSONObject finalObject = dupcmsContentJsonArray.getJSONObject(i);
                            if (finalObject != null) {
                                JSONObject dataObject = finalObject.getJSONObject("data");
                                // Only the order-0 field is searched; when the schema has none,
                                // firstSchemaOrder is null and no item matches, giving the
                                // no-results state.
                                if (dataObject != null && firstSchemaOrder != null && firstSchemaOrder.length() > 0) {
                                    try {
                                        // Case-insensitive substring test: query "park" matches
                                        // "City Park Road". An item lacking that field throws
                                        // inside getString, is caught, and is left out of the
                                        // result.
                                        if (dataObject.getString(firstSchemaOrder).toLowerCase().contains(searchTextChars.trim().toLowerCase())) {
                                            subModulesJsonArray.put(finalObject);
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

                    // Rows are cleared in place because the adapter holds this list;
                    // addDatatoObject then appends one row per matching item.
                    dynamicKeyOrderSchemaObjectsArrArrList.clear();
                    // Only the shown array is replaced; dupcmsContentJsonArray keeps every loaded
                    // item for the next search or for paging.
                    cmsContentJsonArray = subModulesJsonArray;
                    addDatatoObject(cmsContentJsonArray, schemakeysArray);
                    dynamicRecyclerviewAapter.notifyDataSetChanged();
                    // No match switches the empty view to the search message and icon and hides
                    // the list.
                    if (cmsContentJsonArray == null || cmsContentJsonArray.length() == 0) {
                        noItemsText = getString(R.string.no_search_results_found);
                        mNoDataFoundTV.setVisibility(View.VISIBLE);
                        mDynamicRecyclerView.setVisibility(View.GONE);
                        noItemsDrawable = getResources().getDrawable(R.mipmap.no_search_result_found);

                    }else{
                        // With matches, the empty-state text is reset to the section default so a
                        // later empty load shows the usual message; here the title is lower-cased
                        // directly instead of going through AdapterUtils.appendTitle.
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

                    // Fewer than three characters: the shown array becomes the full list again and
                    // all rows are rebuilt from it.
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

                    // The empty view shows only when nothing is loaded at all.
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
     * Key of the schema field whose order is 0, set by getschemaData; it names the only field the
     * search compares against.
     */
    private String firstSchemaOrder;
    /**
     * Server total taken from the last row's _total_count after each schema reply. isLastPage
     * compares the row count against it, and its starting 0 keeps paging off until the first
     * schema reply.
     */
    private int totalCount = 0;

    /**
     * Order matters: getIntentData must run first because initViews and initUI read
     * dynamicSectionObject, initUI creates the adapter that later methods notify, and the helper
     * classes need showOther from getIntentData. setSubModules(false) then builds the tabs after
     * its delay, and the first tab selected starts the first load.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.peltalia.mycity.R.layout.activity_dynamic_recyclerview);
        // Defaults used until a section title is known.
        noItemsText = "No items available";
        noItemsDrawable = getResources().getDrawable(R.mipmap.no_data_found);
        dashbpoardsectionwitcategory = new ArrayList<>();
        dashbpoardsectionwithoutcategory = new ArrayList<>();
        dynamicKeyOrderSchemaObjectsArrArrList = new ArrayList<>();
        dynamicKeyOrderSchemaObjectsList = new ArrayList<>();
        getIntentData();
        initViews();
        initUI();
        dynamicSubModulesClass = new DynamicSubModulesClass(this, dynamicSectionObject, showOther);
        dynamicDependantFormsClass = new DynamicDependantFormsClass(this, dynamicSectionObject, DynamicTabbedActivity.this);
        setSubModules(false);
    }

    /**
     * Reads the section either as a Serializable extra or, when the extra is a string, as JSON
     * parsed with Gson; with neither, dynamicSectionObject stays null.
     */
    private void getIntentData() {
        if (getIntent() != null && getIntent().hasExtra("DashboardSectionsResponse")) {
            if (getIntent().getSerializableExtra("DashboardSectionsResponse") instanceof DashboardSectionsResponse) {
                dynamicSectionObject = (DashboardSectionsResponse) getIntent().getSerializableExtra("DashboardSectionsResponse");
            } else if (getIntent().getStringExtra("DashboardSectionsResponse") != null) {
                dynamicSectionObject = new Gson().fromJson(getIntent().getStringExtra("DashboardSectionsResponse"), DashboardSectionsResponse.class);

            }
        }


        // Set to true on every path, whatever the intent holds.
        showOther = true;

    }

    /**
     * Binds views and wires the search box. The notification icon is requested only when the user
     * is logged in; the other toolbar options come from build config.
     */
    private void initViews() {
        setToolBar(true, BuildConfig.SHOW_GROUP, getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) ? BuildConfig.SHOW_NOTIFICATION : false, BuildConfig.SHOW_CALL_EMERGENCY, BuildConfig.SHOW_OVER_FLOW_BUTTON, null);
        shimmerFrameLayout = (ShimmerFrameLayout) findViewById(com.peltalia.mycity.R.id.complaints_all_issues_recyler_view);
        mTabsLayout = findViewById(com.peltalia.mycity.R.id.tabs);
        mCOntainerLayout = findViewById(com.peltalia.mycity.R.id.container_layout);
        searchLayout = findViewById(com.peltalia.mycity.R.id.search_layout);
        searchText = findViewById(com.peltalia.mycity.R.id.searchEditTxt);
        mImageClear = findViewById(com.peltalia.mycity.R.id.img_btn_clear);
        mCreateContentFab = findViewById(com.peltalia.mycity.R.id.create_content);
        mDynamicRecyclerView = findViewById(com.peltalia.mycity.R.id.dynamic_list_rv);
        mainLayout = findViewById(com.peltalia.mycity.R.id.main_content);
        mNoDataFoundTV = findViewById(com.peltalia.mycity.R.id.no_data_tv);
        mTitleTV = findViewById(com.peltalia.mycity.R.id.title);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(com.peltalia.mycity.R.id.swipe_refresh);
        // Emptying the text runs the watcher, which restores the full list when the previous query
        // had two or more characters.
        mImageClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchText.setText("");
            }
        });
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                // Trimming means leading or trailing spaces never count toward the three-character
                // threshold.
                searchTextChars = charSequence.toString().trim();
                // The posted search runs only when the previous text had two or more characters
                // or the new text has three or more; on the first keystrokes only the empty-state
                // text is refreshed.
                if ((previousSearchText != null && previousSearchText.length() > 1) || searchTextChars.length() > 2) {


                    if (searchTextChars == null && searchText.length() < 1) {
                        dynamicKeyOrderSchemaObjectsArrArrList.clear();
                        cmsContentJsonArray = dupcmsContentJsonArray;
                        addDatatoObject(cmsContentJsonArray, schemakeysArray);
                        dynamicRecyclerviewAapter.notifyDataSetChanged();

                    } else {
                        // Debounce: any pending search is cancelled and a new one posted 50 ms
                        // later, so fast typing runs one search. Example: deleting "abc" to "ab"
                        // passes because the previous text had 3 characters, and the runnable then
                        // restores the full list since "ab" is under three.
                        searchHandler.removeCallbacks(runnable);
                        searchHandler.postDelayed(runnable, 50);
                    }

                } else {
                    // Short queries that never filtered leave the list as it is and only refresh
                    // the empty-state text.
                    if (dynamicSectionObject.getTitle() != null && !dynamicSectionObject.getTitle().isEmpty()) {
                        noItemsText = AdapterUtils.appendTitle(dynamicSectionObject, new StringBuilder("No "), " available !");
                    } else {
                        noItemsText = "No items available";
                    }
                    noItemsDrawable = getResources().getDrawable(R.mipmap.no_data_found);

                    mNoDataFoundTV.setCompoundDrawablesWithIntrinsicBounds(null, noItemsDrawable, null, null);
                    mNoDataFoundTV.setText(noItemsText);
                }
                // Saved after the branch so the next keystroke compares against this one.
                previousSearchText = searchTextChars;
                // Uses the untrimmed length, so a query of only spaces still shows the clear icon.
                if (charSequence.length() > 0) {
                    mImageClear.setVisibility(View.VISIBLE);
                } else {
                    mImageClear.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Skipped when the intent carried no section; the title and empty-state message come from
        // the section.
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
     * Compares the two items' data.startDate strings in plain string order, which follows time
     * order only for fixed-width, year-first formats. A missing startDate gives "" and sorts
     * first; a missing data object is logged and leaves any value not yet read as "".
     */
    public static int compareStartDateForSort(Object o1, Object o2) {
        String compareString1 = new String();
        String compareString2 = new String();
        try {

            compareString1 = ((JSONObject) o1).getJSONObject("data").optString("startDate");
            compareString2 = ((JSONObject) o2).getJSONObject("data").optString("startDate");
        } catch (JSONException e) {
            Logger.error("sorerror", e.getLocalizedMessage());
        }
        return compareString1.compareTo(compareString2);
    }

    /**
     * Same comparison as compareStartDateForSort, used by filterJSONBasedOnDate.
     */
    public static int compareStartDateForFilter(Object o1, Object o2) {
        String compareString1 = new String();
        String compareString2 = new String();
        try {

            compareString1 = ((JSONObject) o1).getJSONObject("data").optString("startDate");
            compareString2 = ((JSONObject) o2).getJSONObject("data").optString("startDate");
        } catch (JSONException e) {
            Logger.error("sorerror", e.getLocalizedMessage());
        }
        return compareString1.compareTo(compareString2);
    }

    /**
     * Sets up the list: layout manager, swipe refresh, the create button, the adapter and the
     * scroll-driven paging.
     */
    private void initUI() {

        // Replaces the click listener set in initViews with the same behaviour.
        mImageClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchText.setText("");
            }
        });

        // Captured by the scroll listener below to read visible positions.
        LinearLayoutManager layoutManager = new LinearLayoutManager(DynamicTabbedActivity.this);
        mDynamicRecyclerView.setLayoutManager(layoutManager);

        // A refresh resets everything a first load builds: new helper objects, cleared form lists
        // and rows, both content arrays emptied and the search text cleared, then the first page
        // of the current module is requested.
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {

                        // The first-page request still pending will show the rows.
                        if (isContentLoading) {
                            swipeRefreshLayout.setRefreshing(false);
                            return;
                        }
                        searchLayout.setVisibility(View.GONE);
                        mCOntainerLayout.removeAllViews();
                        searchLayout.setVisibility(View.GONE);
                        dynamicSubModulesClass = new DynamicSubModulesClass(DynamicTabbedActivity.this, dynamicSectionObject, showOther);
                        dynamicDependantFormsClass = new DynamicDependantFormsClass(DynamicTabbedActivity.this, dynamicSectionObject, DynamicTabbedActivity.this);
                        dashbpoardsectionwitcategory.clear();
                        dashbpoardsectionwithoutcategory.clear();
                        dynamicKeyOrderSchemaObjectsArrArrList.clear();
                        cmsContentJsonArray = new JSONArray();
                        dupcmsContentJsonArray = new JSONArray();
                        // Clearing the text sets searchTextChars to empty through the watcher, so
                        // onSuccess does not apply an old query to the reloaded list.
                        searchText.setText("");
                        callViewTypeListDataAPI("cmscontent", currentModuleId);
                    }
                }
        );

        // Opens the form only when online and a schema has loaded, since the form is built from
        // getSchemaJsonArray. A guest gets the login dialog with an intent naming the form
        // activity by class name; a logged-in user starts it for request code 1, whose OK result
        // reloads the list in onActivityResult.
        mCreateContentFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utilities.isOnlineWithourMessage(getApplicationContext())) {
                    if (getSchemaJsonArray != null && getSchemaJsonArray.length() > 0) {
                        if (!getAppPreferences().isUserAlreadyLoggedIn(DynamicTabbedActivity.this)) {
                            Intent intent = new Intent();
                            intent.putExtra("schemajson", getSchemaJsonArray.toString());
                            intent.putExtra("schemaObjectList", currentModule);
                            intent.putExtra("className", "com.peltalia.mycity.view.ui.sectionheaderhome.DynamicFormActivity");
                            showLoginDialog("dynamicCOntent", intent);

                        } else {
                            Intent intent = new Intent(DynamicTabbedActivity.this, DynamicFormActivity.class);
                            intent.putExtra("schemajson", getSchemaJsonArray.toString());
                            intent.putExtra("schemaObjectList", currentModule);
                            startActivityForResult(intent, 1);
                        }

                    } else {
                        Utilities.showToast(DynamicTabbedActivity.this, getString(R.string.schema_not_defined_for_this_module));
                    }


                } else {
                    Utilities.showToast(DynamicTabbedActivity.this, getString(R.string.please_check_internet_connection));

                }
            }
        });
        // The adapter receives the row list by reference, which is why other methods clear and
        // refill that list and call notifyDataSetChanged instead of passing new data.
        dynamicRecyclerviewAapter = new DynamicRecyclerviewAapter(dynamicSectionObject.getUiType(), this,getSchemaJsonArray, dynamicKeyOrderSchemaObjectsArrArrList, dynamicSectionObject.isCitizenUpdate(), dynamicSectionObject.isCitizenDelete());
        mDynamicRecyclerView.setAdapter(dynamicRecyclerviewAapter);
        mDynamicRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                if (!isLastPage()) {

                    // Near the end when the last visible position reaches the item count. Example:
                    // 8 visible from position 17 with 25 items gives 25 >= 25. Requiring at least
                    // API_LIMIT items means a first page shorter than the limit never pages.
                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0 && totalItemCount >= APIConstants.API_LIMIT) {

                        // The search-after cursor is the one of the last item the server sent; a
                        // last row without _search_after values stops paging.
                        ArrayList<DynamicKeyOrderSchemaObject> lastIndexList = dynamicKeyOrderSchemaObjectsArrArrList.get(dynamicKeyOrderSchemaObjectsArrArrList.size() - 1);

                        if (lastIndexList != null && lastIndexList.size() > 0 && lastIndexList.get(0).get_search_after() != null && lastIndexList.get(0).get_search_after().size() > 0) {
                            String searchAfterJson = lastSearchAfter;

                            // The paging overload adds the placeholder row and sets the adapter's
                            // loading flag, which makes isLastPage true until the reply.
                            callViewTypeListDataAPI("cmscontent", currentModuleId, searchAfterJson);
                        }
                    }

                }
            }
        });
        // The RecyclerView's own size does not depend on its content, and up to 20 off-screen item
        // views are kept for reuse.
        mDynamicRecyclerView.setHasFixedSize(true);
        mDynamicRecyclerView.setItemViewCacheSize(20);
        mDynamicRecyclerView.setDrawingCacheEnabled(true);
        mDynamicRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

    }

    /**
     * Blocks paging when the rows reach the server total or a page is already loading. Example:
     * totalCount 45 with 20 rows returns false; 45 rows returns true. Rows, not items, are
     * counted, so items that build no row in addDatatoObject are not included.
     */
    public boolean isLastPage() {
        return dynamicKeyOrderSchemaObjectsArrArrList.size() >= totalCount || dynamicRecyclerviewAapter.isLoading;
    }

    /**
     * Requests the first page: url "cmscontent" asks for content items, any other value for the
     * module's schema, and the reply arrives in onSuccess tagged with that string. Offline, only
     * the refresh spinner is stopped. The shimmer replaces both the list and the empty view until
     * a reply.
     */
    private void callViewTypeListDataAPI(String url, String moduleId) {
        if (Utilities.isOnline(this)) {
            shimmerFrameLayout.setVisibility(View.VISIBLE);
            shimmerFrameLayout.startShimmerAnimation();

            mDynamicRecyclerView.setVisibility(View.GONE);
            mNoDataFoundTV.setVisibility(View.GONE);
            DynamicRecyclerRequest dynamicRecyclerRequest = new DynamicRecyclerRequest();
            // Newest updates first, at most API_LIMIT items per page.
            dynamicRecyclerRequest.setOrder("lastUpdated DESC");
            dynamicRecyclerRequest.setLimit(APIConstants.API_LIMIT);
            Where where = new Where();
            // Only content requests mark isContentLoading, so a pending schema request does not
            // block swipe refresh.
            if (url.equalsIgnoreCase("cmscontent")) {
                isContentLoading = true;
                if (isUserSpecific) {
                    where.setUserId(getAppPreferences().getUDuserID(getApplicationContext()));
                }
                // An empty search-after list asks for the first page.
                ArrayList<String> _search_after = new ArrayList<>();
                dynamicRecyclerRequest.setSearchafter(_search_after);
                where.setModuleId(moduleId);

                dynamicRecyclerRequest.setWhere(where);

                DynamicRecyclerViewController dynamicRecyclerViewController = new DynamicRecyclerViewController(this);
                dynamicRecyclerViewController.getRecyclerViewTypeData(this, dynamicRecyclerRequest, "cmscontent");

            } else {
                where.setModuleId(moduleId);

                dynamicRecyclerRequest.setWhere(where);

                DynamicRecyclerViewController dynamicRecyclerViewController = new DynamicRecyclerViewController(this);
                dynamicRecyclerViewController.getRecyclerViewTypeData(this, dynamicRecyclerRequest, "getschema");

            }
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }

    }

    /**
     * Requests the page after the item whose cursor is searchAfter, first adding a placeholder row
     * and setting the adapter's loading flag, which isLastPage reads to stop further requests
     * while the page is pending.
     */
    private void callViewTypeListDataAPI(String url, String moduleId, String searchAfter) {
        if (Utilities.isOnline(this)) {
            // An empty row is added as the loading placeholder while the page is requested.
            dynamicRecyclerviewAapter.isLoading = true;
            dynamicKeyOrderSchemaObjectsArrArrList.add(new ArrayList<>());
            dynamicRecyclerviewAapter.notifyDataSetChanged();
            // The shimmer also hides the list while a page loads.
            shimmerFrameLayout.setVisibility(View.VISIBLE);
            shimmerFrameLayout.startShimmerAnimation();

            mDynamicRecyclerView.setVisibility(View.GONE);
            mNoDataFoundTV.setVisibility(View.GONE);
            DynamicRecyclerRequest dynamicRecyclerRequest = new DynamicRecyclerRequest();
            dynamicRecyclerRequest.setOrder("lastUpdated DESC");
            dynamicRecyclerRequest.setLimit(APIConstants.API_LIMIT);
            Where where = new Where();
            if (url.equalsIgnoreCase("cmscontent")) {
                if (isUserSpecific) {
                    where.setUserId(getAppPreferences().getUDuserID(getApplicationContext()));
                }
                ArrayList<String> _search_after = new ArrayList<>();
                // The cursor is the first _search_after value of the last item loaded.
                _search_after.add(searchAfter);
                dynamicRecyclerRequest.setSearchafter(_search_after);
                where.setModuleId(moduleId);
                dynamicRecyclerRequest.setWhere(where);

                DynamicRecyclerViewController dynamicRecyclerViewController = new DynamicRecyclerViewController(this);
                dynamicRecyclerViewController.getRecyclerViewTypeData(this, dynamicRecyclerRequest, "cmscontent");

            } else {
                where.setModuleId(moduleId);

                dynamicRecyclerRequest.setWhere(where);

                DynamicRecyclerViewController dynamicRecyclerViewController = new DynamicRecyclerViewController(this);
                dynamicRecyclerViewController.getRecyclerViewTypeData(this, dynamicRecyclerRequest, "getschema");
            }
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }

    }

    /**
     * Keeps items whose data.Language array starts with currentLanguage, compared ignoring case,
     * and items without a Language key; items with no data are dropped. Example: ["EN"] matches
     * "en". A JSONException stops the scan and returns what was kept so far.
     */
    private JSONArray filterJSONBasedOnLanguage(JSONArray jsonArray, String currentLanguage) {

        JSONArray subModulesJsonArray = new JSONArray();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {

                if (jsonArray.getJSONObject(i) != null && jsonArray.getJSONObject(i).has("data") && jsonArray.getJSONObject(i).get("data") != null) {

                    JSONObject dataObject = jsonArray.getJSONObject(i).getJSONObject("data");
                    if (dataObject.has("Language") && dataObject.get("Language") != null) {
                        JSONArray langArray = dataObject.getJSONArray("Language");
                        if (langArray.getString(0) != null && langArray.getString(0).toLowerCase().equalsIgnoreCase(currentLanguage.toLowerCase())) {
                            subModulesJsonArray.put(jsonArray.get(i));
                        }
                    } else {
                        subModulesJsonArray.put(jsonArray.get(i));

                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return subModulesJsonArray;
    }

    /**
     * Returns the items sorted by ascending startDate in a new array; any exception is caught and
     * whatever was added before it is returned.
     */
    private JSONArray filterJSONBasedOnDate(JSONArray jsonArray) {

        JSONArray subModulesJsonArray = new JSONArray();
        try {
            List<JSONObject> jsonList = new ArrayList<>();

            jsonList.addAll((Collection) jsonArray);

            Collections.sort(jsonList, (o1, o2) -> compareStartDateForFilter(o1, o2));

            for (int i = 0; i < jsonList.size(); i++) {
                subModulesJsonArray.put(jsonList.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return subModulesJsonArray;
    }

    /**
     * Keeps items that have a data object and whose endDate TimeUtil.isDateExpired does not report
     * as expired, then orders them by ascending startDate. A JSONException while reading items
     * leaves the result empty, because nothing is added until the sort is done.
     */
    private JSONArray sortJsonArray(JSONArray jsonArray) {

        JSONArray subModulesJsonArray = new JSONArray();
        try {
            List<JSONObject> jsonList = new ArrayList<>();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jObject = jsonArray.getJSONObject(i);
                if(jObject.has("data")){
                    JSONObject obj = jObject.getJSONObject("data");

                    String endDate = obj.optString("endDate");

                    if (!(TimeUtil.isDateExpired(endDate))) {
                        jsonList.add(jObject);
                    }

                }

            }

            Collections.sort(jsonList, (o1, o2) -> compareStartDateForSort(o1, o2));

            for (int i = 0; i < jsonList.size(); i++) {
                subModulesJsonArray.put(jsonList.get(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return subModulesJsonArray;
    }

    /**
     * Handles both reply types. A content reply is appended to the full list and always followed
     * by a schema request, since rows are built only in the schema branch; the schema reply
     * rebuilds every row from the loaded items, applies any active search and updates totalCount.
     */
    @Override
    public void onSuccess(JSONArray jsonArray, String from) {
        if (from.equalsIgnoreCase("cmscontent"))
            isContentLoading = false;
        // Loading indicators stop for either reply type.
        shimmerFrameLayout.stopShimmerAnimation();
        shimmerFrameLayout.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);

        if (jsonArray != null && jsonArray.length() > 0) {
            if (from.equalsIgnoreCase("cmscontent")) {

                // Pages are appended to the full loaded list, not to a filtered subset.
                cmsContentJsonArray = dupcmsContentJsonArray;
                for (int n = 0; n < jsonArray.length(); n++) {


                    try {

                        // Since cmsContentJsonArray now points to dupcmsContentJsonArray, each put
                        // adds to both names.
                        cmsContentJsonArray.put(jsonArray.getJSONObject(n));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The next page starts after the last item of this page, not after the last row shown.
                JSONArray lastCursor = jsonArray.optJSONObject(jsonArray.length() - 1).optJSONArray("_search_after");
                // Only the first cursor value is kept, or null when the page's last item has none.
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
                // Fetched again after every content page, later pages included, because converting
                // items into rows needs the schema.
                callViewTypeListDataAPI("getschema", currentModuleId);

            } else {
                getSchemaJsonArray = jsonArray;
                //read the data based on schema display all the data in recyclerview by using recyclerview adapter class and sectionname as header in activity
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
                // Caches the schema under the lower-cased section title plus " form"; a section
                // titled "Events" gives the key "events form".
                new AppPreferences().setStringValue(getApplicationContext(), (dynamicSectionObject.getTitle() + " form").toLowerCase(), getSchemaJsonArray.toString());

                // getschemaData runs before the rebuild because it refreshes schemakeysArray, the
                // field list passed to addDatatoObject, and firstSchemaOrder, which the search
                // uses.
                getschemaData();
                // All rows are rebuilt from the whole loaded list each time, so earlier pages are
                // recreated rather than duplicated.
                dynamicKeyOrderSchemaObjectsArrArrList.clear();
                // UI type 12 drops expired items and orders the rest by start date; the new array
                // then also becomes the full list below.
                if(dynamicSectionObject.getUiType() == 12)
                cmsContentJsonArray = sortJsonArray(cmsContentJsonArray);

                if (cmsContentJsonArray != null && getSchemaJsonArray != null && cmsContentJsonArray.length() > 0 && getSchemaJsonArray.length() > 0) {

                    // When a load is in progress the adapter's last row is removed before new
                    // rows are added, so the placeholder does not end up between the old and
                    // the new items.
                    // The list was cleared just above, so size() - 1 can be -1 here; the adapter
                    // catches the resulting exception, with the load flag already reset.
                    dynamicRecyclerviewAapter.removePagingPlaceholder(dynamicKeyOrderSchemaObjectsArrArrList);

                    // The full list now refers to the same array that is shown, so a later page
                    // appends to it.
                    dupcmsContentJsonArray = cmsContentJsonArray;

                    addDatatoObject(cmsContentJsonArray, schemakeysArray);
                    // An active search is applied again to the full list.
                    if (searchTextChars != null && searchTextChars.length() > 2)
                        searchHandler.post(runnable);


                }

                // Every field object of a row carries the item's _total_count, so the first field
                // of the last row supplies the total.
                if (dynamicKeyOrderSchemaObjectsArrArrList != null && dynamicKeyOrderSchemaObjectsArrArrList.size() > 0) {

                    ArrayList<DynamicKeyOrderSchemaObject> lastIndexList = dynamicKeyOrderSchemaObjectsArrArrList.get(dynamicKeyOrderSchemaObjectsArrArrList.size() - 1);
                    totalCount = lastIndexList.get(0).get_total_count();
                    dynamicRecyclerviewAapter.notifyDataSetChanged();
                    setSubModules(true);

                } else {
                    // No rows could be built: the list is hidden and the tab step runs, showing
                    // the empty view if there are no tabs.
                    mDynamicRecyclerView.setVisibility(View.GONE);
                    setSubModules(false);
                }


            }
        } else {


            if (dynamicSectionObject.getTitle() != null && !dynamicSectionObject.getTitle().isEmpty()) {
                noItemsText = AdapterUtils.appendTitle(dynamicSectionObject, new StringBuilder("No "), " available !");
            } else {
                noItemsText = "No items available";
            }
            noItemsDrawable = getResources().getDrawable(R.mipmap.no_data_found);
            mNoDataFoundTV.setCompoundDrawablesWithIntrinsicBounds(null, noItemsDrawable, null, null);
            mNoDataFoundTV.setText(noItemsText);

            // An empty first content page clears both arrays, while an empty further page keeps
            // the loaded items; either way the schema is still fetched, so the form schema is
            // stored and the create button can open the form.
            if (from.equalsIgnoreCase("cmscontent")) {
                if (!dynamicRecyclerviewAapter.isLoading)
                    dupcmsContentJsonArray = new JSONArray();
                cmsContentJsonArray = dupcmsContentJsonArray;
                callViewTypeListDataAPI("getschema", currentModuleId);
            } else {
                // An empty schema reply leaves the rows as they are and only decides whether the
                // list stays visible.
                if (cmsContentJsonArray != null && getSchemaJsonArray != null && cmsContentJsonArray.length() > 0 && getSchemaJsonArray.length() > 0) {

                    setSubModules(true);

                } else {
                    mDynamicRecyclerView.setVisibility(View.GONE);
                    setSubModules(false);
                }
            }
        }
    }

    @Override
    public void onFailure(String message) {
        // Clears the first-page flag whatever request failed.
        isContentLoading = false;

        // Tabs are rebuilt only when the failure was not from paging; a failed page keeps the tabs
        // and rows already shown, and only its placeholder row is removed.
        boolean pageLoading = dynamicRecyclerviewAapter.isLoading;
        if (!pageLoading) {
            setSubModules(false);

        } else {
            dynamicRecyclerviewAapter.removePagingPlaceholder(dynamicKeyOrderSchemaObjectsArrArrList);
        }

        try {
            shimmerFrameLayout.stopShimmerAnimation();
            shimmerFrameLayout.setVisibility(View.GONE);
            // A failed page keeps the loaded list on screen; any other failure shows the empty
            // view instead.
            mDynamicRecyclerView.setVisibility(pageLoading ? View.VISIBLE : View.GONE);
            mNoDataFoundTV.setVisibility(pageLoading ? View.GONE : View.VISIBLE);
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
     * Left empty; nothing is retried from this screen.
     */
    @Override
    public void retry() {

    }

    /**
     * Copies a JSON object's keys into an array in the order keys() returns them; display order
     * comes later from each field's order value, not from this array.
     */
    private String[] getkeys(JSONObject data) {
        Iterator<String> keys = data.keys();
        ArrayList<String> keysList = new ArrayList<>();


        while (keys.hasNext()) {
            String keyValue = keys.next();

            keysList.add(keyValue);
        }

        return keysList.toArray(new String[keysList.size()]);
    }


    /**
     * Loads item index and the first schema entry into the fields that addDatatoObject reads; on
     * any failure the item is cleared so that no row is built for it.
     */
    private void getJsonData(JSONArray json, int index) {
        try {
            listItemJsonObject = (JSONObject) json.get(index);
            // Only the first schema entry is used, whatever the item's module.
            schemaJsonObject = (JSONObject) getSchemaJsonArray.get(0);
            dynamicKeyOrderSchemaObjectsList = new ArrayList<>();
            dataObject = (JSONObject) listItemJsonObject.get("data");
            schemaFormatObject = (JSONObject) schemaJsonObject.get("format");
            schemaObject = (JSONObject) schemaFormatObject.get("schema");
            keysArray = getkeys(dataObject);
            schemakeysArray = getkeys(schemaObject);
        } catch (Exception e) {
            e.printStackTrace();
            listItemJsonObject = null;
        }
    }

    /**
     * Finds the schema field whose order is 0 and refreshes schemakeysArray. Any exception is
     * swallowed and leaves firstSchemaOrder null, which makes every search return no results.
     * Example: fields title (order 0) and notes (order 1) give "title".
     */
    private void getschemaData() {
        try {

            firstSchemaOrder = null;
            JSONObject finalObject = getSchemaJsonArray.getJSONObject(0);

            JSONObject formatObject = finalObject.getJSONObject("format");

            JSONObject schemaObject = formatObject.getJSONObject("schema");

            schemakeysArray = getkeys(schemaObject);
            // The loop stops at the first order-0 key; if none exists, firstSchemaOrder is left
            // null.
            for (int i = 0; i < schemakeysArray.length; i++) {
                JSONObject subCatObject = schemaObject.getJSONObject(schemakeysArray[i]);

                // optInt defaults to -1 so a field without an order never matches.
                if (subCatObject.optInt("order", -1) == 0) {
                    firstSchemaOrder = schemakeysArray[i];
                    break;
                }
            }

        } catch (Exception e) {

        }
    }


    /**
     * The static accessors from here on hand other classes the live private objects and methods of
     * the given activity, so anything they change is what this screen shows.
     */
    public static JSONArray getCmsContentJsonArray(DynamicTabbedActivity dynamicTabbedActivity) {

        return dynamicTabbedActivity.cmsContentJsonArray;
    }

    /**
     * First-page content request for the given module on that activity.
     */
    public static void callCmsContentListApi( DynamicTabbedActivity dynamicTabbedActivity,String currentModuleId) {
        dynamicTabbedActivity.callViewTypeListDataAPI("cmscontent", currentModuleId);
    }

    public static void callCmsContentListApiWithSearchAfter( DynamicTabbedActivity dynamicTabbedActivity,String currentModuleId, String searchAfterJson) {
        dynamicTabbedActivity.callViewTypeListDataAPI("cmscontent", currentModuleId, searchAfterJson);
    }

    public static JSONArray getSchemaJsonArray(DynamicTabbedActivity dynamicTabbedActivity) {

        return dynamicTabbedActivity.getSchemaJsonArray;

    }

    public static String[] getSchemaKeysArray( DynamicTabbedActivity dynamicTabbedActivity) {
        return dynamicTabbedActivity.schemakeysArray;
    }

    public static void addDataToObjectFor( DynamicTabbedActivity dynamicTabbedActivity,JSONArray jsonArray, String[] schemakeysArray) {

        dynamicTabbedActivity.addDatatoObject(jsonArray, schemakeysArray);

    }

    /**
     * Appends one row per item of jsonArray, with one field object for each key in
     * schemakeysArray; callers clear the row list first. Each field carries the item's cursor,
     * total count, ids and title, and a value read by schema type; a field whose value is missing
     * or unreadable is dropped, and an item with no fields left adds no row. Fields are then
     * sorted by order and the first image file moved to the front.
     */
    private void addDatatoObject(JSONArray jsonArray, String[] schemakeysArray) {

        for (int i = 0; i < jsonArray.length(); i++) {
            dynamicKeyOrderSchemaObjectsList = new ArrayList<>();
            // Loads this item and the schema into the scratch fields read below.
            getJsonData(jsonArray, i);

            for (int j = 0; j < schemakeysArray.length; j++) {

                try {
                    JSONObject dynamicschemaObject = (JSONObject) schemaObject.get(schemakeysArray[j]);
                    // whether this field is added to the item's list
                    boolean flag = true;
                    DynamicKeyOrderSchemaObject obj = new DynamicKeyOrderSchemaObject();
                    obj.setKeyName(schemakeysArray[j]);
                    // description, order, required and type must all exist in the schema entry; a
                    // missing one throws, and the catch at the end skips this field.
                    obj.setDescription(dynamicschemaObject.getString("description"));
                    obj.setOrder(dynamicschemaObject.getInt("order"));
                    obj.setRequired(dynamicschemaObject.getBoolean("required"));
                    obj.setType(dynamicschemaObject.getString("type"));

                    ArrayList<String> searchAfterList = new ArrayList<>();
                    // _search_after, _total_count and moduleType are required in each item; if one
                    // is missing every field fails the same way and the item adds no row.
                    JSONArray searchAfterArray = listItemJsonObject.getJSONArray("_search_after");
                    for (int s = 0; searchAfterArray != null && s <= searchAfterArray.length() - 1; s++) {
                        searchAfterList.add(searchAfterArray.getString(s));
                    }
                    obj.set_search_after(searchAfterList);
                    obj.set_total_count(listItemJsonObject.getInt("_total_count"));
                    // userId and id are optional.
                    if (listItemJsonObject != null && listItemJsonObject.has("userId"))
                        obj.setUserId(listItemJsonObject.getString("userId"));

                    if (listItemJsonObject != null && listItemJsonObject.has("id"))
                        obj.setId(listItemJsonObject.getString("id"));


                    obj.setElementKey(dynamicschemaObject.getString("elementKey"));


                    // A labelView shows its key name as its value, with no data lookup.
                    if (dynamicschemaObject.getString("elementKey").equalsIgnoreCase("labelView")) {
                        obj.setKeyValue(schemakeysArray[j]);

                    } else if (dynamicschemaObject.getString("type").equalsIgnoreCase("location") || dynamicschemaObject.getString("type").equalsIgnoreCase("map")) {

                        try {
                            // Location values are read as an object with latitude and longitude
                            // or, failing that, as a "lat,lng" string: "12.5,45.25" gives 12.5 and
                            // 45.25. If both fail the field is dropped.
                            JSONObject latObject = dataObject.getJSONObject(schemakeysArray[j]);
                            obj.setLatitude(latObject.getDouble("latitude"));
                            obj.setLongitude(latObject.getDouble("longitude"));
                            obj.setMarkerIconUrl(dynamicSectionObject.getMarkerIconUrl());
                        } catch (Exception  e) {
                            try {
                                String latString = dataObject.getString(schemakeysArray[j]);
                                String[] latLngarray = latString.split(",");
                                obj.setLatitude(Double.parseDouble(latLngarray[0]));
                                obj.setLongitude(Double.parseDouble(latLngarray[1]));
                                obj.setMarkerIconUrl(dynamicSectionObject.getMarkerIconUrl());
                            }catch (Exception ee){
                                ee.printStackTrace();
                                flag = false;
                            }
                        }


                    } else if (dynamicschemaObject.getString("type").equalsIgnoreCase("select")) {


                        try {
                            // A select field builds the full option list from the schema enum and
                            // marks the chosen ones; an array value makes it multiple choice and a
                            // plain string single choice. A missing key, an empty enum or an empty
                            // selection drops the field.
                            if (dataObject.has(schemakeysArray[j])) {

                            JSONArray enumArray = dynamicschemaObject.getJSONArray("enum");

                            if (dataObject.get(schemakeysArray[j]) instanceof JSONArray) {

                                JSONArray selectedArray = dataObject.getJSONArray(schemakeysArray[j]);

                                if (enumArray != null && enumArray.length() > 0 && selectedArray != null && selectedArray.length() > 0) {

                                    ArrayList<com.peltalia.mycity.view.model.Enum> enumArrayList = new ArrayList<>();
                                    for (int a = 0; a < enumArray.length(); a++) {

                                        JSONObject jsonObject1 = enumArray.getJSONObject(a);

                                        String value = jsonObject1.getString("value");

                                        String key = jsonObject1.getString("key");


                                        boolean  selected = false;

                                        for (int f = 0; f < selectedArray.length(); f++) {
                                            // Values match ignoring case: enum values a and b with
                                            // data ["B"] mark b selected.
                                            if (selectedArray.getString(f).equalsIgnoreCase(value)) {
                                                selected = true;
                                                break;
                                            }
                                        }
                                        com.peltalia.mycity.view.model.Enum enumm = new com.peltalia.mycity.view.model.Enum();

                                        enumm.setKey(key);
                                        enumm.setValue(value);
                                        enumm.setSelected(selected);
                                        enumArrayList.add(enumm);


                                    }


                                    obj.setEnum(enumArrayList);
                                    obj.setMultiple(true);
                                } else {
                                    flag = false;
                                }


                            } else {

                                String selectedValue = dataObject.getString(schemakeysArray[j]);

                                if (enumArray != null && enumArray.length() > 0 && selectedValue != null && selectedValue.length() > 0) {

                                    ArrayList<com.peltalia.mycity.view.model.Enum> enumArrayList = new ArrayList<>();
                                    for (int a = 0; a < enumArray.length(); a++) {

                                        JSONObject jsonObject1 = enumArray.getJSONObject(a);

                                        String value = jsonObject1.getString("value");

                                        String key = jsonObject1.getString("key");

                                        boolean selected = selectedValue.equalsIgnoreCase(value);

                                        com.peltalia.mycity.view.model.Enum enumm = new com.peltalia.mycity.view.model.Enum();

                                        enumm.setKey(key);
                                        enumm.setValue(value);
                                        enumm.setSelected(selected);
                                        enumArrayList.add(enumm);


                                    }


                                    obj.setEnum(enumArrayList);
                                    obj.setMultiple(false);
                                } else {
                                    flag = false;
                                }


                            }
                        } else {
                                flag = false;
                            }
                        } catch (Exception e) {

                            // Any exception in this branch ends with the field dropped.
                            e.printStackTrace();



                            obj.setKeyValue(dataObject.getString(schemakeysArray[j]));
                            flag = false;


                        }

                    } else if (dynamicschemaObject.getString("type").equalsIgnoreCase("radio")) {

                        try {
                            // A radio field lists every oneOf entry with its description and marks
                            // the one equal to the data value, ignoring case; a missing list or
                            // empty value drops the field.
                            JSONArray oneOfValues = dynamicschemaObject.getJSONArray("oneOf");
                            String value = dataObject.getString(schemakeysArray[j]);
                            boolean  selection;
                            if (oneOfValues != null && oneOfValues.length() > 0 && value != null && value.length() > 0) {

                                ArrayList<OneOf> oneOfArrayList = new ArrayList<>();
                                for (int a = 0; a < oneOfValues.length(); a++) {

                                    JSONObject jo = oneOfValues.getJSONObject(a);

                                    String val = jo.getString("value");

                                    String des = jo.getString("description");
                                    selection = false;

                                        if (value.equalsIgnoreCase(val)) {
                                            selection = true;

                                    }
                                    OneOf oneof = new OneOf();
                                    oneof.setDescription(des);
                                    oneof.setValue(val);
                                    oneof.setSelected(selection);
                                    oneOfArrayList.add(oneof);


                                }
                                obj.setOneOf(oneOfArrayList);
                            } else {
                                flag = false;
                            }
                        } catch (Exception e) {

                            e.printStackTrace();
                            flag = false;

                        }

                    } else if(dynamicschemaObject.getString("type").equalsIgnoreCase("checkbox")){
                        try {

                            // A checkbox keeps any JSON value as text, so true becomes "true"; a
                            // missing key throws and drops the field.
                            obj.setKeyValue( "" + dataObject.get(schemakeysArray[j]));

                        }catch (Exception ss){
                            ss.printStackTrace();
                            flag = false;

                        }


                    } else if (dynamicschemaObject.getString("type").equalsIgnoreCase("file") || dynamicschemaObject.getString("type").equalsIgnoreCase("image")) {

                        // Kept only when the value exists, is non-empty and is not the text
                        // "null"; JSON null converts to "null", so it is dropped too.
                        if (dataObject.has(schemakeysArray[j]) && dataObject.get(schemakeysArray[j])!=null && dataObject.get(schemakeysArray[j]).toString()!=null && !dataObject.get(schemakeysArray[j]).toString().equalsIgnoreCase("null") && dataObject.get(schemakeysArray[j]).toString().length()>0) {

                            obj.setKeyValue( "" + dataObject.get(schemakeysArray[j]));

                        }else{

                            obj.setKeyValue( "");
                            flag = false;


                        }


                    } else {


                        // Every other type follows the same presence rule as file and image.
                        if (dataObject.has(schemakeysArray[j]) && dataObject.get(schemakeysArray[j])!=null && dataObject.get(schemakeysArray[j]).toString()!=null && !dataObject.get(schemakeysArray[j]).toString().equalsIgnoreCase("null") && dataObject.get(schemakeysArray[j]).toString().length()>0) {

                            obj.setKeyValue( "" + dataObject.get(schemakeysArray[j]));

                        }else{

                            obj.setKeyValue( "");
                            flag = false;


                        }
                    }
                    obj.setTitle(listItemJsonObject.getString("moduleType"));


                    // moduleId is set only when the item's module equals the schema's module.
                    if (schemaJsonObject.getString("moduleId").equalsIgnoreCase(listItemJsonObject.getString("moduleId")))
                        obj.setModuleId(schemaJsonObject.getString("moduleId"));


                    // flag is cleared by any branch that could not read a value.
                    if (flag) {
                        dynamicKeyOrderSchemaObjectsList.add(obj);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Items whose fields were all dropped add no row, so the row count can be below the
            // item count.
            if (dynamicKeyOrderSchemaObjectsList != null && dynamicKeyOrderSchemaObjectsList.size() > 0) {
                // Collections.sort is stable, so fields with equal order keep their schema key
                // order.
                Collections.sort(dynamicKeyOrderSchemaObjectsList, new Comparator<DynamicKeyOrderSchemaObject>() {
                    @Override
                    public int compare(DynamicKeyOrderSchemaObject lhs, DynamicKeyOrderSchemaObject rhs) {
                        return lhs.getOrder().compareTo(rhs.getOrder());
                    }
                });
                for (int index = 0; index < dynamicKeyOrderSchemaObjectsList.size(); index++) {

                    // Moves the first file field whose value contains an image extension to index
                    // 0 and stops. Example: file fields doc.pdf at order 1 and photo.png at order
                    // 3 put photo.png first, with the other fields keeping their relative order.
                    if (dynamicKeyOrderSchemaObjectsList.get(index).getType().equalsIgnoreCase("file") && (AdapterUtils.keyValueContains(dynamicKeyOrderSchemaObjectsList.get(index), ".jpg") || AdapterUtils.keyValueContains(dynamicKeyOrderSchemaObjectsList.get(index), ".jpeg") || AdapterUtils.keyValueContains(dynamicKeyOrderSchemaObjectsList.get(index), ".png") || AdapterUtils.keyValueContains(dynamicKeyOrderSchemaObjectsList.get(index), ".svg") || AdapterUtils.keyValueContains(dynamicKeyOrderSchemaObjectsList.get(index), ".img")|| AdapterUtils.keyValueContains(dynamicKeyOrderSchemaObjectsList.get(index), ".bmp"))) {

                        DynamicKeyOrderSchemaObject o = dynamicKeyOrderSchemaObjectsList.remove(index);

                        dynamicKeyOrderSchemaObjectsList.add(0, o);
                        break;


                    }

                }
                // The row is appended to the shared list the adapter displays.
                dynamicKeyOrderSchemaObjectsArrArrList.add(dynamicKeyOrderSchemaObjectsList);



            }

        }
    }

    /**
     * Replaces the row list with a new one, fills it and attaches a new adapter holding that list;
     * unlike the other paths, the previous adapter and list are dropped.
     */
    private void setData(JSONArray contentJsonArray, JSONArray schemaJsonArray) {

        dynamicKeyOrderSchemaObjectsArrArrList = new ArrayList<>();
        addDatatoObject(contentJsonArray, schemakeysArray);
        dynamicRecyclerviewAapter = new DynamicRecyclerviewAapter(dynamicSectionObject.getUiType(), this,schemaJsonArray, dynamicKeyOrderSchemaObjectsArrArrList, dynamicSectionObject.isCitizenUpdate(), dynamicSectionObject.isCitizenDelete());
        mDynamicRecyclerView.setAdapter(dynamicRecyclerviewAapter);
    }

    /**
     * Posts, 1000 ms later on the calling thread's looper, a task that refreshes the sub-module
     * list, builds the tabs if none exist yet, shows or hides the create button from the citizen
     * flags and removes any paging placeholder row.
     */
    private void setSubModules(boolean isData) {


        new Handler().postDelayed(() -> {

            // Cleared and refilled in place so the tab listener, which indexes this list, sees the
            // current sub-modules.
            mSubModulesList.clear();
            mSubModulesList.addAll(dynamicSubModulesClass.getSubModules());

            if (mSubModulesList != null && mSubModulesList.size() > 0 && mTabsLayout.getTabCount() == 0) {
                // The tabs and their listener are built once, on the first run that has the
                // sub-modules; later runs (after each load) keep them.
                mTabsLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {


                        // The tab position indexes mSubModulesList, so tabs must stay in the order
                        // they were added from it.
                        currentModuleId = mSubModulesList.get(tab.getPosition()).getId();
                        currentModuleName = mSubModulesList.get(tab.getPosition()).getTitle();
                        currentModule = mSubModulesList.get(tab.getPosition());
                        // Both arrays are emptied so items from the previous module are not kept
                        // when the new module's first page arrives.
                        cmsContentJsonArray = new JSONArray();
                        dupcmsContentJsonArray = new JSONArray();
                        callViewTypeListDataAPI("cmscontent", mSubModulesList.get(tab.getPosition()).getId());
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                    }
                });
                for (int i = 0; i < mSubModulesList.size(); i++) {
                    TabLayout.Tab tab = mTabsLayout.newTab();
                    tab.setText(mSubModulesList.get(i).getTitle());


                    // The first tab added to an empty TabLayout becomes selected, which fires the
                    // listener above and starts the first content load.
                    mTabsLayout.addTab(tab, i);
                    if (i == 0) {
                        mTabsLayout.setSelected(true);
                    }
                }
            } else if (mTabsLayout.getTabCount() == 0) {


                // No sub-modules and no tabs: nothing can load, so the empty view shows.
                mDynamicRecyclerView.setVisibility(View.GONE);
                mNoDataFoundTV.setVisibility(View.VISIBLE);


            }
            // Any citizen flag makes requests user-specific and shows the create button.
            if (dynamicSectionObject.isCitizenModule() || dynamicSectionObject.isCitizenUpdate() || dynamicSectionObject.isCitizenDelete()) {
                isUserSpecific = true;
                mCreateContentFab.show();
            } else {
                isUserSpecific = false;
                mCreateContentFab.hide();
            }


            dynamicRecyclerviewAapter.removePagingPlaceholder(dynamicKeyOrderSchemaObjectsArrArrList);


        }, 1000);

    }

    @Override
    public void sendDependantFormsList(List<DashboardSectionsResponse> dashboardSectionsResponse) {
        // Appends the forms reported by the dependant forms helper; the list is cleared only by
        // refresh and after a submitted form.
        dashbpoardsectionwithoutcategory.addAll(dashboardSectionsResponse);

    }

    @Override
    public void sendDependantFormsListWithCategories(List<ArrayList<DashboardSectionsResponse>> dashboardSectionsResponsewithcategories) {
        dashbpoardsectionwitcategory.addAll(dashboardSectionsResponsewithcategories);

    }


    @Override
    public void onBackPressed() {
        // Opened from a notification, back goes to the dashboard instead of the previous screen;
        // otherwise the normal back runs with a slide-out animation.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK comes from the create-content form; the screen then resets
        // the same state a swipe refresh does and reloads the current module's first page.
        if (requestCode == 1 && resultCode == RESULT_OK) {

            mCOntainerLayout.removeAllViews();
            searchLayout.setVisibility(View.GONE);
            dynamicSubModulesClass = new DynamicSubModulesClass(DynamicTabbedActivity.this, dynamicSectionObject, showOther);
            dynamicDependantFormsClass = new DynamicDependantFormsClass(DynamicTabbedActivity.this, dynamicSectionObject, DynamicTabbedActivity.this);
            dashbpoardsectionwitcategory.clear();
            dashbpoardsectionwithoutcategory.clear();
            dynamicKeyOrderSchemaObjectsArrArrList.clear();
            cmsContentJsonArray = new JSONArray();
            dupcmsContentJsonArray = new JSONArray();
            searchText.setText("");
            callViewTypeListDataAPI("cmscontent", currentModuleId);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {

            // The receiver is registered on the first resume and unregistered only in onDestroy.
            if (!isReceiverRegistered) {
                registerReceiver(broadcastReceiver1, new IntentFilter("com.peltalia.mycity.utils.gurugram.com.credetentials.cms"));
                isReceiverRegistered = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        try {
            // unregisterReceiver throws if the receiver was never registered, for example when the
            // activity is destroyed before its first onResume, so the call is guarded.
            unregisterReceiver(broadcastReceiver1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    public static DashboardSectionsResponse getCurrentModule(DynamicTabbedActivity dynamicTabbedActivity) {
        return dynamicTabbedActivity.currentModule;
    }

    public static String getCurrentModuleId(DynamicTabbedActivity dynamicTabbedActivity) {
        return  dynamicTabbedActivity.currentModuleId;
    }

    public static ImageView getImageClear(DynamicTabbedActivity dynamicTabbedActivity) {

        return dynamicTabbedActivity.mImageClear;
    }

    public static String getPreviousSearchText(DynamicTabbedActivity dynamicTabbedActivity) {

        return dynamicTabbedActivity.previousSearchText;
    }

    public static LinearLayout getContainerLayout( DynamicTabbedActivity dynamicTabbedActivity) {
        return  dynamicTabbedActivity.mCOntainerLayout;
    }

    public static LinearLayout getSearchLayout( DynamicTabbedActivity dynamicTabbedActivity) {
        return dynamicTabbedActivity.searchLayout;
    }

    public static FloatingActionButton getCreateContentFab( DynamicTabbedActivity dynamicTabbedActivity) {
        return dynamicTabbedActivity.mCreateContentFab;
    }

    public static EditText getSearchText( DynamicTabbedActivity dynamicTabbedActivity) {

        return  dynamicTabbedActivity.searchText;
    }

    /**
     * Returns the full loaded list, as opposed to the possibly filtered one that is shown.
     */
    public static JSONArray getDupCmsContentJsonArray(DynamicTabbedActivity dynamicTabbedActivity) {

        return dynamicTabbedActivity.dupcmsContentJsonArray;
    }

    public static void setCmsContentJsonArray(DynamicTabbedActivity dynamicTabbedActivity, JSONArray pre1Array) {

        // Only the reference changes; rows are not rebuilt until addDatatoObject runs.
        dynamicTabbedActivity.cmsContentJsonArray = pre1Array;
    }

    public static void setDupCmsContentJsonArray(DynamicTabbedActivity dynamicTabbedActivity, JSONArray pre1Array) {
        dynamicTabbedActivity.dupcmsContentJsonArray = pre1Array;
    }

    public static boolean isShowOther( DynamicTabbedActivity dynamicTabbedActivity) {

        return dynamicTabbedActivity.showOther;
    }

    public static DynamicSubModulesClass getDynamicSubModulesClass(DynamicTabbedActivity dynamicTabbedActivity) {
        return dynamicTabbedActivity.dynamicSubModulesClass;
    }

    public static ArrayList getSubModulesList( DynamicTabbedActivity dynamicTabbedActivity) {
        return  dynamicTabbedActivity.mSubModulesList;
    }

    public static TabLayout getTabsLayout( DynamicTabbedActivity dynamicTabbedActivity) {

        return dynamicTabbedActivity.mTabsLayout;
    }

    public static RecyclerView getDynamicRecyclerView( DynamicTabbedActivity dynamicTabbedActivity) {
        return  dynamicTabbedActivity.mDynamicRecyclerView;
    }

    public static DynamicRecyclerviewAapter getDynamicRecyclerviewAapter( DynamicTabbedActivity dynamicTabbedActivity) {

        return dynamicTabbedActivity.dynamicRecyclerviewAapter;
    }

    public static ArrayList<ArrayList<DynamicKeyOrderSchemaObject>> getDynamicKeyOrderSchemaObjectsArrArrList( DynamicTabbedActivity dynamicTabbedActivity) {
        return dynamicTabbedActivity.dynamicKeyOrderSchemaObjectsArrArrList;
    }

    public static PeltaliaTextView getNoDataFoundTV( DynamicTabbedActivity dynamicTabbedActivity) {
        return dynamicTabbedActivity.mNoDataFoundTV;
    }

    public static String getFirstSchemaOrder( DynamicTabbedActivity dynamicTabbedActivity) {
        return dynamicTabbedActivity.firstSchemaOrder;
    }

    /**
     * Exposes the debounced search so other classes can post it on the same handler and have it
     * replace a pending run.
     */
    public static Runnable getSearchRunnable( DynamicTabbedActivity dynamicTabbedActivity) {
        return dynamicTabbedActivity.runnable;
    }

    public static Handler getSearchHandler( DynamicTabbedActivity dynamicTabbedActivity) {
        return dynamicTabbedActivity.searchHandler;
    }

    public static String getSearchTextChars( DynamicTabbedActivity dynamicTabbedActivity) {
        return dynamicTabbedActivity.searchTextChars;
    }

    public static void setCurrentModuleId( DynamicTabbedActivity dynamicTabbedActivity, String moduleId) {

        dynamicTabbedActivity.currentModuleId = moduleId;
    }

    public static void setCurrentModuleName( DynamicTabbedActivity dynamicTabbedActivity, String name) {

        dynamicTabbedActivity.currentModuleName = name;
    }

    public static void setCurrentModule( DynamicTabbedActivity dynamicTabbedActivity, DashboardSectionsResponse dashboardSectionsResponse) {

        dynamicTabbedActivity.currentModule = dashboardSectionsResponse;
    }

    // Reloads the content list when a broadcast concerns this module
    private BroadcastReceiver broadcastReceiver1 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // A broadcast whose parentModuleId or moduleId equals this section's id empties both
            // arrays and reloads the first page of the tab currently selected; other broadcasts
            // are ignored.
            if (intent.hasExtra("parentModuleId") && dynamicSectionObject != null && dynamicSectionObject.getId().equalsIgnoreCase(intent.getStringExtra("parentModuleId")))

            {
                cmsContentJsonArray = new JSONArray();
                dupcmsContentJsonArray = new JSONArray();
                callViewTypeListDataAPI("cmscontent", currentModuleId);
                return;
            }
            if (intent.hasExtra("moduleId") && dynamicSectionObject.getId().equalsIgnoreCase(intent.getStringExtra("moduleId")))

            {
                cmsContentJsonArray = new JSONArray();
                dupcmsContentJsonArray = new JSONArray();
                callViewTypeListDataAPI("cmscontent", currentModuleId);
                return;
            }
        }
    };

    public static void setUserSpecific( DynamicTabbedActivity dynamicTabbedActivity, boolean isUser) {

        // Affects only requests made afterwards; setSubModules sets it again on its next run.
        dynamicTabbedActivity.isUserSpecific = isUser;
    }

    public static void setPreviousSearchText( DynamicTabbedActivity dynamicTabbedActivity, String text) {

        dynamicTabbedActivity.previousSearchText = text;
    }

    public static void setSearchTextChars( DynamicTabbedActivity dynamicTabbedActivity, String text) {

        dynamicTabbedActivity.searchTextChars = text;
    }

    public static void setDynamicSubModulesClass( DynamicTabbedActivity dynamicTabbedActivity, DynamicSubModulesClass dynamicSubModulesClass) {
        dynamicTabbedActivity.dynamicSubModulesClass = dynamicSubModulesClass;
    }

    public static void setDynamicDependantFormsClass( DynamicTabbedActivity dynamicTabbedActivity, DynamicDependantFormsClass dynamicDependantFormsClass) {

        dynamicTabbedActivity.dynamicDependantFormsClass = dynamicDependantFormsClass;
    }
}
