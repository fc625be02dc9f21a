/*
 * Shows one dashboard module's content on a map fragment, with a search box, a sub-module area and
 * a button that opens a create form. The section comes from the intent. Its content is then
 * fetched first and its schema second, both through DynamicRecyclerViewController, and onSuccess
 * uses the response type tag to chain the two calls. The schema field with order 0 becomes the
 * search key: typing filters the full copy in dupcmsContentJsonArray into cmsContentJsonArray, and
 * the map fragment is told to redraw through NearbyFragmentRefreshListener. A form result or a
 * matching broadcast resets the search, the arrays and the helper objects, then reloads from the
 * content request.
 */
package com.peltalia.mycity.view.ui.sectionheaderhome;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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

import com.gmda.citizen.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.hamza.slidingsquaresloaderview.SlidingSquareLoaderView;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.commonresources.constants.APIConstants;
import com.peltalia.mycity.service.model.ShowNoTextBasedOnSubModulesDao;
import com.peltalia.mycity.service.model.request.viewtypelist.DynamicRecyclerRequest;
import com.peltalia.mycity.service.model.request.viewtypelist.Where;
import com.peltalia.mycity.service.model.response.dashboard.DashboardSectionsResponse;
import com.peltalia.mycity.service.viewtypelist.DynamicRecyclerViewController;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.view.ui.BaseAppActivity;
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

/**
 * Acts as the callback for three parties: the list controller reports onSuccess and onFailure,
 * Utilities calls retry, and DynamicDependantFormsClass pushes dependent form lists back through
 * the two send methods.
 */
public class DynamicMapViewActivity extends BaseAppActivity implements DynamicRecyclerCallback, Utilities.RetryListener, DynamicDependantFormsClassCallback {
    public static final int DEFAULT_VALUE = 0;
    private ViewGroup mainLayout;
    private TextView mTitleTV;
    private EditText searchText;
    public DashboardSectionsResponse dynamicSectionObject;
    /**
     * Holds the list currently shown. It may be a filtered subset, and the map reads it through
     * this public field.
     */
    public JSONArray cmsContentJsonArray;
    /**
     * Holds the full, unfiltered content. Search filters from it and restores it when the text is
     * cleared. Right after a content response, both fields refer to the same JSONArray instance.
     */
    public JSONArray dupcmsContentJsonArray;
    /**
     * Holds the schema response. Only its first entry's format.schema object is read, and the
     * create button stays inert until it is non-empty.
     */
    public JSONArray getSchemaJsonArray;
    private ImageView mImageClear;
    private LinearLayout searchLayout;
    private FloatingActionButton mCreateContentFab;
    private LinearLayout mCOntainerLayout;
    private String searchTextChars;
    /**
     * Set to true in getIntentData and passed to each new DynamicSubModulesClass.
     */
    private boolean showOther;
    private TextView noItemsTV;
    private String[] schemakeysArray;
    public ArrayList<ArrayList<DashboardSectionsResponse>> dashbpoardsectionwitcategory;
    /**
     * Filled by sendDependantFormsList and sent to the form as "dependantform". It is cleared
     * before the helper is rebuilt on reload, so entries are not duplicated.
     */
    public ArrayList<DashboardSectionsResponse> dashbpoardsectionwithoutcategory;
    private SlidingSquareLoaderView slidingSuareView;
    private NearbyFragmentRefreshListener nearbyFragmentRefreshListener;
    private FrameLayout mFrameLayout;
    /**
     * Starts as the bundled location drawable and is replaced asynchronously by the Glide result,
     * so a reader may get the default until the download finishes.
     */
    public Bitmap anrkerIcon;
    private boolean mapListType = true;
    /**
     * Names the schema key whose "order" is 0; search matches against the value stored under this
     * key in each item's "data" object.
     */
    public String firstSchemaOrder;
    /**
     * Remembers the last trimmed text so that deleting characters still triggers a filter pass
     * after the text drops below three characters.
     */
    private String previousSearchText;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the activity; the search runnable therefore runs on that thread.
     */
    private Handler searchHandler = new Handler();
    private DynamicSubModulesClass dynamicSubModulesClass;
    private DynamicDependantFormsClass dynamicDependantFormsClass;
    /**
     * Filters the full content by the current search text and pushes the result to the map.
     * Example: with firstSchemaOrder "name", search "park" and an item whose data holds name "City
     * Park", the lowercase value contains "park", so the item is kept.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {


                // Only text longer than two characters filters; null or shorter text restores the
                // full list in the else branch.
                if (searchTextChars != null && searchTextChars.trim()!= null && searchTextChars.trim().length() > 2 ) {
                    JSONArray listJsonArray = new JSONArray();
                    for (int i = 0; i < dupcmsContentJsonArray.length(); i++) {
                        try {
                            JSONObject jsonObject = dupcmsContentJsonArray.getJSONObject(i);
                            if (jsonObject != null) {
                                JSONObject dataJsonObject = jsonObject.getJSONObject("data");
                                if (dataJsonObject != null) {
                                    // When no order-0 key is known, nothing is put into the
                                    // result, so the filtered list ends up empty.
                                    if (firstSchemaOrder != null && firstSchemaOrder.length() > 0) {
                                        try {
                                            // An item lacking the key makes getString throw; the
                                            // inner catch skips just that item and the loop
                                            // continues.
                                            String keyWord = dataJsonObject.getString(firstSchemaOrder);
                                            if (keyWord.toLowerCase().contains(searchTextChars.trim().toLowerCase())) {
                                                listJsonArray.put(jsonObject);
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
                    cmsContentJsonArray = listJsonArray;
                    setData(cmsContentJsonArray, getSchemaJsonArray);
                } else{
                    cmsContentJsonArray = dupcmsContentJsonArray;
                    setData(cmsContentJsonArray, getSchemaJsonArray);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };


    /**
     * Does nothing when offline: no loader, no request and no callback. Otherwise it shows the
     * loader and asks for up to API_LIMIT records of this module, newest lastUpdated first.
     */
    private void callViewTypeListDataAPI(String schemaType) {
        if (Utilities.isOnline(this)) {
            slidingSuareView.playAnimation();
            slidingSuareView.setVisibility(View.VISIBLE);
            DynamicRecyclerRequest dynamicRecyclerRequest = new DynamicRecyclerRequest();
            dynamicRecyclerRequest.setOrder("lastUpdated DESC");
            dynamicRecyclerRequest.setLimit(APIConstants.API_LIMIT);
            Where where = new Where();

            // Both branches send the same module filter. Only the response type tag differs, and
            // onSuccess uses that tag to decide what the array holds.
            if (schemaType.equalsIgnoreCase("cmscontent")) {
                where.setModuleId(dynamicSectionObject.getId());

                dynamicRecyclerRequest.setWhere(where);
                DynamicRecyclerViewController dynamicRecyclerViewController = new DynamicRecyclerViewController(this);
                dynamicRecyclerViewController.getRecyclerViewTypeData(this, dynamicRecyclerRequest, "cmscontent");
            } else {
                where.setModuleId(dynamicSectionObject.getId());

                dynamicRecyclerRequest.setWhere(where);
                DynamicRecyclerViewController dynamicRecyclerViewController = new DynamicRecyclerViewController(this);
                dynamicRecyclerViewController.getRecyclerViewTypeData(this, dynamicRecyclerRequest, "getschema");
            }

        }
    }

    /**
     * Accepts the section either as a Serializable extra or as a JSON string parsed with Gson. It
     * then resolves the marker bitmap, starting from the bundled drawable so a usable icon exists
     * before and after any failed download.
     */
    private void getIntentData() {
        if (getIntent() != null && getIntent().hasExtra("DashboardSectionsResponse")) {
            if (getIntent().getSerializableExtra("DashboardSectionsResponse") instanceof DashboardSectionsResponse) {
                dynamicSectionObject = (DashboardSectionsResponse) getIntent().getSerializableExtra("DashboardSectionsResponse");
            } else if (getIntent().getStringExtra("DashboardSectionsResponse") != null) {
                Gson gson = new Gson();
                dynamicSectionObject = gson.fromJson(getIntent().getStringExtra("DashboardSectionsResponse"), DashboardSectionsResponse.class);
            }

            anrkerIcon = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.location_user);

            if (dynamicSectionObject != null) {
                String imgUrl = dynamicSectionObject.getMarkerIconUrl();

                // A marker URL without "http" is treated as a server path and given a fixed server
                // prefix.
                if (imgUrl != null && !imgUrl.contains("http"))
                {
                    imgUrl = "https://smartcity.example/afs/1.0.0" + imgUrl;
                }
                RequestBuilder<Bitmap> imageRequest = Glide.with(this).asBitmap();
                imageRequest = imageRequest.load(imgUrl);
                // Asks Glide for a 75 by 100 pixel bitmap; the target only swaps the field, so
                // later map refreshes pick it up.
                imageRequest.into(new SimpleTarget(75, 100) {
                    @Override
                    public void onLoadFailed(@Nullable Drawable error) {
                        anrkerIcon = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.location_user);
                    }

                    @Override
                    public void onResourceReady(Object resource, @Nullable Transition glideAnimation) {
                        anrkerIcon = (Bitmap) resource;
                    }
                });

            }
        } else {
            anrkerIcon = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.location_user);
        }
        // Set regardless of which branch ran above.
        showOther = true;
    }


    public NearbyFragmentRefreshListener getNearbyFragmentRefreshListener() {
        return nearbyFragmentRefreshListener;
    }

    public void setNearbyFragmentRefreshListener(NearbyFragmentRefreshListener nearbyFragmentRefreshListener) {
        this.nearbyFragmentRefreshListener = nearbyFragmentRefreshListener;
    }

    /**
     * Request code 1 is the form started by the create button. On RESULT_OK the search and data
     * are reset, and the helpers are rebuilt so dependent forms are reported again before the
     * content reload begins.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            searchLayout.setVisibility(View.GONE);
            searchText.setText("");
            cmsContentJsonArray = new JSONArray();
            dupcmsContentJsonArray = new JSONArray();
            dashbpoardsectionwithoutcategory.clear();
            dynamicSubModulesClass = new DynamicSubModulesClass(this, dynamicSectionObject, showOther);
            dynamicDependantFormsClass = new DynamicDependantFormsClass(this, dynamicSectionObject, this);
            callViewTypeListDataAPI("cmscontent");
        }
    }

    /**
     * When opened from a notification there may be no earlier screen in this task, so back goes to
     * the dashboard instead of finishing.
     */
    @Override
    public void onBackPressed() {
        if (getIntent().hasExtra("is_from_notification")) {
            navigateToDashboard(this);
        } else {
            super.onBackPressed();
            overridePendingTransition(com.peltalia.mycity.commonresources.R.anim.slide_in_left, com.peltalia.mycity.commonresources.R.anim.slide_out_right);

        }

    }

    /**
     * Order matters here. The lists exist before any helper can append to them, and getIntentData
     * sets dynamicSectionObject before initViews reads its title and id. The fragment is attached
     * before the first request, and the helpers are built while that request is still pending.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.peltalia.mycity.R.layout.activity_map_type);
        setToolBar(true,
                BuildConfig.SHOW_GROUP,
                getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) ? BuildConfig.SHOW_NOTIFICATION : false,
                BuildConfig.SHOW_CALL_EMERGENCY,
                BuildConfig.SHOW_OVER_FLOW_BUTTON,
                null);
        dashbpoardsectionwitcategory = new ArrayList<>();
        dashbpoardsectionwithoutcategory = new ArrayList<>();
        getIntentData();
        initViews();

        loadFragment(new DynamicMapFragment());

        callViewTypeListDataAPI("cmscontent");
        dynamicSubModulesClass = new DynamicSubModulesClass(this, dynamicSectionObject, showOther);
        dynamicDependantFormsClass = new DynamicDependantFormsClass(this, dynamicSectionObject, this);

    }

    /**
     * Builds the sub-module area as if no data came back, and hides the loader after a one second
     * delay.
     */
    @Override
    public void onFailure(String message) {
        setSubModules(false);
        hideSLidingDrawer();
    }

    /**
     * Pairs with the registration in onResume. The catch absorbs the IllegalArgumentException
     * thrown when the receiver is not registered.
     */
    @Override
    public void onPause() {
        try {
            unregisterReceiver(broadcastReceiver1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    /**
     * Reloads only when the broadcast names this section, either as parentModuleId or as moduleId,
     * compared case-insensitively. The reset steps match onActivityResult.
     */
    private BroadcastReceiver broadcastReceiver1 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ((intent.hasExtra("parentModuleId") && dynamicSectionObject != null && dynamicSectionObject.getId().equalsIgnoreCase(intent.getStringExtra("parentModuleId"))) ||
                    (intent.hasExtra("moduleId") && dynamicSectionObject.getId().equalsIgnoreCase(intent.getStringExtra("moduleId")))) {
                searchLayout.setVisibility(View.GONE);
                searchText.setText("");
                cmsContentJsonArray = new JSONArray();
                dupcmsContentJsonArray = new JSONArray();
                dynamicSubModulesClass = new DynamicSubModulesClass(DynamicMapViewActivity.this, dynamicSectionObject, showOther);
                dashbpoardsectionwithoutcategory.clear();
                dynamicDependantFormsClass = new DynamicDependantFormsClass(DynamicMapViewActivity.this, dynamicSectionObject, DynamicMapViewActivity.this);
                callViewTypeListDataAPI("cmscontent");
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        try {
            registerReceiver(broadcastReceiver1, new IntentFilter("com.peltalia.mycity.utils.gurugram.com.credetentials.cms"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example trace: a content response with 5 items stores them in both arrays and requests the
     * schema. The schema response then picks the search key, refreshes the map and builds
     * sub-modules with data. An empty content response still requests the schema, so the create
     * button can work, and that later response takes the setSubModules(false) path.
     */
    @Override
    public void onSuccess(JSONArray responseJsonArray, String responseType) {
        if (responseJsonArray != null && responseJsonArray.length() > 0) {
            if (responseType.equalsIgnoreCase("cmscontent")) {
                cmsContentJsonArray = responseJsonArray;
                dupcmsContentJsonArray = responseJsonArray;
                callViewTypeListDataAPI("getschema");
            } else {
                getSchemaJsonArray = responseJsonArray;
                // Schema alone is not enough: with no content, the sub-module area is built in its
                // no-data state.
                if (cmsContentJsonArray != null && cmsContentJsonArray.length() > 0) {
                    getschemaData();

                    if (getNearbyFragmentRefreshListener() != null) {
                        getNearbyFragmentRefreshListener().onRefresh();
                    }
                    setSubModules(true);
                } else {
                    setSubModules(false);
                }

            }
            noItemsTV.setVisibility(View.GONE);
        } else {
            if (responseType.equalsIgnoreCase("cmscontent")) {
                cmsContentJsonArray = new JSONArray();
                dupcmsContentJsonArray = new JSONArray();
                callViewTypeListDataAPI("getschema");
            } else {
                setSubModules(false);
            }
            noItemsTV.setVisibility(View.VISIBLE);
            // Builds a message from the "no" string, the section title and the "found" string,
            // falling back to a generic message when the title is empty.
            if (dynamicSectionObject.getTitle() != null && !dynamicSectionObject.getTitle().isEmpty()) {
                noItemsTV.setText(getString(com.peltalia.mycity.commonresources.R.string.no_string) + " " + dynamicSectionObject.getTitle() + " " + getString(com.peltalia.mycity.commonresources.R.string.found));
            } else {
                noItemsTV.setText(getString(com.peltalia.mycity.commonresources.R.string.no_items_available));
            }
            setData(cmsContentJsonArray, getSchemaJsonArray);
        }
    }

    @Override
    public void retry() {
        callViewTypeListDataAPI("cmscontent");
    }

    /**
     * Reads schema[0].format.schema and takes the first key, in iteration order, whose "order" is
     * 0. Any parsing error is swallowed and firstSchemaOrder keeps its earlier value, as it also
     * does when no key has order 0.
     */
    private void getschemaData() {
        try {
            JSONObject firstSchemaJSONOBject = getSchemaJsonArray.getJSONObject(0);
            JSONObject dataJsonObject = firstSchemaJSONOBject.getJSONObject("format");
            dataJsonObject = dataJsonObject.getJSONObject("schema");
            schemakeysArray = getkeys(dataJsonObject);
            for (int i = 0; i < schemakeysArray.length; i++) {
                JSONObject schemaDataJSONOBject = dataJsonObject.getJSONObject(schemakeysArray[i]);
                int order = schemaDataJSONOBject.getInt("order");
                if (order == 0) {
                    firstSchemaOrder = schemakeysArray[i];
                    break;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Copies the object's keys in iterator order into an array; an empty object yields an empty
     * array.
     */
    private String[] getkeys(JSONObject jsonObject) {
        Iterator<String> stringIterator = jsonObject.keys();
        List<String> keys = new ArrayList<String>();
        while (stringIterator.hasNext()) {
            String key = stringIterator.next();
            keys.add(key);
        }
        String[] stringArray = keys.toArray(new String[keys.size()]);
        return stringArray;
    }


    /**
     * Waits one second before stopping and hiding the loader.
     */
    private void hideSLidingDrawer() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                slidingSuareView.stopAnimation();
                slidingSuareView.setVisibility(View.GONE);
            }
        }, 1000);
    }

    /**
     * Binds the views, configures the loader and wires the search box and create button. It
     * expects dynamicSectionObject to be set, since its id is read without a null check.
     */
    private void initViews() {
        mTitleTV = findViewById(com.peltalia.mycity.R.id.title);
        mainLayout = findViewById(com.peltalia.mycity.R.id.main_content);
        searchLayout = findViewById(com.peltalia.mycity.R.id.search_layout);
        searchText = findViewById(com.peltalia.mycity.R.id.searchEditTxt);
        mImageClear = findViewById(com.peltalia.mycity.R.id.img_btn_clear);
        mCreateContentFab = findViewById(com.peltalia.mycity.R.id.create_content);
        mCOntainerLayout = findViewById(com.peltalia.mycity.R.id.container_layout);
        noItemsTV = findViewById(com.peltalia.mycity.R.id.no_users_tv);
        slidingSuareView = findViewById(com.peltalia.mycity.R.id.sliding_view);
        slidingSuareView.setDuration(200);
        slidingSuareView.setDelay(15);
        slidingSuareView.setColor(Color.parseColor("#80000000"));


        if (dynamicSectionObject != null) {
            mTitleTV.setText((dynamicSectionObject.getTitle().toUpperCase()));
        }
        // One specific module id gets its own hint text in place of the generic search hint.
        if (dynamicSectionObject.getId().equalsIgnoreCase("n3gQZ5YBJlk5LfLZlc-T")) {
            searchText.setHint("Click on Public Toilet icon");
        } else {
            searchText.setHint(getString(com.peltalia.mycity.R.string.search));
        }

        // Clearing the text fires onTextChanged, which restores the full list through the search
        // runnable when the earlier text was long enough.
        mImageClear.setOnClickListener(view -> searchText.setText(""));
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchTextChars = s.toString().trim();
                // A search runs once the previous text had two or more characters, or the new
                // text has three or more, so the first keystrokes from empty do not start a filter.
                if ((previousSearchText != null && previousSearchText.length() > 1) || searchTextChars.length() > 2) {
                    if (searchTextChars == null && searchText.length() < 1) {
                        cmsContentJsonArray = dupcmsContentJsonArray;
                        setData(cmsContentJsonArray, getSchemaJsonArray);
                    } else {
                        // Debounce the search filtering
                        searchHandler.removeCallbacks(runnable);
                        // Each keystroke cancels the pending pass, so only the last change within
                        // 50 ms filters.
                        searchHandler.postDelayed(runnable, 50);
                    }


                }
                // Example: deleting from "park" to "par" filters by "par". At "pa" the earlier
                // "par" still triggers a pass, and because the text is short that pass restores
                // the full list. At "p" the earlier "pa" triggers one more restore, and at ""
                // nothing runs.
                previousSearchText = searchTextChars;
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
        // Needs a loaded schema. A guest's intent carries the same extras plus the target class
        // name and is handed to the login dialog. A logged-in user goes straight to the form with
        // request code 1, which onActivityResult matches.
        mCreateContentFab.setOnClickListener(view -> {
            if (getSchemaJsonArray != null && getSchemaJsonArray.length() > 0) {


                if (!getAppPreferences().isUserAlreadyLoggedIn(DynamicMapViewActivity.this)) {
                    Intent nextIntent = new Intent();
                    nextIntent.putExtra("schemaObjectList", dynamicSectionObject);
                    nextIntent.putExtra("schemajson", getSchemaJsonArray.toString());
                    // Dependent forms are attached only when at least one has been reported.
                    if (dashbpoardsectionwithoutcategory != null && dashbpoardsectionwithoutcategory.size() > 0) {
                        nextIntent.putExtra("dependantform", dashbpoardsectionwithoutcategory);
                    }
                    nextIntent.putExtra("className", "com.peltalia.mycity.view.ui.sectionheaderhome.DynamicFormActivity");
                    showLoginDialog("dynamicCOntent", nextIntent);

                } else {
                    Intent formIntent = new Intent(DynamicMapViewActivity.this, DynamicFormActivity.class);
                    formIntent.putExtra("schemaObjectList", dynamicSectionObject);
                    formIntent.putExtra("schemajson", getSchemaJsonArray.toString());
                    if (dashbpoardsectionwithoutcategory != null && dashbpoardsectionwithoutcategory.size() > 0) {
                        formIntent.putExtra("dependantform", dashbpoardsectionwithoutcategory);
                    }
                    DynamicMapViewActivity.this.startActivityForResult(formIntent, 1);
                }
            } else {
                Utilities.showToast(DynamicMapViewActivity.this, getString(com.peltalia.mycity.commonresources.R.string.schema_not_defined_for_this_module));
            }
        });
    }


    /**
     * Display is delegated entirely to the registered listener's onRefresh.
     */
    private void setData(JSONArray cmsarray, JSONArray schemaarray) {
        getNearbyFragmentRefreshListener().onRefresh();

    }

    /**
     * After one second, replaces the container's content with the view from
     * dynamicSubModulesClass.initView. When the helper asks for the no-items text, the search bar
     * is hidden. Otherwise search shows only when data is present.
     */
    private void setSubModules(final boolean datapresent) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mCOntainerLayout.removeAllViews();
                ShowNoTextBasedOnSubModulesDao showNoTextBasedOnSubModulesDao = dynamicSubModulesClass.initView(datapresent);
                mCOntainerLayout.addView(showNoTextBasedOnSubModulesDao.getViewProductLayout());
                if (showNoTextBasedOnSubModulesDao.isShowNoTest()) {
                    noItemsTV.setVisibility(View.VISIBLE);

                    searchLayout.setVisibility(View.GONE);


                } else {
                    noItemsTV.setVisibility(View.GONE);

                    if (datapresent)
                        searchLayout.setVisibility(View.VISIBLE);
                    else
                        searchLayout.setVisibility(View.GONE);
                }
                // Any one of the three citizen permission flags is enough to offer the create
                // button.
                if (dynamicSectionObject.isCitizenModule() ||
                        dynamicSectionObject.isCitizenUpdate() ||
                        dynamicSectionObject.isCitizenDelete()) {
                    mCreateContentFab.show();
                } else {
                    mCreateContentFab.hide();
                }
                slidingSuareView.stopAnimation();
                slidingSuareView.setVisibility(View.GONE);
            }
        }, 1000);

    }


    /**
     * commitAllowingStateLoss lets the replace go through even after the activity's state has been
     * saved, instead of throwing.
     */
    private void loadFragment(Fragment fragment) {

        getSupportFragmentManager().beginTransaction().replace(com.peltalia.mycity.R.id.frameLayout, fragment).commitAllowingStateLoss();
    }


    @Override
    public void sendDependantFormsList(List<DashboardSectionsResponse> data) {
        // Items are appended; the list is cleared before each new helper is built on reload.
        dashbpoardsectionwithoutcategory.addAll(data);
    }

    @Override
    public void sendDependantFormsListWithCategories(List<ArrayList<DashboardSectionsResponse>> data) {
        // Appends, like the list without categories, but this list is not cleared on reload.
        dashbpoardsectionwitcategory.addAll(data);
    }


    /**
     * Callback the map side registers to be told to redraw; the code here only ever calls
     * onRefresh().
     */
    public interface NearbyFragmentRefreshListener {
        void onRefresh();
        void onRefresh(String mapStyles);
        void onMapListReady(boolean isReady);
    }

}
