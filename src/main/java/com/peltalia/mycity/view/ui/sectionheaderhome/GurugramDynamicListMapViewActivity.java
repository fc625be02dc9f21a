/*
 * Shows a module's content list, delivered first as a JSON string extra, inside a fragment that
 * can switch between list and map display, with a text search box and a create button. onCreate
 * renders the passed data against an inline schema. Refreshes (a matching broadcast, a created
 * item or a retry) fetch content and then schema through DynamicRecyclerViewController, whose
 * onSuccess/onFailure callbacks drive the views. The shared JSON arrays, schemakeysArray and
 * mapListType are read by the search watcher, the toggle and setData. Sub-module views are rebuilt
 * two seconds after each load.
 */
package com.peltalia.mycity.view.ui.sectionheaderhome;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.peltalia.customviews.PeltaliaLetterSpacingSpanTextView;
import com.peltalia.mycity.R;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.commonresources.constants.APIConstants;
import com.peltalia.mycity.service.model.ShowNoTextBasedOnSubModulesDao;
import com.peltalia.mycity.service.model.request.viewtypelist.DynamicRecyclerRequest;
import com.peltalia.mycity.service.model.request.viewtypelist.Where;
import com.peltalia.mycity.service.model.response.dashboard.DashboardSectionsResponse;
import com.peltalia.mycity.service.viewtypelist.DynamicRecyclerViewController;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.view.ui.BaseAppActivity;
import com.peltalia.mycity.viewmodel.DynamicRecyclerCallback;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GurugramDynamicListMapViewActivity extends BaseAppActivity implements DynamicRecyclerCallback, Utilities.RetryListener {
    public static final int DEFAULT_INT = 0;
    /**
     * The list currently in use; the search watcher replaces it with a filtered array and points
     * it back at the full list when the query is cleared.
     */
    public JSONArray cmsContentJsonArray;
    public DashboardSectionsResponse dynamicSectionObject;
    public PeltaliaLetterSpacingSpanTextView mTitleTV;
    public JSONArray getSchemaJsonArray;
    /**
     * Full unfiltered list that every search runs against; it shares the same reference as
     * cmsContentJsonArray after each load, which stays intact because filtering always builds a
     * new array.
     */
    public JSONArray dupcmsContentJsonArray;
    private ViewGroup mainLayout;
    private LinearLayout mCOntainerLayout;
    private TextView noItemsTV;
    private FloatingActionButton mCreateContentFab;
    /**
     * Always set to true by getIntentData and passed to each DynamicSubModulesClass.
     */
    private boolean showOther;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout searchLayout;
    private EditText searchText;
    private ImageView mImageClear;
    private LinearLayout mMainFrameLayout;
    private ShimmerFrameLayout shimmerFrameLayout;
    private CheckBox map_list_cb;
    /**
     * True when the map/list checkbox is unchecked, false when checked; read by setData each time
     * the fragment is rebuilt.
     */
    private boolean mapListType = false;

    private DynamicSubModulesClass dynamicSubModulesClass;
    /**
     * Null until a listener registers through the setter; the checkbox handler checks for null
     * before notifying it.
     */
    private NearbyFragmentRefreshListener nearbyFragmentRefreshListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gurugram_map_list_type);

        setToolBar(true, BuildConfig.SHOW_GROUP,
                getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) ? BuildConfig.SHOW_NOTIFICATION : false,
                BuildConfig.SHOW_CALL_EMERGENCY, true, null);

        map_list_cb = findViewById(R.id.map_list_cb);

        mainLayout = findViewById(R.id.main_content);
        noItemsTV = findViewById(R.id.no_users_tv);
        mCreateContentFab = findViewById(R.id.create_content);
        mCOntainerLayout = findViewById(R.id.container_layout);
        mMainFrameLayout = findViewById(R.id.main_frame_layout);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        searchLayout = findViewById(R.id.search_layout);
        searchText = findViewById(R.id.searchEditTxt);
        mImageClear = findViewById(R.id.img_btn_clear);
        shimmerFrameLayout = findViewById(R.id.complaints_all_issues_recyler_views);
        searchText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Runs on every keystroke, so each change re-filters the full list and rebuilds the
            // fragment; an empty or whitespace-only query restores the full list.
            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                try {
                    // Filtering needs a query that is non-empty after trimming, so a single space
                    // falls through to the restore branch.
                    if (s != null && s.length() > DEFAULT_INT && s.toString().trim() != null && s.toString().trim().length() > DEFAULT_INT) {
                        JSONArray filteredJSONArray = new JSONArray();
                        for (int i = DEFAULT_INT; i < dupcmsContentJsonArray.length(); i++) {
                            try {
                                JSONObject object = dupcmsContentJsonArray.getJSONObject(i);
                                // If schemakeysArray was never filled, no object matches and the
                                // result is empty, which leads to the no-results toast.
                                if (object != null && schemakeysArray != null && schemakeysArray.length > DEFAULT_INT) {
                                    for (int j = DEFAULT_INT; j < schemakeysArray.length; j++) {
                                        try {
                                            // Case-insensitive substring match on the trimmed
                                            // query, e.g. typing " Gur " checks each key's value
                                            // for "gur", so a value "Gurugram" matches; a key
                                            // missing from the object throws and is skipped.
                                            JSONObject fields = object.optJSONObject("data") != null ? object.optJSONObject("data") : object;
                                            if (fields.getString(schemakeysArray[j]).toLowerCase().contains(s.toString().trim().toLowerCase())) {
                                                filteredJSONArray.put(object);
                                                // Stop at the first matching key so an object is
                                                // added once even if several of its values match.
                                                break;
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
                        cmsContentJsonArray = filteredJSONArray;
                        setData(cmsContentJsonArray, getSchemaJsonArray);
                        if (cmsContentJsonArray == null || cmsContentJsonArray.length() == 0) {
                            Utilities.showToast(GurugramDynamicListMapViewActivity.this,
                                    getString(com.peltalia.mycity.commonresources.R.string.no_search_results_found));
                        }
                    } else {
                        // Clearing the query reuses the full array reference rather than copying
                        // it.
                        cmsContentJsonArray = dupcmsContentJsonArray;
                        setData(cmsContentJsonArray, getSchemaJsonArray);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The clear button is shown for any non-empty text, even whitespace that the
                // filter above treats as empty.
                if (s != null && s.length() > DEFAULT_INT) {
                    mImageClear.setVisibility(View.VISIBLE);
                } else {
                    mImageClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mImageClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchText.setText("");
            }
        });
        // Checked means list mode (mapListType false), unchecked means map mode (true); the new
        // value goes to the registered listener, and the next setData also passes it to the new
        // fragment.
        map_list_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    GurugramDynamicListMapViewActivity.this.mapListType = false;
                    if (getNearbyFragmentRefreshListener() != null)
                        getNearbyFragmentRefreshListener().onMapListReady(mapListType);
                } else {
                    GurugramDynamicListMapViewActivity.this.mapListType = true;
                    if (getNearbyFragmentRefreshListener() != null)
                        getNearbyFragmentRefreshListener().onMapListReady(mapListType);
                }
            }
        });
        // Must run before initViews and before the block below, since both read
        // dynamicSectionObject.
        getIntentData();
        initViews();
        try {
            // The initial list comes straight from the "data" extra; a missing or malformed extra
            // throws and skips the whole block, leaving the fragment unloaded.
            cmsContentJsonArray = new JSONArray(getIntent().getStringExtra("data"));
            dupcmsContentJsonArray = cmsContentJsonArray;
            // Inline schema array; only the keys under format.schema of its first element are used
            // here, as the searchable fields.
            getSchemaJsonArray = new JSONArray("[{\"moduleType\":\"COVID Dashboard\",\"moduleId\":\"VWUx8XAB3QDdy_jY8W_w\",\"format\":{\"schema\":{\"District\":{\"cmpntId\":\"1584611977992\",\"elementKey\":\"Text Input\",\"description\":\"District\",\"type\":\"string\",\"required\":true,\"key\":\"District\",\"hideElement\":false,\"order\":0},\"TotalConfirmed\":{\"cmpntId\":\"1584606222385\",\"elementKey\":\"Text Input\",\"description\":\"TotalConfirmed\",\"type\":\"string\",\"required\":true,\"key\":\"TotalConfirmed\",\"hideElement\":false,\"order\":1},\"TotalRecovered\":{\"cmpntId\":\"1584606251777\",\"elementKey\":\"Text Input\",\"description\":\"TotalRecovered\",\"type\":\"string\",\"required\":true,\"key\":\"TotalRecovered\",\"hideElement\":false,\"order\":2},\"TotalDeaths\":{\"cmpntId\":\"1584606234906\",\"elementKey\":\"Text Input\",\"description\":\"TotalDeaths\",\"type\":\"string\",\"required\":true,\"key\":\"TotalDeaths\",\"hideElement\":false,\"order\":3},\"Location\":{\"cmpntId\":\"1584612092613\",\"elementKey\":\"Location\",\"description\":\"Location\",\"type\":\"map\",\"required\":true,\"key\":\"Location\",\"hideElement\":false,\"order\":4}}},\"tenantId\":\"gurugram.com\",\"schemaType\":\"WEB\",\"docType\":\"Schema\",\"id\":\"Lmbk8XAB3QDdy_jYrOvA\",\"_search_after\":[\"Lmbk8XAB3QDdy_jYrOvA\"],\"_total_count\":1,\"created\":\"2020-03-19T08:24:20.416Z\",\"lastUpdated\":\"2020-08-14T07:27:00.185Z\"}]");
            getschemaData();
            // Schedules the sub-module views; the delayed runnable runs after onCreate returns, by
            // which time dynamicSubModulesClass below has been assigned.
            setSubModules(true);
            setData(cmsContentJsonArray, getSchemaJsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The create button is shown only for citizen modules when the user is logged in;
        // otherwise it is hidden.
        if (dynamicSectionObject != null && dynamicSectionObject.isCitizenModule()) {
            if (getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext())) {
                mCreateContentFab.show();
            } else {
                mCreateContentFab.hide();
            }
        } else {
            mCreateContentFab.hide();
        }
        dynamicSubModulesClass = new DynamicSubModulesClass(GurugramDynamicListMapViewActivity.this, dynamicSectionObject, showOther);
    }

    /**
     * Starts one request of the two-step load: "cmscontent" fetches the module's content, and any
     * other value fetches its schema; results come back through onSuccess or onFailure with the
     * same tag.
     */
    private void callViewTypeListDataAPI(String defaultParam) {
        // When offline only the refresh spinner is stopped; retry() later restarts the chain from
        // the content request.
        if (Utilities.isOnline(this, mainLayout, this)) {
            shimmerFrameLayout.setVisibility(View.VISIBLE);
            shimmerFrameLayout.startShimmerAnimation();
            mMainFrameLayout.setVisibility(View.GONE);
            noItemsTV.setVisibility(View.GONE);
            DynamicRecyclerRequest request = new DynamicRecyclerRequest();
            Where where = new Where();
            where.setModuleId(dynamicSectionObject.getId());
            request.setLimit(APIConstants.API_LIMIT);
            request.setWhere(where);
            // Both requests carry the same moduleId filter and APIConstants.API_LIMIT; only the
            // tag differs.
            if (defaultParam.equalsIgnoreCase("cmscontent")) {
                new DynamicRecyclerViewController(this).getRecyclerViewTypeData(this, request, "cmscontent");
            } else {
                new DynamicRecyclerViewController(this).getRecyclerViewTypeData(this, request, "getschema");
            }
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Builds a new array of the entries that have a "data" object, dropping those whose District
     * is "India" and pulling the "Haryana" entry out so it can be placed first; entries without a
     * District are kept as they are.
     */
    private JSONArray filterJSONBasedOnLanguage(JSONArray mCmsContentJsonArray) {
        JSONArray filteredJSONArray = new JSONArray();
        JSONObject haryanaObj = null;
        try {
            for (int i = DEFAULT_INT; i < mCmsContentJsonArray.length(); i++) {
                if (mCmsContentJsonArray.getJSONObject(i) != null && mCmsContentJsonArray.getJSONObject(i).has("data") && mCmsContentJsonArray.getJSONObject(i).get("data") != null) {
                    JSONObject jsonObject = mCmsContentJsonArray.getJSONObject(i)
                            .getJSONObject("data");
                    if (jsonObject.has("District") && jsonObject.get("District") != null) {
                        String value = jsonObject.getString("District");
                        // The lowercasing is redundant with equalsIgnoreCase; a District of
                        // "INDIA" or "india" is excluded either way.
                        if (value != null && !value.toLowerCase().equalsIgnoreCase("India")) {
                            // If several entries match, only the last one is kept as haryanaObj;
                            // earlier ones are dropped.
                            if (value != null && value.toLowerCase().equalsIgnoreCase("Haryana")) {
                                haryanaObj = mCmsContentJsonArray.getJSONObject(i);
                            } else {
                                filteredJSONArray.put(mCmsContentJsonArray.get(i));
                            }
                        }
                    } else {
                        // Entries whose data has no District key are kept in their original order.
                        filteredJSONArray.put(mCmsContentJsonArray.get(i));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The state-wide entry is listed first, ahead of the districts
        if (haryanaObj != null) {
            try {
                JSONArray orderedJSONArray = new JSONArray();
                orderedJSONArray.put(haryanaObj);
                for (int i = DEFAULT_INT; i < filteredJSONArray.length(); i++) {
                    orderedJSONArray.put(filteredJSONArray.get(i));
                }
                filteredJSONArray = orderedJSONArray;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return filteredJSONArray;
    }

    /**
     * Accepts the section either as a Serializable extra or as a JSON string parsed with Gson; if
     * neither is present, dynamicSectionObject stays null.
     */
    private void getIntentData() {
        if (getIntent() != null && getIntent().hasExtra("DashboardSectionsResponse")) {
            if (getIntent().getSerializableExtra("DashboardSectionsResponse") instanceof DashboardSectionsResponse) {
                dynamicSectionObject = (DashboardSectionsResponse) getIntent().getSerializableExtra("DashboardSectionsResponse");
            } else {
                if (getIntent().getStringExtra("DashboardSectionsResponse") != null)
                    dynamicSectionObject = new Gson().fromJson(getIntent().getStringExtra("DashboardSectionsResponse"), DashboardSectionsResponse.class);
            }
        }
        showOther = true;
    }

    /**
     * Collects the object's keys in iterator order; an empty object gives an empty array, which
     * disables search matching.
     */
    private String[] getkeys(JSONObject obj) {
        Iterator<String> iter = obj.keys();
        String[] keysArray = null;
        ArrayList<String> listOfKeys = new ArrayList<String>();
        while (iter.hasNext()) {
            String key = iter.next();
            listOfKeys.add(key);
        }

        keysArray = new String[listOfKeys.size()];
        keysArray = listOfKeys.toArray(keysArray);

        return keysArray;
    }

    private String[] schemakeysArray;

    /**
     * Reads the keys of format.schema on the first schema element into schemakeysArray; on any
     * parse failure the previous keys, or null, remain.
     */
    private void getschemaData() {
        try {
            JSONObject jsonObject = getSchemaJsonArray.getJSONObject(DEFAULT_INT);
            schemakeysArray = getkeys(jsonObject.getJSONObject("format").getJSONObject("schema"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the title, the refresh listener and the create button; the title is set only when a
     * section was passed in the intent.
     */
    private void initViews() {
        mTitleTV = findViewById(R.id.title_tv);
        mTitleTV.setSpacing(10f);
        if (dynamicSectionObject != null && dynamicSectionObject.getTitle() != null) {
            mTitleTV.setText(dynamicSectionObject.getTitle().toUpperCase());
        }
        // A refresh rebuilds DynamicSubModulesClass before reloading, so the delayed setSubModules
        // that follows the load uses a fresh instance.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                dynamicSubModulesClass = new DynamicSubModulesClass(GurugramDynamicListMapViewActivity.this, dynamicSectionObject, showOther);
                callViewTypeListDataAPI("cmscontent");
            }
        });
        // The swipe gesture is disabled, so this listener only fires if refreshing is enabled
        // elsewhere; loads here come from the broadcast, retry or a form result.
        swipeRefreshLayout.setEnabled(false);
        mCreateContentFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The form needs a non-empty schema; it gets the section object and the schema as
                // a string and uses request code 1, which onActivityResult checks.
                if (getSchemaJsonArray != null && getSchemaJsonArray.length() > 0) {
                    GurugramDynamicListMapViewActivity.this.startActivityForResult(new Intent(GurugramDynamicListMapViewActivity.this, DynamicFormActivity.class)
                            .putExtra("schemaObjectList", dynamicSectionObject)
                            .putExtra("schemajson", getSchemaJsonArray.toString()), 1);
                    overridePendingTransition(0, 0);
                } else {
                    Utilities.showToast(GurugramDynamicListMapViewActivity.this,
                            getString(com.peltalia.mycity.commonresources.R.string.schema_not_defined_for_this_module));
                }
            }
        });
    }

    /**
     * After a fixed 2000 ms delay, replaces the container's views with the sub-module layout and
     * toggles the empty message and the search box; search is shown only when showlist is true and
     * the sub-modules report content.
     */
    private void setSubModules(final boolean showlist) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mCOntainerLayout.removeAllViews();
                ShowNoTextBasedOnSubModulesDao dao = dynamicSubModulesClass.initView(showlist);
                mCOntainerLayout.addView(dao.getViewProductLayout());
                if (dao.isShowNoTest()) {
                    noItemsTV.setVisibility(View.VISIBLE);
                    searchLayout.setVisibility(View.GONE);
                } else {
                    noItemsTV.setVisibility(View.GONE);
                    if (showlist) {
                        searchLayout.setVisibility(View.VISIBLE);
                    } else {
                        searchLayout.setVisibility(View.GONE);
                    }
                }
            }
        }, 2000);
    }

    @Override
    public void onBackPressed() {
        if (getIntent().hasExtra("is_from_notification")) {
            navigateToDashboard(this);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Reloads content when a broadcast names this section by parentModuleId or moduleId, compared
     * ignoring case.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ((intent.hasExtra("parentModuleId") && dynamicSectionObject != null && dynamicSectionObject.getId()
                    .equalsIgnoreCase(intent.getStringExtra("parentModuleId"))) ||
                    (intent.hasExtra("moduleId") &&
                            dynamicSectionObject.getId()
                                    .equalsIgnoreCase(intent.getStringExtra("moduleId")))) {
                callViewTypeListDataAPI("cmscontent");
            }
        }
    };

    /**
     * Registered on every resume with the module's CMS action; registration errors are caught and
     * logged.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            registerReceiver(broadcastReceiver,
                    new IntentFilter("com.peltalia.mycity.utils.gurugram.com.credetentials.cms"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregisters the receiver registered in onResume; the catch covers the case where it was
     * never registered.
     */
    @Override
    public void onPause() {
        //unregister receiver
        try {
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    /**
     * Second half of the two-step load: a non-empty content result is stored and triggers the
     * schema request; a non-empty schema result refreshes the search keys, filters and reorders
     * the content, rebuilds the fragment and shows the sub-modules.
     */
    @Override
    public void onSuccess(JSONArray jsonObject, String isContentOrSchema) {
        if (jsonObject != null && jsonObject.length() > 0) {
            if (isContentOrSchema.equalsIgnoreCase("cmscontent")) {
                cmsContentJsonArray = jsonObject;
                dupcmsContentJsonArray = cmsContentJsonArray;
                // Content is stored unfiltered here; filterJSONBasedOnLanguage runs only once the
                // schema arrives.
                callViewTypeListDataAPI("getschema");
            } else {
                getSchemaJsonArray = jsonObject;
                if (cmsContentJsonArray != null) {
                    getschemaData();
                    cmsContentJsonArray = filterJSONBasedOnLanguage(cmsContentJsonArray);

                    dupcmsContentJsonArray = cmsContentJsonArray;
                    setData(cmsContentJsonArray, getSchemaJsonArray);
                    setSubModules(true);
                } else {
                    noItemsTV.setVisibility(View.VISIBLE);
                    mMainFrameLayout.setVisibility(View.GONE);
                    setSubModules(false);
                }
            }
            if (cmsContentJsonArray != null) {
                noItemsTV.setVisibility(View.GONE);
                mMainFrameLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // Empty content still goes on to the schema request, while this call shows the empty
            // state right away.
            if (isContentOrSchema.equalsIgnoreCase("cmscontent")) {
                cmsContentJsonArray = null;
                dupcmsContentJsonArray = null;
                callViewTypeListDataAPI("getschema");
            }
            noItemsTV.setVisibility(View.VISIBLE);
            mMainFrameLayout.setVisibility(View.GONE);
            // Builds the empty message from the lowercased title, e.g. a title "Hospitals" gives
            // "No hospitals available !".
            if (dynamicSectionObject.getTitle() != null && !dynamicSectionObject.getTitle().isEmpty()) {
                noItemsTV.setText("No " + dynamicSectionObject.getTitle().toLowerCase() + " available !");
            } else {
                noItemsTV.setText("No items available !");
            }
            setSubModules(false);
        }
        shimmerFrameLayout.setVisibility(View.GONE);
        shimmerFrameLayout.stopShimmerAnimation();
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Any failed request shows the empty state and hides the sub-modules' search, using the same
     * title-based message as an empty result.
     */
    @Override
    public void onFailure(String message) {
        setSubModules(false);
        shimmerFrameLayout.setVisibility(View.GONE);
        shimmerFrameLayout.stopShimmerAnimation();
        noItemsTV.setVisibility(View.VISIBLE);
        mMainFrameLayout.setVisibility(View.GONE);
        if (dynamicSectionObject.getTitle() != null && !dynamicSectionObject.getTitle().isEmpty()) {
            noItemsTV.setText("No " + dynamicSectionObject.getTitle().toLowerCase() + " available !");
        } else {
            noItemsTV.setText("No items available !");
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Called through Utilities.RetryListener; always restarts from the content request, which then
     * chains to the schema.
     */
    @Override
    public void retry() {
        callViewTypeListDataAPI("cmscontent");
    }

    /**
     * Replaces whatever fragment is in the frame; commitAllowingStateLoss lets this run from
     * callbacks that arrive after the state has been saved.
     */
    private void loadFragment(Fragment fragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.frameLayout, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * Always creates a new GurugramListMapFragment with 0 and the current mapListType.
     */
    private void setData(JSONArray cmsList, JSONArray getsschemaJson) {
        loadFragment(GurugramListMapFragment.newInstance(DEFAULT_INT, mapListType));
    }

    /**
     * Only onMapListReady is called from this class, by the map/list checkbox.
     */
    public interface NearbyFragmentRefreshListener {
        void onRefresh(String dashboardSection);

        void onRefresh();

        void onMapListReady(boolean maplistType);
    }

    public NearbyFragmentRefreshListener getNearbyFragmentRefreshListener() {
        return nearbyFragmentRefreshListener;
    }

    public void setNearbyFragmentRefreshListener(NearbyFragmentRefreshListener nearbyFragmentRefreshListener) {
        this.nearbyFragmentRefreshListener = nearbyFragmentRefreshListener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the form started with request code 1 returns RESULT_OK; a cancelled
        // form leaves the list unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            callViewTypeListDataAPI("cmscontent");
        }
    }
}
