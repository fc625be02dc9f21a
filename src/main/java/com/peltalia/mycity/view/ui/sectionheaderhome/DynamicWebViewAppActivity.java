/*
 * Shows a web page inside the activity, taken either from a "url" intent extra or from CMS data
 * fetched for a dashboard section. Without that extra, the activity requests "cmscontent" records.
 * onSuccess stores them and then requests "getschema". Once both have arrived, getJsonData picks
 * the first record and the first schema, and addDatatoObject turns each schema key into a
 * DynamicKeyOrderSchemaObject whose value is passed to loadUrl. One second after each final
 * response or failure, sub-module views from DynamicSubModulesClass replace the container's
 * content. A broadcast receiver, registered in onResume and removed in onPause, repeats the
 * initial load.
 */
package com.peltalia.mycity.view.ui.sectionheaderhome;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.peltalia.mycity.R;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.commonresources.constants.APIConstants;
import com.peltalia.mycity.service.model.ShowNoTextBasedOnSubModulesDao;
import com.peltalia.mycity.service.model.request.viewtypelist.DynamicRecyclerRequest;
import com.peltalia.mycity.service.model.request.viewtypelist.Where;
import com.peltalia.mycity.service.model.response.dashboard.DashboardSectionsResponse;
import com.peltalia.mycity.service.viewtypelist.DynamicRecyclerViewController;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.view.model.DynamicKeyOrderSchemaObject;
import com.peltalia.mycity.view.model.OneOf;
import com.peltalia.mycity.view.ui.BaseAppActivity;
import com.peltalia.mycity.viewmodel.DynamicRecyclerCallback;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class DynamicWebViewAppActivity extends BaseAppActivity implements DynamicRecyclerCallback, Utilities.RetryListener {
    /**
     * Index used both for the record and for the schema, so only the first element of each
     * response array is ever read.
     */
    public static final int DEFAULT_INDEX = 0;
    private String url;
    private WebView webView;
    private LinearLayout mCOntainerLayout;
    private ProgressBar mProgressBar;
    private ViewGroup mainLayout;
    private TextView qtvTitle, noItemsTV;
    private String title;
    private String newsObject;
    private boolean isPageLoaded;
    /**
     * Guards onResume so the receiver is registered once; onPause clears it only after a
     * successful unregister.
     */
    private boolean isReceiverRegistered;
    /**
     * Passed to DynamicSubModulesClass; getIntentData sets it to true on both launch paths.
     */
    private boolean showOther = false;
    private String startDateMain;
    private String endDateMain;
    /**
     * Raw arrays from the two calls; the schema step in onSuccess builds entries only when
     * cmsContentJsonArray is already set.
     */
    private JSONArray cmsContentJsonArray;
    private JSONArray getSchemaJsonArray;
    private DashboardSectionsResponse dynamicSectionObject;
    private int dynamicViewType;
    private String[] keysArray;
    private String[] schemakeysArray;
    private JSONArray schemaJsonArray;
    private ArrayList<DynamicKeyOrderSchemaObject> dynamicKeyOrderSchemaObjectsList;
    /**
     * One entry list per processed record, appended by onSuccess after all schema keys of that
     * record have been handled.
     */
    private ArrayList<ArrayList<DynamicKeyOrderSchemaObject>> dynamicKeyOrderSchemaObjectsArrArrList = new ArrayList<>();
    /**
     * Working state that getJsonData sets and addDatatoObject reads, so getJsonData must run
     * first.
     */
    private JSONObject listItemJsonObject;
    private JSONArray dynamicRecyclerViewJsonArrayResponses;
    private JSONObject schemaJsonObject;
    private JSONObject dataObject, schemaObject;
    private JSONObject schemaFormatObject;
    private DynamicSubModulesClass dynamicSubModulesClass;
    /**
     * Listens for the cms credentials broadcast and reloads the same way onCreate does: the
     * passed-in URL, or a restart of the two-step fetch.
     */
    private BroadcastReceiver broadcastReceiver1 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (newsObject != null)
                loadUrl(newsObject);
            else
                callViewTypeListDataAPI("cmscontent");

        }
    };

    /**
     * Builds the entry for one schema key, looking the value up in dataObject under the same key
     * name; the branches depend on the schema's "elementKey" and "type".
     */
    private void addDatatoObject(JSONObject schemaObject, String[] keys, int index) {
        JSONObject jsonObjectItem;
        try {
            // The schema entry must be a JSONObject; a failed cast jumps to the outer catch, and
            // the key is skipped.
            jsonObjectItem = (JSONObject) schemaObject.get(keys[index]);

            DynamicKeyOrderSchemaObject dynamicKeyOrderSchemaObject = new DynamicKeyOrderSchemaObject();
            dynamicKeyOrderSchemaObject.setKeyName(keys[index]);
            // Each of these five getters throws when its field is missing, so an incomplete schema
            // entry never reaches the list.
            dynamicKeyOrderSchemaObject.setDescription(jsonObjectItem.getString("description"));
            dynamicKeyOrderSchemaObject.setOrder(jsonObjectItem.getInt("order"));
            dynamicKeyOrderSchemaObject.setRequired(jsonObjectItem.getBoolean("required"));
            dynamicKeyOrderSchemaObject.setType(jsonObjectItem.getString("type"));
            dynamicKeyOrderSchemaObject.setElementKey(jsonObjectItem.getString("elementKey"));
            // A labelView shows the key name itself, e.g. key "Address" gives the value "Address",
            // and never reads dataObject.
            if (jsonObjectItem.getString("elementKey").equalsIgnoreCase("labelView")) {
                dynamicKeyOrderSchemaObject.setKeyValue(keys[index]);
            } else {

                // Location and map entries leave keyValue unset and fill only coordinates, plus
                // the marker icon in the first form.
                if (jsonObjectItem.getString("type").equalsIgnoreCase("location") || jsonObjectItem.getString("type").equalsIgnoreCase("map")) {
                    try {
                        // First form is a nested object such as {"latitude": 28.4, "longitude":
                        // 77.0}.
                        JSONObject locationObject = dataObject.getJSONObject(keys[index]);
                        dynamicKeyOrderSchemaObject.setLatitude(locationObject.getDouble("latitude"));
                        dynamicKeyOrderSchemaObject.setLongitude(locationObject.getDouble("longitude"));
                        dynamicKeyOrderSchemaObject.setMarkerIconUrl(dynamicSectionObject.getMarkerIconUrl());
                    } catch (Exception e) {
                        // Fall back to a "latitude,longitude" string
                        try {
                            // "28.4,77.0" splits into "28.4" and "77.0"; fewer than two parts or
                            // non-numeric text lands in the inner catch and leaves the coordinates
                            // unset.
                            String[] latAndLong = dataObject.getString(keys[index]).split(",");
                            dynamicKeyOrderSchemaObject.setLatitude(Double.parseDouble(latAndLong[0]));
                            dynamicKeyOrderSchemaObject.setLongitude(Double.parseDouble(latAndLong[1]));
                        } catch (Exception locException) {
                            locException.printStackTrace();
                        }
                    }
                } else {

                    // Each option in "oneOf" becomes a OneOf, selected when its "value" equals the
                    // data string ignoring case; data "yes" with options "Yes" and "No" selects
                    // only the first. The list is set only when both the options and the data
                    // string are non-empty.
                    if (jsonObjectItem.getString("type").equalsIgnoreCase("radio")) {
                        try {
                            JSONArray radioJsonArrayItems = jsonObjectItem.getJSONArray("oneOf");
                            String dataStr = dataObject.getString(keys[index]);
                            if (radioJsonArrayItems != null && radioJsonArrayItems.length() > 0 && dataStr != null && dataStr.length() > 0) {
                                ArrayList<OneOf> oneOfs = new ArrayList<>();
                                boolean b;
                                for (int i = 0; i < radioJsonArrayItems.length(); i++) {
                                    JSONObject jsonObject = radioJsonArrayItems.getJSONObject(i);
                                    String value = jsonObject.getString("value");
                                    String des = jsonObject.getString("description");
                                    b = dataStr.equalsIgnoreCase(value);
                                    OneOf oneOf = new OneOf();
                                    oneOf.setDescription(des);
                                    oneOf.setValue(value);
                                    oneOf.setSelected(b);
                                    oneOfs.add(oneOf);
                                }
                                dynamicKeyOrderSchemaObject.setOneOf(oneOfs);
                            }
                        } catch (Exception e) {
                            // A missing "oneOf" array or data key ends here with an empty value
                            // instead of dropping the key.
                            dynamicKeyOrderSchemaObject.setKeyValue("");
                            e.printStackTrace();
                        }
                    } else {
                        // Data is an array of chosen values, and an enum entry is selected when
                        // any element matches its "value" ignoring case; data ["a","c"] against
                        // enum values a, b, c selects a and c.
                        if (jsonObjectItem.getString("type").equalsIgnoreCase("select")) {
                            try {
                                JSONArray selectJsonArrayItems = jsonObjectItem.getJSONArray("enum");
                                JSONArray dataItems = dataObject.getJSONArray(keys[index]);

                                if (selectJsonArrayItems != null && selectJsonArrayItems.length() > 0 && dataItems != null && dataItems.length() > 0) {
                                    ArrayList<com.peltalia.mycity.view.model.Enum> enums = new ArrayList<>();
                                    boolean b;
                                    for (int i = 0; i < selectJsonArrayItems.length(); i++) {
                                        JSONObject jsonObject = selectJsonArrayItems.getJSONObject(i);
                                        String uniqueItem = jsonObject.getString("value");
                                        String key = jsonObject.getString("key");

                                        // Reset for each enum entry so a match on one entry does
                                        // not carry over to the next.
                                        b = false;
                                        for (int j = 0; j < dataItems.length(); j++) {
                                            String value = dataItems.getString(j);
                                            if (value.equalsIgnoreCase(uniqueItem)) {
                                                b = true;
                                                break;
                                            }

                                        }
                                        com.peltalia.mycity.view.model.Enum oneOf = new com.peltalia.mycity.view.model.Enum();
                                        oneOf.setKey(key);
                                        oneOf.setValue(uniqueItem);
                                        oneOf.setSelected(b);

                                        enums.add(oneOf);
                                    }
                                    dynamicKeyOrderSchemaObject.setEnum(enums);
                                }
                            } catch (Exception e) {
                                // If either value is not an array, e.g. data holds a single
                                // string, the raw value is stored as text; an absent data key
                                // throws here and reaches the outer catch.
                                dynamicKeyOrderSchemaObject.setKeyValue("" + dataObject.get(keys[index]));
                                e.printStackTrace();
                            }
                        } else {
                            // Checkbox values are stored as text, and an absent data key gives an
                            // empty string rather than skipping the key.
                            if (jsonObjectItem.getString("type").equalsIgnoreCase("checkbox")) {
                                try {
                                    dynamicKeyOrderSchemaObject.setKeyValue("" + dataObject.get(keys[index]));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    dynamicKeyOrderSchemaObject.setKeyValue("");
                                }
                            } else {
                                // Concatenation turns numbers or booleans into text, e.g. 5
                                // becomes "5"; an absent data key throws to the outer catch and
                                // the key is skipped.
                                dynamicKeyOrderSchemaObject.setKeyValue("" + dataObject.get(keys[index]));
                            }
                        }
                    }

                }

            }


            dynamicKeyOrderSchemaObject.setTitle(listItemJsonObject.getString("moduleType"));

            // The module id is copied only when the record and the schema carry the same
            // "moduleId", compared ignoring case.
            if (schemaJsonObject.getString("moduleId").equalsIgnoreCase(listItemJsonObject.getString("moduleId")))
                dynamicKeyOrderSchemaObject.setModuleId(schemaJsonObject.getString("moduleId"));

            // Added before loadUrl runs, so the entry stays in the list even if loading throws.
            dynamicKeyOrderSchemaObjectsList.add(dynamicKeyOrderSchemaObject);

            // Called once per processed key, so with several keys the WebView is asked to load
            // several times and the last call decides the page shown.
            loadUrl(dynamicKeyOrderSchemaObject.getKeyValue().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a request limited to API_LIMIT and filtered by the section id. Any apiType other than
     * "cmscontent" is sent as "getschema", and the answer returns through onSuccess or onFailure
     * with that tag. Offline, nothing is sent and no callback follows.
     */
    private void callViewTypeListDataAPI(String apiType) {
        if (Utilities.isOnline(this)) {
            mProgressBar.setVisibility(View.VISIBLE);
            DynamicRecyclerRequest dynamicRecyclerRequest = new DynamicRecyclerRequest();
            dynamicRecyclerRequest.setLimit(APIConstants.API_LIMIT);
            Where where = new Where();
            where.setModuleId(dynamicSectionObject.getId());
            dynamicRecyclerRequest.setWhere(where);

            if (apiType.equalsIgnoreCase("cmscontent")) {
                DynamicRecyclerViewController dynamicRecyclerViewController = new DynamicRecyclerViewController(this);
                dynamicRecyclerViewController.getRecyclerViewTypeData(this, dynamicRecyclerRequest, "cmscontent");
            } else {
                DynamicRecyclerViewController dynamicRecyclerViewController = new DynamicRecyclerViewController(this);
                dynamicRecyclerViewController.getRecyclerViewTypeData(this, dynamicRecyclerRequest, "getschema");
            }
        }
    }

    /**
     * A "url" extra takes priority and leads to direct loading. Otherwise the section is read as a
     * Serializable, or else parsed from a JSON string with Gson, and it stays null if neither form
     * is present.
     */
    private void getIntentData() {
        if (getIntent() != null && getIntent().hasExtra("url")) {
            newsObject = getIntent().getStringExtra("url");
            title = getIntent().getStringExtra("title");
        } else {
            if (getIntent().getSerializableExtra("DashboardSectionsResponse") instanceof DashboardSectionsResponse) {
                dynamicSectionObject = (DashboardSectionsResponse) getIntent().getSerializableExtra("DashboardSectionsResponse");
            } else {
                if (getIntent().getStringExtra("DashboardSectionsResponse") != null) {
                    dynamicSectionObject = new Gson().fromJson(getIntent().getStringExtra("DashboardSectionsResponse"), DashboardSectionsResponse.class);
                }
            }
            title = getIntent().getStringExtra("title");
        }
        showOther = true;
    }

    /**
     * Selects record pos and the first schema. The record's "data" becomes dataObject, and the
     * schema's "format"."schema" becomes schemaObject. Any missing piece stops at the catch with
     * the remaining fields unchanged, so on a first call schemakeysArray stays null and onSuccess
     * skips building entries.
     */
    private void getJsonData(int pos) {
        try {
            listItemJsonObject = (JSONObject) cmsContentJsonArray.get(pos);
            schemaJsonObject = (JSONObject) getSchemaJsonArray.get(DEFAULT_INDEX);
            // A fresh list per call keeps entries of different records apart.
            dynamicKeyOrderSchemaObjectsList = new ArrayList<>();
            dataObject = (JSONObject) listItemJsonObject.get("data");
            schemaFormatObject = (JSONObject) schemaJsonObject.get("format");
            schemaObject = (JSONObject) schemaFormatObject.get("schema");
            keysArray = getkeys(dataObject);
            schemakeysArray = getkeys(schemaObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns key names in the JSONObject's iteration order; an empty object gives an empty array.
     * The parameter shadows the field of the same name.
     */
    private String[] getkeys(JSONObject dataObject) {
        Iterator iterator = dataObject.keys();
        ArrayList<String> keys = new ArrayList<>();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            keys.add(key);
        }
        return keys.toArray(new String[keys.size()]);
    }

    /**
     * Needs setContentView to have run, and it shows the title, so getIntentData must come first,
     * as onCreate orders them.
     */
    private void initViews() {

        mProgressBar = findViewById(R.id.horizontal_progress);
        mainLayout = findViewById(R.id.main_content);
        qtvTitle = findViewById(R.id.title);
        webView = findViewById(R.id.web_view);
        mCOntainerLayout = findViewById(R.id.container_layout);
        noItemsTV = findViewById(R.id.no_users_tv);

        if (title != null)
            qtvTitle.setText(title);

    }

    @Override
    public void onBackPressed() {
        // When opened from a notification there may be nothing to return to, so it goes to the
        // dashboard instead of popping.
        if (getIntent().hasExtra("is_from_notification"))
            navigateToDashboard(this);
        else {
            super.onBackPressed();
            overridePendingTransition(com.peltalia.mycity.commonresources.R.anim.slide_in_left, com.peltalia.mycity.commonresources.R.anim.slide_out_right);
        }
    }

    /**
     * Reapplies the settings and clients on every call. The parameter shadows the url field, which
     * is not used here.
     */
    private void loadUrl(String url) {
        mProgressBar.setVisibility(View.VISIBLE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // WebView progress runs from 0 to 100 and feeds the bar directly.
                mProgressBar.setProgress(progress);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                isPageLoaded = true;
                // The bar is hidden only when a page finishes, not on load errors.
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError errors) {
                // Leaves the decision to the default WebViewClient behaviour, which cancels the
                // load.
                super.onReceivedSslError(view, handler, errors);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation opens in this same WebView; returning true stops the system
                // from also handling the URL.
                view.loadUrl(url);
                return true;
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads are handed to whichever app handles ACTION_VIEW for the URL.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });
        if (Utilities.isOnline(this)) {
            String pdf = url;
            // PDFs are shown through the Google Drive viewer
            if (url.contains(".pdf")) {
                pdf = "https://drive.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode(url);
            }
            webView.loadUrl(pdf);
        } else
            Utilities.showToast(this, getResources().getString(com.peltalia.mycity.commonresources.R.string.please_check_internet_connection));
    }

    /**
     * Runs layout, toolbar, intent reading, views and then loading, in that order.
     * DynamicSubModulesClass is created after the fetch starts; its views are added only from
     * setSubModules, one second after a response.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_weview);
        // The notification button appears only when the user is logged in and the build enables
        // it.
        setToolBar(true, BuildConfig.SHOW_GROUP, getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) && BuildConfig.SHOW_NOTIFICATION, BuildConfig.SHOW_CALL_EMERGENCY, BuildConfig.SHOW_OVER_FLOW_BUTTON, null);
        getIntentData();
        initViews();
        if (newsObject != null)
            loadUrl(newsObject);
        else
            callViewTypeListDataAPI("cmscontent");

        dynamicSubModulesClass = new DynamicSubModulesClass(this, dynamicSectionObject, showOther);

    }

    @Override
    public void onDestroy() {
        // Usually already unregistered in onPause; the resulting exception is caught and printed.
        try {
            unregisterReceiver(broadcastReceiver1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        try {
            unregisterReceiver(broadcastReceiver1);
            isReceiverRegistered = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Register only when onPause has removed the receiver, so resuming twice does not
            // register it twice.
            if (!isReceiverRegistered) {
                IntentFilter intentFilter = new IntentFilter("com.peltalia.mycity.utils.gurugram.com.credetentials.cms");
                registerReceiver(broadcastReceiver1, intentFilter);
                isReceiverRegistered = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onSuccess(JSONArray response, String tag) {
        if (response != null && response.length() > 0) {

            // Hidden on any non-empty response, and nothing in this class makes it visible again,
            // so the loadUrl calls from addDatatoObject load into a hidden view.
            webView.setVisibility(View.GONE);

            if (tag.equalsIgnoreCase("cmscontent")) {
                cmsContentJsonArray = response;
                callViewTypeListDataAPI("getschema");
            } else {
                getSchemaJsonArray = response;
                // A schema arriving without stored content skips building entries but still shows
                // the sub-modules.
                if (cmsContentJsonArray != null) {
                    getJsonData(DEFAULT_INDEX);
                    if (schemakeysArray != null) {
                        for (int i = 0; i < schemakeysArray.length; i++) {
                            addDatatoObject(schemaObject, schemakeysArray, i);
                        }
                        // The list is added even when some keys were skipped by exceptions.
                        dynamicKeyOrderSchemaObjectsArrArrList.add(dynamicKeyOrderSchemaObjectsList);
                    }
                }
                mProgressBar.setVisibility(View.GONE);
                setSubModules(true);
            }
            // Hidden for both tags here, but setSubModules may show it again a second later.
            noItemsTV.setVisibility(View.GONE);


        } else {
            noItemsTV.setVisibility(View.VISIBLE);
            if (title != null && !title.isEmpty()) {
                // Title "Events" gives "No Events available !".
                noItemsTV.setText("No " + title + " available !");
            }
            else {
                noItemsTV.setText("No items available !");
            }
            mProgressBar.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
            setSubModules(false);
        }


    }

    /**
     * After 1000 ms, replaces the container's content with the layout from initView. The no-items
     * text follows that result's flag, overriding what onSuccess set.
     */
    private void setSubModules(boolean isShowOther) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mCOntainerLayout.removeAllViews();
                ShowNoTextBasedOnSubModulesDao showNoTextBasedOnSubModulesDao = dynamicSubModulesClass.initView(isShowOther);
                mCOntainerLayout.addView(showNoTextBasedOnSubModulesDao.getViewProductLayout());
                if (showNoTextBasedOnSubModulesDao.isShowNoTest())
                    noItemsTV.setVisibility(View.VISIBLE);
                else
                    noItemsTV.setVisibility(View.GONE);
            }
        }, 1000);

    }

    @Override
    public void onFailure(String message) {
        // No retry happens here; sub-modules are shown with isShowOther false and the bar is
        // hidden.
        setSubModules(false);
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void retry() {
        // Restarts from the content request, so both responses are fetched again.
        callViewTypeListDataAPI("cmscontent");

    }


}
