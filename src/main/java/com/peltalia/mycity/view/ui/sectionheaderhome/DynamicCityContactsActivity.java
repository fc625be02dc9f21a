/*
 * Shows a module's content items as a scrollable list whose fields are laid out from a server-sent
 * schema, with local search, pull-to-refresh, cursor paging and a button to create new items.
 * Loading is a two-step chain: a content request fills dupcmsContentJsonArray, and its success
 * sends a schema request. The schema's success turns every item into a row of field objects,
 * sorted by schema order, in dynamicKeyOrderSchemaObjectsArrArrList. cmsContentJsonArray is the
 * list currently shown and dupcmsContentJsonArray the full list; search swaps the first for a
 * filtered copy of the second. Refresh, a matching broadcast and a successful create each reset
 * the same state and start the chain again, while paging appends a page and rebuilds every row.
 */
package com.peltalia.mycity.view.ui.sectionheaderhome;

import helpers.ListChecks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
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
import com.google.gson.Gson;
import com.peltalia.customviews.PeltaliaTextView;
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
 * Every request passes this activity to DynamicRecyclerViewController. onSuccess tells content
 * from schema responses by the same type string ("cmscontent" or "getschema") that the request
 * carried, and onFailure handles errors.
 */
public class DynamicCityContactsActivity extends BaseAppActivity implements DynamicRecyclerCallback, Utilities.RetryListener, DynamicDependantFormsClassCallback {
    /**
     * List the rows are built from. It is either the same object as dupcmsContentJsonArray or,
     * during a search of more than two characters, a new array holding only the matches.
     */
    public JSONArray cmsContentJsonArray = new JSONArray();
    /**
     * Dependant forms received through sendDependantFormsList. When the list is non-empty, the
     * create button passes it to the form as the "dependantform" extra. Every reload clears it.
     */
    public ArrayList<DashboardSectionsResponse> dashbpoardsectionwithoutcategory;
    /**
     * Categorised dependant forms received through sendDependantFormsListWithCategories. This
     * class only appends to it and clears it.
     */
    public ArrayList<ArrayList<DashboardSectionsResponse>> dashbpoardsectionwitcategory;
    /**
     * Full loaded content across all pages. On a content success cmsContentJsonArray is pointed at
     * this very object before the page items are put into it, so both names grow together. Search
     * never changes this array.
     */
    public JSONArray dupcmsContentJsonArray = new JSONArray();
    /** The cursor of the last item the server sent; the next page starts after it, whatever order the rows are shown in. */
    private String lastSearchAfter;
    /**
     * Module description read from the intent. Its id scopes every request, its uiType picks
     * sorting and delays, its title feeds the messages and the schema cache key, and its citizen
     * flags decide the user filter and the create button.
     */
    public DashboardSectionsResponse dynamicSectionObject;
    /**
     * Icon and message shown on mNoDataFoundTV. Each load resets them to the no-items pair, and
     * they switch to the search pair when a search finds nothing.
     */
    public Drawable noItemsDrawable;
    public String noItemsText;
    /*LIST which holds Schema Models, Inorder to Populate the UI*/
    private ArrayList<ArrayList<DynamicKeyOrderSchemaObject>> dynamicKeyOrderSchemaObjectsArrArrList;
    /*LIST which holds intermediate Data*/
    private ArrayList<DynamicKeyOrderSchemaObject> dynamicKeyOrderSchemaObjectsList;
    private List<DynamicRecyclerViewResponse> dynamicRecyclerViewResponses;
    /*STRING ARRAY to hold keys*/
    private String[] keysArray;
    /*STRING ARRAY to hold Schemakeys*/
    private String[] schemakeysArray;
    /**
     * Schema key whose order is 0, found by getschemaData. Search matches only this field of each
     * item's data, so while it is null or empty every search of three or more characters returns
     * no rows.
     */
    private String firstSchemaOrder;
    /*JSONARRAY which holds schema of particular modle*/
    private JSONArray getSchemaJsonArray;
    /**
     * When true, content requests add the logged-in user's id to the where clause. initViews and
     * setSubModules recompute it from the section's citizen module, update and delete flags.
     */
    private boolean isUserSpecific;
    /**
     * Set to true only in getIntentData, then handed to each new DynamicSubModulesClass.
     */
    private boolean showOther;

    /*JSONOBJECTS which holds Data of different type*/
    private JSONObject schemaObject;
    /**
     * Per-item working state that getJsonData fills and addDatatoObject reads for the item being
     * converted: the schema's format object, its schema map, the raw item, schema entry 0 and the
     * item's data (an empty object when the item has none).
     */
    private JSONObject schemaFormatObject;
    private JSONObject listItemJsonObject;
    private JSONObject schemaJsonObject;
    private JSONObject dataObject;
    public final int PERMISSIONS_CALENDAR_REQUEST_CODE = 201;
    public final int CALENDAR_REQUEST_CODE = 301;
    private final int EVENT_DETAILS_REQUEST_CODE = 401;
    /**
     * Item count the server reports in _total_count. It is read from a built row after each schema
     * success, and isLastPage compares the row count against it.
     */
    private int totalCount = 0;
    /**
     * Holds the one view that DynamicSubModulesClass.initView returns. It is emptied on every
     * reload and again before each insert.
     */
    private LinearLayout mCOntainerLayout;
    private LinearLayout searchLayout;
    private EditText searchText;
    private ImageView mImageClear;
    private ShimmerFrameLayout shimmerFrameLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView mDynamicRecyclerView;
    private FloatingActionButton mCreateContentFab;
    private ViewGroup mainLayout;
    private DynamicRecyclerviewAapter dynamicRecyclerviewAapter;
    private DynamicSubModulesClass dynamicSubModulesClass;
    private DynamicDependantFormsClass dynamicDependantFormsClass;
    private PeltaliaTextView mTitleTV, mNoDataFoundTV;
    /**
     * Trimmed search text from the previous keystroke. It lets a shortening edit still run the
     * search runnable, which then restores the full list.
     */
    private String previousSearchText;
    private String searchTextChars;
    /**
     * Guards registerReceiver in onResume so the receiver is registered once per activity
     * instance.
     */
    private boolean isReceiverRegistered;
    /**
     * True from a first-page content request until its content response or any failure arrives.
     * Pull-to-refresh is ignored while it is set.
     */
    private boolean isContentLoading;

    /**
     * Handler() binds to the looper of the thread creating the activity, which is the main thread,
     * so the search runnable may touch views.
     */
    private Handler searchHandler = new Handler();

    /**
     * Applies the current search. With more than two trimmed characters it keeps the items whose
     * first-order field contains the text, ignoring case; otherwise it restores the full list.
     * Either way it rebuilds the rows, notifies the adapter and updates the no-data view.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Example: typing "  park " leaves searchTextChars as "park" (4 characters), so an
                // item whose first-order field reads "Central Park Office" is kept and one reading
                // "Town Hall" is dropped.
                if (DynamicCityContactsActivity.this.searchTextChars != null && DynamicCityContactsActivity.this.searchTextChars.length() > 0 &&
                        DynamicCityContactsActivity.this.searchTextChars.toString().trim() != null && DynamicCityContactsActivity.this.searchTextChars.toString().trim().length() > 2) {
                    JSONArray finalJsonArray = new JSONArray();
                    for (int i = 0; i < dupcmsContentJsonArray.length(); ++i) {
                        try {
                            // An entry that is not an object, or that has no data object, throws
                            // here and is skipped by the catch below.
                            JSONObject jo_inside = dupcmsContentJsonArray.getJSONObject(i);
                            if (jo_inside != null) {
                                JSONObject dataObj = jo_inside.getJSONObject("data");
                                if (dataObj != null) {
                                    if (DynamicCityContactsActivity.this.firstSchemaOrder != null && DynamicCityContactsActivity.this.firstSchemaOrder.length() > 0) {
                                        try {
                                            // An item without the first-order key throws in
                                            // getString and is left out of the results.
                                            if (dataObj.getString(DynamicCityContactsActivity.this.firstSchemaOrder).toLowerCase().contains(DynamicCityContactsActivity.this.searchTextChars.trim().toLowerCase())) {
                                                finalJsonArray.put(jo_inside);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Rows are rebuilt from scratch because addDatatoObject only appends.
                    DynamicCityContactsActivity.this.dynamicKeyOrderSchemaObjectsArrArrList.clear();
                    cmsContentJsonArray = finalJsonArray;
                    addDatatoObject(cmsContentJsonArray, schemakeysArray);
                    dynamicRecyclerviewAapter.notifyDataSetChanged();

                    // With matches, the message returns to the plain no-items form in case the
                    // list empties later. With none, the search-specific message and icon replace
                    // the list.
                    if (cmsContentJsonArray != null && cmsContentJsonArray.length() != 0) {
                        if (dynamicSectionObject.getTitle() != null && !dynamicSectionObject.getTitle().isEmpty()) {
                            DynamicCityContactsActivity.this.noItemsText = "No " + dynamicSectionObject.getTitle().toLowerCase() + " available !";
                        } else {
                            DynamicCityContactsActivity.this.noItemsText = "No items available";
                        }
                        DynamicCityContactsActivity.this.noItemsDrawable = getResources().getDrawable(R.mipmap.no_data_found);
                        mNoDataFoundTV.setVisibility(View.GONE);
                        mDynamicRecyclerView.setVisibility(View.VISIBLE);
                    } else {
                        DynamicCityContactsActivity.this.noItemsText = getString(R.string.no_search_results_found);
                        mNoDataFoundTV.setVisibility(View.VISIBLE);
                        mDynamicRecyclerView.setVisibility(View.GONE);
                        DynamicCityContactsActivity.this.noItemsDrawable = getResources().getDrawable(R.mipmap.no_search_result_found);
                    }
                    mNoDataFoundTV.setCompoundDrawablesWithIntrinsicBounds(null, DynamicCityContactsActivity.this.noItemsDrawable, null, null);
                    mNoDataFoundTV.setText(DynamicCityContactsActivity.this.noItemsText);

                } else {
                    // Short or empty query: the filtered view is dropped and cmsContentJsonArray
                    // points at the full list again.
                    DynamicCityContactsActivity.this.dynamicKeyOrderSchemaObjectsArrArrList.clear();
                    cmsContentJsonArray = dupcmsContentJsonArray;
                    addDatatoObject(cmsContentJsonArray, schemakeysArray);
                    dynamicRecyclerviewAapter.notifyDataSetChanged();
                    if (dynamicSectionObject.getTitle() != null && !dynamicSectionObject.getTitle().isEmpty()) {
                        DynamicCityContactsActivity.this.noItemsText = "No " + dynamicSectionObject.getTitle().toLowerCase() + " available !";
                    } else {
                        DynamicCityContactsActivity.this.noItemsText = "No items available";
                    }
                    DynamicCityContactsActivity.this.noItemsDrawable = getResources().getDrawable(R.mipmap.no_data_found);

                    if (cmsContentJsonArray != null && cmsContentJsonArray.length() != 0) {
                        mNoDataFoundTV.setVisibility(View.GONE);
                        mDynamicRecyclerView.setVisibility(View.VISIBLE);
                    } else {
                        mNoDataFoundTV.setVisibility(View.VISIBLE);
                        mDynamicRecyclerView.setVisibility(View.GONE);
                    }
                    mNoDataFoundTV.setCompoundDrawablesWithIntrinsicBounds(null, DynamicCityContactsActivity.this.noItemsDrawable, null, null);
                    mNoDataFoundTV.setText(DynamicCityContactsActivity.this.noItemsText);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Reload trigger from elsewhere in the app. A broadcast whose parentModuleId or moduleId extra
     * equals this section's id, ignoring case, runs the same reset and reload as pull-to-refresh.
     */
    private BroadcastReceiver broadcastReceiver1 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ((intent.hasExtra("parentModuleId") && dynamicSectionObject != null && dynamicSectionObject.getId().equalsIgnoreCase(intent.getStringExtra("parentModuleId"))) || (intent.hasExtra("moduleId") && dynamicSectionObject.getId().equalsIgnoreCase(intent.getStringExtra("moduleId")))) {
                try {
                    // A hideSwipe failure is only logged, so the reset still goes ahead.
                    dynamicRecyclerviewAapter.hideSwipe();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                searchLayout.setVisibility(View.GONE);
                mCOntainerLayout.removeAllViews();
                dynamicSubModulesClass = new DynamicSubModulesClass(DynamicCityContactsActivity.this, DynamicCityContactsActivity.this.dynamicSectionObject, showOther);
                dynamicDependantFormsClass = new DynamicDependantFormsClass(DynamicCityContactsActivity.this, DynamicCityContactsActivity.this.dynamicSectionObject, DynamicCityContactsActivity.this);
                // The lists and arrays are emptied before the search box is cleared. A search
                // runnable fired by that text change therefore works on the empty list instead of
                // the old rows.
                dashbpoardsectionwitcategory.clear();
                dashbpoardsectionwithoutcategory.clear();
                dynamicKeyOrderSchemaObjectsArrArrList.clear();
                cmsContentJsonArray = new JSONArray();
                dupcmsContentJsonArray = new JSONArray();
                searchText.setText("");

                // The content response then triggers the schema request, which rebuilds the rows.
                callViewTypeListDataAPI("cmscontent");
            }
        }

    };


    /**
     * The public static accessors below take an instance and give code outside this class direct
     * access to its private views and state. Fields are returned as the live objects.
     */
    public static void addDatatoObjectFor(DynamicCityContactsActivity dynamicCityContactsActivity, JSONArray cms, String[] schemakeysArr) {
        dynamicCityContactsActivity.addDatatoObject(cms, schemakeysArr);
    }

    /**
     * Returns the live row list, so changes made through it show after the next adapter
     * notification.
     */
    public static ArrayList getDynamicKeyOrderSchemaObjectsArrArrList(DynamicCityContactsActivity dynamicCityContactsActivity) {
        return dynamicCityContactsActivity.dynamicKeyOrderSchemaObjectsArrArrList;
    }

    /**
     * Replaces the helper that setSubModules later asks for the sub-module view.
     */
    public static void setDynamicSubModulesClass(DynamicCityContactsActivity dynamicCityContactsActivity, DynamicSubModulesClass dynamicSubModulesClass) {
        dynamicCityContactsActivity.dynamicSubModulesClass = dynamicSubModulesClass;
    }

    public static DynamicSubModulesClass getDynamicSubModulesClass(DynamicCityContactsActivity dynamicCityContactsActivity) {
        return dynamicCityContactsActivity.dynamicSubModulesClass;
    }

    public static void setDynamicDependantFormsClass(DynamicCityContactsActivity dynamicCityContactsActivity, DynamicDependantFormsClass dynamicDependantFormsClass) {
        dynamicCityContactsActivity.dynamicDependantFormsClass = dynamicDependantFormsClass;
    }

    public static String getSearchTextChars(DynamicCityContactsActivity dynamicCityContactsActivity) {
        return dynamicCityContactsActivity.searchTextChars;
    }

    public static EditText getSearchText(DynamicCityContactsActivity dynamicCityContactsActivity) {
        return dynamicCityContactsActivity.searchText;
    }

    public static String getFirstSchemaOrder(DynamicCityContactsActivity dynamicCityContactsActivity) {
        return dynamicCityContactsActivity.firstSchemaOrder;
    }

    public static SwipeRefreshLayout getSwipeRefreshLayout(DynamicCityContactsActivity dynamicCityContactsActivity) {
        return dynamicCityContactsActivity.swipeRefreshLayout;
    }

    public static ShimmerFrameLayout getShimmerFrameLayout(DynamicCityContactsActivity dynamicCityContactsActivity) {
        return dynamicCityContactsActivity.shimmerFrameLayout;
    }

    public static LinearLayout getSearchLayout(DynamicCityContactsActivity dynamicCityContactsActivity) {
        return dynamicCityContactsActivity.searchLayout;
    }


    public static LinearLayout getContainerLayout(DynamicCityContactsActivity dynamicCityContactsActivity) {
        return dynamicCityContactsActivity.mCOntainerLayout;
    }

    public static FloatingActionButton getCreateContentFab(DynamicCityContactsActivity dynamicCityContactsActivity) {
        return dynamicCityContactsActivity.mCreateContentFab;
    }

    public static DynamicRecyclerviewAapter getDynamicRecyclerviewAapter(DynamicCityContactsActivity dynamicCityContactsActivity) {
        return dynamicCityContactsActivity.dynamicRecyclerviewAapter;
    }

    public static RecyclerView getDynamicRecyclerView(DynamicCityContactsActivity dynamicCityContactsActivity) {
        return dynamicCityContactsActivity.mDynamicRecyclerView;
    }

    public static JSONArray getSchemaJsonArray(DynamicCityContactsActivity dynamicCityContactsActivity) {
        return dynamicCityContactsActivity.getSchemaJsonArray;
    }

    public static PeltaliaTextView getNoDataFoundTV(DynamicCityContactsActivity dynamicCityContactsActivity) {
        return dynamicCityContactsActivity.mNoDataFoundTV;
    }

    public static String[] getSchemakeysArray(DynamicCityContactsActivity dynamicCityContactsActivity) {
        return dynamicCityContactsActivity.schemakeysArray;
    }

    public static ImageView getImageClear(DynamicCityContactsActivity dynamicCityContactsActivity) {
        return dynamicCityContactsActivity.mImageClear;
    }

    public static boolean isShowOther(DynamicCityContactsActivity dynamicCityContactsActivity) {
        return dynamicCityContactsActivity.showOther;
    }

    /**
     * Overrides the user filter only until initViews or the next setSubModules pass recomputes it
     * from the citizen flags.
     */
    public static void setUserSpecific(DynamicCityContactsActivity dynamicCityContactsActivity, boolean z) {
        dynamicCityContactsActivity.isUserSpecific = z;
    }

    public static String getPreviousSearchText(DynamicCityContactsActivity dynamicCityContactsActivity) {
        return dynamicCityContactsActivity.previousSearchText;
    }

    /**
     * onTextChanged reads previousSearchText to decide whether to search, so outside code that
     * sets search state should keep both values in step.
     */
    public static void setSearchTextChars(DynamicCityContactsActivity dynamicCityContactsActivity, String str) {
        dynamicCityContactsActivity.searchTextChars = str;
    }

    public static void setPreviousSearchText(DynamicCityContactsActivity dynamicCityContactsActivity, String str) {
        dynamicCityContactsActivity.previousSearchText = str;
    }

    /**
     * Together with setSearchTextChars, this and getRunnable let outside code post the same search
     * runnable through the same handler.
     */
    public static Handler getSearchHandler(DynamicCityContactsActivity dynamicCityContactsActivity) {
        return dynamicCityContactsActivity.searchHandler;
    }

    public static Runnable getRunnable(DynamicCityContactsActivity dynamicCityContactsActivity) {
        return dynamicCityContactsActivity.runnable;
    }

    /**
     * Orders two content items by the startDate string in their data objects, using
     * String.compareTo. The result is chronological only when all dates share one zero-padded,
     * largest-unit-first format. A missing startDate reads as an empty string and sorts first. If
     * an item lacks data, the error is logged and any date not yet read stays empty.
     */
    private static int compareStartDateForFilter(Object first, Object second) {
        String firstDate = new String();
        String secondDate = new String();
        try {
            firstDate = ((JSONObject) first).getJSONObject("data").optString("startDate");
            secondDate = ((JSONObject) second).getJSONObject("data").optString("startDate");
        } catch (JSONException e) {
            Logger.error("sorerror", e.getLocalizedMessage());
        }
        return firstDate.compareTo(secondDate);
    }

    /**
     * Same comparison as compareStartDateForFilter, reached through compareByStartDateForSort.
     */
    private static int compareStartDateForSort(Object first, Object second) {
        String firstDate = new String();
        String secondDate = new String();
        try {
            firstDate = ((JSONObject) first).getJSONObject("data").optString("startDate");
            secondDate = ((JSONObject) second).getJSONObject("data").optString("startDate");
        } catch (JSONException e) {
            Logger.error("sorerror", e.getLocalizedMessage());
        }
        return firstDate.compareTo(secondDate);
    }

    /**
     * Method-reference target for the sort in filterJSONBasedOnDate.
     */
    public static int compareByStartDate(Object first, Object second) {
        return compareStartDateForFilter(first, second);
    }

    /**
     * Method-reference target for the sort in sortJsonArray.
     */
    public static int compareByStartDateForSort(Object first, Object second) {
        return compareStartDateForSort(first, second);
    }

    /*GET THE PASSED DATA FROM INTENT*/
    private void getIntentData() {
        // The extra may arrive as a Serializable DashboardSectionsResponse or as its JSON string,
        // which Gson parses. initViews reads the section's flags before any null check, so the
        // extra must be present.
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
     * Copies the items into a list, sorts them by startDate with compareByStartDate and puts them
     * into a new array. On any exception the new array is returned with whatever it holds by then.
     */
    private JSONArray filterJSONBasedOnDate(JSONArray childJSONArrayList) {
        JSONArray sortedJsonArray = new JSONArray();
        try {
            List<JSONObject> jsonValues = new ArrayList<JSONObject>();
            jsonValues.addAll((Collection) childJSONArrayList);

            Collections.sort(jsonValues, DynamicCityContactsActivity::compareByStartDate);


            for (int i = 0; i < jsonValues.size(); i++) {
                sortedJsonArray.put(jsonValues.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sortedJsonArray;
    }

    /**
     * Keeps the items whose data.Language array starts with userLanguage, ignoring case. Items
     * with no Language key are kept, and items without data are dropped. Example: with "en", an
     * item with ["EN", "hi"] stays and one with ["hi"] goes. A JSONException stops the scan and
     * returns the items kept so far.
     */
    private JSONArray filterJSONBasedOnLanguage(JSONArray childJSONArrayList, String userLanguage) {
        JSONArray givenlanguagearray = new JSONArray();
        try {


            for (int i = 0; i < childJSONArrayList.length(); i++) {
                if (childJSONArrayList.getJSONObject(i) != null && childJSONArrayList.getJSONObject(i).has("data") && childJSONArrayList.getJSONObject(i).get("data") != null) {
                    JSONObject jsonObject = childJSONArrayList.getJSONObject(i).getJSONObject("data");
                    if (jsonObject.has("Language") && jsonObject.get("Language") != null) {
                        JSONArray languagearray = jsonObject.getJSONArray("Language");
                        // Only the first Language entry counts, and userLanguage must not be null.
                        if (languagearray.getString(0) != null && languagearray.getString(0).toLowerCase().equalsIgnoreCase(userLanguage.toLowerCase())) {
                            givenlanguagearray.put(childJSONArrayList.get(i));
                        }
                    } else {
                        givenlanguagearray.put(childJSONArrayList.get(i));
                    }

                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return givenlanguagearray;
    }

    /**
     * Used for uiType 12. It keeps the items that have a data object and whose endDate
     * TimeUtil.isDateExpired does not report as expired, then sorts them by ascending startDate.
     * Nothing is copied out until after the sort, so a JSONException during the scan returns an
     * empty array.
     */
    private JSONArray sortJsonArray(JSONArray childJSONArrayList) {
        JSONArray sortedJsonArray = new JSONArray();
        try {
            List<JSONObject> jsonValues = new ArrayList<JSONObject>();
            for (int i = 0; i < childJSONArrayList.length(); i++) {
                JSONObject data = childJSONArrayList.getJSONObject(i);
                if (data.has("data")) {
                    String enddate = data.getJSONObject("data").optString("endDate");
                    if (!TimeUtil.isDateExpired(enddate)) {
                        jsonValues.add(childJSONArrayList.getJSONObject(i));
                    }
                }
            }

            Collections.sort(jsonValues, DynamicCityContactsActivity::compareByStartDateForSort);


            for (int i = 0; i < jsonValues.size(); i++) {
                sortedJsonArray.put(jsonValues.get(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sortedJsonArray;
    }

    /**
     * Sorts items by data.Name in ascending, case-sensitive order.
     */
    private JSONArray sortJsonArrayBasedOnTime(JSONArray childJSONArrayList) {
        JSONArray sortedJsonArray = new JSONArray();
        try {
            // When the first item has no lastUpdated value, the input array itself is returned
            // unsorted.
            if (childJSONArrayList.length() > 0 && TextUtils.isEmpty(childJSONArrayList.getJSONObject(0).optString("lastUpdated"))) {
                return childJSONArrayList;
            }
            List<JSONObject> jsonValues = new ArrayList<JSONObject>();
            for (int i = 0; i < childJSONArrayList.length(); i++) {
                jsonValues.add(childJSONArrayList.getJSONObject(i));
            }

            // If either item lacks data.Name, the comparator returns -1.
            Collections.sort(jsonValues, new Comparator<JSONObject>() {

                @Override
                public int compare(JSONObject td1, JSONObject td2) {
                    try {

                        return td1.getJSONObject("data").getString("Name").compareTo(td2.getJSONObject("data").getString("Name"));


                    } catch (Exception e) {
                        e.printStackTrace();
                        return -1;
                    }

                }
            });


            for (int i = 0; i < jsonValues.size(); i++) {
                sortedJsonArray.put(jsonValues.get(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sortedJsonArray;
    }


    /**
     * Loads item j and schema entry 0 into the shared working fields that addDatatoObject reads.
     * An item without data gets an empty object, so each of its value-based fields is dropped
     * later.
     */
    private void getJsonData(JSONArray cmsContentJsonArray, int j) {
        try {
            listItemJsonObject = (JSONObject) cmsContentJsonArray.get(j);
            schemaJsonObject = (JSONObject) getSchemaJsonArray.get(0);
            // This fresh list replaces the one addDatatoObject has just created, and the field
            // objects for item j collect in it.
            dynamicKeyOrderSchemaObjectsList = new ArrayList<>();
            dataObject = listItemJsonObject.optJSONObject("data");
            if (dataObject == null)
                dataObject = new JSONObject();
            schemaFormatObject = (JSONObject) schemaJsonObject.get("format");
            schemaObject = (JSONObject) schemaFormatObject.get("schema");
            keysArray = getkeys(dataObject);
            // schemakeysArray is overwritten with schema entry 0's keys on each call that gets
            // this far.
            schemakeysArray = getkeys(schemaObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Collects an object's keys in the object's iteration order. That order does not decide the
     * display, because fields are sorted by their schema order later.
     */
    private String[] getkeys(JSONObject dataObject) {
        Iterator<String> keys = dataObject.keys();
        List<String> list = new ArrayList<>();
        while (keys.hasNext()) {
            list.add(keys.next());
        }
        String arr[] = new String[list.size()];
        arr = list.toArray(arr);
        return arr;
    }

    /**
     * Reads schema entry 0's format.schema map, stores its keys in schemakeysArray and finds the
     * key whose order is 0 for search. Any error is swallowed and leaves the fields as they were.
     */
    private void getschemaData() {

        try {
            JSONObject mainDataObject = getSchemaJsonArray.getJSONObject(0);
            JSONObject dataJsonObject = mainDataObject.getJSONObject("format");
            JSONObject schemajsonobject = dataJsonObject.getJSONObject("schema");
            schemakeysArray = getkeys(schemajsonobject);
            for (int k = 0; k < schemakeysArray.length; k++) {
                JSONObject dataKeyvalueObject = schemajsonobject.getJSONObject(schemakeysArray[k]);
                int order = dataKeyvalueObject.getInt("order");
                // Only the first key with order 0 is taken. A schema entry without an integer
                // order ends the scan early.
                if (order == 0) {
                    firstSchemaOrder = schemakeysArray[k];
                    break;
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * Turns each content item into one row: a list of DynamicKeyOrderSchemaObject, one per schema
     * key that yields a value, sorted by the schema's order. Each row is appended to
     * dynamicKeyOrderSchemaObjectsArrArrList. This method only appends, so callers clear the list
     * first when rebuilding. A row that ends up with no fields is not added, so the row count can
     * be smaller than the item count.
     */
    private void addDatatoObject(JSONArray cmsContentJsonArray, String[] schemakeysArr) {
        for (int j = 0; j < cmsContentJsonArray.length(); j++) {
            dynamicKeyOrderSchemaObjectsList = new ArrayList<>();
            getJsonData(cmsContentJsonArray, j);
            // Each pass builds one field. An exception outside the type-specific try blocks drops
            // only that field through the outer catch. Causes include a schema entry missing
            // description, order, required, type or elementKey, and an item missing _search_after,
            // _total_count, moduleType or moduleId.
            for (int i = 0; i < schemakeysArr.length; i++) {
                boolean isAddToList = false;
                try {
                    /*getting the schema object based upon key*/
                    JSONObject schemaKeyObject = (JSONObject) schemaObject.get(schemakeysArr[i]);
                    /*instantiating the intermediate object which will be adding to list from schema*/
                    DynamicKeyOrderSchemaObject dynamicKeyOrderSchemaObject = new DynamicKeyOrderSchemaObject();
                    /*setting the key name , description, order,isRequired to that particular object*/
                    dynamicKeyOrderSchemaObject.setKeyName(schemakeysArr[i]);
                    dynamicKeyOrderSchemaObject.setDescription(schemaKeyObject.getString("description"));
                    dynamicKeyOrderSchemaObject.setOrder(schemaKeyObject.getInt("order"));
                    dynamicKeyOrderSchemaObject.setRequired(schemaKeyObject.getBoolean("required"));
                    dynamicKeyOrderSchemaObject.setType(schemaKeyObject.getString("type"));
                    // Every field carries its item's paging cursor and total count. The scroll
                    // listener and onSuccess read them from a row's first field.
                    ArrayList<String> search_after = new ArrayList<>();
                    JSONArray jsonArray = listItemJsonObject.getJSONArray("_search_after");
                    for (int s = 0; jsonArray != null && s <= jsonArray.length() - 1; s++) {
                        search_after.add(jsonArray.getString(s));
                    }
                    dynamicKeyOrderSchemaObject.set_search_after(search_after);
                    dynamicKeyOrderSchemaObject.set_total_count(listItemJsonObject.getInt("_total_count"));
                    if (listItemJsonObject != null && listItemJsonObject.has("userId")) {
                        dynamicKeyOrderSchemaObject.setUserId(listItemJsonObject.getString("userId"));
                    }
                    if (listItemJsonObject != null && listItemJsonObject.has("id")) {
                        dynamicKeyOrderSchemaObject.setId(listItemJsonObject.getString("id"));
                    }
                    dynamicKeyOrderSchemaObject.setElementKey(schemaKeyObject.getString("elementKey"));
                    /*checking element key*/
                    if (schemaKeyObject.getString("elementKey").equalsIgnoreCase("labelView")) {
                        dynamicKeyOrderSchemaObject.setKeyValue(schemakeysArr[i]);
                        isAddToList = true;
                    } else if (schemaKeyObject.getString("type").equalsIgnoreCase("location") || schemaKeyObject.getString("type").equalsIgnoreCase("map")) {
                        try {
                            JSONObject locationValueobject = dataObject.getJSONObject(schemakeysArr[i]);
                            dynamicKeyOrderSchemaObject.setLatitude(locationValueobject.getDouble("latitude"));
                            dynamicKeyOrderSchemaObject.setLongitude(locationValueobject.getDouble("longitude"));
                            dynamicKeyOrderSchemaObject.setMarkerIconUrl(dynamicSectionObject.getMarkerIconUrl());
                            isAddToList = true;
                        } catch (Exception e) {
                            // Fallback for a value stored as a "latitude,longitude" string:
                            // "12.5,77.25" gives latitude 12.5 and longitude 77.25. A string
                            // without a comma, or with parts that are not numbers, leaves the
                            // field out.
                            try {
                                String locationValue = dataObject.getString(schemakeysArr[i]);
                                String[] latlon = locationValue.split(",");
                                dynamicKeyOrderSchemaObject.setLatitude(Double.parseDouble(latlon[0]));
                                dynamicKeyOrderSchemaObject.setLongitude(Double.parseDouble(latlon[1]));
                                dynamicKeyOrderSchemaObject.setMarkerIconUrl(dynamicSectionObject.getMarkerIconUrl());
                                isAddToList = true;
                            } catch (Exception e2) {
                                e2.printStackTrace();
                                isAddToList = false;
                            }

                        }

                    } else if (schemaKeyObject.getString("type").equalsIgnoreCase("select")) {
                        try {
                            // A select field is kept only when the item has a value and the schema
                            // has a non-empty enum. Every enum option is copied with its key and
                            // value and marked selected when it matches the stored value, ignoring
                            // case.
                            if (dataObject.has(schemakeysArr[i])) {
                                JSONArray enumJsonArray = schemaKeyObject.getJSONArray("enum");
                                /*CHECK FOR MULTSELECT*/
                                if (dataObject.get(schemakeysArr[i]) instanceof JSONArray) {
                                    JSONArray checkedEnum = dataObject.getJSONArray(schemakeysArr[i]);
                                    if (enumJsonArray != null && enumJsonArray.length() > 0 && checkedEnum != null && checkedEnum.length() > 0) {
                                        ArrayList<Enum> enumArrayList = new ArrayList<>();
                                        for (int index = 0; index < enumJsonArray.length(); index++) {
                                            JSONObject enumeobject = enumJsonArray.getJSONObject(index);
                                            String enumValue = enumeobject.getString("value");
                                            String enumKey = enumeobject.getString("key");
                                            boolean isCheckedBoolean = false;
                                            for (int temp = 0; temp < checkedEnum.length(); temp++) {
                                                if (checkedEnum.getString(temp).equalsIgnoreCase(enumValue)) {
                                                    isCheckedBoolean = true;
                                                    break;
                                                }
                                            }
                                            Enum enumobject1 = new Enum();
                                            enumobject1.setKey(enumKey);
                                            enumobject1.setValue(enumValue);
                                            enumobject1.setSelected(isCheckedBoolean);
                                            enumArrayList.add(enumobject1);
                                        }
                                        dynamicKeyOrderSchemaObject.setEnum(enumArrayList);
                                        dynamicKeyOrderSchemaObject.setMultiple(true);
                                        isAddToList = true;
                                    }
                                } else {
                                    /*CHECK FOR SELECT*/
                                    String optionvalue = dataObject.getString(schemakeysArr[i]);
                                    if (enumJsonArray != null && enumJsonArray.length() > 0 && optionvalue != null && optionvalue.length() > 0) {
                                        ArrayList<Enum> enumArrayList = new ArrayList<>();
                                        for (int index = 0; index < enumJsonArray.length(); index++) {
                                            JSONObject enumeobject = enumJsonArray.getJSONObject(index);
                                            String enumValue = enumeobject.getString("value");
                                            String enumKey = enumeobject.getString("key");
                                            boolean isCheckedBoolean = false;
                                            if (optionvalue.equalsIgnoreCase(enumValue)) {
                                                isCheckedBoolean = true;
                                            }
                                            Enum enumobject1 = new Enum();
                                            enumobject1.setKey(enumKey);
                                            enumobject1.setValue(enumValue);
                                            enumobject1.setSelected(isCheckedBoolean);
                                            enumArrayList.add(enumobject1);
                                        }

                                        dynamicKeyOrderSchemaObject.setEnum(enumArrayList);
                                        dynamicKeyOrderSchemaObject.setMultiple(false);
                                        isAddToList = true;
                                    }
                                }


                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                String optionvalue = dataObject.getString(schemakeysArr[i]);
                                dynamicKeyOrderSchemaObject.setKeyValue(optionvalue);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                isAddToList = false;
                            }
                        }

                    } else if (schemaKeyObject.getString("type").equalsIgnoreCase("checkbox")) {
                        try {
                            dynamicKeyOrderSchemaObject.setKeyValue(dataObject.get(schemakeysArr[i]) + "");
                            isAddToList = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                            isAddToList = false;
                        }

                    } else if (schemaKeyObject.getString("type").equalsIgnoreCase("radio")) {
                        try {
                            JSONArray optionsArray = schemaKeyObject.getJSONArray("oneOf");
                            String optionvalue = dataObject.getString(schemakeysArr[i]);
                            if (optionsArray != null && optionsArray.length() > 0 && optionvalue != null && optionvalue.length() > 0) {
                                ArrayList<OneOf> oneOfsList = new ArrayList<>();
                                for (int index = 0; index < optionsArray.length(); index++) {
                                    JSONObject jsonObject = optionsArray.getJSONObject(index);
                                    String oneOfvalue = jsonObject.getString("value");
                                    String oneOfvalueDescription = jsonObject.getString("description");
                                    boolean isSelected = false;
                                    if (optionvalue.equalsIgnoreCase(oneOfvalue)) {
                                        isSelected = true;
                                    }
                                    OneOf oneOf = new OneOf();
                                    oneOf.setDescription(oneOfvalueDescription);
                                    oneOf.setValue(oneOfvalue);
                                    oneOf.setSelected(isSelected);
                                    oneOfsList.add(oneOf);
                                }
                                dynamicKeyOrderSchemaObject.setOneOf(oneOfsList);
                                isAddToList = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            isAddToList = false;
                        }

                    } else if (schemaKeyObject.getString("type").equalsIgnoreCase("file") || schemaKeyObject.getString("type").equalsIgnoreCase("image")) {
                        try {
                            if (dataObject.has(schemakeysArr[i]) && dataObject.get(schemakeysArr[i]) != null && dataObject.get(schemakeysArr[i]).toString() != null && !dataObject.get(schemakeysArr[i]).toString().equalsIgnoreCase("null") && dataObject.get(schemakeysArr[i]).toString().length() > 0) {
                                dynamicKeyOrderSchemaObject.setKeyValue(dataObject.get(schemakeysArr[i]) + "");
                                isAddToList = true;
                            } else {
                                dynamicKeyOrderSchemaObject.setKeyValue("");
                                isAddToList = false;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            isAddToList = false;
                        }
                    } else {
                        try {
                            if (dataObject.has(schemakeysArr[i]) && dataObject.get(schemakeysArr[i]) != null && dataObject.get(schemakeysArr[i]).toString() != null && !dataObject.get(schemakeysArr[i]).toString().equalsIgnoreCase("null") && dataObject.get(schemakeysArr[i]).toString().length() > 0) {
                                dynamicKeyOrderSchemaObject.setKeyValue(dataObject.get(schemakeysArr[i]) + "");
                                isAddToList = true;
                            } else {
                                dynamicKeyOrderSchemaObject.setKeyValue("");
                                isAddToList = false;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            isAddToList = false;
                        }
                    }

                    /*setting the title of object*/
                    dynamicKeyOrderSchemaObject.setTitle(listItemJsonObject.getString("moduleType"));
                    // The module id is set only when schema entry 0 and the item name the same
                    // module, ignoring case. Otherwise it stays unset.
                    if (schemaJsonObject.getString("moduleId").equalsIgnoreCase(listItemJsonObject.getString("moduleId"))) {
                        dynamicKeyOrderSchemaObject.setModuleId(schemaJsonObject.getString("moduleId"));
                    }
                    /*add the object to list*/
                    if (isAddToList) {
                        dynamicKeyOrderSchemaObjectsList.add(dynamicKeyOrderSchemaObject);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Fields are sorted by ascending schema order, then the first file field whose value
            // contains a common image extension moves to the front. Example: Name (0), Phone (1)
            // and Photo (2, value ending ".png") become Photo, Name, Phone. Fields of type image
            // are not moved.
            if (dynamicKeyOrderSchemaObjectsList != null && dynamicKeyOrderSchemaObjectsList.size() > 0) {

                Collections.sort(dynamicKeyOrderSchemaObjectsList, new Comparator<DynamicKeyOrderSchemaObject>() {
                    @Override
                    public int compare(DynamicKeyOrderSchemaObject dynamicKeyOrderSchemaObject, DynamicKeyOrderSchemaObject t1) {

                        return dynamicKeyOrderSchemaObject.getOrder().compareTo(t1.getOrder());
                    }
                });

                /*move the first image file entry to the top*/
                for (int i1 = 0; i1 < dynamicKeyOrderSchemaObjectsList.size(); i1++) {
                    if (dynamicKeyOrderSchemaObjectsList.get(i1).getType().equalsIgnoreCase("file") && (AdapterUtils.keyValueContains(dynamicKeyOrderSchemaObjectsList.get(i1), ".jpg") || AdapterUtils.keyValueContains(dynamicKeyOrderSchemaObjectsList.get(i1), ".jpeg") || AdapterUtils.keyValueContains(dynamicKeyOrderSchemaObjectsList.get(i1), ".png") || AdapterUtils.keyValueContains(dynamicKeyOrderSchemaObjectsList.get(i1), ".svg") || AdapterUtils.keyValueContains(dynamicKeyOrderSchemaObjectsList.get(i1), ".img") || AdapterUtils.keyValueContains(dynamicKeyOrderSchemaObjectsList.get(i1), ".bmp"))) {
                        DynamicKeyOrderSchemaObject dynamicKeyOrderfileSchemaObject = dynamicKeyOrderSchemaObjectsList.remove(i1);
                        dynamicKeyOrderSchemaObjectsList.add(0, dynamicKeyOrderfileSchemaObject);
                        break;
                    }
                }

                // The row is added only when at least one field survived.
                dynamicKeyOrderSchemaObjectsArrArrList.add(dynamicKeyOrderSchemaObjectsList);

            }
        }
    }

    /**
     * Paging stops once the built rows reach the server's total, and also while a page request is
     * in flight, so scrolling cannot start a second request. Example: totalCount 45 with 40 rows
     * and nothing pending returns false.
     */
    public boolean isLastPage() {
        return dynamicKeyOrderSchemaObjectsArrArrList.size() >= totalCount || dynamicRecyclerviewAapter.isLoading;

    }

    /*INIT THE UI*/
    private void initViews() {
        // The notification button is requested only when the user is logged in and the build flag
        // enables it.
        setToolBar(true, BuildConfig.SHOW_GROUP, getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) ? BuildConfig.SHOW_NOTIFICATION : false, BuildConfig.SHOW_CALL_EMERGENCY, BuildConfig.SHOW_OVER_FLOW_BUTTON, null);

        shimmerFrameLayout = findViewById(com.peltalia.mycity.R.id.complaints_all_issues_recyler_view);
        mCOntainerLayout = findViewById(com.peltalia.mycity.R.id.container_layout);
        searchLayout = findViewById(com.peltalia.mycity.R.id.search_layout);
        searchText = findViewById(com.peltalia.mycity.R.id.searchEditTxt);
        mImageClear = findViewById(com.peltalia.mycity.R.id.img_btn_clear);
        mCreateContentFab = findViewById(com.peltalia.mycity.R.id.create_content);
        mDynamicRecyclerView = findViewById(com.peltalia.mycity.R.id.dynamic_list_rv);
        mainLayout = findViewById(com.peltalia.mycity.R.id.main_content);
        mNoDataFoundTV = findViewById(com.peltalia.mycity.R.id.no_data_tv);
        mTitleTV = findViewById(com.peltalia.mycity.R.id.title);
        swipeRefreshLayout = findViewById(com.peltalia.mycity.R.id.swipe_refresh);

        // initUI sets this same listener again. Clearing the text runs the text watcher, which
        // brings back the full list when the previous text had two or more characters.
        mImageClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchText.setText("");
            }
        });
        // The same flags decide the user filter again in setSubModules.
        if (dynamicSectionObject.isCitizenModule() || dynamicSectionObject.isCitizenUpdate() || dynamicSectionObject.isCitizenDelete()) {
            isUserSpecific = true;
        } else {
            isUserSpecific = false;
        }
        //create a Text Watcher to see any change to the Edit Text
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence c, int i1, int i2, int i3) {

            }

            // Search runs when previousSearchText had two or more characters, or when the new text
            // has three or more. Typing from empty therefore updates only the no-data text until
            // the third keystroke. trim()
            // never returns null, so the non-empty path goes through the debounced runnable.
            @Override
            public void onTextChanged(CharSequence c, int i, int i2, int i3) {
                searchTextChars = c.toString().trim();
                if ((previousSearchText != null && previousSearchText.length() > 1) || searchTextChars.length() > 2) {
                    if (searchTextChars == null && searchText.length() < 1) {
                        dynamicKeyOrderSchemaObjectsArrArrList.clear();
                        cmsContentJsonArray = dupcmsContentJsonArray;
                        addDatatoObject(cmsContentJsonArray, schemakeysArray);
                        dynamicRecyclerviewAapter.notifyDataSetChanged();
                    } else {
                        // Each keystroke cancels the pending search and schedules a new one 50 ms
                        // later, so a fast burst of typing runs the search once.
                        searchHandler.removeCallbacks(runnable);
                        searchHandler.postDelayed(runnable, 50);
                    }
                } else {
                    if (dynamicSectionObject.getTitle() != null && !dynamicSectionObject.getTitle().isEmpty()) {
                        // Text too short to search only resets the no-items message; the rows on
                        // screen stay as they are.
                        DynamicCityContactsActivity.this.noItemsText = AdapterUtils.appendTitle(dynamicSectionObject, new StringBuilder("No "), " available !");
                    } else {
                        DynamicCityContactsActivity.this.noItemsText = "No items available";
                    }
                    DynamicCityContactsActivity.this.noItemsDrawable = getResources().getDrawable(R.mipmap.no_data_found);
                    mNoDataFoundTV.setCompoundDrawablesWithIntrinsicBounds(null, DynamicCityContactsActivity.this.noItemsDrawable, null, null);
                    mNoDataFoundTV.setText(DynamicCityContactsActivity.this.noItemsText);
                }
                // Example of shortening: going from "abc" to "ab" searches because the previous
                // text had 3 characters, and the runnable restores the full list. "ab" to "a" does
                // the same, while "a" to "" does not search.
                previousSearchText = searchTextChars;
                // The clear button shows whenever the untrimmed text is non-empty, spaces
                // included.
                if (c.length() > 0) {
                    mImageClear.setVisibility(View.VISIBLE);
                } else {
                    mImageClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The header shows the title in upper case, and the no-data view starts with the no-items
        // message and icon.
        if (dynamicSectionObject != null) {
            if (dynamicSectionObject.getTitle() != null) {
                mTitleTV.setText(dynamicSectionObject.getTitle().toUpperCase());
            }

            if (dynamicSectionObject.getTitle() != null && !dynamicSectionObject.getTitle().isEmpty()) {
                DynamicCityContactsActivity.this.noItemsText = AdapterUtils.appendTitle(dynamicSectionObject, new StringBuilder("No "), " available !");
            } else {
                DynamicCityContactsActivity.this.noItemsText = "No items available";
            }
            DynamicCityContactsActivity.this.noItemsDrawable = getResources().getDrawable(R.mipmap.no_data_found);
            mNoDataFoundTV.setCompoundDrawablesWithIntrinsicBounds(null, DynamicCityContactsActivity.this.noItemsDrawable, null, null);
            mNoDataFoundTV.setText(DynamicCityContactsActivity.this.noItemsText);
        }
    }

    /**
     * Runs one second later. It replaces the container's content with the view
     * DynamicSubModulesClass.initView builds, shows or hides the no-data text as that result says,
     * then settles the search bar, shimmer, refresh spinner and create button. Finally it removes
     * any paging placeholder row. isRecyclerViewData tells initView whether content rows exist.
     */
    private void setSubModules(final boolean isRecyclerViewData) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mCOntainerLayout.removeAllViews();
                final ShowNoTextBasedOnSubModulesDao initViewDao = dynamicSubModulesClass.initView(isRecyclerViewData);
                mCOntainerLayout.addView(initViewDao.getViewProductLayout());
                // uiTypes 42, 14 and 43 wait another second before hiding the search bar, shimmer
                // and spinner; other types hide them at once.
                if (initViewDao.isShowNoTest()) {
                    mNoDataFoundTV.setVisibility(View.VISIBLE);
                    if (DynamicCityContactsActivity.this.dynamicSectionObject.getUiType() == 42 || DynamicCityContactsActivity.this.dynamicSectionObject.getUiType() == 14 || DynamicCityContactsActivity.this.dynamicSectionObject.getUiType() == 43) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                searchLayout.setVisibility(View.GONE);
                                shimmerFrameLayout.setVisibility(View.GONE);
                                shimmerFrameLayout.stopShimmerAnimation();
                                getSwipeRefreshLayout(DynamicCityContactsActivity.this).setRefreshing(false);
                            }
                        }, 1000);
                    } else {
                        searchLayout.setVisibility(View.GONE);
                        shimmerFrameLayout.setVisibility(View.GONE);
                        shimmerFrameLayout.stopShimmerAnimation();
                        getSwipeRefreshLayout(DynamicCityContactsActivity.this).setRefreshing(false);

                    }
                } else {
                    mNoDataFoundTV.setVisibility(View.GONE);
                    // The search bar becomes visible only on this path: rows exist, the sub-module
                    // result shows no empty text, and the uiType is not 42, 14 or 43.
                    if (isRecyclerViewData) {
                        if (DynamicCityContactsActivity.this.dynamicSectionObject.getUiType() == 42 || DynamicCityContactsActivity.this.dynamicSectionObject.getUiType() == 14 || DynamicCityContactsActivity.this.dynamicSectionObject.getUiType() == 43) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    searchLayout.setVisibility(View.GONE);
                                    shimmerFrameLayout.setVisibility(View.GONE);
                                    shimmerFrameLayout.stopShimmerAnimation();
                                    getSwipeRefreshLayout(DynamicCityContactsActivity.this).setRefreshing(false);
                                }
                            }, 1000);
                        } else {
                            searchLayout.setVisibility(View.VISIBLE);
                            shimmerFrameLayout.setVisibility(View.GONE);
                            shimmerFrameLayout.stopShimmerAnimation();
                            getSwipeRefreshLayout(DynamicCityContactsActivity.this).setRefreshing(false);
                        }
                    } else {
                        if (DynamicCityContactsActivity.this.dynamicSectionObject.getUiType() == 42 || DynamicCityContactsActivity.this.dynamicSectionObject.getUiType() == 14 || DynamicCityContactsActivity.this.dynamicSectionObject.getUiType() == 43) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    searchLayout.setVisibility(View.GONE);
                                    shimmerFrameLayout.setVisibility(View.GONE);
                                    shimmerFrameLayout.stopShimmerAnimation();
                                    getSwipeRefreshLayout(DynamicCityContactsActivity.this).setRefreshing(false);
                                }
                            }, 1000);
                        } else {
                            searchLayout.setVisibility(View.GONE);
                            shimmerFrameLayout.setVisibility(View.GONE);
                            shimmerFrameLayout.stopShimmerAnimation();
                            getSwipeRefreshLayout(DynamicCityContactsActivity.this).setRefreshing(false);

                        }
                    }
                }
                // Citizen modules show the create button unless the section is titled "Self
                // Assessment", ignoring case; other modules hide it.
                if (dynamicSectionObject.isCitizenModule() || dynamicSectionObject.isCitizenUpdate() || dynamicSectionObject.isCitizenDelete()) {
                    isUserSpecific = true;

                    if (dynamicSectionObject != null && dynamicSectionObject.getTitle() != null && dynamicSectionObject.getTitle().equalsIgnoreCase("Self Assessment"))
                        mCreateContentFab.hide();
                    else
                        mCreateContentFab.show();


                } else {

                    isUserSpecific = false;
                    mCreateContentFab.hide();
                }
                dynamicRecyclerviewAapter.removePagingPlaceholder(dynamicKeyOrderSchemaObjectsArrArrList);
            }
        }, 1000);
    }

    /**
     * Wires the refresh, create-button and paging listeners and creates the adapter. It must run
     * after the row list exists and after dynamicSectionObject is set.
     */
    private void initUI() {
        mImageClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchText.setText("");
            }
        });
        // The same layout manager is read by the scroll listener to find the visible positions.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(DynamicCityContactsActivity.this);
        mDynamicRecyclerView.setLayoutManager(layoutManager);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The first-page request still pending will show the rows.
                if (isContentLoading) {
                    swipeRefreshLayout.setRefreshing(false);
                    return;
                }
                // Same reset as the broadcast receiver and onActivityResult: new helpers, empty
                // lists and arrays, and a cleared search box, then a fresh first-page load.
                mCOntainerLayout.removeAllViews();
                dynamicSubModulesClass = new DynamicSubModulesClass(DynamicCityContactsActivity.this, DynamicCityContactsActivity.this.dynamicSectionObject, showOther);
                dynamicDependantFormsClass = new DynamicDependantFormsClass(DynamicCityContactsActivity.this, DynamicCityContactsActivity.this.dynamicSectionObject, DynamicCityContactsActivity.this);
                dashbpoardsectionwitcategory.clear();
                dashbpoardsectionwithoutcategory.clear();
                dynamicKeyOrderSchemaObjectsArrArrList.clear();
                cmsContentJsonArray = new JSONArray();
                dupcmsContentJsonArray = new JSONArray();
                searchText.setText("");

                callViewTypeListDataAPI("cmscontent");
                // Hidden once the request starts; setSubModules may show it again when rows
                // arrive.
                searchLayout.setVisibility(View.GONE);
            }
        });

        mCreateContentFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, a tap does nothing.
                if (Utilities.isOnline(getApplicationContext())) {
                    if (getSchemaJsonArray != null && getSchemaJsonArray.length() > 0) {
                        // A logged-in user goes straight to DynamicFormActivity with request code
                        // 1, and onActivityResult reloads when it returns RESULT_OK. Otherwise the
                        // same extras plus the target class name go to the login dialog.
                        if (getAppPreferences().isUserAlreadyLoggedIn(DynamicCityContactsActivity.this)) {
                            Intent intent = new Intent(DynamicCityContactsActivity.this, DynamicFormActivity.class);
                            intent.putExtra("schemaObjectList", dynamicSectionObject);
                            intent.putExtra("schemajson", getSchemaJsonArray(DynamicCityContactsActivity.this).toString());
                            if (dashbpoardsectionwithoutcategory != null && dashbpoardsectionwithoutcategory.size() > 0) {
                                intent.putExtra("dependantform", dashbpoardsectionwithoutcategory);
                            }
                            startActivityForResult(intent, 1);
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("schemaObjectList", dynamicSectionObject);
                            intent.putExtra("schemajson", getSchemaJsonArray(DynamicCityContactsActivity.this).toString());
                            if (dashbpoardsectionwithoutcategory != null && dashbpoardsectionwithoutcategory.size() > 0) {
                                intent.putExtra("dependantform", dashbpoardsectionwithoutcategory);
                            }
                            intent.putExtra("className", "com.peltalia.mycity.view.ui.sectionheaderhome.DynamicFormActivity");
                            showLoginDialog("dynamicCOntent", intent);
                        }
                    } else {
                        // Without a loaded schema, the form cannot be built, so only a message is
                        // shown.
                        Utilities.showToast(DynamicCityContactsActivity.this, DynamicCityContactsActivity.this.getString(R.string.schema_not_defined_for_this_module));
                    }
                }
            }
        });
        // getSchemaJsonArray is still null here, because the schema request is sent only after the
        // first content response. In this class the row list passed in is afterwards only cleared
        // and appended to, with notifyDataSetChanged after each change.
        dynamicRecyclerviewAapter = new DynamicRecyclerviewAapter(dynamicSectionObject.getUiType(), this, getSchemaJsonArray, dynamicKeyOrderSchemaObjectsArrArrList, dynamicSectionObject.isCitizenUpdate(), dynamicSectionObject.isCitizenDelete());
        mDynamicRecyclerView.setAdapter(dynamicRecyclerviewAapter);
        mDynamicRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int limit = APIConstants.API_LIMIT;
                // Fires when the last visible position reaches the item count, for example 5
                // visible children from position 15 of 20 items. It also requires the list to hold
                // at least API_LIMIT items, so a short first page never pages.
                if (!isLastPage() && visibleItemCount + firstVisibleItemPosition >= totalItemCount && firstVisibleItemPosition >= 0 && totalItemCount >= limit) {
                    // The cursor is the first _search_after value of the last item the server
                    // sent. A last row without _search_after values stops paging.
                    List<DynamicKeyOrderSchemaObject> dynamicKeyOrderSchemaObjectsArrArrList1 = (List<DynamicKeyOrderSchemaObject>) dynamicKeyOrderSchemaObjectsArrArrList.get(dynamicKeyOrderSchemaObjectsArrArrList.size() - 1);
                    if (dynamicKeyOrderSchemaObjectsArrArrList1 != null && dynamicKeyOrderSchemaObjectsArrArrList1.size() > 0 && dynamicKeyOrderSchemaObjectsArrArrList1.get(0).get_search_after() != null && dynamicKeyOrderSchemaObjectsArrArrList1.get(0).get_search_after().size() > 0) {
                        callViewTypeListDataAPI("cmscontent", lastSearchAfter);
                    }
                }
            }
        });

        // Rows sit in a fixed-size container, and up to 20 off-screen row views are cached to cut
        // rebinding while scrolling.
        mDynamicRecyclerView.setHasFixedSize(true);
        mDynamicRecyclerView.setItemViewCacheSize(20);
        mDynamicRecyclerView.setDrawingCacheEnabled(true);
        mDynamicRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
    }

    /**
     * CALL Dynamic Models List API
     */
    public void callViewTypeListDataAPI(String type) {
        // First-page request: newest lastUpdated first, API_LIMIT items and an empty search_after
        // list. The cmscontent type also shows the shimmer, hides the list and the no-data text,
        // and sets isContentLoading. Any other type sends a getschema request scoped only by
        // module id.
        if (Utilities.isOnline(this)) {
            DynamicRecyclerRequest dynamicRecyclerRequest = new DynamicRecyclerRequest();
            dynamicRecyclerRequest.setOrder("lastUpdated DESC");
            int limit = APIConstants.API_LIMIT;
            dynamicRecyclerRequest.setLimit(limit);
            Where where = new Where();
            if (type.equalsIgnoreCase("cmscontent")) {
                shimmerFrameLayout.setVisibility(View.VISIBLE);
                shimmerFrameLayout.startShimmerAnimation();
                isContentLoading = true;
                mDynamicRecyclerView.setVisibility(View.GONE);
                mNoDataFoundTV.setVisibility(View.GONE);
                if (isUserSpecific) {
                    where.setUserId(getAppPreferences().getUDuserID(getApplicationContext()));
                }
                where.setModuleId(dynamicSectionObject.getId());
                dynamicRecyclerRequest.setWhere(where);
                // An empty cursor list asks for the first page.
                dynamicRecyclerRequest.setSearchafter(new ArrayList<String>());
                DynamicRecyclerViewController dynamicRecyclerViewController = new DynamicRecyclerViewController(this);
                dynamicRecyclerViewController.getRecyclerViewTypeData(this, dynamicRecyclerRequest, "cmscontent");
            } else {
                where.setModuleId(dynamicSectionObject.getId());
                dynamicRecyclerRequest.setWhere(where);
                DynamicRecyclerViewController dynamicRecyclerViewController = new DynamicRecyclerViewController(this);
                dynamicRecyclerViewController.getRecyclerViewTypeData(this, dynamicRecyclerRequest, "getschema");
            }
        } else {
            // When offline, only the refresh spinner stops; the shimmer and isContentLoading keep
            // their current state.
            getSwipeRefreshLayout(this).setRefreshing(false);
        }
    }

    /**
     * Next-page request with search_after holding the given cursor. The adapter's isLoading flag
     * and an empty placeholder row are set before sending, so isLastPage blocks further requests.
     * The placeholder is cleared with the rows on the following schema success, or removed in
     * onFailure.
     */
    public void callViewTypeListDataAPI(String type, String search_after) {
        if (Utilities.isOnline(this)) {
            dynamicRecyclerviewAapter.isLoading = true;
            final ArrayList<DynamicKeyOrderSchemaObject> dynamicKeyOrderSchemaObjectArrayList = new ArrayList<>();
            dynamicKeyOrderSchemaObjectsArrArrList.add(dynamicKeyOrderSchemaObjectArrayList);
            dynamicRecyclerviewAapter.notifyDataSetChanged();
            DynamicRecyclerRequest dynamicRecyclerRequest = new DynamicRecyclerRequest();
            dynamicRecyclerRequest.setOrder("lastUpdated DESC");
            int limit = APIConstants.API_LIMIT;
            dynamicRecyclerRequest.setLimit(limit);
            Where where = new Where();

            if (type.equalsIgnoreCase("cmscontent")) {
                if (isUserSpecific) {
                    where.setUserId(getAppPreferences().getUDuserID(getApplicationContext()));
                }
                where.setModuleId(dynamicSectionObject.getId());
                dynamicRecyclerRequest.setWhere(where);
                ArrayList<String> searchafterList = new ArrayList<>();
                searchafterList.add(search_after);
                dynamicRecyclerRequest.setSearchafter(searchafterList);
                DynamicRecyclerViewController dynamicRecyclerViewController = new DynamicRecyclerViewController(this);
                dynamicRecyclerViewController.getRecyclerViewTypeData(this, dynamicRecyclerRequest, "cmscontent");
            } else {
                where.setModuleId(dynamicSectionObject.getId());
                dynamicRecyclerRequest.setWhere(where);
                DynamicRecyclerViewController dynamicRecyclerViewController = new DynamicRecyclerViewController(this);
                dynamicRecyclerViewController.getRecyclerViewTypeData(this, dynamicRecyclerRequest, "getschema");
            }
        } else {
            getSwipeRefreshLayout(this).setRefreshing(false);
        }
    }

    /**
     * Has no body, so a retry callback has no effect here.
     */
    @Override
    public void retry() {

    }

    /**
     * Order matters here. The lists must exist before initUI hands the row list to the adapter,
     * and getIntentData must run before initViews reads dynamicSectionObject. The first content
     * request is sent before the sub-module and dependant-form helpers are built.
     */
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
        dynamicSubModulesClass = new DynamicSubModulesClass(this, dynamicSectionObject, showOther);
        dynamicDependantFormsClass = new DynamicDependantFormsClass(this, dynamicSectionObject, this);

    }

    /**
     * Handles both halves of the load chain, told apart by type. Content responses are stored and
     * always followed by a schema request. Schema responses rebuild every row from the full
     * content list and then run setSubModules.
     */
    @Override
    public void onSuccess(JSONArray jsonArray, String type) {
        // isContentLoading is cleared for every content response, empty or not.
        if (type.equalsIgnoreCase("cmscontent"))
            isContentLoading = false;
        if (jsonArray != null && jsonArray.length() > 0) {
            if (type.equalsIgnoreCase("cmscontent")) {
                // Pages are appended to the full loaded list, not to a filtered subset.
                cmsContentJsonArray = dupcmsContentJsonArray;
                for (int index = 0; index < jsonArray.length(); index++) {
                    try {
                        cmsContentJsonArray.put(jsonArray.getJSONObject(index));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The next page starts after the last item of this page, not after the last row shown.
                JSONArray lastCursor = jsonArray.optJSONObject(jsonArray.length() - 1).optJSONArray("_search_after");
                // Example: a last item whose _search_after is ["x", "y"] sets the cursor to "x". A
                // missing or empty array sets it to null.
                lastSearchAfter = lastCursor != null && lastCursor.length() > 0 ? lastCursor.optString(0) : null;

                mNoDataFoundTV.setVisibility(View.GONE);
                if (dynamicSectionObject.getTitle() != null && !dynamicSectionObject.getTitle().isEmpty()) {
                    DynamicCityContactsActivity.this.noItemsText = AdapterUtils.appendTitle(dynamicSectionObject, new StringBuilder("No "), " available !");
                } else {
                    DynamicCityContactsActivity.this.noItemsText = "No items available";
                }
                DynamicCityContactsActivity.this.noItemsDrawable = getResources().getDrawable(R.mipmap.no_data_found);
                mNoDataFoundTV.setCompoundDrawablesWithIntrinsicBounds(null, DynamicCityContactsActivity.this.noItemsDrawable, null, null);
                mNoDataFoundTV.setText(DynamicCityContactsActivity.this.noItemsText);
                mDynamicRecyclerView.setVisibility(View.VISIBLE);
                // The schema is fetched again after every page, so the rows are rebuilt from the
                // merged list.
                callViewTypeListDataAPI("getschema");
            } else {
                getSchemaJsonArray = jsonArray;
                if (dynamicSectionObject.getTitle() != null && !dynamicSectionObject.getTitle().isEmpty()) {
                    DynamicCityContactsActivity.this.noItemsText = AdapterUtils.appendTitle(dynamicSectionObject, new StringBuilder("No "), " available !");
                } else {
                    DynamicCityContactsActivity.this.noItemsText = "No items available";
                }
                DynamicCityContactsActivity.this.noItemsDrawable = getResources().getDrawable(R.mipmap.no_data_found);
                mNoDataFoundTV.setCompoundDrawablesWithIntrinsicBounds(null, DynamicCityContactsActivity.this.noItemsDrawable, null, null);
                mNoDataFoundTV.setText(DynamicCityContactsActivity.this.noItemsText);
                mNoDataFoundTV.setVisibility(View.GONE);
                mDynamicRecyclerView.setVisibility(View.VISIBLE);
                // The schema is cached in AppPreferences under the section title plus " form" in
                // lower case; a title "City Contacts" gives the key "city contacts form".
                new AppPreferences().setStringValue(getApplicationContext(), (dynamicSectionObject.getTitle() + " form").toLowerCase(), getSchemaJsonArray.toString());
                getschemaData();
                // Rows are rebuilt from scratch, which also drops any paging placeholder row.
                dynamicKeyOrderSchemaObjectsArrArrList.clear();
                // uiType 12 content drops expired items and is ordered by startDate. Other types
                // keep the lastUpdated-descending order the request asked for.
                if (dynamicSectionObject.getUiType() == 12) {
                    cmsContentJsonArray = sortJsonArray(cmsContentJsonArray);
                }

                if (cmsContentJsonArray != null && getSchemaJsonArray != null && cmsContentJsonArray.length() > 0 && getSchemaJsonArray.length() > 0) {
                    dynamicRecyclerviewAapter.removePagingPlaceholder(dynamicKeyOrderSchemaObjectsArrArrList);
                    // The sorted or merged list becomes the full list that search filters.
                    dupcmsContentJsonArray = cmsContentJsonArray;
                    addDatatoObject(dupcmsContentJsonArray, schemakeysArray);
                    // An active search is applied again to the full list.
                    if (searchTextChars != null && searchTextChars.length() > 2)
                        searchHandler.post(runnable);
                }
                if (dynamicKeyOrderSchemaObjectsArrArrList != null && dynamicKeyOrderSchemaObjectsArrArrList.size() > 0) {
                    // totalCount comes from _total_count on the first field of the row that
                    // ListChecks.fromEnd returns for argument 1; every field of an item carries
                    // the same count.
                    totalCount = ((DynamicKeyOrderSchemaObject) ((ArrayList) ListChecks.fromEnd(dynamicKeyOrderSchemaObjectsArrArrList, 1)).get(0)).get_total_count();
                    dynamicRecyclerviewAapter.notifyDataSetChanged();
                    // With rows present, the sub-module pass runs in its rows-present mode;
                    // otherwise the list is hidden and it runs without rows.
                    setSubModules(true);

                } else {
                    mDynamicRecyclerView.setVisibility(View.GONE);
                    setSubModules(false);
                }

            }
        } else {
            // An empty response resets the no-items message first, whatever its type.
            if (dynamicSectionObject.getTitle() != null && !dynamicSectionObject.getTitle().isEmpty()) {
                DynamicCityContactsActivity.this.noItemsText = AdapterUtils.appendTitle(dynamicSectionObject, new StringBuilder("No "), " available !");
            } else {
                DynamicCityContactsActivity.this.noItemsText = "No items available";
            }
            DynamicCityContactsActivity.this.noItemsDrawable = getResources().getDrawable(R.mipmap.no_data_found);
            mNoDataFoundTV.setCompoundDrawablesWithIntrinsicBounds(null, DynamicCityContactsActivity.this.noItemsDrawable, null, null);
            mNoDataFoundTV.setText(DynamicCityContactsActivity.this.noItemsText);

            if (type.equalsIgnoreCase("cmscontent")) {
                // An empty first page clears the full list, but an empty page during paging keeps
                // the rows already loaded. The schema request follows in both cases.
                if (!dynamicRecyclerviewAapter.isLoading)
                    dupcmsContentJsonArray = new JSONArray();
                cmsContentJsonArray = dupcmsContentJsonArray;
                callViewTypeListDataAPI("getschema");
            } else {
                // An empty schema response keeps the previous schema. The rows-present mode is
                // used only when content and an earlier schema both exist; rows are not rebuilt
                // here.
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
    public void sendDependantFormsList(List<DashboardSectionsResponse> dashboardSectionsResponses) {
        // Appends to the list; every reload clears it before building a new
        // DynamicDependantFormsClass.
        dashbpoardsectionwithoutcategory.addAll(dashboardSectionsResponses);
    }

    @Override
    public void sendDependantFormsListWithCategories(List<ArrayList<DashboardSectionsResponse>> dashboardSectionsResponses) {
        dashbpoardsectionwitcategory.addAll(dashboardSectionsResponses);
    }

    /**
     * During paging, isLoading is true and setSubModules is skipped. The placeholder row is removed
     * here instead, isLoading is cleared and the loaded list stays visible.
     */
    @Override
    public void onFailure(String errormessage) {
        // A first-page failure goes through setSubModules(false), whose delayed pass later settles
        // the search bar and button. Meanwhile the lines below hide the shimmer and list and show
        // the no-data text at once.
        isContentLoading = false;
        if (!dynamicRecyclerviewAapter.isLoading) {
            setSubModules(false);
        } else {
            dynamicRecyclerviewAapter.removePagingPlaceholder(dynamicKeyOrderSchemaObjectsArrArrList);
            return;
        }

        try {
            shimmerFrameLayout.stopShimmerAnimation();
            shimmerFrameLayout.setVisibility(View.GONE);
            mDynamicRecyclerView.setVisibility(View.GONE);
            mNoDataFoundTV.setVisibility(View.VISIBLE);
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
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the create form started from the button. Only RESULT_OK triggers the
        // same full reset and reload as pull-to-refresh.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            mCOntainerLayout.removeAllViews();
            dynamicSubModulesClass = new DynamicSubModulesClass(DynamicCityContactsActivity.this, DynamicCityContactsActivity.this.dynamicSectionObject, showOther);
            dynamicDependantFormsClass = new DynamicDependantFormsClass(DynamicCityContactsActivity.this, DynamicCityContactsActivity.this.dynamicSectionObject, DynamicCityContactsActivity.this);
            dashbpoardsectionwitcategory.clear();
            dashbpoardsectionwithoutcategory.clear();
            dynamicKeyOrderSchemaObjectsArrArrList.clear();
            searchLayout.setVisibility(View.GONE);
            cmsContentJsonArray = new JSONArray();
            dupcmsContentJsonArray = new JSONArray();
            searchText.setText("");
            callViewTypeListDataAPI("cmscontent");
        }

    }

    /**
     * The receiver is registered on the first resume and unregistered only in onDestroy. Any exception
     * from either call is only logged.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (!isReceiverRegistered) {
                // The filter matches this single action, and onReceive then narrows it to this
                // section's id.
                registerReceiver(broadcastReceiver1,
                        new IntentFilter("com.peltalia.mycity.utils.gurugram.com" + ".credetentials.cms"));
                isReceiverRegistered = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // unregisterReceiver throws when the receiver was never registered, for example when
        // onResume did not run; the catch absorbs that.
        try {
            unregisterReceiver(broadcastReceiver1);

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        try {
            // When the activity was opened from a notification, back goes to the dashboard instead
            // of the previous screen. Otherwise the normal back runs with a slide animation.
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
}
