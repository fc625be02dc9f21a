/*
 * Loads a status report from a signed API call or from a cache and shows it as a list of bar
 * charts. getChartData picks the source. A fresh cache entry is used directly; otherwise a request
 * is sent and a verified response is cached. After an error reply, a failure or with no
 * connection, the last cached copy is used whatever its age. Each source ends in parseAPIResponse,
 * which builds one BarChartItem per report section found and hands list to ChartDataAdapter.
 */
package com.peltalia.mycity.view.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cache.CacheStore;
import network.ApiClientHolder;
import app.net.signing.RequestSigner;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.peltalia.mycity.cfog.R;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.graphsreport.BarChartItem;
import com.peltalia.mycity.graphsreport.ChartItem;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This class is responsible to load the Graphical view.
 */
public class UrbanPlanningGraphActivity extends BaseAppActivity {
    private String[] xEntrysDate;
    /**
     * X-axis labels for the bar charts.
     */
    private String[] xEntrysAge;
    private String[] xEntrysGender;
    /**
     * Same object as this; set in onCreate before initViews, which uses it when saving the title.
     */
    private UrbanPlanningGraphActivity mActivity;
    private ListView lv;
    private TextView tvNoData;
    /**
     * Chart items shown by the adapter; parseAPIResponse only appends, so each call adds its
     * charts after any already present.
     */
    ArrayList<ChartItem> list = new ArrayList<>();
    /**
     * Created with the activity on the main thread, so runnables posted to it run on the main
     * looper and may touch views.
     */
    Handler handler = new Handler();
    private ScrollView svParent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.peltalia.mycity.R.layout.activity_listview_chart);
        // Initialises the chart library's helper with this context before any chart item is
        // created.
        Utils.init(this);
        mActivity = UrbanPlanningGraphActivity.this;
        initViews();

        // Called again after initViews, this time showing the notification button only when the
        // user is logged in and the build enables it.
        setToolBar(true,
                BuildConfig.SHOW_GROUP,
                getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) && BuildConfig.SHOW_NOTIFICATION,
                BuildConfig.SHOW_CALL_EMERGENCY,
                BuildConfig.SHOW_OVER_FLOW_BUTTON,
                null);

        lv = (ListView) findViewById(com.peltalia.mycity.R.id.listView1);
        tvNoData = (TextView) findViewById(com.peltalia.mycity.R.id.tvNoData);
        svParent = (ScrollView) findViewById(com.peltalia.mycity.R.id.svParent);
        // Runs after the views are found, because parseAPIResponse writes to lv and tvNoData.
        getChartData();
    }

    /**
     * Adapter to handle differenttypes of charts.
     */
    public class ChartDataAdapter extends ArrayAdapter<ChartItem> {
        public ChartDataAdapter(Context context, List<ChartItem> objects) {
            // Resource id 0 because each ChartItem builds its own view in getView.
            super(context, 0, objects);
        }

        @Override
        public int getItemViewType(int position) {
            // return the views type
            ChartItem ci = getItem(position);
            // The item's own type selects the recycled view pool; a null item falls back to type
            // 0.
            return (ci != null ? ci.getItemType() : 0);
        }

        @Override
        public int getViewTypeCount() {
            // ListView requires every getItemViewType result to lie between 0 and this count minus
            // one.
            return 5; // we have 5 different item-types
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            ChartItem chartItem = getItem(position);
            // View creation, and reuse of convertView, are left to the chart item.
            return chartItem.getView(position, convertView, getContext());
        }
    }

    private void initViews() {
        TextView tvTitle = (TextView) findViewById(com.peltalia.mycity.R.id.title);
        setToolBar(true,
                BuildConfig.SHOW_GROUP,
                false,
                BuildConfig.SHOW_CALL_EMERGENCY,
                true,
                null);
        // The intent's title is shown in the toolbar, set as the activity title and saved under
        // titleGraph. Without the extra, the layout's own text stays.
        if (getIntent().hasExtra("title")) {
            tvTitle.setText(getIntent().getStringExtra("title"));
            setTitle(getIntent().getStringExtra("title"));
            getAppPreferences().setStringValue(mActivity, "titleGraph", getIntent().getStringExtra("title"));
        }
    }

    private void getChartData() {
        if (Utilities.isOnline(mActivity)) {
            try {
                // Use the cached report while it is still fresh
                if (!CacheStore.getInstance().isCacheExpired(mActivity, "UrbanPlanningGraphReport_Cache_Time")) {
                    Object cachedResponse = null;
                    // Cached values are only read on KitKat and newer; on older versions a fresh
                    // cache is ignored and the request is made.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        cachedResponse = CacheStore.getInstance().getCachedValue(mActivity, "UrbanPlanningGraphReport_Cache");
                    }
                    if (cachedResponse != null) {
                        Logger.error("Res Cache D", "GraphReport=======" + cachedResponse);
                        parseAPIResponse(cachedResponse.toString());
                        // Returning here skips the network call and the progress dialog entirely.
                        return;
                    }
                }
                // The dialog stays until a callback dismisses it, or the catch below does if
                // building the request throws.
                ProgressDialogUtils.showDialog(mActivity, getResources().getColor(com.peltalia.mycity.R.color.white), getResources().getColor(com.peltalia.mycity.R.color.colorPrimaryDark));
                JSONObject mainReq = new JSONObject();
                mainReq.put("discoveryType", "BP-OC-CLU-MobileApp");
                mainReq.put("flag", Boolean.TRUE);
                mainReq.put("data", new JSONObject());
                // Signing headers are computed from the same request body that is sent as a Gson
                // tree below, and two of them go with the call.
                HashMap<String, String> headers = RequestSigner.buildHeaders(mainReq);
                JsonElement mElement = new Gson().fromJson(mainReq.toString(), JsonElement.class);
                Call<ResponseBody> mDataCall = ApiClientHolder.getInstance().getApiService().smartCKC2APIs("gurugram.com", mElement, headers.get("X-QNT-REQINIT"), headers.get("X-QNT-SIGNATURE"));
                // enqueue runs the call in the background, and Retrofit on Android delivers these
                // callbacks on the main thread.
                mDataCall.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        try {
                            ProgressDialogUtils.dismissDialog();
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    String response1 = response.body().string();
                                    Logger.error("Res", "=======" + response1);
                                    // Only a response whose signature matches is cached and
                                    // parsed. On a mismatch it is logged, nothing is shown, and
                                    // the older cache is not used.
                                    if (RequestSigner.verifySignature(response.headers(), response1)) {
                                        //parse the response
                                        getAppPreferences().setLongValue(mActivity, "UrbanPlanningGraphReport_Cache_Time", System.currentTimeMillis());
                                        CacheStore.getInstance().putCachedValue(mActivity, "UrbanPlanningGraphReport_Cache", response1);
                                        parseAPIResponse(response1);
                                    } else {
                                        Logger.error("Res", "======= Hash Not Matched");
                                        ProgressDialogUtils.dismissDialog();
                                    }
                                }
                            } else {
                                // A non-2xx reply falls back to the last cached body regardless of
                                // age. With no cache nothing is shown, not even the no-data text.
                                Object cachedResponse = null;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    cachedResponse = CacheStore.getInstance().getCachedValue(mActivity, "UrbanPlanningGraphReport_Cache");
                                }
                                if (cachedResponse != null) {
                                    Logger.error("Res Cache", "UrbanPlanningGraphReport=======" + cachedResponse);
                                    parseAPIResponse(cachedResponse.toString());
                                }
                            }
                        } catch (Exception ex) {
                            Logger.logException(ex);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                        Logger.error("BaseActivity", t.getMessage());
                        ProgressDialogUtils.dismissDialog();
                        // Network failures use the same cache fallback as an unsuccessful reply.
                        Object cachedResponse = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            cachedResponse = CacheStore.getInstance().getCachedValue(mActivity, "UrbanPlanningGraphReport_Cache");
                        }
                        if (cachedResponse != null) {
                            Logger.error("Res Cache", "UrbanPlanningGraphReport=======" + cachedResponse);
                            parseAPIResponse(cachedResponse.toString());
                        }
                    }
                });
            } catch (Exception ex) {
                // Errors while building or sending the request are only logged; no cached copy is
                // shown on this path.
                Logger.error("BaseActivity", ex.getMessage());
                ProgressDialogUtils.dismissDialog();
            }
        } else {
            // Offline, a toast is shown and the cached body is used whatever its age.
            Utilities.showToast(mActivity, getString(com.peltalia.mycity.commonresources.R.string.please_check_internet_connection));
            Object cachedResponse = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                cachedResponse = CacheStore.getInstance().getCachedValue(mActivity, "UrbanPlanningGraphReport_Cache");
            }
            if (cachedResponse != null) {
                Logger.error("Res Cache D", "UrbanPlanningGraphReport=======" + cachedResponse);
                parseAPIResponse(cachedResponse.toString());
            }
        }
    }

    private void parseAPIResponse(final String resp) {
        // Posting puts JSON parsing and view changes on the main thread, whichever path called
        // this.
        handler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    // Invalid JSON throws here and is logged by the catch, leaving list and the
                    // views unchanged.
                    JSONObject mainObject = new JSONObject(resp);
                    // optJSONObject returns null for a missing "bp", "clu" or "oc" key, so only
                    // that chart is skipped.
                    JSONObject mObj = mainObject.optJSONObject("bp");
                    String title = "";
                    if (mObj != null) {
                        title = "BP Status Report";
                        // generateDataBar replaces xEntrysAge, so the array passed next is the one
                        // built for this section.
                        BarData dataBar = generateDataBar(mObj, title);
                        list.add(new BarChartItem(dataBar, getApplicationContext(), title, xEntrysAge,
                                mObj));
                    }
                    mObj = mainObject.optJSONObject("clu");
                    if (mObj != null) {
                        title = "CLU Status Report";
                        BarData dataBar = generateDataBar(mObj, title);
                        list.add(new BarChartItem(dataBar, getApplicationContext(), title, xEntrysAge,
                                mObj));
                    }
                    mObj = mainObject.optJSONObject("oc");
                    if (mObj != null) {
                        title = "OC Status Report";
                        BarData dataBar = generateDataBar(mObj, title);
                        list.add(new BarChartItem(dataBar, getApplicationContext(), title, xEntrysAge,
                                mObj));
                    }
                    // tvNoData appears only while list is still empty, so items from an earlier
                    // parse keep the charts visible.
                    if (list.isEmpty()) {
                        tvNoData.setVisibility(View.VISIBLE);

                    } else {
                        tvNoData.setVisibility(View.GONE);
                        // A new adapter is set on each parse, rebuilding the list view from the
                        // whole list.
                        ChartDataAdapter ca = new ChartDataAdapter(getApplicationContext(), list);
                        lv.setAdapter(ca);
                    }

                } catch (Exception ex) {
                    Logger.logException(ex);
                }
            }

        });

    }

    /**
     * generates less data (1 DataSet, 5 values)
     */
    private BarData generateDataBar(JSONObject mObj, String title) {
        ArrayList<BarEntry> entries = new ArrayList<>();
        int i = 0;
        // A new array on each call, so items built earlier keep the labels array they were given.
        xEntrysAge = new String[5];
        // optDouble yields NaN for a missing or non-numeric key, and that NaN becomes the bar's
        // value.
        float grant = (float) mObj.optDouble("GRANTED");
        xEntrysAge[i++] = "GRANTED";
        float ret = (float) mObj.optDouble("RETURNED");
        xEntrysAge[i++] = "RETURNED";
        float ref = (float) mObj.optDouble("REJECTED");
        xEntrysAge[i++] = "REJECTED";
        float pen = (float) mObj.optDouble("PENDING");
        xEntrysAge[i++] = "PENDING";
        float tot = (float) mObj.optDouble("TOTAL");
        xEntrysAge[i++] = "TOTAL";

        // x positions 0 to 4 follow the label order. Each entry holds a one-element stack and an
        // icon, which is not drawn because of setDrawIcons(false).
        entries.add(new BarEntry( 0, new float[]{grant},getResources().getDrawable(R.drawable.dot_pond_bad)));
        entries.add(new BarEntry( 1, new float[]{ret},getResources().getDrawable(R.drawable.dot_pond_bad)));
        entries.add(new BarEntry( 2, new float[]{ref},getResources().getDrawable(R.drawable.dot_pond_bad)));
        entries.add(new BarEntry( 3, new float[]{pen},getResources().getDrawable(R.drawable.dot_pond_bad)));
        entries.add(new BarEntry( 4, new float[]{tot},getResources().getDrawable(R.drawable.dot_pond_bad)));

        BarDataSet dotloadset1 = new BarDataSet(entries, "");

        dotloadset1.setDrawIcons(false);
        // Five colours are picked by entry index, so each bar gets the colour in the same position
        // as its label.
        dotloadset1.setColors(getResources().getColor(com.peltalia.mycity.R.color.graph_granted),getResources().getColor(com.peltalia.mycity.R.color.graph_returned),getResources().getColor(com.peltalia.mycity.R.color.graph_rejected),getResources().getColor(com.peltalia.mycity.R.color.graph_pending),getResources().getColor(com.peltalia.mycity.R.color.graph_total));
        String[] values = new String[]{"GRANTED", "RETURNED", "REJECTED", "PENDING", "TOTAL"};
        // Stack labels use the same five names as the x labels.
        dotloadset1.setStackLabels(values);
        dotloadset1.setHighLightAlpha(50);
        ArrayList dataSets = new ArrayList<>();
        dataSets.add(dotloadset1);

        BarData data = new BarData(dataSets);
        data.setValueFormatter(new ValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return xEntrysAge[(int) value];
            }
        });

        data.setValueTextColor(Color.BLACK);

        // A width of 0.9 of the one-unit spacing between x positions leaves a small gap between
        // bars.
        data.setBarWidth(0.9f);

        return data;
    }
}
