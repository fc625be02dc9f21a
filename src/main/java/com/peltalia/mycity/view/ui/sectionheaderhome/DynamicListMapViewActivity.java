/*
 * Shows one dashboard module's content as a list or a map, hosted by a NearbyFragment that this
 * activity drives through the NearbyFragmentRefreshListener callback. On start it reads the module
 * from the intent, then requests the module's content records, and only after they arrive requests
 * the module's schema. When the schema arrives it picks the search field and builds the sub-module
 * views on a delay. Swipe-to-refresh, a matching broadcast and a successful form submission all
 * clear the shared arrays and helper objects and then rerun the same content-then-schema chain. A
 * debounced text watcher filters the full copy of the records into the displayed array.
 */
package com.peltalia.mycity.view.ui.sectionheaderhome;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.commonresources.constants.APIConstants;
import com.peltalia.mycity.service.model.ShowNoTextBasedOnSubModulesDao;
import com.peltalia.mycity.service.model.request.viewtypelist.DynamicRecyclerRequest;
import com.peltalia.mycity.service.model.request.viewtypelist.Where;
import com.peltalia.mycity.service.model.response.dashboard.DashboardSectionsResponse;
import com.peltalia.mycity.service.viewtypelist.DynamicRecyclerViewController;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.view.adapter.AdapterUtils;
import com.peltalia.mycity.view.ui.BaseAppActivity;
import com.peltalia.mycity.view.ui.nearby.NearbyFragment;
import com.peltalia.mycity.viewmodel.DynamicDependantFormsClassCallback;
import com.peltalia.mycity.viewmodel.DynamicRecyclerCallback;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DynamicListMapViewActivity extends BaseAppActivity implements DynamicRecyclerCallback,
        Utilities.RetryListener, DynamicDependantFormsClassCallback {

    /**
     * Records shown by the fragment; the search runnable replaces it with a filtered array.
     */
    public JSONArray cmsContentJsonArray = new JSONArray();
    /**
     * Unfiltered records that search reads from. After a content load it refers to the same array
     * object as cmsContentJsonArray.
     */
    public JSONArray dupcmsContentJsonArray = new JSONArray();
    /**
     * Raw schema response; its first element's format.schema object describes the record fields.
     */
    public JSONArray getSchemaJsonArray;
    public String[] schemakeysArray;
    /**
     * Schema key whose "order" is 0. Search matches only this field of each record's "data"
     * object.
     */
    public String firstSchemaOrder;
    public TextView mTitleTV;
    public DashboardSectionsResponse dynamicSectionObject;
    public ArrayList<ArrayList<DashboardSectionsResponse>> dashbpoardsectionwitcategory;
    public ArrayList<DashboardSectionsResponse> dashbpoardsectionwithoutcategory;
    /**
     * Decides whether content requests also filter by the logged-in user's id. It must be set in
     * initViews before the first content request is built.
     */
    private boolean isUserSpecific;
    private LinearLayout mCOntainerLayout, mMainFrameLayout;
    private FloatingActionButton mCreateContentFab;
    private DynamicSubModulesClass dynamicSubModulesClass;
    private DynamicDependantFormsClass dynamicDependantFormsClass;
    public String noItemsText;
    public Drawable noItemsDrawable;
    private boolean showOther;
    private boolean isContentLoading;

    private LinearLayout searchLayout;
    /**
     * Set to true after every search pass, and by setSubModules depending on whether the helper
     * asks for the no-items text.
     */
    public boolean showNoComments;
    private TextView noItemsTV;
    public EditText searchText;
    private ImageView mImageClear;
    /**
     * Holds the pending search runnable so each keystroke can cancel the one before it.
     */
    private Handler searchHandler = new Handler();
    private ShimmerFrameLayout shimmerFrameLayout;

    /*MAP LIST TYPE */
    public static final int DEFAULT_MODE = 0;
    /**
     * false means list mode and true means map mode. Its initial value is the mode passed to
     * NearbyFragment.
     */
    private boolean mapListType = false;
    private ViewGroup mainLayout;
    private CheckBox map_list_cb;
    /**
     * Starts as the bundled location drawable and is replaced once the module's remote marker icon
     * loads.
     */
    public Bitmap anrkerIcon;
    private SwipeRefreshLayout swipeRefreshLayout;


    /*List SEARCH*/
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Filters only when the trimmed query is longer than two characters. A record
                // matches when data[firstSchemaOrder] contains the query, ignoring case. For
                // example, "park" matches "Central Park" but not "Pa". Shorter queries restore the
                // full unfiltered array.
                if (searchTextChars != null && searchTextChars.length() > 0 && searchTextChars.trim() != null && searchTextChars.trim().length() > 2) {
                    JSONArray searchArray = new JSONArray();
                    for (int i = 0; i < dupcmsContentJsonArray.length(); i++) {
                        try {
                            JSONObject session = dupcmsContentJsonArray.getJSONObject(i);
                            if (session != null) {
                                JSONObject jsonData = session.getJSONObject("data");
                                if (jsonData != null) {
                                    if (firstSchemaOrder != null && firstSchemaOrder.length() > 0) {
                                        try {
                                            String title = jsonData.getString(firstSchemaOrder);
                                            if (title.toLowerCase().contains(searchTextChars.trim().toLowerCase())) {
                                                searchArray.put(session);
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
                    // An empty result switches the empty-state text and image to the "no search
                    // results" variant. Otherwise the module's normal "No … available !" text is
                    // used.
                    cmsContentJsonArray = searchArray;
                    if (searchArray.length() == 0) {
                        noItemsText = getString(R.string.no_search_results_found);
                        noItemsDrawable = getResources().getDrawable(R.mipmap.no_search_result_found);

                    } else {
                        if (dynamicSectionObject.getTitle() != null && !dynamicSectionObject.getTitle().isEmpty()) {
                            noItemsText = "No " + dynamicSectionObject.getTitle().toLowerCase() + " available !";
                        } else {
                            noItemsText = "No items available";
                        }
                        noItemsDrawable = getResources().getDrawable(R.mipmap.no_data_found);
                    }
                } else {
                    cmsContentJsonArray = dupcmsContentJsonArray;
                    setData(cmsContentJsonArray, getSchemaJsonArray);
                    if (dynamicSectionObject.getTitle() != null && !dynamicSectionObject.getTitle().isEmpty()) {
                        noItemsText = "No " + dynamicSectionObject.getTitle().toLowerCase() + " available !";
                    } else {
                        noItemsText = "No items available";
                    }
                    noItemsDrawable = getResources().getDrawable(R.mipmap.no_data_found);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // These run whether or not the filter threw, so the fragment and the empty-state view
            // always reflect the latest cmsContentJsonArray.
            showNoComments = true;
            setData(cmsContentJsonArray, getSchemaJsonArray);
            noItemsTV.setCompoundDrawablesWithIntrinsicBounds(null, noItemsDrawable, null, null);
            noItemsTV.setText(noItemsText);
        }
    };
    /**
     * Trimmed text from the latest keystroke, read later by the search runnable.
     */
    private String searchTextChars;
    /**
     * Text from the keystroke before, used to decide whether the debounced search should run.
     */
    private String previousSearchText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.peltalia.mycity.R.layout.activity_map_list_type);
        // The notification action is shown only to logged-in users, and the other toolbar options
        // come from build flags.
        setToolBar(true, BuildConfig.SHOW_GROUP,
                getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) ? BuildConfig.SHOW_NOTIFICATION : false, BuildConfig.SHOW_CALL_EMERGENCY,
                BuildConfig.SHOW_OVER_FLOW_BUTTON, null);
        dashbpoardsectionwitcategory = new ArrayList<ArrayList<DashboardSectionsResponse>>();
        dashbpoardsectionwithoutcategory = new ArrayList<DashboardSectionsResponse>();

        noItemsText = "No items available";
        noItemsDrawable = getResources().getDrawable(R.mipmap.no_data_found);

        //MAP_LIST TYPE
        map_list_cb = (CheckBox) findViewById(com.peltalia.mycity.R.id.map_list_cb);
        mainLayout = (ViewGroup) findViewById(com.peltalia.mycity.R.id.main_content);


        noItemsTV = (TextView) findViewById(com.peltalia.mycity.R.id.no_users_tv);
        mCreateContentFab = (FloatingActionButton) findViewById(com.peltalia.mycity.R.id.create_content);
        mCOntainerLayout = (LinearLayout) findViewById(com.peltalia.mycity.R.id.container_layout);
        mMainFrameLayout = (LinearLayout) findViewById(com.peltalia.mycity.R.id.main_frame_layout);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(com.peltalia.mycity.R.id.swipe_refresh);

        //SEARCH
        searchLayout = (LinearLayout) findViewById(com.peltalia.mycity.R.id.search_layout);
        searchText = (EditText) findViewById(com.peltalia.mycity.R.id.searchEditTxt);
        mImageClear = (ImageView) findViewById(com.peltalia.mycity.R.id.img_btn_clear);
        shimmerFrameLayout = (ShimmerFrameLayout) findViewById(com.peltalia.mycity.R.id.complaints_all_issues_recyler_views);

        // Checked means list and unchecked means map. Swipe-to-refresh works only in list mode.
        // The NearbyFragment is told of each switch when a listener has been registered.
        map_list_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    mapListType = false;
                    // show List
                    swipeRefreshLayout.setEnabled(true);
                    if (getNearbyFragmentRefreshListener() != null) {
                        getNearbyFragmentRefreshListener().onMapListReady(mapListType);
                    }
                    if (cmsContentJsonArray != null) {
                        noItemsTV.setVisibility(View.GONE);
                    } else {
                        noItemsTV.setVisibility(View.GONE);
                    }
                } else {
                    mapListType = true;
                    // show Map
                    noItemsTV.setVisibility(View.GONE);
                    swipeRefreshLayout.setEnabled(false);
                    if (getNearbyFragmentRefreshListener() != null) {
                        getNearbyFragmentRefreshListener().onMapListReady(mapListType);
                    }
                }
            }
        });

        // The search is posted once previousSearchText holds at least two characters or the new
        // text holds more than two. Typing
        // "a", "ab", "abc" only resets the empty-state text for the first two keys; the third
        // posts the runnable, which then filters because "abc" is longer than two characters.
        // Deleting back to "ab" posts it again, which restores the full list.
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchTextChars = s.toString().trim();
                if ((previousSearchText != null && previousSearchText.length() > 1) || searchTextChars.length() > 2) {
                    if (searchTextChars == null && searchText.length() < 1) {
                        cmsContentJsonArray = dupcmsContentJsonArray;
                        setData(cmsContentJsonArray, getSchemaJsonArray);
                    } else {
                        // Removing the pending runnable before re-posting debounces fast typing,
                        // so only the last keystroke within 50 ms runs the filter.
                        searchHandler.removeCallbacks(runnable);
                        searchHandler.postDelayed(runnable, 50 /*delay*/);
                    }
                } else {
                    if (dynamicSectionObject.getTitle() != null && !dynamicSectionObject.getTitle().isEmpty()) {
                        noItemsText = AdapterUtils.appendTitle(dynamicSectionObject, new StringBuilder("No "), " available !");
                    } else {
                        noItemsText = "No items available";
                    }
                    noItemsDrawable = getResources().getDrawable(R.mipmap.no_data_found);
                    noItemsTV.setCompoundDrawablesWithIntrinsicBounds(null, noItemsDrawable, null, null);
                    noItemsTV.setText(noItemsText);
                }
                // Stored after the check so the next keystroke compares against this one.
                previousSearchText = searchTextChars;

                if (s.length() > 0) {
                    mImageClear.setVisibility(View.VISIBLE);
                } else {
                    mImageClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mImageClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchText.setText("");
            }
        });

        // The order matters: getIntentData sets dynamicSectionObject, initViews reads it and sets
        // isUserSpecific, and the request needs both.
        getIntentData();
        initViews();
        callViewTypeListDataAPI("cmscontent");

        // The helpers are created after the request is issued. They are first used when the schema
        // response arrives, through setSubModules and its one-second delay.
        dynamicSubModulesClass = new DynamicSubModulesClass(DynamicListMapViewActivity.this, dynamicSectionObject, showOther);
        dynamicDependantFormsClass = new DynamicDependantFormsClass(DynamicListMapViewActivity.this, dynamicSectionObject, this);
    }

    @Override
    public void onBackPressed() {
        // An activity opened from a notification may have no screen under it, so back goes to the
        // dashboard instead.
        if(getIntent().hasExtra("is_from_notification")){
            navigateToDashboard(this);
        }
        else {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    /**
     * The module arrives either as a Serializable object or as a JSON string that Gson turns into
     * DashboardSectionsResponse. If neither form is present, dynamicSectionObject stays null. The
     * default marker bitmap is decoded before the remote icon is requested, so a usable icon
     * exists while the 75×100 download is in progress or after it fails.
     */
    private void getIntentData() {
        if (getIntent() != null && getIntent().hasExtra("DashboardSectionsResponse")) {
            if (getIntent().getSerializableExtra("DashboardSectionsResponse") instanceof DashboardSectionsResponse) {
                dynamicSectionObject = (DashboardSectionsResponse) getIntent().getSerializableExtra("DashboardSectionsResponse");
            } else if (getIntent().getStringExtra("DashboardSectionsResponse") != null) {
                Gson gson = new Gson();
                dynamicSectionObject = gson.fromJson(getIntent().getStringExtra("DashboardSectionsResponse"), DashboardSectionsResponse.class);
            }
            anrkerIcon = BitmapFactory.decodeResource(getApplicationContext().getResources(), com.gmda.citizen.R.drawable.location_user);
            if (dynamicSectionObject != null) {
                String url = dynamicSectionObject.getMarkerIconUrl();
                if (url != null) {
                    // relative icon paths are resolved against the file server
                    if (!url.contains("http")) {
                        url = "https://city-portal.example/afs/1.0.0" + url;
                    }
                }
                // The bitmap arrives asynchronously, so anrkerIcon may still be the default when
                // the fragment first draws.
                RequestBuilder<Bitmap> imageRequest = Glide.with(this).asBitmap();
                imageRequest = imageRequest.load(url);

                imageRequest.into(new SimpleTarget<Bitmap>(75, 100) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {

                        anrkerIcon = bitmap;
                    }

                    @Override
                    public void onLoadFailed(@Nullable final Drawable errorDrawable) {
                        anrkerIcon = BitmapFactory.decodeResource(getApplicationContext().getResources(), com.gmda.citizen.R.drawable.location_user);

                    }
                });
            }


        } else {
            anrkerIcon = BitmapFactory.decodeResource(getApplicationContext().getResources(), com.gmda.citizen.R.drawable.location_user);
        }
        // Passed to every DynamicSubModulesClass built later, always as true.
        showOther = true;
    }

    /**
     * Both arguments are ignored. The fragment is only told to refresh, and it is expected to read
     * the data from this activity's public fields. A listener must already be registered through
     * setNearbyFragmentRefreshListener.
     */
    private void setData(JSONArray cmsContentJsonArray, JSONArray schemaJsonarray) {
        getNearbyFragmentRefreshListener().onRefreshData();
    }

    /**
     * Sets up the title, refresh handling, the user filter and the create button, then attaches
     * the fragment in the current list/map mode.
     */
    private void initViews() {
        mTitleTV = (TextView) findViewById(com.peltalia.mycity.R.id.title);
        if (dynamicSectionObject != null && dynamicSectionObject.getTitle() != null) {
            mTitleTV.setText(dynamicSectionObject.getTitle().toUpperCase());
        }
        // A manual refresh throws away the loaded records, the dependent-form lists and the
        // sub-module helpers before reloading. Without the clears, onSuccess would append new
        // records to the old ones.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The first-page request still pending will show the records.
                if (isContentLoading) {
                    swipeRefreshLayout.setRefreshing(false);
                    return;
                }
                try {
                    getNearbyFragmentRefreshListener().hideSwipe();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                searchLayout.setVisibility(View.GONE);
                mCOntainerLayout.removeAllViews();
                dashbpoardsectionwitcategory.clear();
                dashbpoardsectionwithoutcategory.clear();

                dynamicSubModulesClass = new DynamicSubModulesClass(DynamicListMapViewActivity.this, dynamicSectionObject, showOther);
                dynamicDependantFormsClass = new DynamicDependantFormsClass(DynamicListMapViewActivity.this, dynamicSectionObject, DynamicListMapViewActivity.this);
                cmsContentJsonArray = new JSONArray();
                dupcmsContentJsonArray = new JSONArray();
                searchText.setText("");
                callViewTypeListDataAPI("cmscontent");
            }
        });
        // Citizen-owned modules (create, update or delete by citizens) show only the current
        // user's records.
        if (dynamicSectionObject.isCitizenModule() || dynamicSectionObject.isCitizenUpdate() || dynamicSectionObject.isCitizenDelete()) {
            isUserSpecific = true;
        } else {
            isUserSpecific = false;
        }

        mCreateContentFab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(com.peltalia.mycity.R.color.colorPrimary)));
        // Works only online and only once a schema has loaded, because the form is built from that
        // schema. A guest gets a login dialog that carries the target class name and extras. A
        // logged-in user goes straight to the form with request code 1, which onActivityResult
        // checks.
        mCreateContentFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utilities.isOnline(getApplicationContext())) {
                    if (getSchemaJsonArray != null && getSchemaJsonArray.length() > 0) {
                        boolean status = getAppPreferences().isUserAlreadyLoggedIn(DynamicListMapViewActivity.this);
                        if (!status) {
                            Intent intent = new Intent();
                            intent.putExtra("schemaObjectList", dynamicSectionObject);
                            intent.putExtra("schemajson", getSchemaJsonArray.toString());
                            if (dashbpoardsectionwithoutcategory != null && dashbpoardsectionwithoutcategory.size() > 0) {
                                intent.putExtra("dependantform", dashbpoardsectionwithoutcategory);
                            }
                            intent.putExtra("className", "com.peltalia.mycity.view.ui.sectionheaderhome.DynamicFormActivity");
                            showLoginDialog("dynamicCOntent", intent);
                        } else {
                            Intent intent = new Intent(DynamicListMapViewActivity.this, DynamicFormActivity.class);
                            intent.putExtra("schemaObjectList", dynamicSectionObject);
                            intent.putExtra("schemajson", getSchemaJsonArray.toString());
                            if (dashbpoardsectionwithoutcategory != null && dashbpoardsectionwithoutcategory.size() > 0) {
                                intent.putExtra("dependantform", dashbpoardsectionwithoutcategory);
                            }
                            startActivityForResult(intent, 1);
                        }
                    } else {
                        Utilities.showToast(DynamicListMapViewActivity.this, getString(R.string.schema_not_defined_for_this_module));
                    }
                }
            }
        });

        // commitAllowingStateLoss lets the fragment be swapped even when the activity state has
        // already been saved.
        loadFragment(NearbyFragment.newInstance(DEFAULT_MODE, mapListType));
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The receiver is registered only while resumed, so broadcasts that arrive while
            // paused trigger no reload.
            registerReceiver(broadcastReceiver1, new IntentFilter("com.peltalia.mycity.utils.gurugram.com.credetentials.cms"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void loadFragment(Fragment currentFragment) {
        getSupportFragmentManager().beginTransaction().replace(com.peltalia.mycity.R.id.frameLayout, currentFragment).commitAllowingStateLoss();
    }

    @Override
    public void onPause() {
        try {
            // unregisterReceiver throws if the receiver is not registered, so the error is caught
            // and only logged.
            unregisterReceiver(broadcastReceiver1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    /**
     * msg is the tag passed to the controller ("cmscontent" or "getschema"), which tells the two
     * phases apart. A content response, empty or not, always leads to the schema request. The
     * schema response ends the chain by building the sub-modules and refreshing the fragment.
     */
    @Override
    public void onSuccess(JSONArray jsonArray, String msg) {
        if (msg.equalsIgnoreCase("cmscontent"))
            isContentLoading = false;
        if (jsonArray != null && jsonArray.length() > 0) {
            // Records are appended, not replaced. Each reload path clears cmsContentJsonArray
            // first, and the searchAfter overload relies on this to add later pages.
            if (msg.equalsIgnoreCase("cmscontent")) {
                // Pages are appended to the full loaded list, not to a filtered subset.
                cmsContentJsonArray = dupcmsContentJsonArray;
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        cmsContentJsonArray.put(jsonArray.getJSONObject(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // This is an assignment of the reference, so both fields point to the same array
                // and a later append shows in both.
                dupcmsContentJsonArray = cmsContentJsonArray;
                callViewTypeListDataAPI("getschema");
            } else {
                // firstSchemaOrder must be derived before any search runs, so it is computed as
                // soon as the schema is stored.
                getSchemaJsonArray = jsonArray;
                getschemaData();
                // An active search is applied again to the full list.
                if (searchTextChars != null && searchTextChars.length() > 2)
                    searchHandler.post(runnable);
                // The search box is offered only when there are records to search.
                if (cmsContentJsonArray != null && getSchemaJsonArray != null && cmsContentJsonArray.length() > 0) {
                    setSubModules(true);
                } else {
                    mMainFrameLayout.setVisibility(View.GONE);
                    setSubModules(false);
                }
                // The 500 ms delay gives the fragment time to be ready before it is asked to read
                // the new data.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setData(cmsContentJsonArray, getSchemaJsonArray);
                    }
                }, 500);

            }
            noItemsTV.setVisibility(View.GONE);
            mMainFrameLayout.setVisibility(View.VISIBLE);
        } else {
            // An empty content result still asks for the schema, so the create button can work for
            // a module that has no records yet. Every reload empties both arrays first, so an empty
            // further page keeps the records already loaded.
            if (msg.equalsIgnoreCase("cmscontent")) {
                cmsContentJsonArray = dupcmsContentJsonArray;
                callViewTypeListDataAPI("getschema");
            } else {
                if (cmsContentJsonArray != null && getSchemaJsonArray != null && cmsContentJsonArray.length() > 0) {
                    setSubModules(true);
                } else {
                    setSubModules(false);
                }
                setData(cmsContentJsonArray, getSchemaJsonArray);
            }
            // Any empty response, content or schema, shows the module's "No … available !" state
            // and hides the main frame.
            noItemsTV.setVisibility(View.VISIBLE);
            mMainFrameLayout.setVisibility(View.GONE);
            if (dynamicSectionObject.getTitle() != null && !dynamicSectionObject.getTitle().isEmpty()) {
                noItemsText = AdapterUtils.appendTitle(dynamicSectionObject, new StringBuilder("No "), " available !");
            } else {
                noItemsText = "No items available";
            }
            noItemsDrawable = getResources().getDrawable(R.mipmap.no_data_found);

            noItemsTV.setCompoundDrawablesWithIntrinsicBounds(null, noItemsDrawable, null, null);
            noItemsTV.setText(noItemsText);
        }

    }


    /**
     * Reads element 0's format.schema and picks the first key whose "order" is 0. For example,
     * {"name":{"order":0},"city":{"order":1}} gives "name". A missing "order" or a non-object
     * field ends the scan, and firstSchemaOrder keeps its earlier value.
     */
    private void getschemaData() {
        try {
            JSONObject session = getSchemaJsonArray.getJSONObject(0);
            JSONObject format = session.getJSONObject("format");
            JSONObject schema = format.getJSONObject("schema");
            schemakeysArray = getkeys(schema);
            for (int i = 0; i < schemakeysArray.length; i++) {
                JSONObject getElement = schema.getJSONObject(schemakeysArray[i]);
                if (getElement.getInt("order") == 0) {
                    firstSchemaOrder = schemakeysArray[i];
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the object's keys into an array in the order that keys() returns them. An empty
     * object gives an empty array.
     */
    private String[] getkeys(JSONObject jsonObject) {
        Iterator nameItr = jsonObject.keys();
        List<String> outputSet1 = new ArrayList<>();
        while (nameItr.hasNext()) {
            outputSet1.add(nameItr.next().toString());
        }
        String[] outputSet11 = outputSet1.toArray(new String[outputSet1.size()]);
        return outputSet11;
    }

    /**
     * Reloads when the broadcast's parentModuleId or moduleId matches this module's id, ignoring
     * case. The reset is the same as a manual refresh.
     */
    private BroadcastReceiver broadcastReceiver1 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean refresh = false;
            if (intent.hasExtra("parentModuleId") && dynamicSectionObject != null && dynamicSectionObject.getId().equalsIgnoreCase(intent.getStringExtra("parentModuleId"))) {
                refresh = true;
            }
            if (intent.hasExtra("moduleId") && dynamicSectionObject.getId().equalsIgnoreCase(intent.getStringExtra("moduleId"))) {
                refresh = true;
            }
            if (refresh) {
                try {
                    getNearbyFragmentRefreshListener().hideSwipe();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                searchLayout.setVisibility(View.GONE);
                mCOntainerLayout.removeAllViews();
                dashbpoardsectionwitcategory.clear();
                dashbpoardsectionwithoutcategory.clear();

                dynamicSubModulesClass = new DynamicSubModulesClass(DynamicListMapViewActivity.this, dynamicSectionObject, showOther);
                dynamicDependantFormsClass = new DynamicDependantFormsClass(DynamicListMapViewActivity.this, dynamicSectionObject, DynamicListMapViewActivity.this);
                searchText.setText("");
                cmsContentJsonArray = new JSONArray();
                dupcmsContentJsonArray = new JSONArray();
                callViewTypeListDataAPI("cmscontent");
            }
        }
    };

    /**
     * Filled by DynamicDependantFormsClass through the callback, and cleared on every reload so
     * the lists don't pile up.
     */
    @Override
    public void sendDependantFormsList(List<DashboardSectionsResponse> dependantformLists) {
        dashbpoardsectionwithoutcategory.addAll(dependantformLists);
    }

    /**
     * Grouped variant of the dependent forms, one inner list per sub-category.
     */
    @Override
    public void sendDependantFormsListWithCategories(List<ArrayList<DashboardSectionsResponse>> getDependantformListsWithsubCategory) {
        dashbpoardsectionwitcategory.addAll(getDependantformListsWithsubCategory);
    }

    /**
     * The one-second delay lets the view be built after the helper objects from onCreate or a
     * reload exist. The container is emptied first so a repeat call swaps the view in place of
     * adding a second one. The helper decides whether the no-items text or the search bar is
     * shown.
     */
    private void setSubModules(final boolean includeSearch) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mCOntainerLayout.removeAllViews();
                ShowNoTextBasedOnSubModulesDao sowNoTextBasedOnSubModulesDao = dynamicSubModulesClass.initView(includeSearch);
                View view = sowNoTextBasedOnSubModulesDao.getViewProductLayout();
                mCOntainerLayout.addView(view);
                if (sowNoTextBasedOnSubModulesDao.isShowNoTest()) {
                    noItemsTV.setVisibility(View.VISIBLE);
                    searchLayout.setVisibility(View.GONE);
                    showNoComments = true;
                } else {
                    noItemsTV.setVisibility(View.GONE);
                    showNoComments = false;
                    if (includeSearch) {
                        searchLayout.setVisibility(View.VISIBLE);
                    } else {
                        searchLayout.setVisibility(View.GONE);
                    }
                }
                // The create button is shown for citizen-owned modules, except the one titled
                // "Self Assessment". It is hidden for all other modules.
                if (dynamicSectionObject.isCitizenModule() || dynamicSectionObject.isCitizenUpdate() || dynamicSectionObject.isCitizenDelete()) {
                    isUserSpecific = true;
                    if (dynamicSectionObject != null && dynamicSectionObject.getTitle() != null && dynamicSectionObject.getTitle().equalsIgnoreCase("Self Assessment")) {
                        mCreateContentFab.hide();
                    } else {
                        mCreateContentFab.show();
                    }
                } else {
                    isUserSpecific = false;
                    mCreateContentFab.hide();

                }


                // This is where loading visibly ends: the shimmer and the refresh spinner stop
                // only after the sub-module view is in place.
                shimmerFrameLayout.setVisibility(View.GONE);
                shimmerFrameLayout.stopShimmerAnimation();
                swipeRefreshLayout.setRefreshing(false);
            }
        }, 1000);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from the create button. A RESULT_OK return means new content was
        // saved, so the list is cleared and reloaded.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    getNearbyFragmentRefreshListener().hideSwipe();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                searchLayout.setVisibility(View.GONE);
                mCOntainerLayout.removeAllViews();
                dashbpoardsectionwitcategory.clear();
                dashbpoardsectionwithoutcategory.clear();

                dynamicSubModulesClass = new DynamicSubModulesClass(DynamicListMapViewActivity.this, dynamicSectionObject, showOther);
                dynamicDependantFormsClass = new DynamicDependantFormsClass(DynamicListMapViewActivity.this, dynamicSectionObject, DynamicListMapViewActivity.this);
                searchText.setText("");
                cmsContentJsonArray = new JSONArray();
                dupcmsContentJsonArray = new JSONArray();
                callViewTypeListDataAPI("cmscontent");
            }
        }
    }

    /**
     * Builds the first-page request: newest lastUpdated first, up to APIConstants.API_LIMIT rows,
     * filtered by module id. The empty searchafter list means no cursor. Only the content phase
     * starts the shimmer, adds the user filter for citizen modules, and hides the list and the
     * empty state. Offline, the method only stops the refresh spinner.
     */
    public void callViewTypeListDataAPI(String module) {
        if (Utilities.isOnline(DynamicListMapViewActivity.this)) {
            DynamicRecyclerRequest dynamicRecyclerRequest = new DynamicRecyclerRequest();
            dynamicRecyclerRequest.setOrder("lastUpdated DESC");
            dynamicRecyclerRequest.setLimit(APIConstants.API_LIMIT);
            Where where = new Where();
            if (module.equalsIgnoreCase("cmscontent")) {
                shimmerFrameLayout.setVisibility(View.VISIBLE);
                shimmerFrameLayout.startShimmerAnimation();
                isContentLoading = true;
                mMainFrameLayout.setVisibility(View.GONE);
                noItemsTV.setVisibility(View.GONE);
                if (isUserSpecific)
                    where.setUserId(getAppPreferences().getUDuserID(getApplicationContext()));
                where.setModuleId(dynamicSectionObject.getId());
                dynamicRecyclerRequest.setWhere(where);
                ArrayList<String> searchafterArray = new ArrayList<>();
                dynamicRecyclerRequest.setSearchafter(searchafterArray);
                dynamicRecyclerRequest.setWhere(where);

                new DynamicRecyclerViewController(DynamicListMapViewActivity.this)
                        .getRecyclerViewTypeData(DynamicListMapViewActivity.this, dynamicRecyclerRequest, "cmscontent");
            } else {
                where.setModuleId(dynamicSectionObject.getId());
                dynamicRecyclerRequest.setWhere(where);
                new DynamicRecyclerViewController(DynamicListMapViewActivity.this)
                        .getRecyclerViewTypeData(DynamicListMapViewActivity.this, dynamicRecyclerRequest, "getschema");
            }
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Same as the first-page request, except that serachAfter is sent as a one-value cursor and
     * the shimmer is left alone. onSuccess appends the returned rows to the records already
     * loaded.
     */
    public void callViewTypeListDataAPI(String module, String serachAfter) {
        if (Utilities.isOnline(DynamicListMapViewActivity.this)) {
            DynamicRecyclerRequest dynamicRecyclerRequest = new DynamicRecyclerRequest();
            dynamicRecyclerRequest.setOrder("lastUpdated DESC");
            dynamicRecyclerRequest.setLimit(APIConstants.API_LIMIT);
            Where where = new Where();
            if (module.equalsIgnoreCase("cmscontent")) {
                if (isUserSpecific)
                    where.setUserId(getAppPreferences().getUDuserID(getApplicationContext()));
                where.setModuleId(dynamicSectionObject.getId());
                dynamicRecyclerRequest.setWhere(where);
                ArrayList<String> searchafterArray = new ArrayList<>();
                searchafterArray.add(serachAfter);
                dynamicRecyclerRequest.setSearchafter(searchafterArray);
                dynamicRecyclerRequest.setWhere(where);

                new DynamicRecyclerViewController(DynamicListMapViewActivity.this)
                        .getRecyclerViewTypeData(DynamicListMapViewActivity.this, dynamicRecyclerRequest, "cmscontent");
            } else {
                where.setModuleId(dynamicSectionObject.getId());
                dynamicRecyclerRequest.setWhere(where);
                new DynamicRecyclerViewController(DynamicListMapViewActivity.this)
                        .getRecyclerViewTypeData(DynamicListMapViewActivity.this, dynamicRecyclerRequest, "getschema");
            }
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * A failed call ends the chain without asking for the schema. The empty state and a fragment
     * refresh replace the shimmer, and each UI step has its own catch so one failure doesn't skip
     * the rest.
     */
    @Override
    public void onFailure(String msg) {
        isContentLoading = false;
        try {
            shimmerFrameLayout.setVisibility(View.GONE);
            shimmerFrameLayout.stopShimmerAnimation();
            noItemsTV.setVisibility(View.VISIBLE);
            mMainFrameLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            setData(cmsContentJsonArray, getSchemaJsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (dynamicSectionObject.getTitle() != null && !dynamicSectionObject.getTitle().isEmpty()) {
            noItemsText = AdapterUtils.appendTitle(dynamicSectionObject, new StringBuilder("No "), " available !");
        } else {
            noItemsText = "No items available";
        }
        noItemsDrawable = getResources().getDrawable(R.mipmap.no_data_found);
        noItemsTV.setCompoundDrawablesWithIntrinsicBounds(null, noItemsDrawable, null, null);
        noItemsTV.setText(noItemsText);
        try {
            swipeRefreshLayout.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts again from the first-page content request; onSuccess then chains the schema request
     * as usual.
     */
    @Override
    public void retry() {
        cmsContentJsonArray = new JSONArray();
        dupcmsContentJsonArray = new JSONArray();
        callViewTypeListDataAPI("cmscontent");
    }

    /**
     * Implemented by the hosting fragment. This activity calls onRefreshData after data changes,
     * hideSwipe before a reload and onMapListReady when the mode toggles. The two onRefresh
     * variants are not called here.
     */
    public interface NearbyFragmentRefreshListener {
        void onRefresh();

        void onRefreshData();

        void hideSwipe();

        void onMapListReady(boolean isMapListType);

        void onRefresh(String url);
    }

    /**
     * Stays null until the fragment registers itself, so calls without a null check depend on that
     * registration happening first.
     */
    private NearbyFragmentRefreshListener nearbyFragmentRefreshListener;

    public NearbyFragmentRefreshListener getNearbyFragmentRefreshListener() {
        return nearbyFragmentRefreshListener;
    }

    public void setNearbyFragmentRefreshListener(NearbyFragmentRefreshListener nearbyFragmentRefreshListener) {
        this.nearbyFragmentRefreshListener = nearbyFragmentRefreshListener;
    }


}
