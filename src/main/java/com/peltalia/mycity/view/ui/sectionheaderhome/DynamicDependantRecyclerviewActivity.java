/*
 * Shows a paged, searchable list of content rows for one dashboard section and renders each row
 * through the section's form schema. Loading is a two-step chain. A content request appends a page
 * of rows to dupcmsContentJsonArray, and its success starts a schema request. The schema success
 * then turns every loaded row into an ordered list of field objects in
 * dynamicKeyOrderSchemaObjectsArrArrList, which the adapter displays. Scrolling to the end repeats
 * the chain with the last cursor, and typing filters the loaded rows locally on one schema field,
 * while swipe-to-refresh, a successful create-form result and a matching broadcast all reset the
 * same shared state and reload from the first page.
 */
package com.peltalia.mycity.view.ui.sectionheaderhome;

import helpers.ListChecks;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * Receives onSuccess/onFailure from the list requests it starts and the dependant-form lists from
 * DynamicDependantFormsClass. The callbacks, the search runnable and the adapter all read and
 * write the fields below, so those fields are the state they share.
 */
public class DynamicDependantRecyclerviewActivity extends BaseAppActivity implements DynamicRecyclerCallback, Utilities.RetryListener, DynamicDependantFormsClassCallback {

    /**
     * Filled by sendDependantFormsListWithCategories and cleared on every reload; this file only
     * appends to it and clears it.
     */
    public ArrayList<ArrayList<DashboardSectionsResponse>> dashbpoardsectionwitcategory;
    public ArrayList<DashboardSectionsResponse> dashbpoardsectionwithoutcategory;
    /**
     * Rows currently shown. With no search active it is the same object as dupcmsContentJsonArray;
     * while a search is active it is a new filtered array.
     */
    public JSONArray cmsContentJsonArray = new JSONArray();
    /**
     * Every row loaded so far across all pages. Searches filter from it and pages are appended to
     * it, so it must keep holding the full list rather than a filtered one.
     */
    public JSONArray dupcmsContentJsonArray = new JSONArray();
    /** The cursor of the last item the server sent; the next page starts after it, whatever order the rows are shown in. */
    private String lastSearchAfter;
    /**
     * Request codes: 201 for the calendar permission request, and 301 and 401 for activity results
     * after which calendar access is checked again.
     */
    public final int PERMISSIONS_CALENDAR_REQUEST_CODE = 201;
    public final int CALENDAR_REQUEST_CODE = 301;
    private final int EVENT_DETAILS_REQUEST_CODE = 401;
    /**
     * Schema response. Only its first element is read, and that element's format.schema object
     * lists the fields, each with order, type, elementKey and further attributes.
     */
    public JSONArray getSchemaJsonArray;
    public DashboardSectionsResponse dynamicSectionObject;
    public String noItemsText;
    public Drawable noItemsDrawable;
    /**
     * Optional intent extra. It is sent as parentContentId in the content query and passed on to
     * the create form.
     */
    public String parentContentId;
    public EditText searchText;
    private ShimmerFrameLayout shimmerFrameLayout;
    private boolean showOther;
    private PeltaliaTextView mTitleTV, mNoDataFoundTV;
    private FloatingActionButton mCreateContentFab;
    private RecyclerView mDynamicRecyclerView;
    private ImageView mImageClear;
    private List<DynamicRecyclerViewResponse> dynamicRecyclerViewResponses;
    private ViewGroup mainLayout;
    private LinearLayout mCOntainerLayout, searchLayout;
    private String[] schemakeysArray, keysArray;
    /**
     * Key of the schema field whose order is 0. The search runnable matches only against this
     * field of each row's data.
     */
    private String firstSchemaOrder;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Scratch state for the row being converted. getJsonData overwrites these fields for each row,
     * so they only mean something inside addDatatoObject.
     */
    private JSONObject listItemJsonObject, dataObject, schemaObject, schemaFormatObject, schemaJsonObject;
    private ArrayList<DynamicKeyOrderSchemaObject> dynamicKeyOrderSchemaObjectsList;
    /**
     * Display list handed to the adapter: one inner list of fields per shown row, plus an empty
     * inner list as the paging placeholder while a next page loads. It is cleared and refilled in
     * place rather than reassigned, except in setData.
     */
    private ArrayList<ArrayList<DynamicKeyOrderSchemaObject>> dynamicKeyOrderSchemaObjectsArrArrList;
    private DynamicRecyclerviewAapter dynamicRecyclerviewAapter;
    private DynamicSubModulesClass dynamicSubModulesClass;
    private DynamicDependantFormsClass dynamicDependantFormsClass;
    /**
     * Text seen by the previous onTextChanged call. It lets a query that shrinks below three
     * characters still trigger the runnable that restores the full list.
     */
    private String previousSearchText;
    private String searchTextChars;
    /**
     * When true, the content query is limited to the current user's id.
     */
    private boolean isUserSpecific;
    /**
     * Guards registerReceiver so the receiver is registered only once.
     */
    private boolean isReceiverRegistered;
    /**
     * True from the first-page content request until its success or failure. Swipe refresh is
     * ignored during that time.
     */
    private boolean isContentLoading;
    /**
     * Main-thread handler that delays each search by 50 ms, so a burst of keystrokes runs only one
     * search.
     */
    private Handler searchHandler = new Handler();
    // Filters the cached content by the first schema field once more than two characters are typed
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {

                // Example: "  Park " trims to "Park", which has four characters and takes this
                // branch. "ab" takes the else branch, which shows the full list again.
                if (searchTextChars != null && searchTextChars.length() > 0 && searchTextChars.toString().trim() != null && searchTextChars.toString().trim().length() > 2) {

                    JSONArray filterdarray = new JSONArray();
                    for (int i = 0; i < dupcmsContentJsonArray.length(); i++) {
                        try {
                            JSONObject jsonObject = dupcmsContentJsonArray.getJSONObject(i);
                            if (jsonObject != null) {
                                JSONObject jsonObjectdata = jsonObject.getJSONObject("data");
                                // A row without "data", or with no string at firstSchemaOrder,
                                // throws and is skipped. If no schema field has order 0,
                                // firstSchemaOrder is null, nothing matches, and every search ends
                                // in the no-results state.
                                if (jsonObjectdata != null && firstSchemaOrder != null && firstSchemaOrder.length() > 0) {
                                    try {
                                        // Case-insensitive substring match: the query "park"
                                        // matches "Central Park" because both sides are
                                        // lowercased.
                                        String serachable = jsonObjectdata.getString(firstSchemaOrder).toLowerCase();

                                        if (serachable.contains(searchTextChars.trim().toLowerCase())) {
                                            filterdarray.put(jsonObject);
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
                    // addDatatoObject only appends, so the display list is cleared first and then
                    // rebuilt from the filtered rows alone.
                    dynamicKeyOrderSchemaObjectsArrArrList.clear();
                    cmsContentJsonArray = filterdarray;
                    addDatatoObject(cmsContentJsonArray, schemakeysArray);
                    dynamicRecyclerviewAapter.notifyDataSetChanged();
                    // Empty results switch the empty-state text and picture to the
                    // no-search-results variants. Otherwise the normal empty-state text and
                    // picture are restored for later use.
                    if (cmsContentJsonArray == null || cmsContentJsonArray.length() == 0) {
                        noItemsText = getString(R.string.no_search_results_found);
                        mNoDataFoundTV.setVisibility(View.VISIBLE);
                        mDynamicRecyclerView.setVisibility(View.GONE);
                        noItemsDrawable = getResources().getDrawable(R.mipmap.no_search_result_found);


                    } else {
                        if (dynamicSectionObject.getTitle() != null && !dynamicSectionObject.getTitle().isEmpty()) {
                            noItemsText = "No " + dynamicSectionObject.getTitle().toLowerCase() + " available !";
                        } else
                            noItemsText = "No items available";

                        noItemsDrawable = getResources().getDrawable(R.mipmap.no_data_found);
                        mNoDataFoundTV.setVisibility(View.GONE);
                        mDynamicRecyclerView.setVisibility(View.VISIBLE);

                    }

                    mNoDataFoundTV.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            noItemsDrawable,
                            null, null);
                    mNoDataFoundTV.setText(noItemsText);

                } else {
                    // Query of two characters or fewer: all loaded rows are shown again, with the
                    // usual empty-state text and picture.
                    dynamicKeyOrderSchemaObjectsArrArrList.clear();
                    cmsContentJsonArray = dupcmsContentJsonArray;
                    addDatatoObject(cmsContentJsonArray, schemakeysArray);
                    dynamicRecyclerviewAapter.notifyDataSetChanged();
                    if (dynamicSectionObject.getTitle() != null && !dynamicSectionObject.getTitle().isEmpty()) {
                        noItemsText = "No " + dynamicSectionObject.getTitle().toLowerCase() + " available !";
                    } else
                        noItemsText = "No items available";

                    noItemsDrawable = getResources().getDrawable(R.mipmap.no_data_found);
                    if (cmsContentJsonArray == null || cmsContentJsonArray.length() == 0) {
                        mNoDataFoundTV.setVisibility(View.VISIBLE);
                        mDynamicRecyclerView.setVisibility(View.GONE);

                    } else {
                        mNoDataFoundTV.setVisibility(View.GONE);
                        mDynamicRecyclerView.setVisibility(View.VISIBLE);

                    }

                    mNoDataFoundTV.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            noItemsDrawable,
                            null, null);
                    mNoDataFoundTV.setText(noItemsText);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
    private int totalCount = 0;
    /**
     * Reloads from the first page when a broadcast names this section as moduleId or
     * parentModuleId, compared ignoring case. The arrays are replaced before the search box is
     * cleared, because clearing it can schedule the search runnable, which copies
     * dupcmsContentJsonArray into the display list. The same reset sequence appears in the
     * swipe-refresh listener and in onActivityResult for request code 1.
     */
    private BroadcastReceiver broadcastReceiver1 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ((intent.hasExtra("parentModuleId") && dynamicSectionObject != null && dynamicSectionObject.getId().equalsIgnoreCase(intent.getStringExtra("parentModuleId")))
                    || (intent.hasExtra("moduleId") && dynamicSectionObject.getId().equalsIgnoreCase(intent.getStringExtra("moduleId")))) {
                try {
                    // A failure in hideSwipe is caught so the rest of the reset and the reload
                    // still run.
                    dynamicRecyclerviewAapter.hideSwipe();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                searchLayout.setVisibility(View.GONE);
                mCOntainerLayout.removeAllViews();
                // The helper objects are rebuilt so that setSubModules and the dependant-form
                // callbacks start from fresh state.
                dynamicSubModulesClass = new DynamicSubModulesClass(DynamicDependantRecyclerviewActivity.this, dynamicSectionObject, showOther);
                dynamicDependantFormsClass = new DynamicDependantFormsClass(DynamicDependantRecyclerviewActivity.this, dynamicSectionObject, DynamicDependantRecyclerviewActivity.this);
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

    /**
     * Converts every row of the given array into a sorted list of displayable fields and appends
     * it to dynamicKeyOrderSchemaObjectsArrArrList. It never clears that list, so callers clear it
     * first. Inside this method schemakeysArray means the parameter, not the field that
     * getJsonData also assigns. Rows whose fields all fail to resolve add nothing, so positions in
     * the display list can differ from positions in the JSON array.
     */
    private void addDatatoObject(JSONArray cmsContentJSONArray, String[] schemakeysArray) {
        for (int i = 0; i < cmsContentJSONArray.length(); i++) {
            dynamicKeyOrderSchemaObjectsList = new ArrayList<>();

            // Sets listItemJsonObject, dataObject and schemaObject for row i; every lookup below
            // reads these fields.
            getJsonData(cmsContentJSONArray, i);
            for (int j = 0; j < schemakeysArray.length; j++) {


                try {
                    // If a schema attribute (description, order, required, type or elementKey) is
                    // absent, the lookup throws here or below and the outer catch drops just this
                    // field.
                    JSONObject jsonObject = (JSONObject) schemaObject.get(schemakeysArray[j]);
                    DynamicKeyOrderSchemaObject dynamicKeyOrderSchemaObject = new DynamicKeyOrderSchemaObject();
                    dynamicKeyOrderSchemaObject.setKeyName(schemakeysArray[j]);
                    dynamicKeyOrderSchemaObject.setDescription(jsonObject.getString("description"));
                    dynamicKeyOrderSchemaObject.setOrder(jsonObject.getInt("order"));
                    dynamicKeyOrderSchemaObject.setRequired(jsonObject.getBoolean("required"));
                    dynamicKeyOrderSchemaObject.setType(jsonObject.getString("type"));
                    // Only fields whose value could be resolved are shown
                    boolean addToList = false;

                    ArrayList<String> searcharray = new ArrayList<>();
                    // getJSONArray and getInt throw when the row lacks _search_after or
                    // _total_count, so such a row yields no fields and is not shown at all. Each
                    // field copies the row's whole cursor list and its total count; the scroll
                    // listener and onSuccess read these back from field objects.
                    JSONArray jsonArray = listItemJsonObject.getJSONArray("_search_after");

                    for (int m = 0; jsonArray != null && m <= jsonArray.length() - 1; m++) {
                        searcharray.add(jsonArray.getString(m));
                    }
                    dynamicKeyOrderSchemaObject.set_search_after(searcharray);
                    dynamicKeyOrderSchemaObject.set_total_count(listItemJsonObject.getInt("_total_count"));


                    // userId and id are optional on the row and are copied only when present.
                    if (listItemJsonObject != null && listItemJsonObject.has("userId"))
                        dynamicKeyOrderSchemaObject.setUserId(listItemJsonObject.getString("userId"));

                    if (listItemJsonObject != null && listItemJsonObject.has("id"))
                        dynamicKeyOrderSchemaObject.setId(listItemJsonObject.getString("id"));
                    dynamicKeyOrderSchemaObject.setElementKey(jsonObject.getString("elementKey"));


                    // A labelView field is always listed and shows its own key name as its value,
                    // whatever the row's data holds.
                    if (jsonObject.getString("elementKey").equalsIgnoreCase("labelView")) {
                        dynamicKeyOrderSchemaObject.setKeyValue(schemakeysArray[j]);
                        addToList = true;
                    } else {
                        // Coordinates are read first as an object with latitude and longitude,
                        // then as a "lat,lng" string: "12.5,7.25" gives latitude 12.5 and
                        // longitude 7.25. If both readings fail, the field is left out.
                        if (jsonObject.getString("type").equalsIgnoreCase("location") || jsonObject.getString("type").equalsIgnoreCase("map")) {

                            try {
                                JSONObject jsonObjectL =
                                        dataObject.getJSONObject(schemakeysArray[j]);
                                dynamicKeyOrderSchemaObject.setLatitude(jsonObjectL.getDouble("latitude"));
                                dynamicKeyOrderSchemaObject.setLongitude(jsonObjectL.getDouble("longitude"));
                                dynamicKeyOrderSchemaObject.setMarkerIconUrl(dynamicSectionObject.getMarkerIconUrl());
                                addToList = true;

                            } catch (Exception e) {
                                try {
                                    String[] latlng = dataObject.getString(schemakeysArray[j]).split(",");
                                    dynamicKeyOrderSchemaObject.setLatitude(Double.parseDouble(latlng[0]));
                                    dynamicKeyOrderSchemaObject.setLongitude(Double.parseDouble(latlng[1]));
                                    dynamicKeyOrderSchemaObject.setMarkerIconUrl(dynamicSectionObject.getMarkerIconUrl());
                                    addToList = true;
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }


                            }
                        } else {
                            // A select field needs its key in data and a schema "enum" array of
                            // key/value options. Each option is marked selected by comparing
                            // values ignoring case.
                            if (jsonObject.getString("type").equalsIgnoreCase("select")) {
                                try {

                                    if (dataObject.has(schemakeysArray[j])) {
                                        JSONArray oneArray = jsonObject.getJSONArray("enum");
                                        // A JSON array value means several selections. For
                                        // example, options A, B and C with data ["b","c"] mark B
                                        // and C selected, and the field is flagged as multiple.
                                        if (dataObject.get(schemakeysArray[j]) instanceof JSONArray) {

                                            JSONArray selectedArray =
                                                    dataObject.getJSONArray(schemakeysArray[j]);

                                            if (oneArray != null && oneArray.length() > 0 && selectedArray != null && selectedArray.length() > 0) {
                                                ArrayList<Enum> enumArrayList = new ArrayList<>();
                                                for (int o = 0; o < oneArray.length(); o++) {
                                                    JSONObject jsonObjectOneOf =
                                                            oneArray.getJSONObject(o);
                                                    String oneOFValue = jsonObjectOneOf.getString("value");
                                                    String oneOfKey = jsonObjectOneOf.getString("key");
                                                    boolean isSelected = false;

                                                    for (int s = 0; s < selectedArray.length(); s++) {
                                                        if (selectedArray.getString(s).equalsIgnoreCase(oneOFValue)) {
                                                            isSelected = true;
                                                            break;
                                                        } else {
                                                            isSelected = false;
                                                        }

                                                    }

                                                    Enum enumobj = new Enum();
                                                    enumobj.setKey(oneOfKey);
                                                    enumobj.setValue(oneOFValue);
                                                    enumobj.setSelected(isSelected);

                                                    enumArrayList.add(enumobj);

                                                }
                                                dynamicKeyOrderSchemaObject.setEnum(enumArrayList);
                                                dynamicKeyOrderSchemaObject.setMultiple(true);
                                                addToList = true;
                                            }

                                        } else {
                                            // A single string value marks the options equal to it
                                            // ignoring case. An empty string leaves the field out.
                                            String selectedValue =
                                                    dataObject.getString(schemakeysArray[j]);

                                            if (oneArray != null && oneArray.length() > 0 && selectedValue != null && selectedValue.length() > 0) {
                                                ArrayList<Enum> enumArrayList = new ArrayList<>();
                                                for (int o = 0; o < oneArray.length(); o++) {
                                                    JSONObject jsonObjectOneOf =
                                                            oneArray.getJSONObject(o);
                                                    String oneOFValue = jsonObjectOneOf.getString("value");
                                                    String oneOfKey = jsonObjectOneOf.getString("key");
                                                    boolean isSelected = selectedValue.equalsIgnoreCase(oneOFValue);

                                                    Enum enumobj = new Enum();
                                                    enumobj.setKey(oneOfKey);
                                                    enumobj.setValue(oneOFValue);
                                                    enumobj.setSelected(isSelected);

                                                    enumArrayList.add(enumobj);

                                                }
                                                dynamicKeyOrderSchemaObject.setEnum(enumArrayList);
                                                dynamicKeyOrderSchemaObject.setMultiple(false);
                                                addToList = true;
                                            }


                                        }
                                    }

                                } catch (Exception e) {

                                    e.printStackTrace();
                                    dynamicKeyOrderSchemaObject.setKeyValue(dataObject.getString(schemakeysArray[j]));
                                }
                            } else {
                                // Radio fields use the schema "oneOf" array of value/description
                                // pairs. A missing or empty data value leaves the field out.
                                if (jsonObject.getString("type").equalsIgnoreCase("radio")) {
                                    try {
                                        JSONArray oneArray = jsonObject.getJSONArray("oneOf");
                                        String selectedValue =
                                                dataObject.getString(schemakeysArray[j]);

                                        if (oneArray != null && oneArray.length() > 0 && selectedValue != null && selectedValue.length() > 0) {
                                            ArrayList<OneOf> oneOfs = new ArrayList<>();
                                            for (int o = 0; o < oneArray.length(); o++) {
                                                JSONObject jsonObjectOneOf =
                                                        oneArray.getJSONObject(o);
                                                String oneOFValue = jsonObjectOneOf.getString("value");
                                                String description = jsonObjectOneOf.getString("description");
                                                boolean isSelected = selectedValue.equalsIgnoreCase(oneOFValue);

                                                OneOf oneOf = new OneOf();
                                                oneOf.setDescription(description);
                                                oneOf.setValue(oneOFValue);
                                                oneOf.setSelected(isSelected);
                                                oneOfs.add(oneOf);
                                            }
                                            dynamicKeyOrderSchemaObject.setOneOf(oneOfs);
                                            addToList = true;
                                        }


                                    } catch (Exception e) {
                                        e.printStackTrace();

                                    }
                                } else {
                                    // The raw value is turned into a string, so true becomes
                                    // "true". A missing key throws, and the field is left out.
                                    if (jsonObject.getString("type").equalsIgnoreCase("checkbox")) {
                                        try
                                        {
                                            dynamicKeyOrderSchemaObject.setKeyValue("" + dataObject.get(schemakeysArray[j]));
                                            addToList = true;
                                        }
                                        catch (Exception e)
                                        {
                                            e.printStackTrace();
                                        }

                                    } else {
                                        // The value must exist, and its string form must be
                                        // non-empty and not "null". A JSON null prints as "null",
                                        // so it counts as absent.
                                        if (jsonObject.getString("type").equalsIgnoreCase("file") || jsonObject.getString("type").equalsIgnoreCase("image"))
                                        {
                                            if(dataObject.has(schemakeysArray[j]) && dataObject.get(schemakeysArray[j])!=null && dataObject.get(schemakeysArray[j]).toString()!=null && !dataObject.get(schemakeysArray[j]).toString().equalsIgnoreCase("null") && dataObject.get(schemakeysArray[j]).toString().length()>0) {
                                                dynamicKeyOrderSchemaObject.setKeyValue("" + dataObject.get(schemakeysArray[j]));
                                                addToList = true;
                                            } else
                                                dynamicKeyOrderSchemaObject.setKeyValue("");
                                        }
                                        else {
                                            // Every other type uses the same presence rule as
                                            // files and images.
                                            try {
                                                if (dataObject.has(schemakeysArray[j]) && dataObject.get(schemakeysArray[j])!=null && dataObject.get(schemakeysArray[j]).toString()!=null && !dataObject.get(schemakeysArray[j]).toString().equalsIgnoreCase("null") && dataObject.get(schemakeysArray[j]).toString().length()>0) {
                                                    dynamicKeyOrderSchemaObject.setKeyValue("" + dataObject.get(schemakeysArray[j]));
                                                    addToList = true;
                                                } else {
                                                    dynamicKeyOrderSchemaObject.setKeyValue("");
                                                }
                                            } catch (Exception e) {

                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                }
                            }
                        }

                    }


                    // moduleType and both moduleId values are required; if one is missing, the
                    // outer catch drops the field even though addToList was already set. moduleId
                    // is set only when the row belongs to the schema's module.
                    dynamicKeyOrderSchemaObject.setTitle(listItemJsonObject.getString("moduleType"));
                    if (schemaJsonObject.getString("moduleId").equalsIgnoreCase(listItemJsonObject.getString("moduleId"))) {
                        dynamicKeyOrderSchemaObject.setModuleId(schemaJsonObject.getString("moduleId"));
                    }
                    if (addToList)
                        dynamicKeyOrderSchemaObjectsList.add(dynamicKeyOrderSchemaObject);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (dynamicKeyOrderSchemaObjectsList != null && dynamicKeyOrderSchemaObjectsList.size() > 0) {

                // Example: fields with order title 0, description 1 and photo 3 sort to title,
                // description, photo. If photo is a file whose value contains ".png", the loop
                // below turns that into photo, title, description.
                Collections.sort(dynamicKeyOrderSchemaObjectsList, new Comparator<DynamicKeyOrderSchemaObject>() {
                    @Override
                    public int compare(DynamicKeyOrderSchemaObject o1, DynamicKeyOrderSchemaObject o2) {
                        return o1.getOrder().compareTo(o2.getOrder());
                    }
                });
                // Move the first image file field to the top of the item
                for (int j = 0; j < dynamicKeyOrderSchemaObjectsList.size(); j++) {
                    if (dynamicKeyOrderSchemaObjectsList.get(j).getType().equalsIgnoreCase("file") && (AdapterUtils.keyValueContains(dynamicKeyOrderSchemaObjectsList.get(j), ".jpg") || AdapterUtils.keyValueContains(dynamicKeyOrderSchemaObjectsList.get(j), ".jpeg") || AdapterUtils.keyValueContains(dynamicKeyOrderSchemaObjectsList.get(j), ".png") || AdapterUtils.keyValueContains(dynamicKeyOrderSchemaObjectsList.get(j), ".svg") || AdapterUtils.keyValueContains(dynamicKeyOrderSchemaObjectsList.get(j), ".img") || AdapterUtils.keyValueContains(dynamicKeyOrderSchemaObjectsList.get(j), ".bmp"))) {
                        DynamicKeyOrderSchemaObject dynamicKeyOrderSchemaObject = dynamicKeyOrderSchemaObjectsList.remove(j);
                        dynamicKeyOrderSchemaObjectsList.add(0, dynamicKeyOrderSchemaObject);
                        break;
                    }
                }
                // Only rows with at least one resolved field become display entries.
                dynamicKeyOrderSchemaObjectsArrArrList.add(dynamicKeyOrderSchemaObjectsList);
            }
        }
    }

    /**
     * Copies the rows into a list, sorts it with a SwitchComparator built with 3, and returns the
     * rows in that order. If the copy or the sort throws, the empty array is returned.
     */
    private JSONArray filterJSONBasedOnDate(JSONArray jsonArrays) {
        JSONArray sortedJsonArray = new JSONArray();
        try {
            ArrayList<Object> arrayListsub = new ArrayList<>();
            arrayListsub.addAll((Collection) jsonArrays);
            Collections.sort(arrayListsub, new SwitchComparator(3));


            for (int i = 0; i < arrayListsub.size(); i++) {
                sortedJsonArray.put(arrayListsub.get(i));
            }
            return sortedJsonArray;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return sortedJsonArray;

    }

    /**
     * Keeps rows whose data.Language array starts with the given language ignoring case, and rows
     * whose data has no Language key; rows without data are dropped. With "en", Language ["EN"] is
     * kept and ["fr"] is dropped. A JSONException ends the loop and returns what was kept so far.
     */
    private JSONArray filterJSONBasedOnLanguage(JSONArray jsonArrays, String language) {
        JSONArray filteredArray = new JSONArray();

        try {


            for (int i = 0; i < jsonArrays.length(); i++) {

                if (jsonArrays.getJSONObject(i) != null && jsonArrays.getJSONObject(i).has("data") && jsonArrays.getJSONObject(i).get("data") != null) {
                    JSONObject dataGet = jsonArrays.getJSONObject(i).getJSONObject("data");
                    if (dataGet.has("Language") && dataGet.get("Language") != null) {

                        JSONArray jsonArray = dataGet.getJSONArray("Language");
                        if (jsonArray.getString(0) != null && jsonArray.getString(0).toLowerCase().equalsIgnoreCase(language.toLowerCase()))
                            filteredArray.put(jsonArrays.get(i));

                    } else {
                        filteredArray.put(jsonArrays.get(i));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return filteredArray;
    }

    /**
     * The section arrives either as a Serializable object or as JSON text, which Gson parses. If
     * neither extra is present, dynamicSectionObject stays null, and initViews reads it right
     * after this method.
     */
    private void getIntentData() {

        if (getIntent() != null && getIntent().hasExtra("DashboardSectionsResponse")) {
            if ((getIntent().getSerializableExtra("DashboardSectionsResponse") instanceof DashboardSectionsResponse)) {
                dynamicSectionObject =
                        (DashboardSectionsResponse) getIntent().getSerializableExtra("DashboardSectionsResponse");
            } else {
                String jsonSectionObject =
                        getIntent().getStringExtra("DashboardSectionsResponse");

                if (jsonSectionObject != null) {
                    Gson gson = new Gson();
                    dynamicSectionObject = gson.fromJson(jsonSectionObject, DashboardSectionsResponse.class);
                }
            }
        }

        if (getIntent() != null && getIntent().hasExtra("parentContentId")) {
            parentContentId = getIntent().getStringExtra("parentContentId");
        }

        // showOther is always true here, so the helper classes built from this field receive true.
        showOther = true;


    }

    /**
     * Resolves the schema and the data for row i. A row without a "data" object gets an empty one,
     * so every typed field of that row fails its lookup and only labelView fields remain. An
     * exception here leaves the previous row's values in the scratch fields.
     */
    private void getJsonData(JSONArray cmsContentJSONArray, int i) {
        try {
            listItemJsonObject = (JSONObject) cmsContentJSONArray.get(i);
            schemaJsonObject = (JSONObject) getSchemaJsonArray.get(0);
            dynamicKeyOrderSchemaObjectsList = new ArrayList<>();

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
     * Returns the keys in the order dataObj.keys() yields them. The on-screen field order comes
     * from the later sort on "order", not from this order.
     */
    private String[] getkeys(JSONObject dataObj) {
        Iterator<?> keys = dataObj.keys();

        List<String> keysAsArray = new ArrayList<String>();

        while (keys.hasNext()) {
            keysAsArray.add((String) keys.next());

        }
        return keysAsArray.toArray(new String[keysAsArray.size()]);
    }


    /**
     * Computes schemakeysArray and firstSchemaOrder from the first schema element. Errors are
     * swallowed without a log. firstSchemaOrder is never reset, so if no field has order 0 it
     * keeps any earlier value, or stays null.
     */
    private void getschemaData() {
        try {

            JSONObject schemaJsonObjectsub = getSchemaJsonArray.getJSONObject(0);

            JSONObject schemaObjectsub = schemaJsonObjectsub.getJSONObject("format").getJSONObject("schema");
            schemakeysArray = getkeys(schemaObjectsub);
            for (int i = 0; i < schemakeysArray.length; i++) {

                // The first key with order 0 wins. A field without "order" throws and ends the
                // scan.
                if (schemaObjectsub.getJSONObject(schemakeysArray[i]).getInt("order") == 0) {
                    firstSchemaOrder = schemakeysArray[i];
                    break;
                }
            }
        } catch (Exception e) {
        }


    }


    /**
     * Wires up the list widgets. It must run after initViews has found the views and after
     * onCreate has created dynamicKeyOrderSchemaObjectsArrArrList, which the adapter built here
     * receives.
     */
    private void initUI() {


        mImageClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchText.setText("");
            }
        });

        // Kept final because the scroll listener below reads positions from it.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mDynamicRecyclerView.setLayoutManager(layoutManager);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The first-page request still pending will show the rows.
                if (isContentLoading) {
                    swipeRefreshLayout.setRefreshing(false);
                    return;
                }
                try {
                    dynamicRecyclerviewAapter.hideSwipe();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Same reset sequence as in the broadcast receiver and in onActivityResult; keep
                // all three in step.
                searchLayout.setVisibility(View.GONE);
                mCOntainerLayout.removeAllViews();
                searchLayout.setVisibility(View.GONE);
                dynamicSubModulesClass = new DynamicSubModulesClass(DynamicDependantRecyclerviewActivity.this, dynamicSectionObject, showOther);
                dynamicDependantFormsClass = new DynamicDependantFormsClass(DynamicDependantRecyclerviewActivity.this, dynamicSectionObject, DynamicDependantRecyclerviewActivity.this);
                dashbpoardsectionwitcategory.clear();
                dashbpoardsectionwithoutcategory.clear();
                dynamicKeyOrderSchemaObjectsArrArrList.clear();
                cmsContentJsonArray = new JSONArray();
                dupcmsContentJsonArray = new JSONArray();
                searchText.setText("");
                callViewTypeListDataAPI("cmscontent");


            }
        });

        // Opens the create form with request code 1 when the device is online, a schema is loaded
        // and the user is logged in. onActivityResult reloads the list when that form returns
        // RESULT_OK. A logged-out user gets the login dialog instead, carrying the same extras
        // plus the target class name.
        mCreateContentFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Utilities.isOnlineWithourMessage(getApplicationContext())) {
                    if (getSchemaJsonArray != null && getSchemaJsonArray.length() > 0) {
                        if (getAppPreferences().isUserAlreadyLoggedIn(DynamicDependantRecyclerviewActivity.this)) {
                            Intent intent = new Intent(DynamicDependantRecyclerviewActivity.this, DynamicNextFormActivity.class);
                            intent.putExtra("cmscontentid", parentContentId);
                            intent.putExtra("schemajson", getSchemaJsonArray.toString());
                            intent.putExtra("schemaObjectList", dynamicSectionObject);
                            startActivityForResult(intent, 1);
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("cmscontentid", parentContentId);
                            intent.putExtra("schemajson", getSchemaJsonArray.toString());
                            intent.putExtra("schemaObjectList", dynamicSectionObject);
                            intent.putExtra("className", "com.peltalia.mycity.view.ui.sectionheaderhome.DynamicNextFormActivity");
                            showLoginDialog("dynamicCOntent", intent);

                        }
                    } else
                        Utilities.showToast(DynamicDependantRecyclerviewActivity.this, getString(R.string.schema_not_defined_for_this_module));
                } else
                    Utilities.showToast(DynamicDependantRecyclerviewActivity.this, getString(R.string.please_check_internet_connection));


            }
        });

        // The adapter receives the section's uiType, the schema array, the shared display list and
        // the citizen update and delete flags.
        dynamicRecyclerviewAapter = new DynamicRecyclerviewAapter(dynamicSectionObject.getUiType(), this, getSchemaJsonArray, dynamicKeyOrderSchemaObjectsArrArrList, dynamicSectionObject.isCitizenUpdate(), dynamicSectionObject.isCitizenDelete());
        mDynamicRecyclerView.setAdapter(dynamicRecyclerviewAapter);

        // Infinite scroll. When the last item is visible and at least API_LIMIT rows are loaded,
        // the next page is requested. The first _search_after value of the last item sent is the cursor.
        mDynamicRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                // Before any data arrives, totalCount is 0 and the list is empty, so 0 >= 0 makes
                // isLastPage true and no page is requested. With totalCount 45, 40 entries shown
                // and at least API_LIMIT items, a page is requested once the last row comes on
                // screen.
                if (!isLastPage()) {
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        if (pastVisiblesItems >= 0) {
                            if (totalItemCount >= APIConstants.API_LIMIT) {

                                // Reads the last display entry only to confirm that the last shown
                                // row carried a cursor. The request itself uses lastSearchAfter,
                                // which onSuccess stored from the raw page.
                                ArrayList<DynamicKeyOrderSchemaObject> jsonObjects = dynamicKeyOrderSchemaObjectsArrArrList.get(dynamicKeyOrderSchemaObjectsArrArrList.size() - 1);

                                if (jsonObjects != null && jsonObjects.size() > 0 && jsonObjects.get(0).get_search_after() != null && jsonObjects.get(0).get_search_after().size() > 0) {
                                    callViewTypeListDataAPI("cmscontent", lastSearchAfter);
                                }

                            }
                        }
                    }
                }
            }
        });

        // Rendering settings only. setHasFixedSize tells RecyclerView that adapter changes do not
        // resize the view itself.
        mDynamicRecyclerView.setHasFixedSize(true);
        mDynamicRecyclerView.setItemViewCacheSize(20);
        mDynamicRecyclerView.setDrawingCacheEnabled(true);
        mDynamicRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
    }

    private void initViews() {
        // The notification icon is requested only for logged-in users.
        setToolBar(true, BuildConfig.SHOW_GROUP, getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) ? BuildConfig.SHOW_NOTIFICATION : false, BuildConfig.SHOW_CALL_EMERGENCY, BuildConfig.SHOW_OVER_FLOW_BUTTON, null);

        shimmerFrameLayout = (ShimmerFrameLayout) findViewById(com.peltalia.mycity.R.id.complaints_all_issues_recyler_view);
        mCOntainerLayout = findViewById(com.peltalia.mycity.R.id.container_layout);
        searchLayout = findViewById(com.peltalia.mycity.R.id.search_layout);
        searchText = findViewById(com.peltalia.mycity.R.id.searchEditTxt);
        mImageClear = findViewById(com.peltalia.mycity.R.id.img_btn_clear);
        mCreateContentFab = findViewById(com.peltalia.mycity.R.id.create_content);
        mDynamicRecyclerView = findViewById(com.peltalia.mycity.R.id.dynamic_list_rv);
        mainLayout = (ViewGroup) findViewById(com.peltalia.mycity.R.id.main_content);
        mNoDataFoundTV = findViewById(com.peltalia.mycity.R.id.no_data_tv);
        mTitleTV = findViewById(com.peltalia.mycity.R.id.title);
        swipeRefreshLayout = findViewById(com.peltalia.mycity.R.id.swipe_refresh);
        mImageClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchText.setText("");
            }
        });


        // A section that lets citizens create, update or delete content lists only the current
        // user's rows, through the userId added to the query.
        if (dynamicSectionObject.isCitizenModule() || dynamicSectionObject.isCitizenUpdate() || dynamicSectionObject.isCitizenDelete())
            isUserSpecific = true;
        else
            isUserSpecific = false;


        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            // The debounced search is only scheduled when the previous text was longer than one
            // character or the new text is longer than two. The first characters typed just reset
            // the empty-state text.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchTextChars = s.toString().trim();

                // Trace: typing "a" and then "ab" schedules nothing, and "abc" runs a search.
                // Deleting back to "ab" and then "a" still schedules the runnable, because the
                // previous text was longer than one character, and the runnable shows the full
                // list. Deleting to "" schedules nothing, because the previous text "a" had one
                // character.
                if ((previousSearchText != null && previousSearchText.length() > 1) || searchTextChars.length() > 2) {
                    if (searchTextChars != null || !(searchText.length() < 1)) {

                        // Any pending search is cancelled before the new one is posted, so only
                        // the last keystroke within 50 ms runs.
                        searchHandler.removeCallbacks(runnable);
                        searchHandler.postDelayed(runnable, 50);


                    } else {
                        dynamicKeyOrderSchemaObjectsArrArrList.clear();
                        cmsContentJsonArray = dupcmsContentJsonArray;
                        addDatatoObject(cmsContentJsonArray, schemakeysArray);
                        dynamicRecyclerviewAapter.notifyDataSetChanged();

                    }
                } else {

                    if (dynamicSectionObject.getTitle() != null && !dynamicSectionObject.getTitle().isEmpty()) {
                        noItemsText = AdapterUtils.appendTitle(dynamicSectionObject, new StringBuilder("No "), " available !");

                    } else
                        noItemsText = "No items available";

                    noItemsDrawable = getResources().getDrawable(R.mipmap.no_data_found);
                    mNoDataFoundTV.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            noItemsDrawable,
                            null, null);
                    mNoDataFoundTV.setText(noItemsText);


                }

                previousSearchText = searchTextChars;

                // Uses the untrimmed text, so a query made only of spaces still shows the clear
                // button.
                if (s.length() > 0) {
                    mImageClear.setVisibility(View.VISIBLE);
                } else {
                    mImageClear.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });


        // Sets the title in upper case and prepares the empty-state text and picture.
        if (dynamicSectionObject != null) {
            if (dynamicSectionObject.getTitle() != null)
                mTitleTV.setText(dynamicSectionObject.getTitle().toUpperCase());
            if (dynamicSectionObject.getTitle() != null && !dynamicSectionObject.getTitle().isEmpty()) {
                noItemsText = AdapterUtils.appendTitle(dynamicSectionObject, new StringBuilder("No "), " available !");
            } else
                noItemsText = "No items available";

            noItemsDrawable = getResources().getDrawable(R.mipmap.no_data_found);
            mNoDataFoundTV.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    noItemsDrawable,
                    null, null);
            mNoDataFoundTV.setText(noItemsText);
        }

    }

    /**
     * Orders rows by data.startDate compared as plain strings, which matches time order only for
     * fixed-width formats such as yyyy-MM-dd. A missing startDate reads as "" and sorts first. A
     * row without data throws, and the values read up to that point are compared.
     */
    private static int compareStartDatesForFilter(Object json1, Object json2) {
        String valA = new String();
        String valB = new String();

        try {
            valA = ((JSONObject) json1).getJSONObject("data").optString("startDate");
            valB = ((JSONObject) json2).getJSONObject("data").optString("startDate");
        } catch (JSONException e) {
            Logger.error("sorerror", e.getLocalizedMessage());
        }

        return valA.compareTo(valB);
    }


    /**
     * Same comparison as compareStartDatesForFilter.
     */
    private static int compareStartDates(Object json1, Object json2) {
        String valA = new String();
        String valB = new String();

        try {
            valA = ((JSONObject) json1).getJSONObject("data").optString("startDate");
            valB = ((JSONObject) json2).getJSONObject("data").optString("startDate");
        } catch (JSONException e) {
            Logger.error("sorerror", e.getLocalizedMessage());
        }

        return valA.compareTo(valB);
    }

    /**
     * Public entry point that delegates to the private comparison.
     */
    public static int compareJsonByStartDate(Object a, Object b) {
        return compareStartDates(a, b);
    }

    public static int compareJsonByStartDateForFilter(Object a, Object b) {
        return compareStartDatesForFilter(a, b);
    }


    /**
     * Builds a new display list and a new adapter for it, replacing the ones from onCreate and
     * initUI. For uiType 12 it then checks calendar permission, which, when granted, runs the
     * adapter's calendar check.
     */
    private void setData(JSONArray cmsContentJsonArray, JSONArray getSchemaJsonArray) {

        dynamicKeyOrderSchemaObjectsArrArrList = new ArrayList<>();

        addDatatoObject(cmsContentJsonArray, schemakeysArray);


        dynamicRecyclerviewAapter = new DynamicRecyclerviewAapter(dynamicSectionObject.getUiType(), this, getSchemaJsonArray, dynamicKeyOrderSchemaObjectsArrArrList, dynamicSectionObject.isCitizenUpdate(), dynamicSectionObject.isCitizenDelete());

        mDynamicRecyclerView.setAdapter(dynamicRecyclerviewAapter);


        if (dynamicSectionObject.getUiType() == 12)
            checkCalendarPermission();


    }

    /**
     * One second after the call, rebuilds the sub-modules view and hides the loading indicators;
     * for uiTypes 42, 14 and 43 the hiding waits one more second. The parameter showOther shadows
     * the field. It decides whether the search bar may appear and is passed to
     * DynamicSubModulesClass.initView.
     */
    private void setSubModules(final boolean showOther) {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mCOntainerLayout.removeAllViews();
                // Uses dynamicSubModulesClass, which onCreate creates after starting the first
                // request. This runnable is posted to the main thread, so it always runs after
                // onCreate has returned.
                ShowNoTextBasedOnSubModulesDao showNoTextBasedOnSubModulesDao = dynamicSubModulesClass.initView(showOther);
                mCOntainerLayout.addView(showNoTextBasedOnSubModulesDao.getViewProductLayout());
                // isShowNoTest decides whether the empty-state text stays visible next to the
                // sub-modules view.
                if (showNoTextBasedOnSubModulesDao.isShowNoTest()) {
                    mNoDataFoundTV.setVisibility(View.VISIBLE);
                    if (dynamicSectionObject.getUiType() == 42 || dynamicSectionObject.getUiType() == 14 || dynamicSectionObject.getUiType() == 43) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                searchLayout.setVisibility(View.GONE);
                                shimmerFrameLayout.setVisibility(View.GONE);
                                shimmerFrameLayout.stopShimmerAnimation();
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }, 1000);
                    } else {
                        searchLayout.setVisibility(View.GONE);
                        shimmerFrameLayout.setVisibility(View.GONE);
                        shimmerFrameLayout.stopShimmerAnimation();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                } else {
                    mNoDataFoundTV.setVisibility(View.GONE);
                    // The search bar is shown only when there are rows, showOther is true and the
                    // uiType is not 42, 14 or 43.
                    if (showOther)
                        if (dynamicSectionObject.getUiType() == 42 || dynamicSectionObject.getUiType() == 14 || dynamicSectionObject.getUiType() == 43) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    searchLayout.setVisibility(View.GONE);
                                    shimmerFrameLayout.setVisibility(View.GONE);
                                    shimmerFrameLayout.stopShimmerAnimation();
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                            }, 1000);
                        } else {
                            searchLayout.setVisibility(View.VISIBLE);
                            shimmerFrameLayout.setVisibility(View.GONE);
                            shimmerFrameLayout.stopShimmerAnimation();
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    else
                        if (dynamicSectionObject.getUiType() == 42 || dynamicSectionObject.getUiType() == 14 || dynamicSectionObject.getUiType() == 43) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    searchLayout.setVisibility(View.GONE);
                                    shimmerFrameLayout.setVisibility(View.GONE);
                                    shimmerFrameLayout.stopShimmerAnimation();
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                            }, 1000);
                        } else {
                            searchLayout.setVisibility(View.GONE);
                            shimmerFrameLayout.setVisibility(View.GONE);
                            shimmerFrameLayout.stopShimmerAnimation();
                            swipeRefreshLayout.setRefreshing(false);
                        }

                }

                // The create button follows the same citizen flags as isUserSpecific.
                if (dynamicSectionObject.isCitizenModule() || dynamicSectionObject.isCitizenUpdate() || dynamicSectionObject.isCitizenDelete()) {
                    isUserSpecific = true;
                    mCreateContentFab.show();
                } else {
                    isUserSpecific = false;
                    mCreateContentFab.hide();
                }

                // Takes the paging placeholder entry out of the display list once the page has
                // been handled.
                dynamicRecyclerviewAapter.removePagingPlaceholder(dynamicKeyOrderSchemaObjectsArrArrList);

            }
        }, 1000);


    }

    /**
     * Keeps rows that have data and whose data.endDate TimeUtil does not report as expired, then
     * sorts them with a SwitchComparator built with 2. The local array shadows the field of the
     * same name. Rows are put only after sorting, so a JSONException returns an empty array.
     */
    private JSONArray sortJsonArray(JSONArray cmsContentJSONArray) {
        JSONArray dynamicKeyOrderSchemaObjectsArrArrList = new JSONArray();

        try {
            ArrayList<Object> arrayListsub = new ArrayList<>();
            for (int i = 0; i < cmsContentJSONArray.length(); i++) {
                JSONObject jsonObjectRec = cmsContentJSONArray.getJSONObject(i);
                if (jsonObjectRec.has("data") && !TimeUtil.isDateExpired(jsonObjectRec.getJSONObject("data").optString("endDate"))) {

                    arrayListsub.add(jsonObjectRec);
                }
            }
            Collections.sort(arrayListsub, new SwitchComparator(2));


            for (int i = 0; i < arrayListsub.size(); i++) {
                dynamicKeyOrderSchemaObjectsArrArrList.put(arrayListsub.get(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return dynamicKeyOrderSchemaObjectsArrArrList;
    }

    /**
     * Call order matters. The lists must exist before initUI hands one to the adapter,
     * getIntentData must set dynamicSectionObject before initViews reads it, and initViews must
     * find the views before initUI and the first request use them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.peltalia.mycity.R.layout.activity_dynamic_recyclerview);
        noItemsText = "No items available";
        noItemsDrawable = getResources().getDrawable(R.mipmap.no_data_found);
        dynamicKeyOrderSchemaObjectsArrArrList = new ArrayList<>();
        dynamicKeyOrderSchemaObjectsList = new ArrayList<>();
        dashbpoardsectionwitcategory = new ArrayList<>();
        dashbpoardsectionwithoutcategory = new ArrayList<>();

        getIntentData();
        initViews();
        initUI();

        callViewTypeListDataAPI("cmscontent");
        // Created after the first request is started. setSubModules reads them only from a delayed
        // runnable, which runs after onCreate returns.
        dynamicSubModulesClass = new DynamicSubModulesClass(this, dynamicSectionObject, showOther);
        dynamicDependantFormsClass = new DynamicDependantFormsClass(this, dynamicSectionObject, this);

    }

    /**
     * With both calendar permissions granted, the adapter runs its calendar check and redraws.
     * Otherwise both permissions are requested, and the adapter's isEventInCalendarChecked flag is
     * cleared until onRequestPermissionsResult calls back here.
     */
    public void checkCalendarPermission() {
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED)) {
            if (dynamicRecyclerviewAapter != null) {
                dynamicRecyclerviewAapter.callCalendarChecking();
                dynamicRecyclerviewAapter.notifyDataSetChanged();
            }
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR}, PERMISSIONS_CALENDAR_REQUEST_CODE);
            dynamicRecyclerviewAapter.isEventInCalendarChecked = false;
        }
    }

    /**
     * Starts either the first content page ("cmscontent") or the schema request (any other method
     * name; "getschema" here). Only the content request shows the shimmer, sets isContentLoading
     * and filters by user, parent content and module; the schema request filters by module only.
     * Both ask for API_LIMIT rows ordered by lastUpdated descending. When offline, only the
     * refresh spinner is stopped.
     */
    public void callViewTypeListDataAPI(String apimethod) {
        if (Utilities.isOnline(this)) {

            DynamicRecyclerRequest dynamicRecyclerRequest = new DynamicRecyclerRequest();
            dynamicRecyclerRequest.setOrder("lastUpdated DESC");
            dynamicRecyclerRequest.setLimit(APIConstants.API_LIMIT);
            Where where = new Where();
            if (apimethod.equalsIgnoreCase("cmscontent")) {
                // The shimmer stays visible until setSubModules or onFailure hides it.
                shimmerFrameLayout.setVisibility(View.VISIBLE);
                shimmerFrameLayout.startShimmerAnimation();
                isContentLoading = true;
                mDynamicRecyclerView.setVisibility(View.GONE);
                mNoDataFoundTV.setVisibility(View.GONE);


                if (isUserSpecific)
                    where.setUserId(getAppPreferences().getUDuserID(getApplicationContext()));
                where.setParentContentId(parentContentId);
                where.setModuleId(dynamicSectionObject.getId());
                dynamicRecyclerRequest.setWhere(where);
                // An empty search-after list asks for the first page.
                ArrayList<String> searchArrayList = new ArrayList<>();
                dynamicRecyclerRequest.setSearchafter(searchArrayList);

                dynamicRecyclerRequest.setWhere(where);

                DynamicRecyclerViewController dynamicRecyclerViewController = new DynamicRecyclerViewController(this);
                dynamicRecyclerViewController.getRecyclerViewTypeData(this, dynamicRecyclerRequest, "cmscontent");
            } else {
                where.setModuleId(dynamicSectionObject.getId());
                dynamicRecyclerRequest.setWhere(where);
                DynamicRecyclerViewController dynamicRecyclerViewController = new DynamicRecyclerViewController(this);
                dynamicRecyclerViewController.getRecyclerViewTypeData(this, dynamicRecyclerRequest, "getschema");
            }


        } else {
            swipeRefreshLayout.setRefreshing(false);
        }


    }

    /**
     * True when the number of display entries has reached totalCount or a page is already loading;
     * the scroll listener pages only while this is false. A placeholder entry counts toward the
     * size here.
     */
    public boolean isLastPage() {
        if (dynamicKeyOrderSchemaObjectsArrArrList.size() >= totalCount || dynamicRecyclerviewAapter.isLoading)
            return true;
        else
            return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the create form; 301 and 401 check calendar access again after
        // returning. Other codes are ignored.
        switch (requestCode) {
            case (1):
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        dynamicRecyclerviewAapter.hideSwipe();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    searchLayout.setVisibility(View.GONE);
                    mCOntainerLayout.removeAllViews();
                    dynamicSubModulesClass = new DynamicSubModulesClass(this, dynamicSectionObject, showOther);
                    dynamicDependantFormsClass = new DynamicDependantFormsClass(this, dynamicSectionObject, this);
                    dashbpoardsectionwitcategory.clear();
                    dashbpoardsectionwithoutcategory.clear();
                    dynamicKeyOrderSchemaObjectsArrArrList.clear();
                    cmsContentJsonArray = new JSONArray();
                    dupcmsContentJsonArray = new JSONArray();
                    searchText.setText("");
                    callViewTypeListDataAPI("cmscontent");
                }
                break;

            case CALENDAR_REQUEST_CODE:


                if ((ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED)) {

                    dynamicRecyclerviewAapter.callCalendarChecking();
                    dynamicRecyclerviewAapter.notifyDataSetChanged();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR}, PERMISSIONS_CALENDAR_REQUEST_CODE);
                    dynamicRecyclerviewAapter.isEventInCalendarChecked = false;
                }
                break;

            case EVENT_DETAILS_REQUEST_CODE:
                if ((ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED)) {

                    dynamicRecyclerviewAapter.callCalendarChecking();
                    dynamicRecyclerviewAapter.notifyDataSetChanged();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR}, PERMISSIONS_CALENDAR_REQUEST_CODE);
                    dynamicRecyclerviewAapter.isEventInCalendarChecked = false;
                }
                break;

        }

    }

    /**
     * super is not called; the lint annotation silences that check. Only the first result is
     * examined, which is WRITE_CALENDAR because it is listed first in every request here.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {
            case PERMISSIONS_CALENDAR_REQUEST_CODE: {
                if (grantResults.length > 0) {
                    String permission = permissions[0];
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        checkCalendarPermission();
                    } else {
                        boolean showCalendarRationale = shouldShowRequestPermissionRationale(permission);
                        // When the system will not show a rationale, the user is told by a toast.
                        // Otherwise the permissions are requested again through
                        // checkCalendarPermission.
                        if (!showCalendarRationale) {
                            Toast.makeText(this, getString(com.peltalia.mycity.R.string.permission_calendar_denied), Toast.LENGTH_LONG).show();
                        } else {
                            checkCalendarPermission();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // When opened from a notification, back goes to the dashboard instead of the previous
            // screen.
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
    public void onDestroy() {
        try
        {
            // unregisterReceiver throws when the receiver was never registered, for example if
            // onResume never ran; the catch absorbs that.
            unregisterReceiver(broadcastReceiver1);
        } catch (Exception e) {
            e.printStackTrace();
        }


        super.onDestroy();

    }


    /**
     * While a page request is loading, sub-modules are not rebuilt; its placeholder row is removed
     * and the loaded list stays. Otherwise the empty state is shown. The shimmer is stopped either
     * way.
     */
    @Override
    public void onFailure(String message) {
        // Clearing this lets swipe refresh start a new load.
        isContentLoading = false;

        boolean pageLoading = dynamicRecyclerviewAapter.isLoading;
        if (!pageLoading) {
            setSubModules(false);
        } else {
            dynamicRecyclerviewAapter.removePagingPlaceholder(dynamicKeyOrderSchemaObjectsArrArrList);
        }

        try {
            shimmerFrameLayout.stopShimmerAnimation();
            shimmerFrameLayout.setVisibility(View.GONE);
            if (!pageLoading) {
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
    public void onResume() {
        super.onResume();
        try
        {
            // Registered on the first resume and unregistered in onDestroy. The try blocks absorb
            // failures from either call.
            if (!isReceiverRegistered) {
                registerReceiver(broadcastReceiver1, new IntentFilter("com.peltalia.mycity.utils.gurugram.com.credetentials.cms"));
                isReceiverRegistered = true;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Handles both steps of the load chain, told apart by apimethod. A content page with rows is
     * appended to dupcmsContentJsonArray, and then the schema is fetched. The schema response
     * rebuilds the whole display list from every loaded row. Empty responses still go on to fetch
     * the schema, so the empty state is decided in the schema step.
     */
    @Override
    public void onSuccess(JSONArray cmsContentJsonArray, String apimethod) {
        if (apimethod.equalsIgnoreCase("cmscontent"))
            isContentLoading = false;
        if (cmsContentJsonArray != null && cmsContentJsonArray.length() > 0) {

            if (apimethod.equalsIgnoreCase("cmscontent")) {

                // Pages are appended to the full loaded list, not to a filtered subset.
                this.cmsContentJsonArray = dupcmsContentJsonArray;
                // this.cmsContentJsonArray is now the same object as dupcmsContentJsonArray, so
                // each put also adds the row to the full list.
                for (int i = 0; i < cmsContentJsonArray.length(); i++) {
                    try {
                        this.cmsContentJsonArray.put(cmsContentJsonArray.getJSONObject(i));
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
                // The next page starts after the last item of this page, not after the last row shown.
                JSONArray lastCursor = cmsContentJsonArray.optJSONObject(cmsContentJsonArray.length() - 1).optJSONArray("_search_after");
                // Only the first cursor value is kept: a last row with _search_after ["k1","k2"]
                // gives "k1". If the page's last row has no cursor, lastSearchAfter becomes null.
                lastSearchAfter = lastCursor != null && lastCursor.length() > 0 ? lastCursor.optString(0) : null;


                mNoDataFoundTV.setVisibility(View.GONE);
                if (dynamicSectionObject.getTitle() != null && !dynamicSectionObject.getTitle().isEmpty()) {
                    noItemsText = AdapterUtils.appendTitle(dynamicSectionObject, new StringBuilder("No "), " available !");
                } else
                    noItemsText = "No items available";

                noItemsDrawable = getResources().getDrawable(R.mipmap.no_data_found);
                mNoDataFoundTV.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        noItemsDrawable,
                        null, null);
                mNoDataFoundTV.setText(noItemsText);
                mDynamicRecyclerView.setVisibility(View.VISIBLE);

                // Every page, including later ones, fetches the schema again, and that response
                // redraws everything.
                callViewTypeListDataAPI("getschema");
            } else {
                getSchemaJsonArray = cmsContentJsonArray;
                if (dynamicSectionObject.getTitle() != null && !dynamicSectionObject.getTitle().isEmpty()) {
                    noItemsText = AdapterUtils.appendTitle(dynamicSectionObject,new StringBuilder("No "), " available !");
                } else
                    noItemsText = "No items available";

                noItemsDrawable = getResources().getDrawable(R.mipmap.no_data_found);
                mNoDataFoundTV.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        noItemsDrawable,
                        null, null);
                mNoDataFoundTV.setText(noItemsText);
                mNoDataFoundTV.setVisibility(View.GONE);
                mDynamicRecyclerView.setVisibility(View.VISIBLE);
                // Caches the schema JSON under the section title plus " form" in lower case; the
                // title "Events" gives the key "events form".
                new AppPreferences().setStringValue(getApplicationContext(), (dynamicSectionObject.getTitle() + " form").toLowerCase(), getSchemaJsonArray.toString());

                getschemaData();
                // The display list is rebuilt from all loaded rows, not just the new page, so it
                // is cleared first.
                dynamicKeyOrderSchemaObjectsArrArrList.clear();


                // For uiType 12, rows with an expired endDate are removed and the rest are sorted
                // before display.
                if (dynamicSectionObject.getUiType() == 12)
                    this.cmsContentJsonArray = sortJsonArray(this.cmsContentJsonArray);

                if (this.cmsContentJsonArray == null || getSchemaJsonArray == null || this.cmsContentJsonArray.length() <= 0 || getSchemaJsonArray.length() <= 0) {
                    mDynamicRecyclerView.setVisibility(View.GONE);
                    setSubModules(false);
                } else {

                    dynamicRecyclerviewAapter.removePagingPlaceholder(dynamicKeyOrderSchemaObjectsArrArrList);

                    // dupcmsContentJsonArray is pointed at the array about to be shown, so for
                    // uiType 12 it becomes the filtered, sorted array.
                    dupcmsContentJsonArray = this.cmsContentJsonArray;
                    addDatatoObject(dupcmsContentJsonArray, schemakeysArray);
                    // totalCount is read from the _total_count stored on the first field of the
                    // entry that ListChecks.fromEnd returns for offset 1. isLastPage compares it
                    // with the number of display entries.
                    if (dynamicKeyOrderSchemaObjectsArrArrList.size() > 0)
                        totalCount = ((DynamicKeyOrderSchemaObject) ((ArrayList) ListChecks.fromEnd(dynamicKeyOrderSchemaObjectsArrArrList, 1)).get(0)).get_total_count();
                    // An active search is applied again to the full list.
                    if (searchTextChars != null && searchTextChars.length() > 2)
                        searchHandler.post(runnable);
                    dynamicRecyclerviewAapter.notifyDataSetChanged();
                    // Passing true lets setSubModules show the search bar.
                    setSubModules(true);
                }

            }
        } else {
            if (dynamicSectionObject.getTitle() != null && !dynamicSectionObject.getTitle().isEmpty()) {
                noItemsText =AdapterUtils.appendTitle(dynamicSectionObject,new StringBuilder("No "), " available !");
            } else
                noItemsText = "No items available";

            noItemsDrawable = getResources().getDrawable(R.mipmap.no_data_found);

            mNoDataFoundTV.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    noItemsDrawable,
                    null, null);
            mNoDataFoundTV.setText(noItemsText);
            // For an empty first page, the loaded rows are discarded. For an empty later page,
            // while the adapter is still loading, the rows loaded before are kept. In both cases
            // the schema step decides what is shown.
            if (apimethod.equalsIgnoreCase("cmscontent")) {
                if (!dynamicRecyclerviewAapter.isLoading)
                    dupcmsContentJsonArray = new JSONArray();
                this.cmsContentJsonArray = dupcmsContentJsonArray;
                callViewTypeListDataAPI("getschema");
            } else if (this.cmsContentJsonArray == null || getSchemaJsonArray == null || this.cmsContentJsonArray.length() <= 0 || getSchemaJsonArray.length() <= 0) {
                mDynamicRecyclerView.setVisibility(View.GONE);
                setSubModules(false);
            }else {
                setSubModules(true);
            }

        }
    }


    @Override
    public void retry() {

    }

    /**
     * Each call appends, so the lists grow until a reload clears them.
     */
    @Override
    public void sendDependantFormsList(List<DashboardSectionsResponse> dashbpoardsectionwithoutcategory) {

        this.dashbpoardsectionwithoutcategory.addAll(dashbpoardsectionwithoutcategory);
    }

    @Override
    public void sendDependantFormsListWithCategories(List<ArrayList<DashboardSectionsResponse>> dashbpoardsectionwitcategory) {

        this.dashbpoardsectionwitcategory.addAll(dashbpoardsectionwitcategory);
    }

    /**
     * Requests the page that follows the given cursor. Before sending, it marks the adapter as
     * loading and appends an empty entry to the display list as the paging placeholder, which
     * removePagingPlaceholder later takes out. The loading flag also makes isLastPage true, so
     * scrolling cannot start a second request meanwhile. Unlike the first-page request, it neither
     * shows the shimmer nor sets isContentLoading.
     */
    public void callViewTypeListDataAPI(String apimethod, String searchAfter) {
        if (Utilities.isOnline(this)) {
            dynamicRecyclerviewAapter.isLoading = true;
            ArrayList<DynamicKeyOrderSchemaObject> dynamicKeyOrderSchemaObjectsArrayList = new ArrayList<>();
            dynamicKeyOrderSchemaObjectsArrArrList.add(dynamicKeyOrderSchemaObjectsArrayList);
            dynamicRecyclerviewAapter.notifyDataSetChanged();

            DynamicRecyclerRequest dynamicRecyclerRequest = new DynamicRecyclerRequest();

            dynamicRecyclerRequest.setOrder("lastUpdated DESC");
            dynamicRecyclerRequest.setLimit(APIConstants.API_LIMIT);
            Where where = new Where();
            if (apimethod.equalsIgnoreCase("cmscontent")) {
                if (isUserSpecific)
                    where.setUserId(getAppPreferences().getUDuserID(getApplicationContext()));
                where.setParentContentId(parentContentId);
                where.setModuleId(dynamicSectionObject.getId());
                dynamicRecyclerRequest.setWhere(where);
                ArrayList<String> searchArrayList = new ArrayList<>();
                // The cursor is sent as a one-element search-after list.
                searchArrayList.add(searchAfter);
                dynamicRecyclerRequest.setSearchafter(searchArrayList);
                dynamicRecyclerRequest.setWhere(where);
                DynamicRecyclerViewController dynamicRecyclerViewController = new DynamicRecyclerViewController(this);
                dynamicRecyclerViewController.getRecyclerViewTypeData(this, dynamicRecyclerRequest, "cmscontent");
            } else {
                where.setModuleId(dynamicSectionObject.getId());
                dynamicRecyclerRequest.setWhere(where);
                DynamicRecyclerViewController dynamicRecyclerViewController = new DynamicRecyclerViewController(this);
                dynamicRecyclerViewController.getRecyclerViewTypeData(this, dynamicRecyclerRequest, "getschema");
            }


        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }


}
