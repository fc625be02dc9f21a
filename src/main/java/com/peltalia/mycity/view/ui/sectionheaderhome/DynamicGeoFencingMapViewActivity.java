/*
 * Shows one dashboard module's content in a map fragment, loading the module's content records and
 * then its form schema. `onCreate` reads the module from the intent and starts the content
 * request. `onSuccess` stores the content and requests the schema, then extracts the schema's
 * field names for search and rebuilds the sub-module views. The search box filters a saved copy of
 * the full content list against those field names. A broadcast naming this module, a retry, or a
 * successful return from the create form reruns the same content-then-schema chain.
 */
package com.peltalia.mycity.view.ui.sectionheaderhome;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.hamza.slidingsquaresloaderview.SlidingSquareLoaderView;
import com.peltalia.customviews.PeltaliaTextView;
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
import org.json.JSONObject;

public class DynamicGeoFencingMapViewActivity extends BaseAppActivity implements DynamicRecyclerCallback, Utilities.RetryListener {

    /**
     * Set to true unconditionally in `getIntentData` and handed to `DynamicSubModulesClass` when
     * it is constructed.
     */
    private boolean showOther;
    /**
     * The records currently shown; after a search this holds only the matches, otherwise the same
     * array as `dupcmsContentJsonArray`.
     */
    public JSONArray cmsContentJsonArray;
    public JSONArray getSchemaJsonArray;
    /**
     * The full result of the last successful content fetch, kept so a search can be cleared or
     * redone without a new request.
     */
    public JSONArray dupcmsContentJsonArray;
    public DashboardSectionsResponse dynamicSectionObject;

    private boolean mapListType = true;
    private FloatingActionButton mCreateContentFab;
    private NearbyFragmentRefreshListener nearbyFragmentRefreshListener;

    private SlidingSquareLoaderView slidingSuareView;
    private FrameLayout mFrameLayout;

    private LinearLayout searchLayout;
    private EditText searchText;
    private ImageView mImageClear;
    private LinearLayout mCOntainerLayout;
    private TextView noItemsTV;
    private PeltaliaTextView mTitleTV;

    private String schemakeysArray[];

    private ViewGroup mainLayout;

    /**
     * Reloads content when a broadcast's `parentModuleId` or `moduleId` extra equals this module's
     * id, ignoring case; other broadcasts on the same action are ignored.
     */
    private BroadcastReceiver broadcastReceiver1 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("parentModuleId") && (dynamicSectionObject != null && dynamicSectionObject.getId().equalsIgnoreCase(intent.getStringExtra("parentModuleId")))) {
                reloadCmsContent();
            } else if (intent.hasExtra("moduleId") && (dynamicSectionObject.getId().equalsIgnoreCase(intent.getStringExtra("moduleId")))) {
                reloadCmsContent();
            }
        }
    };
    /**
     * Decided in `setSubModules` from the module's citizen flags and read by the next content
     * request. It is false on the first request from `onCreate`, so that fetch is never filtered
     * by user.
     */
    private boolean isUserSpecific;
    private boolean isReceiverRegistered;
    private DynamicSubModulesClass dynamicSubModulesClass;

    private void reloadCmsContent() {
        callViewTypeListDataAPI("cmscontent");
    }


    /**
     * Builds one request: limit `APIConstants.API_LIMIT`, newest `lastUpdated` first, filtered by
     * module id. The result comes back in `onSuccess` tagged with the same `dataName`. Offline,
     * nothing is sent, the loader is not shown and no callback follows.
     */
    private void callViewTypeListDataAPI(String dataName) {

        if (Utilities.isOnline(this)) {
            slidingSuareView.playAnimation();

            slidingSuareView.setVisibility(View.VISIBLE);

            DynamicRecyclerRequest dynamicRecyclerRequest = new DynamicRecyclerRequest();

            dynamicRecyclerRequest.setLimit(APIConstants.API_LIMIT);
            dynamicRecyclerRequest.setOrder("lastUpdated DESC");

            Where where = new Where();
            // Only the content request adds the user filter. For example, with `isUserSpecific`
            // true the where clause carries both the stored user id and the module id, while the
            // schema request carries only the module id.
            if (dataName.equalsIgnoreCase("cmscontent")) {
                if (isUserSpecific) {
                    where.setUserId(getAppPreferences().getUDuserID(getApplicationContext()));
                }
                where.setModuleId(dynamicSectionObject.getId());
                dynamicRecyclerRequest.setWhere(where);

                new DynamicRecyclerViewController(this).getRecyclerViewTypeData(this, dynamicRecyclerRequest, "cmscontent");
            } else {
                where.setModuleId(dynamicSectionObject.getId());
                dynamicRecyclerRequest.setWhere(where);

                new DynamicRecyclerViewController(this).getRecyclerViewTypeData(this, dynamicRecyclerRequest, "getschema");
            }


        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order below matters: `initViews` uses `dynamicSectionObject` for the title, so the
        // intent must be read first. `dynamicSubModulesClass` is assigned after the first request
        // is issued; it is only read later from the delayed runnable in `setSubModules`.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_map_type);
        // The notification button appears only when the user is logged in and `BuildConfig`
        // enables it.
        setToolBar(true, BuildConfig.SHOW_GROUP, getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) ? BuildConfig.SHOW_NOTIFICATION : false,
                BuildConfig.SHOW_CALL_EMERGENCY, BuildConfig.SHOW_OVER_FLOW_BUTTON, null);

        getIntentData();
        initViews();

        loadFragment(new DynamicGeoFencingMapFragment());
        callViewTypeListDataAPI("cmscontent");

        dynamicSubModulesClass = new DynamicSubModulesClass(DynamicGeoFencingMapViewActivity.this, dynamicSectionObject, showOther);

    }

    private void getIntentData() {
        // Accepts the module either as a `Serializable` `DashboardSectionsResponse` or as its JSON
        // string parsed with Gson. If neither is present, `dynamicSectionObject` stays null, which
        // later code such as `callViewTypeListDataAPI` dereferences.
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
     * Collects the object's keys in the order its iterator yields them; an empty object gives an
     * empty array.
     */
    private String[] getkeys(JSONObject json) {
        Iterator<String> iter = json.keys();
        ArrayList<String> list = new ArrayList<>();
        while (iter.hasNext()) {
            list.add(iter.next());
        }
        String[] array = list.toArray(new String[list.size()]);
        return array;
    }

    /**
     * Field names come from `format.schema` of the first schema record. Any missing level or wrong
     * type throws, which is swallowed, leaving `schemakeysArray` as it was (null before the first
     * success) so the search matches nothing.
     */
    private void getschemaData() {

        try {
            JSONObject columnObject = getSchemaJsonArray.getJSONObject(0);
            JSONObject formatObject = columnObject.getJSONObject("format");
            JSONObject schemaObject = formatObject.getJSONObject("schema");
            schemakeysArray = getkeys(schemaObject);

        } catch (Exception ex) {

        }
    }

    /**
     * Hides the loader one second after the call rather than at once.
     */
    private void hideSLidingDrawer() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                slidingSuareView.stopAnimation();
                slidingSuareView.setVisibility(View.GONE);
            }
        }, 1000);
    }

    private void initViews() {
        mTitleTV = findViewById(R.id.title);

        mainLayout = findViewById(R.id.main_content);
        searchLayout = findViewById(R.id.search_layout);
        searchText = findViewById(R.id.searchEditTxt);
        mImageClear = findViewById(R.id.img_btn_clear);
        mCreateContentFab = findViewById(R.id.create_content);
        mCOntainerLayout = findViewById(R.id.container_layout);
        noItemsTV = findViewById(R.id.no_users_tv);

        slidingSuareView = findViewById(R.id.sliding_view);
        slidingSuareView.setDuration(200);
        slidingSuareView.setDelay(15);
        slidingSuareView.setColor(Color.parseColor("#80000000"));
        if (dynamicSectionObject != null) {
            mTitleTV.setText(dynamicSectionObject.getTitle().toUpperCase());

        }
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

            // Searching matches a record when any schema field's value, lowercased, contains the
            // trimmed, lowercased query. For example, " Park " becomes "park" and matches a field
            // "Central PARK". The `break` adds each record at most once.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (s != null && s.length() > 0 && s.toString().trim() != null && s.toString().trim().length() > 0) {

                        String item = "";
                        JSONArray ja = new JSONArray();

                        for (int j = 0; j < dupcmsContentJsonArray.length(); j++) {
                            try {
                                JSONObject jobj = dupcmsContentJsonArray.getJSONObject(j);
                                if (jobj != null) {

                                    JSONObject dataObj = jobj.getJSONObject("data");
                                    if (dataObj != null && schemakeysArray != null && schemakeysArray.length > 0) {
                                        for (int i = 0; i < schemakeysArray.length; i++) {
                                            try {
                                                // `getString` throws when the record lacks this key.
                                                // The catch moves on to the next key instead of
                                                // dropping the record.
                                                item = dataObj.getString(schemakeysArray[i]).toLowerCase();
                                                if (item.contains(s.toString().trim().toLowerCase())) {
                                                    ja.put(jobj);
                                                    break;
                                                }
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }

                                    }

                                }

                                // This runs inside the record loop, so the visible array and
                                // fragment are refreshed with the matches found so far after each
                                // record is examined.
                                cmsContentJsonArray = ja;
                                setDataWithArrays(cmsContentJsonArray, getSchemaJsonArray);

                                if (cmsContentJsonArray == null || cmsContentJsonArray.length() == 0) {
                                    Utilities.showToast(DynamicGeoFencingMapViewActivity.this, getString(com.peltalia.mycity.commonresources.R.string.no_search_results_found));
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                    } else {

                        // An empty or whitespace-only query restores the full last-fetched list.
                        cmsContentJsonArray = dupcmsContentJsonArray;
                        setDataWithArrays(cmsContentJsonArray, getSchemaJsonArray);


                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // The clear button shows for any non-empty text, including spaces only, even
                // though such text does not filter.
                if (s != null && s.length() > 0) {

                    mImageClear.setVisibility(View.VISIBLE);
                } else {

                    mImageClear.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Creating content requires a loaded schema. A logged-out user gets a login dialog
        // carrying the target form's class name and extras. A logged-in user opens
        // `DynamicFormActivity` with request code 1, which `onActivityResult` checks.
        mCreateContentFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getSchemaJsonArray != null && getSchemaJsonArray.length() > 0) {
                    if (!getAppPreferences().isUserAlreadyLoggedIn(DynamicGeoFencingMapViewActivity.this)) {

                        Intent intent = new Intent();
                        intent.putExtra("schemaObjectList", dynamicSectionObject);
                        intent.putExtra("schemajson", getSchemaJsonArray.toString());
                        intent.putExtra("className", "com.peltalia.mycity.view.ui.sectionheaderhome.DynamicFormActivity");

                        showLoginDialog("dynamicCOntent", intent);

                    } else {
                        Intent intent = new Intent(DynamicGeoFencingMapViewActivity.this, DynamicFormActivity.class);
                        intent.putExtra("schemaObjectList", dynamicSectionObject);
                        intent.putExtra("schemajson", getSchemaJsonArray.toString());
                        startActivityForResult(intent, 1);

                    }
                } else {
                    Utilities.showToast(DynamicGeoFencingMapViewActivity.this, getString(com.peltalia.mycity.commonresources.R.string.schema_not_defined_for_this_module));
                }
            }
        });

    }


    /**
     * `commitAllowingStateLoss` lets a replacement happen even after the activity's state is
     * saved, for instance when a delayed fetch completes in the background, without throwing; such
     * a change can be lost on restore.
     */
    private void loadFragment(Fragment fragment) {
        // load fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frameLayout, fragment);
        transaction.commitAllowingStateLoss();

    }

    /**
     * Null until something registers a listener; `onSuccess` skips the refresh callback while it
     * is null.
     */
    public NearbyFragmentRefreshListener getNearbyFragmentRefreshListener() {
        return nearbyFragmentRefreshListener;
    }

    public void setNearbyFragmentRefreshListener(NearbyFragmentRefreshListener nearbyFragmentRefreshListener) {
        this.nearbyFragmentRefreshListener = nearbyFragmentRefreshListener;
    }

    /**
     * Of these callbacks, only the no-argument `onRefresh` is invoked in this activity, after the
     * schema arrives alongside content.
     */
    public interface NearbyFragmentRefreshListener {

        void onRefresh(String refreshType);

        void onRefresh();

        void onMapListReady(boolean isMapListType);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the create form (request code 1) triggers a reload;
        // cancelling leaves the list unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK)
            callViewTypeListDataAPI("cmscontent");
    }

    @Override
    public void onBackPressed() {
        // When opened from a notification, back goes to the dashboard rather than to whatever
        // screen lies underneath.
        if (getIntent().hasExtra("is_from_notification")) {
            navigateToDashboard(this);
        } else {
            super.onBackPressed();
            overridePendingTransition(com.peltalia.mycity.commonresources.R.anim.slide_in_left, com.peltalia.mycity.commonresources.R.anim.slide_out_right);
        }
    }


    /**
     * Second step of the fetch chain. A non-empty content result is stored in both arrays, then
     * the schema is requested. A schema result triggers key extraction, fragment refresh and
     * sub-modules with search only if content is already held.
     */
    @Override
    public void onSuccess(JSONArray jsonArray, String dataName) {

        if (jsonArray != null && jsonArray.length() > 0) {
            if (dataName.equalsIgnoreCase("cmscontent")) {
                cmsContentJsonArray = jsonArray;
                dupcmsContentJsonArray = jsonArray;
                callViewTypeListDataAPI("getschema");
            } else {
                getSchemaJsonArray = jsonArray;
                if (cmsContentJsonArray != null) {

                    getschemaData();
                    if (getNearbyFragmentRefreshListener() != null)
                        getNearbyFragmentRefreshListener().onRefresh();

                    setSubModules(true);

                } else
                    setSubModules(false);
            }
            noItemsTV.setVisibility(View.GONE);

        } else {
            // Even with no content, the schema is still fetched so the create button can open the
            // form. The empty-state message uses the module title when it has one.
            if (dataName.equalsIgnoreCase("cmscontent")) {
                callViewTypeListDataAPI("getschema");
            }

            noItemsTV.setVisibility(View.VISIBLE);
            if (dynamicSectionObject.getTitle() != null && !dynamicSectionObject.getTitle().isEmpty())
                noItemsTV.setText(getString(com.peltalia.mycity.commonresources.R.string.no_string) + " " + dynamicSectionObject.getTitle() + " " + getString(com.peltalia.mycity.commonresources.R.string.found));
            else
                noItemsTV.setText(getString(com.peltalia.mycity.commonresources.R.string.no_items_available));

            setSubModules(false);
        }
        hideSLidingDrawer();
    }

    /**
     * The arrays are not passed on; a fresh `DynamicGeoFencingMapFragment` replaces the current
     * one while the activity's public array fields hold the data to show.
     */
    private void setData(JSONArray jsonArray, JSONArray jsonArray1) {

        loadFragment(new DynamicGeoFencingMapFragment());

    }

    /**
     * After a one-second delay, rebuilds the sub-module container from
     * `DynamicSubModulesClass.initView` and sets the empty-state text from its result. The search
     * layout is kept hidden in both branches. The module's citizen flags decide both the create
     * button and whether later content fetches filter by user.
     */
    private void setSubModules(boolean isSearchAvailable) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                mCOntainerLayout.removeAllViews();
                ShowNoTextBasedOnSubModulesDao showNoTextBasedOnSubModulesDao = getDynamicSubModulesClass().initView(isSearchAvailable);

                mCOntainerLayout.addView(showNoTextBasedOnSubModulesDao.getViewProductLayout());

                if (showNoTextBasedOnSubModulesDao.isShowNoTest()) {
                    noItemsTV.setVisibility(View.VISIBLE);
                    searchLayout.setVisibility(View.GONE);
                } else {
                    noItemsTV.setVisibility(View.GONE);
                    searchLayout.setVisibility(View.GONE);
                }
                // The button shows when any one of the module, update or delete citizen flags is
                // set; only when all three are false is it hidden.
                if (!(dynamicSectionObject.isCitizenModule() || dynamicSectionObject.isCitizenUpdate() || dynamicSectionObject.isCitizenDelete())) {
                    isUserSpecific = false;
                    mCreateContentFab.hide();
                } else {
                    isUserSpecific = true;
                    mCreateContentFab.show();
                }
            }
        }, 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The receiver is registered in the first onResume and unregistered only in onDestroy.
            // The catch blocks absorb failures from registering or unregistering.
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
            // Unregistering a receiver that was never registered throws
            // `IllegalArgumentException`, for example if the activity is destroyed before its
            // first `onResume`; the catch keeps `super.onDestroy` reachable.
            unregisterReceiver(broadcastReceiver1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onFailure(String message) {
        // A failed request still builds the sub-module views, without search, and hides the
        // loader, so the screen does not stay in its loading state.
        setSubModules(false);
        hideSLidingDrawer();
    }

    @Override
    public void retry() {
        // Restarts from the content request, so a successful retry also fetches the schema again.
        callViewTypeListDataAPI("cmscontent");
    }

    /**
     * Both arguments are ignored by `setData`; the fragment is simply replaced.
     */
    private void setDataWithArrays(JSONArray cmsJsonArray, JSONArray getSchemaJsonArray) {

        setData(cmsJsonArray, getSchemaJsonArray);
    }

    public DynamicSubModulesClass getDynamicSubModulesClass() {
        return dynamicSubModulesClass;
    }

}
