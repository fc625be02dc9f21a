/*
 * Fetches a dashboard report as JSON and shows it as a scrolling list of charts. getChartData
 * chooses the source. It uses the stored body under "GraphReport_Cache" when the device is
 * offline, when the "GraphData_Cache_Time" check says the cache is still fresh, or when the
 * request fails or returns a non-success status. Otherwise it sends a signed request, checks the
 * response signature, stores the body and the time, and parses it. parseAPIResponse turns each
 * non-empty report array into a ChartItem through the generate* builders and binds the shared list
 * to a ChartDataAdapter. Each bar builder fills a label array field, and the bar item receives
 * that array right after it, so the builder must run before the item is constructed.
 */
package com.peltalia.mycity.graphsreport;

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

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.peltalia.mycity.cfog.R;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.commonresources.activities.BaseActivity;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;

import cache.CacheStore;
import network.ApiClientHolder;
import app.net.signing.RequestSigner;

public class GraphReportChartActivity extends BaseActivity {


    /**
     * Created with the activity, so it posts to the looper of the thread that runs onCreate.
     * parseAPIResponse routes all parsing and view updates through it, including calls made from
     * network callbacks.
     */
    Handler handler = new Handler();
    private GraphReportChartActivity mActivity;
    /**
     * Written by generateDataLine and then replaced by generateDataBarDateWise. Both fill it from
     * the same "Date" values, so the line item and the date bar item get equal labels in separate
     * arrays.
     */
    private String[] xEntrysDate;
    /**
     * Filled by generateDataBarGender and handed to the gender BarChartItem.
     */
    private String[] xEntrysGender;
    /**
     * Filled by generateDataBar and read back by that BarData's value formatter, which keeps a
     * reference to this field.
     */
    private String[] xEntrysAge;
    private ListView lv;
    private TextView tvNoData;
    /**
     * parseAPIResponse appends items here and nothing in this class removes them, so each parse
     * adds to what is already listed.
     */
    ArrayList<ChartItem> list = new ArrayList<>();
    private ScrollView svParent;

    /**
     * The layout must be set before the findViewById calls. getChartData runs last because its
     * parsed result is written into lv and tvNoData.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(com.peltalia.mycity.R.layout.activity_listview_chart);
        initViews();
        lv = findViewById(com.peltalia.mycity.R.id.listView1);
        tvNoData = findViewById(com.peltalia.mycity.R.id.tvNoData);
        svParent = findViewById(com.peltalia.mycity.R.id.svParent);
        getChartData();
    }

    /**
     * When the launching intent carries "title", the text goes to the title view, to the activity
     * title and to the "titleGraph" preference. Without it, the title view keeps its layout text.
     */
    private void initViews() {
        TextView titleView = findViewById(com.peltalia.mycity.R.id.title);
        setToolBar(true, BuildConfig.SHOW_GROUP, false, BuildConfig.SHOW_CALL_EMERGENCY, true, null);
        if (getIntent().hasExtra("title")) {
            titleView.setText(getIntent().getStringExtra("title"));
            setTitle(getIntent().getStringExtra("title"));
            getAppPreferences().setStringValue(mActivity, "titleGraph", getIntent().getStringExtra("title"));
        }
    }

    /**
     * adapter that supports the different chart item types
     */
    public class ChartDataAdapter extends ArrayAdapter<ChartItem> {

        /**
         * The layout resource is 0 because getView never inflates here; each ChartItem builds its
         * own view.
         */
        public ChartDataAdapter(Context context, List<ChartItem> objects) {
            super(context, 0, objects);
        }

        /**
         * The type comes from the item itself and must stay below getViewTypeCount, or ListView
         * recycling breaks. A null item maps to type 0.
         */
        @Override
        public int getItemViewType(int position) {
            // return the views type
            ChartItem ci = getItem(position);
            return ci != null ? ci.getItemType() : 0;
        }

        @Override
        public int getViewTypeCount() {
            return 5; // number of chart item types
        }

        /**
         * Hands the recycled convertView to the item. ListView only passes a view of the same
         * type, so the item can reuse its own layout.
         */
        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            //noinspection ConstantConditions
            return getItem(position).getView(position, convertView, getContext());
        }
    }

    /**
     * The array under key in the report, or null when the key is missing or holds no array.
     */
    private JSONArray getJSONArray(JSONObject report, String key) {
        return report.optJSONArray(key);
    }

    /**
     * resp must be a JSON object string. Any exception while building items is logged and stops
     * the rest of the parse. Items already appended stay in list, but the adapter and tvNoData are
     * then left untouched.
     */
    private void parseAPIResponse(String resp) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject graphObject = new JSONObject(resp);
                    // Only the first element of "covidCases" is used, and it is handed to
                    // PlainChartItem as is. The pie data passed alongside it is built from two
                    // fixed slices whose values are "0".
                    JSONArray covidCases = getJSONArray(graphObject, "covidCases");
                    if (covidCases != null && covidCases.length() > 0) {
                        JSONObject jObject = covidCases.optJSONObject(0);
                        JSONArray parray = new JSONArray();
                        JSONObject p1 = new JSONObject();
                        p1.put("title", "Symptomatic");
                        p1.put("value", "0");
                        parray.put(p1);
                        JSONObject p2 = new JSONObject();
                        p2.put("title", "Asymptomatic");
                        p2.put("value", "0");
                        parray.put(p2);
                        list.add(new PlainChartItem(generateDataPie(parray), getApplicationContext(), jObject));
                    }

                    JSONArray covidSymptoms = getJSONArray(graphObject, "covidSymptoms");
                    // Slice values come from the "Sper" and "Aper" strings of the first element. A
                    // missing key yields "", which Float.parseFloat in generateDataPie rejects
                    // with a NumberFormatException, so the catch below ends the whole parse.
                    if (covidSymptoms != null && covidSymptoms.length() > 0) {
                        JSONObject jObjectCovidSymptoms = covidSymptoms.optJSONObject(0);
                        JSONArray parray = new JSONArray();
                        JSONObject p1 = new JSONObject();
                        p1.put("title", "Symptomatic");
                        p1.put("value", jObjectCovidSymptoms.optString("Sper"));
                        parray.put(p1);
                        JSONObject p2 = new JSONObject();
                        p2.put("title", "Asymptomatic");
                        p2.put("value", jObjectCovidSymptoms.optString("Aper"));
                        parray.put(p2);
                        list.add(new PieChartItem(generateDataPie(parray), getApplicationContext(), getString(com.peltalia.mycity.R.string.symptoms_wise),jObjectCovidSymptoms,parray));
                    }

                    JSONArray genderwisecovid = getJSONArray(graphObject, "genderwisecovid");
                    if (genderwisecovid != null && genderwisecovid.length() > 0) {
                        // Java evaluates arguments left to right. generateDataBarGender therefore
                        // fills xEntrysGender before the field is read as a later argument, so the
                        // item gets the labels for this array.
                        list.add(new BarChartItem(generateDataBarGender(genderwisecovid), getApplicationContext(), getString(com.peltalia.mycity.R.string.gender_wise), xEntrysGender,genderwisecovid));
                    }

                    JSONArray agewisecovid = getJSONArray(graphObject, "agewisecovid");
                    if (agewisecovid != null && agewisecovid.length() > 0) {
                        // The same left-to-right order applies: generateDataBar fills xEntrysAge
                        // before it is passed on.
                        list.add(new BarChartItem(generateDataBar(agewisecovid), getApplicationContext(), getString(com.peltalia.mycity.R.string.age_wise), xEntrysAge,agewisecovid));
                    }

                    JSONArray bbmcovid = getJSONArray(graphObject, "bbmcovid");
                    if (bbmcovid != null && bbmcovid.length() > 0) {
                        // The recovery half pie gets two slices, the rate and its complement to
                        // 100. For example, recoveryRate 92.5 gives 92.5 and 7.5. A missing key
                        // makes optDouble return NaN, which becomes "NaN" and still parses as a
                        // float.
                        JSONObject bbmcovidObj =bbmcovid.optJSONObject(0);
                        JSONArray parrayRecovery = new JSONArray();
                        
                        JSONObject p3 = new JSONObject();
                        p3.put("title", "Recovery Rate");
                        p3.put("value",String.valueOf(bbmcovidObj.optDouble("recoveryRate")));
                        parrayRecovery.put(p3);

                        JSONObject p4 = new JSONObject();
                        p4.put("title", "Recovery Rate");
                        p4.put("value",String.valueOf(100-bbmcovidObj.optDouble("recoveryRate")));
                        parrayRecovery.put(p4);

                        JSONArray fatalRate = new JSONArray();

                        JSONObject p5 = new JSONObject();
                        p5.put("title", "Mortality Rate");
                        // The first mortality slice keeps the raw "fatalRate" string, while the
                        // second is stored as a double. generateDataHalfPieMortality reads both
                        // through optString, so fatalRate 2.0 gives slices "2.0" and "98.0".
                        p5.put("value",bbmcovidObj.optString("fatalRate"));
                        fatalRate.put(p5);

                        JSONObject p6 = new JSONObject();
                        p6.put("title", "Mortality Rate");
                        p6.put("value",100-bbmcovidObj.optDouble("fatalRate"));
                        fatalRate.put(p6);
                        
                        list.add(new HalfPieChartItem(generateDataHalfPie(parrayRecovery),generateDataHalfPieMortality(fatalRate), getApplicationContext(),bbmcovidObj));
                    }

                    JSONArray datewisecovid = getJSONArray(graphObject, "datewisecovid");
                    if (datewisecovid != null && datewisecovid.length() > 0) {
                        list.add(new LineChartItem(generateDataLine(datewisecovid), getApplicationContext(), getString(com.peltalia.mycity.R.string.cumulative_wise), xEntrysDate,datewisecovid));
                        list.add(new BarChartItem(generateDataBarDateWise(datewisecovid), getApplicationContext(), getString(com.peltalia.mycity.R.string.date_wise), xEntrysDate,datewisecovid));
                    }

                    // tvNoData shows only when no report array produced an item. Otherwise the
                    // adapter wraps this same list instance.
                    if (list.isEmpty()) {
                        tvNoData.setVisibility(View.VISIBLE);
                    } else {
                        tvNoData.setVisibility(View.GONE);
                        // setup the adapter
                        ChartDataAdapter cda = new ChartDataAdapter(getApplicationContext(), list);
                        lv.setAdapter(cda);
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        });
    }

    /**
     * Every element needs a "value" string that parses as a float, and "title" becomes the slice
     * label. MPAndroidChart cycles colors by entry index, so with two entries each slice gets one
     * of the two colors.
     */
    private PieData generateDataPie(JSONArray parray) {
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        for (int i = 0; i <parray.length(); i++) {
            float value = Float.parseFloat(parray.optJSONObject(i).optString("value"));
            String title = parray.optJSONObject(i).optString("title");
            entries.add(new PieEntry(value, title));
        }
        PieDataSet d = new PieDataSet(entries, "");
        d.setSliceSpace(2f);
        d.setColors(getResources().getColor(com.peltalia.mycity.R.color.bg_screen_navey), getResources().getColor(com.peltalia.mycity.R.color.bg_screen_black));
        PieData cd = new PieData(d);
        return cd;
    }

    /**
     * Builds the recovery half pie the same way as generateDataPie, but with the two green colors.
     */
    private PieData generateDataHalfPie(JSONArray parray) {
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        for (int i = 0; i <parray.length(); i++) {
            float value = Float.parseFloat(parray.optJSONObject(i).optString("value"));
            String title = parray.optJSONObject(i).optString("title");
            entries.add(new PieEntry(value, title));
        }
        PieDataSet d = new PieDataSet(entries, "");
        d.setSliceSpace(2f);
        d.setColors(getResources().getColor(com.peltalia.mycity.R.color.bg_screen_green3),getResources().getColor(com.peltalia.mycity.R.color.bg_screen_green4));
        PieData cd = new PieData(d);
        return cd;
    }

    
    /**
     * Builds the mortality half pie the same way, with the two red colors.
     */
    private PieData generateDataHalfPieMortality(JSONArray parray) {
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        for (int i = 0; i <parray.length(); i++) {
            float value = Float.parseFloat(parray.optJSONObject(i).optString("value"));
            String title = parray.optJSONObject(i).optString("title");
            entries.add(new PieEntry(value, title));
        }
        PieDataSet d = new PieDataSet(entries, "");
        d.setSliceSpace(2f);
        d.setColors(getResources().getColor(com.peltalia.mycity.R.color.bg_screen_red_dark),getResources().getColor(com.peltalia.mycity.R.color.bg_screen_red4));
        PieData cd = new PieData(d);
        return cd;
    }

    /**
     * The x value of every point is its array index, not its date. The "Date" string is stored at
     * the same index in xEntrysDate so the chart item can label x = i. A missing numeric key gives
     * NaN through optDouble.
     */
    private LineData generateDataLine(JSONArray graphObject) {

        ArrayList<Entry> deathcum = new ArrayList<>();
        ArrayList<Entry> dischargedcum = new ArrayList<>();
        ArrayList<Entry> activecum = new ArrayList<>();
        ArrayList<Entry> reportedcum = new ArrayList<>();
        xEntrysDate = new String[graphObject.length()];
        for (int i = 0; i < graphObject.length(); i++) {
            JSONObject jObject = graphObject.optJSONObject(i);
            deathcum.add(new Entry(i, (float) jObject.optDouble("deathcum")));
            dischargedcum.add(new Entry(i,  (float) jObject.optDouble("dischargedcum")));
            activecum.add(new Entry(i, (float) jObject.optDouble("activecum")));
            reportedcum.add(new Entry(i, (float) jObject.optDouble("reportedcum")));
            xEntrysDate[i] = jObject.optString("Date");
        }
        LineDataSet set3, set2, set1, set4;

        // create a dataset and give it a type
        set1 = new LineDataSet(deathcum, getString(com.peltalia.mycity.R.string.deaths));
        set1.setLineWidth(2.5f);
        set1.setCircleRadius(4.5f);
        set1.setColor(getResources().getColor(com.peltalia.mycity.R.color.bg_screen_red_dark));
        set1.setCircleColor(getResources().getColor(com.peltalia.mycity.R.color.bg_screen_red_dark));
        // Only the deaths series is drawn as a cubic curve; the other three keep the dataset's
        // default mode.
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setDrawValues(false);
        set1.setCircleHoleColor(getResources().getColor(com.peltalia.mycity.R.color.bg_screen_red_dark));
        set1.setFillColor(getResources().getColor(com.peltalia.mycity.R.color.bg_screen_red_dark));

        // create a dataset and give it a type
        set2 = new LineDataSet(dischargedcum, getString(com.peltalia.mycity.R.string.recovered));
        set2.setLineWidth(2.5f);
        set2.setCircleRadius(4.5f);
        set2.setColor(getResources().getColor(com.peltalia.mycity.R.color.bg_screen_light_green));
        set2.setCircleColor(getResources().getColor(com.peltalia.mycity.R.color.bg_screen_light_green));
        set2.setDrawValues(false);
        set2.setCircleHoleColor(getResources().getColor(com.peltalia.mycity.R.color.bg_screen_light_green));
        set2.setFillColor(getResources().getColor(com.peltalia.mycity.R.color.bg_screen_light_green));

        // create a dataset and give it a type
        set3 = new LineDataSet(activecum, getString(com.peltalia.mycity.R.string.active));
        set3.setLineWidth(2.5f);
        set3.setCircleRadius(4.5f);
        set3.setColor(getResources().getColor(com.peltalia.mycity.R.color.bg_screen_light_yello));
        set3.setCircleColor(getResources().getColor(com.peltalia.mycity.R.color.bg_screen_light_yello));
        set3.setDrawValues(false);
        set3.setCircleHoleColor(getResources().getColor(com.peltalia.mycity.R.color.bg_screen_light_yello));
        set3.setFillColor(getResources().getColor(com.peltalia.mycity.R.color.bg_screen_light_yello));

        set4 = new LineDataSet(reportedcum, getString(com.peltalia.mycity.R.string.reported));
        set4.setLineWidth(2.5f);
        set4.setCircleRadius(4.5f);
        set4.setColor(getResources().getColor(com.peltalia.mycity.R.color.bg_screen_blue));
        set4.setCircleColor(getResources().getColor(com.peltalia.mycity.R.color.bg_screen_blue));
        set4.setDrawValues(false);
        set4.setCircleHoleColor(getResources().getColor(com.peltalia.mycity.R.color.bg_screen_blue));
        set4.setFillColor(getResources().getColor(com.peltalia.mycity.R.color.bg_screen_blue));

        // create a data object with the data sets
        ArrayList sets = new ArrayList();
        sets.add(set4);
        sets.add(set3);
        sets.add(set2);
        sets.add(set1);
        LineData cd = new LineData(sets);
        return cd;
    }

    /**
     * Each age group becomes one stacked bar. The stack order deaths, recovered, active must line
     * up position by position with the three colors and three stack labels set below.
     */
    private BarData generateDataBar(JSONArray graphObject) {

        ArrayList<BarEntry> entries1 = new ArrayList<>();
        xEntrysAge = new String[graphObject.length()];
        for (int i = 0; i < graphObject.length(); i++) {
            JSONObject jObject = graphObject.optJSONObject(i);
            // turn your data into Entry objects
            float deaths = (float) jObject.optDouble("TotalDeath");
            float recovery = (float) jObject.optDouble("Recovered");
            float active = (float) jObject.optDouble("Active");
            xEntrysAge[i] = jObject.optString("agegroup");

            // The attached drawable is not shown, because setDrawIcons(false) is called on the
            // dataset.
            entries1.add(new BarEntry(i, new float[]{deaths,recovery,active}, getResources().getDrawable(R.drawable.dot_pond_bad)));
        }

        BarDataSet set1 = new BarDataSet(entries1, "");
        set1.setDrawIcons(false);
        set1.setColors(getResources().getColor(com.peltalia.mycity.R.color.bg_screen_red), getResources().getColor(com.peltalia.mycity.R.color.bg_screen_green), getResources().getColor(com.peltalia.mycity.R.color.bg_screen_yellow));
        set1.setStackLabels(new String[]{getString(com.peltalia.mycity.R.string.deaths), getString(com.peltalia.mycity.R.string.recovered), getString(com.peltalia.mycity.R.string.active)});
        // The alpha is out of 255, so highlighted bars are drawn faint.
        set1.setHighLightAlpha(50);
        ArrayList dataSets = new ArrayList();
        dataSets.add(set1);

        BarData cd = new BarData(dataSets);
        cd.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The float is truncated to an index into the age labels, so 2.7 reads
                // xEntrysAge[2]. The array is looked up when formatting happens, not when this
                // object is created.
                return xEntrysAge[(int) value];
            }
        });
        cd.setValueTextColor(Color.WHITE);
        cd.setBarWidth(0.9f);
        return cd;
    }

    /**
     * Works like generateDataBar but reads "Death", "Discharged" and "Active", and labels by
     * "Date". It replaces xEntrysDate with a new array of the same length as graphObject.
     */
    private BarData generateDataBarDateWise(JSONArray graphObject) {

        ArrayList<BarEntry> entries1 = new ArrayList<>();
        xEntrysDate = new String[graphObject.length()];
        for (int i = 0; i < graphObject.length(); i++) {
            JSONObject jObject = graphObject.optJSONObject(i);
            // turn your data into Entry objects
            float deaths = (float) jObject.optDouble("Death");
            float recovery = (float) jObject.optDouble("Discharged");
            float active = (float) jObject.optDouble("Active");
            xEntrysDate[i] = jObject.optString("Date");

            entries1.add(new BarEntry(i, new float[]{deaths,recovery,active}, getResources().getDrawable(R.drawable.dot_pond_bad)));
        }

        BarDataSet set1 = new BarDataSet(entries1, "");
        set1.setDrawIcons(false);
        set1.setColors(getResources().getColor(com.peltalia.mycity.R.color.bg_screen_red), getResources().getColor(com.peltalia.mycity.R.color.bg_screen_green), getResources().getColor(com.peltalia.mycity.R.color.bg_screen_yellow));
        set1.setStackLabels(new String[]{getString(com.peltalia.mycity.R.string.deaths), getString(com.peltalia.mycity.R.string.recovered), getString(com.peltalia.mycity.R.string.active)});
        set1.setHighLightAlpha(50);
        ArrayList dataSets = new ArrayList();
        dataSets.add(set1);

        BarData cd = new BarData(dataSets);
        cd.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The float is truncated to an index into the date labels, like the age formatter.
                return xEntrysDate[(int) value];
            }
        });
        cd.setValueTextColor(Color.WHITE);
        cd.setBarWidth(0.9f);
        return cd;
    }

    /**
     * Reads the per-gender counts into one stacked bar per gender. Recovered uses light green here
     * instead of the green the other bar charts use.
     */
    private BarData generateDataBarGender(JSONArray graphObject) {

        ArrayList<BarEntry> entries1 = new ArrayList<>();
        xEntrysGender = new String[graphObject.length()];
        for (int i = 0; i < graphObject.length(); i++) {
            JSONObject jObject = graphObject.optJSONObject(i);
            // turn your data into Entry objects
            float deaths = (float) jObject.optDouble("Death_cnt");
            float recovery = (float) jObject.optDouble("Recovered_cnt");
            float active = (float) jObject.optDouble("Active_cnt");
            xEntrysGender[i] = jObject.optString("Gender");

             entries1.add(new BarEntry(i, new float[]{deaths,recovery,active}, getResources().getDrawable(com.peltalia.mycity.R.drawable.dot_corona_gender_bad)));
        }

        BarDataSet set1 = new BarDataSet(entries1, "");
        set1.setDrawIcons(false);

        set1.setColors(getResources().getColor(com.peltalia.mycity.R.color.bg_screen_red), getResources().getColor(com.peltalia.mycity.R.color.bg_screen_light_green), getResources().getColor(com.peltalia.mycity.R.color.bg_screen_yellow));
        set1.setStackLabels(new String[]{getString(com.peltalia.mycity.R.string.deaths), getString(com.peltalia.mycity.R.string.recovered), getString(com.peltalia.mycity.R.string.active)});
        set1.setHighLightAlpha(50);
        ArrayList dataSets = new ArrayList();
        dataSets.add(set1);

        BarData cd = new BarData(dataSets);
        // Values are drawn with two decimals, so a count of 12 shows as "12.00".
        cd.setValueFormatter(new DefaultValueFormatter(2));
        cd.setValueTextColor(Color.WHITE);
        cd.setBarWidth(0.9f);
        return cd;
    }

    /**
     * Works in order: offline check, then cache freshness, then the network request. Every network
     * outcome except a signature mismatch, a successful reply with no body, or a parse failure
     * ends in parseAPIResponse with either the new body or the cached one.
     */
    private void getChartData() {

        // When offline, a toast is shown and the cached body is parsed if present. The method
        // returns either way, so with no cache nothing is shown and no request is made.
        if (!Utilities.isOnline(mActivity)) {
            Utilities.showToast(mActivity, getString(com.peltalia.mycity.commonresources.R.string.please_check_internet_connection));
            Object s = null;
            // The cached body is read only on API 19 and up. On older versions s stays null and
            // nothing is parsed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
               s= CacheStore.getInstance().getCachedValue(mActivity, "GraphReport_Cache");
            }
            if (s != null) {
                Logger.error("Res Cache D","GraphReport======="+s);
                parseAPIResponse(s.toString());
            }
            return;
        }

        try {
            // A fresh cache is reused only when a stored body exists. If the time says fresh but
            // the body is missing, control falls through to the network request.
            if (!CacheStore.getInstance().isCacheExpired(mActivity, "GraphData_Cache_Time")) {
                Object s = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    s= CacheStore.getInstance().getCachedValue(mActivity, "GraphReport_Cache");
                }
                if (s != null) {
                    Logger.error("Res Cache D","GraphReport======="+s);
                    parseAPIResponse(s.toString());
                return;
                }
            }

            // The progress dialog is shown only on the network path. Each callback branch and the
            // outer catch dismiss it.
            ProgressDialogUtils.showDialog(mActivity, getResources().getColor(com.peltalia.mycity.R.color.white), getResources().getColor(com.peltalia.mycity.R.color.colorPrimaryDark));

            // The request body is the discovery type, a true flag and an empty data object.
            // buildHeaders signs this same object, which is then converted to a Gson JsonElement
            // for the Retrofit call.
            JSONObject graphRequest = new JSONObject();
            graphRequest.put("discoveryType", "Dashboard_Report");
            graphRequest.put("flag", true);
            JSONObject dataObject = new JSONObject();
            graphRequest.put("data", dataObject);
            RequestSigner r= new RequestSigner();
            HashMap<String,String> Header = r.buildHeaders(graphRequest);
            JsonElement jsonObject = new Gson().fromJson(graphRequest.toString(), JsonElement.class);
            ApiClientHolder.getInstance().getApiService().smartCKC2APIs("smartcity.example", jsonObject,Header.get("X-QNT-REQINIT"), Header.get("X-QNT-SIGNATURE")).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // The dialog is dismissed first so it closes on every response path,
                        // including early returns.
                        ProgressDialogUtils.dismissDialog();
                        if (response.isSuccessful()) {
                            String res;
                            if (response.body() != null) {
                                // The body can be read only once, so this string is used for the
                                // signature check, the cache and the parse.
                                res = response.body().string();
                                Logger.error("Res", "=======" + res);
                                // On a mismatch the method returns before storing anything. The
                                // cache, its time and the screen stay as they were.
                                if(!RequestSigner.verifySignature(response.headers(), res)){
                                    Logger.error("Res", "======= Hash Not Matched");
                                    ProgressDialogUtils.dismissDialog();
                                    return;
                                }
                                // The time is stored before the body and both are stored before
                                // parsing, so a later parse failure still leaves a fresh cache.
                                getAppPreferences().setLongValue(mActivity, "GraphData_Cache_Time",System.currentTimeMillis());
                                CacheStore.getInstance().putCachedValue(mActivity, "GraphReport_Cache", res);
                                parseAPIResponse(res);
                            }
                        } else {
                            // A non-success status falls back to the cached body when one exists.
                            // A successful reply with a null body does nothing.
                            Object s = null;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                s= CacheStore.getInstance().getCachedValue(mActivity, "GraphReport_Cache");
                            }
                            if (s != null) {
                                Logger.error("Res Cache","GraphReport======="+s);
                                parseAPIResponse(s.toString());
                            }
                        }
                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Logger.error("BaseActivity", t.getMessage());
                    // A transport failure dismisses the dialog and, like a non-success status,
                    // falls back to the cached body when one exists.
                    ProgressDialogUtils.dismissDialog();
                    Object s = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        s= CacheStore.getInstance().getCachedValue(mActivity, "GraphReport_Cache");
                    }
                    if (s != null) {
                        Logger.error("Res Cache","GraphReport======="+s);
                        parseAPIResponse(s.toString());
                    }
                }
            });
        } catch (Exception e) {
            // Errors while building or sending the request only log and close the dialog. No
            // cached body is tried on this path.
            Logger.error("BaseActivity", e.getMessage());
            ProgressDialogUtils.dismissDialog();
        }
    }
}
