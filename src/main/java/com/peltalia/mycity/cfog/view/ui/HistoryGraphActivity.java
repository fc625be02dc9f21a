/*
 * Shows a line chart of one sensor's readings over a chosen date range, with a grid of values for
 * a tapped point below it. onCreate reads the sensor type, pond, field and product type from the
 * launching intent. It builds the views with a default range of the last seven days, then asks
 * CFogHistoryGraphPresenter for history when online or reads the last cached list when offline.
 * Results arrive through the contract callbacks showHistoryData and showHistoryDatas, are cached
 * per sensor type, and are drawn by showChart from platfromhistoryEntityList via generateDataLine.
 * The date fields and OK button fetch a new range; tapping a point fills the grid, and ending a
 * gesture refits the left axis to the visible points.
 */
package com.peltalia.mycity.cfog.view.ui;

import constants.SensorLabels;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.peltalia.mycity.cfog.contracts.CFogSensorContracts;
import com.peltalia.mycity.cfog.entities.HistoryEntity;
import com.peltalia.mycity.cfog.entities.InfoItem;
import com.peltalia.mycity.cfog.entities.ponds.PlatformSensorLog;
import com.peltalia.mycity.cfog.presenter.CFogHistoryGraphPresenter;
import com.peltalia.mycity.cfog.utils.Utils;
import com.peltalia.mycity.cfog.view.adapter.GridAdapterInfo;
import com.peltalia.mycity.cfog.view.fragments.HistoryDataSelectionFragment;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.commonresources.cache.CacheHelper;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONArray;
import org.json.JSONObject;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import com.github.mikephil.charting.formatter.ValueFormatter;

import com.github.mikephil.charting.highlight.Highlight;

import app.chart.gesture.ChartTouchMode;
import app.chart.gesture.OnChartGestureListener;
import app.chart.gesture.OnChartValueSelectedListener;

/**
 * Implements OnChartGestureListener, whose onChart* callbacks are registered through
 * setOnChartGestureListener in showChart. It also implements the contract view that is handed to the presenter in onCreate.
 */
public class HistoryGraphActivity extends BaseCFogActivity implements OnChartGestureListener, CFogSensorContracts.View {

    /**
     * Read in loadCacheData and written by both history callbacks under "cfog_history_chaet_data"
     * plus sensorType, so each sensor type keeps only its own most recent result.
     */
    private CacheHelper<List> mCacheHelper;
    /**
     * Set from the configuration in initializeViews and again per orientation in
     * onConfigurationChanged.
     */
    private boolean isPortrait;
    private GridView mshowGridinfo;
    private LineChart chart;
    /**
     * Comes from the "sensortype" extra. It picks the title, the reading plotted, the grid label
     * and unit, the threshold colours and the cache key. Every comparison uses equalsIgnoreCase,
     * so "PH" and "ph" behave alike.
     */
    private String sensorType = null;
    /**
     * Holds the last scaleX reported by onChartScale.
     */
    private float mCurrentScale = 0f;
    /**
     * Assigned in showChart and reused by getMinYAxis, so the axis can only be refitted after a
     * chart has been drawn once.
     */
    private YAxis leftAxis;
    private CFogHistoryGraphPresenter presenter;
    private Toolbar toolbar;
    private long startTime;
    private Dialog progressDialogue;
    private String TAG = "HistoryGraphActivity";
    /**
     * All three come from intent extras. productType equal to "AgriFog", ignoring case, selects
     * one colour scheme and anything else the other. productType and sensorType must be non-null
     * before initializeViews, which calls equalsIgnoreCase on them.
     */
    private String pondId, fieldName, productType;
    /**
     * Millisecond range passed to the presenter. It starts as now minus seven days through now,
     * and showDatePicker updates it.
     */
    private long fromTime, toTime;
    private TextView mFromDateTextView = null;
    private TextView mToDateTextView = null;
    /**
     * Remembers which date field was clicked last, either the from field or the to field.
     */
    private TextView mcurretEditText, okBtnTV;
    /**
     * The same range as fromTime/toTime, kept as strings in exactTimeFormat. Only the millisecond
     * pair reaches the presenter call.
     */
    private String mFromDate, mToDate;
    private Typeface mTf;
    /**
     * Filled by showHistoryData and sorted by DoinBackground. generateDataLine never reads it; it
     * plots platfromhistoryEntityList.
     */
    private List<HistoryEntity> historyEntityList;
    /**
     * Filled by showHistoryDatas or from the cache. This is the list generateDataLine turns into
     * chart entries.
     */
    private List<PlatformSensorLog> platfromhistoryEntityList;
    /**
     * Both bounds start at -1, which getMinYAxis treats as "not yet set" while scanning visible
     * points.
     */
    private float mYMinValue;
    private float mYMaxValue;

    /**
     * Display format for the date text views: three-letter month, two-digit day, comma and
     * four-digit year. compareDates and showDatePicker parse the fields back with this pattern.
     */
    String myFormat = "MMM dd, yyyy";
    /**
     * Last result of generateDataLine. onValueSelected walks its sets in pondhistory mode.
     */
    private LineData dataSet;
    /**
     * First set built by generateDataLine. onValueSelected changes its highlight colour by
     * threshold, and it is the set getMinYAxis reads.
     */
    private LineDataSet lineDataSet;
    /**
     * Pattern with milliseconds and a numeric zone offset. It is used for mFromDate/mToDate and
     * for parsing HistoryEntity timestamps when sorting.
     */
    String exactTimeFormat = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    /**
     * On a tap, builds the grid rows: always a time row, then one value row per set in pondhistory
     * mode, or a single labelled value with its unit otherwise. It then sets lineDataSet's
     * highlight colour from threshold bands on the tapped y.
     */
    OnChartValueSelectedListener chartValueSelectedListener = new OnChartValueSelectedListener() {
        @Override
        public void onValueSelected(Entry e, Highlight h) {
            ArrayList<InfoItem> infoItems = new ArrayList<>();
            // x is turned into a Date, so it is read as milliseconds since the epoch; the x values
            // of the entries come from getMils.
            float x = h.getX();
            float y = h.getY();
            Date date = new Date((long) x);

            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            String time = sdf.format(date);
            InfoItem infoItem = new InfoItem(getString(R.string.time_camelcase), time);
            infoItems.add(infoItem);
            // Pondhistory mode: for each data set j, scans set j for the first entry whose x
            // equals the highlight's x. It adds that entry's y under SensorLabels.LABELS[j].
            if (sensorType != null && sensorType.equalsIgnoreCase("pondhistory")) {
                for (int j = 0; j < dataSet.getDataSetCount(); j++) {

                    LineDataSet set = (LineDataSet) dataSet.getDataSets().get(j);
                    for (int i = 0; i < set.getEntryCount(); i++) {

                        // Matching is exact float equality, and the break keeps only the first
                        // matching entry per set.
                        if (h.getX() == set.getEntryForIndex(i).getX()) {
                            InfoItem infoItemoflackcontent = null;
                            if (j == 0) {
                                infoItemoflackcontent = new InfoItem(SensorLabels.LABELS[0], "" + set.getEntryForIndex(i).getY());
                            } else if (j == 1) {
                                infoItemoflackcontent = new InfoItem(SensorLabels.LABELS[1], "" + set.getEntryForIndex(i).getY());
                            } else if (j == 2) {
                                infoItemoflackcontent = new InfoItem(SensorLabels.LABELS[2], "" + set.getEntryForIndex(i).getY());
                            } else if (j == 3) {
                                // Only the fourth set's value is rounded to two decimals; the
                                // first three are printed through plain string concatenation.
                                infoItemoflackcontent = new InfoItem(SensorLabels.LABELS[3], "" + new DecimalFormat("##.##").format(set.getEntryForIndex(i).getY()));
                            }
                            infoItems.add(infoItemoflackcontent);
                            break;
                        }
                    }
                }
            } else {
                // Single-series mode. "##.##" keeps at most two decimals without capping the
                // integer part, e.g. 7.456 becomes "7.46" and 123.4 stays "123.4".
                InfoItem infoItemoflackcontent = null;
                if (sensorType.equalsIgnoreCase("ph")) {
                    infoItemoflackcontent = new InfoItem(getString(R.string.ph), "" + new DecimalFormat("##.##").format(y) + " moles/L");
                } else if (sensorType.equalsIgnoreCase("do")) {
                    infoItemoflackcontent = new InfoItem(getString(R.string.dokey), "" + new DecimalFormat("##.##").format(y) + " mg/L");
                } else if (sensorType.equalsIgnoreCase("ammonia")) {
                    infoItemoflackcontent = new InfoItem(getString(R.string.ammonia), "" + new DecimalFormat("##.##").format(y) + " mg/L");
                } else if (sensorType.equalsIgnoreCase("Signal Strength")) {
                    infoItemoflackcontent = new InfoItem(getString(R.string.signal_strength), "" + new DecimalFormat("##.##").format(y) + " dBm");
                } else if (sensorType.equalsIgnoreCase("Battery")) {
                    infoItemoflackcontent = new InfoItem(getString(R.string.batery), "" + new DecimalFormat("##.##").format(y) + " Volts");
                } else if (sensorType.equalsIgnoreCase("Solar")) {
                    infoItemoflackcontent = new InfoItem(getString(R.string.solar), "" + new DecimalFormat("##.##").format(y) + " Volts");
                } else if (sensorType.equalsIgnoreCase("moisture")) {
                    infoItemoflackcontent = new InfoItem(getString(R.string.soil_moisture), "" + new DecimalFormat("##.##").format(y) + " %");
                } else if (sensorType.equalsIgnoreCase("humidity")) {
                    infoItemoflackcontent = new InfoItem(getString(R.string.humidity), "" + new DecimalFormat("##.##").format(y) + " %");
                } else if (sensorType.equalsIgnoreCase("Ambient Temperature")) {
                    infoItemoflackcontent = new InfoItem(getString(R.string.ambient_temp), "" + new DecimalFormat("##.##").format(y) + "\u00b0C");
                } else if (sensorType.equalsIgnoreCase("water level")) {
                    infoItemoflackcontent = new InfoItem(getString(R.string.standingWaterLevel), "" + new DecimalFormat("##.##").format(y) + " Cm");
                } else if (sensorType.equalsIgnoreCase("salinity")) {
                    infoItemoflackcontent = new InfoItem(getString(R.string.salinity), "" + new DecimalFormat("##.##").format(y) + " ppt");
                } else if (sensorType.equalsIgnoreCase("tds")) {
                    infoItemoflackcontent = new InfoItem(getString(R.string.tds), "" + new DecimalFormat("##.##").format(y) + " ppm");
                } else if (sensorType.equalsIgnoreCase("turbidity")) {
                    infoItemoflackcontent = new InfoItem(getString(R.string.turbidity), "" + new DecimalFormat("##.##").format(y) + " NTU");
                } else {
                    // Any type not listed above, "temperature" included, uses sensorType itself as
                    // the label with a degrees Celsius sign.
                    infoItemoflackcontent = new InfoItem(sensorType, "" + new DecimalFormat("##.##").format(y) + "\u00b0C");
                }
                infoItems.add(infoItemoflackcontent);
            }

            // The time row is added unconditionally above, so the grid is replaced and made
            // visible on every selection.
            if (infoItems.size() > 0) {
                mshowGridinfo.setAdapter(new GridAdapterInfo(HistoryGraphActivity.this, infoItems));
                mshowGridinfo.setVisibility(View.VISIBLE);
            }
            // Only temperature, ph, do and ammonia change the highlight colour here. Other types
            // keep the value set in generateDataLine.
            if (lineDataSet != null) {
                if (sensorType.equalsIgnoreCase("temperature")) {
                    double value = y;
                    // Both bounds are strict: 18 or 32 exactly gives red, while 25 gives yellow.
                    if (18 < value && value < 32) {
                        lineDataSet.setHighLightColor(Color.YELLOW);
                    } else {
                        lineDataSet.setHighLightColor(Color.RED);
                    }
                } else if (sensorType.equalsIgnoreCase("ph")) {
                    double value = y;
                    // Examples: 6.5 is yellow, 7.0 is green, and 10.0 fails every band above the
                    // last else and so is red. Zero or a negative value is also red.
                    if (0 < value && value < 7) {
                        lineDataSet.setHighLightColor(Color.YELLOW);
                    } else if (7 <= value && value < 10) {
                        lineDataSet.setHighLightColor(Color.GREEN);
                    } else if (value > 10) {
                        lineDataSet.setHighLightColor(Color.RED);
                    } else {
                        lineDataSet.setHighLightColor(Color.RED);
                    }
                } else if (sensorType.equalsIgnoreCase("do")) {
                    double value = y;
                    // Examples: 2.9 is red, 3 is yellow, 5 is green, and 10 or above falls to red,
                    // as does 0.
                    if (0 < value && value < 3) {
                        lineDataSet.setHighLightColor(Color.RED);
                    } else if (3 <= value && value < 5) {
                        lineDataSet.setHighLightColor(Color.YELLOW);
                    } else if (5 <= value && value < 10) {
                        lineDataSet.setHighLightColor(Color.GREEN);
                    } else {
                        lineDataSet.setHighLightColor(Color.RED);
                    }
                } else if (sensorType.equalsIgnoreCase("ammonia")) {
                    double value = y;
                    // Green only strictly between 0 and 0.02, e.g. 0.019 is green while 0.02 or 0
                    // is red.
                    if (0 < value && value < 0.02) {
                        lineDataSet.setHighLightColor(Color.GREEN);
                    } else {
                        lineDataSet.setHighLightColor(Color.RED);
                    }
                }
            }
        }

        @Override
        public void onNothingSelected() {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor();
        if (getIntent() != null) {
            sensorType = getIntent().getStringExtra("sensortype");
            pondId = getIntent().getStringExtra("pondId");
            fieldName = getIntent().getStringExtra("fieldName");
            productType = getIntent().getStringExtra("productType");
        }
        setContentView(com.peltalia.mycity.cfog.R.layout.history_graph_layout);
        initializeViews();
        // The presenter and the cache are created before the fetch or cache read below, which both
        // use them.
        presenter = new CFogHistoryGraphPresenter(this);
        mCacheHelper = new CacheHelper<>(this, List.class);
        // Online: the chart stays hidden and a progress dialog is shown until a presenter callback
        // dismisses it and draws.
        if (Utilities.isOnline(this)) {
            chart.setVisibility(View.GONE);
            ProgressDialogUtils.showDialog(HistoryGraphActivity.this, getResources().getColor(R.color.white), getResources().getColor(R.color.colorPrimaryDark));
            fetchHistoryDataFromServer();
        } else {
            // Offline: no progress dialog is shown, and the last cached list for this sensor type
            // is drawn instead.
            loadCacheData();
        }
    }

    /**
     * Returns false only when the to field parses to the same or an earlier time than the from
     * field. For example, the same day in both fields gives equal milliseconds, so OK shows the
     * validation toast. A parse failure is logged and returns true, and a null parse result counts
     * as 0.
     */
    private boolean compareDates() {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.ENGLISH);
            Date fromDate = sdf.parse(mFromDateTextView.getText().toString());
            long from = fromDate != null ? fromDate.getTime() : 0;

            Date toDate = sdf.parse(mToDateTextView.getText().toString());
            long to = toDate != null ? toDate.getTime() : 0;

            if (to <= from) {
                return false;
            }
        } catch (ParseException e) {
            Logger.logException(e);
        }
        return true;
    }

    /**
     * Run by loadCacheData for cached data. doInBackground does no work, so the chart is drawn in
     * onPostExecute on the UI thread from platfromhistoryEntityList.
     */
    public class DoinBackgrounds extends AsyncTask<String, Void, Void> {
        private String type;

        public DoinBackgrounds(String type) {
            this.type = type;
        }

        @Override
        public Void doInBackground(String... params) {
            return null;
        }


        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    chart.setVisibility(View.VISIBLE);
                    // progressDialogue is only dismissed when it is non-null and showing; the
                    // progress shown by ProgressDialogUtils is dismissed separately in the
                    // callbacks.
                    if (progressDialogue != null && progressDialogue.isShowing()) {
                        progressDialogue.dismiss();
                    }
                    if (platfromhistoryEntityList != null && platfromhistoryEntityList.size() > 0) {
                        showGraphDialog(type);
                    }
                }
            });

        }
    }

    /**
     * Run by showHistoryData. It sorts historyEntityList on a background thread, then shows the
     * chart and draws on the UI thread.
     */
    public class DoinBackground extends AsyncTask<String, Void, Void> {
        private String type;

        public DoinBackground(String type) {
            this.type = type;
        }

        @Override
        public Void doInBackground(String... params) {
            // lhs.compareTo(rhs) on the parsed timestamps gives ascending order, oldest first.
            Collections.sort(historyEntityList, new Comparator<HistoryEntity>() {
                @Override
                public int compare(HistoryEntity lhs, HistoryEntity rhs) {
                    try {
                        // A formatter is built on every comparison; each timestamp must match
                        // exactTimeFormat to be parsed.
                        final DateTimeFormatter format1 = DateTimeFormat.forPattern(exactTimeFormat);
                        DateTime to = format1.parseDateTime(lhs.getTimestamp());
                        DateTime from = format1.parseDateTime(rhs.getTimestamp());
                        return to.compareTo(from);
                    } catch (android.net.ParseException | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    // When the catch runs, the pair is reported as equal and keeps its relative
                    // order.
                    return 0;
                }
            });
            return null;
        }


        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    chart.setVisibility(View.VISIBLE);
                    if (progressDialogue != null && progressDialogue.isShowing()) {
                        progressDialogue.dismiss();
                    }
                    if (historyEntityList != null && historyEntityList.size() > 0) {
                        showGraphDialog(type);
                    }
                }
            });

        }
    }

    /**
     * Hides the grid first so values from the previous range are not shown while the new request
     * runs.
     */
    private void fetchHistoryDataFromServer() {
        mshowGridinfo.setVisibility(View.GONE);
        JSONObject data = new JSONObject();
        try {
            JSONObject filterData = new JSONObject();
            filterData.put("pondId", pondId);

            JSONObject timeStampStartData = new JSONObject();
            timeStampStartData.put("gte", mFromDate);

            JSONObject timeStampEndData = new JSONObject();
            timeStampEndData.put("lte", mToDate);

            JSONObject tempStartData = new JSONObject();
            tempStartData.put("timestamp", timeStampStartData);

            JSONObject tempEndData = new JSONObject();
            tempEndData.put("timestamp", timeStampEndData);

            JSONArray conditionObject = new JSONArray();
            conditionObject.put(tempStartData);
            conditionObject.put(tempEndData);
            conditionObject.put(filterData);

            JSONObject andObject = new JSONObject();
            andObject.put("and", conditionObject);

            data.put("order","timestamp DESC");
            data.put("where",andObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Times go out as decimal strings of milliseconds, e.g. fromTime 1000 becomes "1000".
        // fieldName and productType come straight from the intent.
        presenter.getHistory(HistoryGraphActivity.this, fieldName, fromTime + "", toTime + "", productType);
    }

    /**
     * Draws in place on the activity's own chart; no dialog is opened.
     */
    private void showGraphDialog(String type) {
        showChart(chart, type);
    }

    /**
     * Binds every view from the current layout, so it runs again after each layout swap. Each run
     * also resets the date range to the last seven days, discarding any picked dates.
     */
    private void initializeViews() {
        toolbar = findViewById(com.peltalia.mycity.cfog.R.id.toolbar);
        mshowGridinfo = findViewById(com.peltalia.mycity.cfog.R.id.gridinfo);
        // "AgriFog", ignoring case, gets the gradient toolbar and colorPrimary status bar; every
        // other product gets the cfog colours.
        if (productType.equalsIgnoreCase("AgriFog")) {
            toolbar.setBackground(getResources().getDrawable(R.drawable.gradient_app_bg));
            setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        } else {
            toolbar.setBackground(getResources().getDrawable(R.drawable.toolbar_app_bg));
            setStatusBarColor(getResources().getColor(R.color.cfog_colorPrimary));
        }

        // Maps sensorType to a title string. "temperature" shows the soil temperature title, while
        // "pondhistory" and any unlisted type get an empty title.
        setTitle(sensorType.equalsIgnoreCase("ph") ? getString(R.string.ph) : sensorType.equalsIgnoreCase("do") ? getString(R.string.dokey) : sensorType.equalsIgnoreCase("ammonia") ? getString(R.string.ammonia) :
                sensorType.equalsIgnoreCase("temperature") ? getString(R.string.soil_temperature) : sensorType.equalsIgnoreCase("Signal Strength") ? getString(R.string.signal_strength) : sensorType.equalsIgnoreCase("Battery") ? getString(R.string.batery) :
                        sensorType.equalsIgnoreCase("Solar") ? getString(R.string.solar) : sensorType.equalsIgnoreCase("Ambient Temperature") ? getString(R.string.ambient_temp) : sensorType.equalsIgnoreCase("humidity") ? getString(R.string.humidity) :
                                sensorType.equalsIgnoreCase("moisture") ? getString(R.string.soil_moisture) : sensorType.equalsIgnoreCase("water level") ? getString(R.string.standingWaterLevel) : sensorType.equalsIgnoreCase("salinity") ? getString(R.string.salinity) :
                                        sensorType.equalsIgnoreCase("tds") ? getString(R.string.tds) : sensorType.equalsIgnoreCase("turbidity") ? getString(R.string.turbidity) : "");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Any defined orientation sets isPortrait true here; only ORIENTATION_UNDEFINED sets it
        // false.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_UNDEFINED) {
            isPortrait = false;
        } else {
            isPortrait = true;
        }

        mFromDateTextView = (TextView) findViewById(com.peltalia.mycity.cfog.R.id.from_date_selection_display);
        mToDateTextView = (TextView) findViewById(com.peltalia.mycity.cfog.R.id.to_date_selection_display);
        okBtnTV = (TextView) findViewById(com.peltalia.mycity.cfog.R.id.ok_button);
        mFromDate = Utils.getDayBeforeDate(exactTimeFormat, 7);
        mToDate = Utils.getToday(exactTimeFormat);
        // 604800000 ms is 7 × 24 × 3600 × 1000, i.e. seven days, matching the 7 passed to
        // getDayBeforeDate above.
        fromTime = System.currentTimeMillis() - 604800000L;
        toTime = System.currentTimeMillis();
        DateFormat df = new SimpleDateFormat(myFormat, Locale.US);
        final Date fromDate = new Date(System.currentTimeMillis() - 604800000L);
        final Date toDate = new Date();
        mFromDateTextView.setText(df.format(fromDate));
        mToDateTextView.setText(df.format(toDate));
        // The casts require these three views to have a GradientDrawable background in every
        // layout used; any other drawable throws ClassCastException.
        if (productType.equalsIgnoreCase("AgriFog")) {
            ((GradientDrawable) mFromDateTextView.getBackground()).setColor(getResources().getColor(R.color.colorPrimaryDark)); // Specify the color of background
            ((GradientDrawable) mToDateTextView.getBackground()).setColor(getResources().getColor(R.color.colorPrimaryDark)); // Specify the color of background
            ((GradientDrawable) okBtnTV.getBackground()).setColor(getResources().getColor(R.color.colorPrimaryDark)); // Specify the color of background
        } else {
            ((GradientDrawable) mFromDateTextView.getBackground()).setColor(getResources().getColor(R.color.cfog_colorPrimary)); // Specify the color of background
            ((GradientDrawable) mToDateTextView.getBackground()).setColor(getResources().getColor(R.color.cfog_colorPrimary)); // Specify the color of background
            ((GradientDrawable) okBtnTV.getBackground()).setColor(getResources().getColor(R.color.cfog_colorPrimary)); // Specify the color of background
        }

        mFromDateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index 0 tells showDatePicker to edit the from field and 1 the to field.
                mcurretEditText = mFromDateTextView;
                showDatePicker(0, mFromDateTextView);
            }
        });
        mToDateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mcurretEditText = mToDateTextView;
                showDatePicker(1, mToDateTextView);
            }
        });
        okBtnTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation happens before the chart is hidden, so an invalid range leaves the
                // current chart on screen.
                if (!compareDates()) {
                    Utilities.showToast(HistoryGraphActivity.this, getString(R.string.dates_validation_message));
                    return;
                }
                chart.setVisibility(View.GONE);
                ProgressDialogUtils.showDialog(HistoryGraphActivity.this, getResources().getColor(R.color.white), getResources().getColor(R.color.colorPrimaryDark));
                fetchHistoryDataFromServer();
            }
        });
        // mTf is applied to the axis labels in showChart; overrideFonts is applied to the whole
        // content view.
        mTf = Typeface.createFromAsset(getAssets(), "Roboto-Light.ttf");
        Utils.overrideFonts(this, getWindow().getDecorView()
                .findViewById(android.R.id.content));
        // chart is bound last; showChart and the async tasks use whatever view this line found in
        // the current layout.
        chart = findViewById(com.peltalia.mycity.cfog.R.id.chart1);
    }

    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchMode lastPerformedGesture) {
    }

    /**
     * Refits the left axis after each gesture. Any exception, for example when the chart has no
     * data yet, is printed and ignored.
     */
    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchMode lastPerformedGesture) {
        try {
            getMinYAxis();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onChartLongPressed(MotionEvent me) {

    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {
    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {

    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
        // Only the x scale is kept.
        mCurrentScale = scaleX;
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
    }


    /**
     * Reads whatever list either callback stored for this sensor type into
     * platfromhistoryEntityList. An empty or missing entry shows the no-data toast.
     */
    private void loadCacheData() {
        platfromhistoryEntityList = mCacheHelper.getObject("cfog_history_chaet_data" + sensorType);
        if (platfromhistoryEntityList != null && platfromhistoryEntityList.size() > 0) {
            new DoinBackgrounds(sensorType).execute();
        } else {
            Toast.makeText(this, getString(R.string.no_chart_data_available), Toast.LENGTH_SHORT).show();
            try {
                if (progressDialogue != null && progressDialogue.isShowing()) {
                    progressDialogue.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Makes one Entry per log in list order, with x from getMils(getDate()) and y from the reading
     * chosen by type. Every call shown passes sensorType, so the tests on type and on sensorType
     * agree. A type matching no branch leaves values1 empty.
     */
    private LineData generateDataLine(String type) {
        ArrayList<Entry> values1 = new ArrayList<Entry>();
        ArrayList<Entry> phValues = new ArrayList<Entry>();
        ArrayList<Entry> tempValues = new ArrayList<Entry>();
        ArrayList<Entry> ammoniaValues = new ArrayList<Entry>();

        for (int i = 0; i < platfromhistoryEntityList.size(); i++) {
            String actualformateddate = platfromhistoryEntityList.get(i).getDate();
            if (type != null && type.equalsIgnoreCase("pondhistory")) {
                values1.add(new Entry(getMils(actualformateddate), (float) platfromhistoryEntityList.get(i).getDo()));
                phValues.add(new Entry(getMils(actualformateddate), platfromhistoryEntityList.get(i).getPhvalue()));
                tempValues.add(new Entry(getMils(actualformateddate), platfromhistoryEntityList.get(i).getTemperature()));
                ammoniaValues.add(new Entry(getMils(actualformateddate), (float) platfromhistoryEntityList.get(i).getAmmonia()));
            } else if (type != null && type.equalsIgnoreCase("ph")) {

                values1.add(new Entry(getMils(actualformateddate), platfromhistoryEntityList.get(i).getPhvalue()));
            } else if (type != null && type.equalsIgnoreCase("do")) {
                values1.add(new Entry(getMils(actualformateddate), (float) platfromhistoryEntityList.get(i).getDo()));
            } else if (type != null && type.equalsIgnoreCase("temperature")) {
                values1.add(new Entry(getMils(actualformateddate), platfromhistoryEntityList.get(i).getTemperature()));
            } else if (type != null && type.equalsIgnoreCase("ammonia")) {
                values1.add(new Entry(getMils(actualformateddate), (float) platfromhistoryEntityList.get(i).getAmmonia()));
            } else if (type != null && type.equalsIgnoreCase("Ambient Temperature")) {
                values1.add(new Entry(getMils(actualformateddate), (float) platfromhistoryEntityList.get(i).getAmbientTemperature()));
            } else if (type != null && type.equalsIgnoreCase("humidity")) {
                values1.add(new Entry(getMils(actualformateddate), platfromhistoryEntityList.get(i).getHumidity()));
            } else if (sensorType != null && sensorType.equalsIgnoreCase("Signal Strength")) {
                values1.add(new Entry(getMils(actualformateddate), (float) platfromhistoryEntityList.get(i).getSignalStrength()));
            } else if (sensorType != null && sensorType.equalsIgnoreCase("Battery")) {
                values1.add(new Entry(getMils(actualformateddate), (float) platfromhistoryEntityList.get(i).getBattery()));
            } else if (sensorType != null && sensorType.equalsIgnoreCase("Solar")) {
                values1.add(new Entry(getMils(actualformateddate), (float) platfromhistoryEntityList.get(i).getSolar()));
            } else if (sensorType != null && sensorType.equalsIgnoreCase("moisture")) {
                values1.add(new Entry(getMils(actualformateddate), platfromhistoryEntityList.get(i).getMoisture()));
            }  else if (sensorType != null && sensorType.equalsIgnoreCase("water level")) {
                values1.add(new Entry(getMils(actualformateddate), platfromhistoryEntityList.get(i).getStandingwaterlevel()));
            } else if (sensorType != null && sensorType.equalsIgnoreCase("salinity")) {
                values1.add(new Entry(getMils(actualformateddate), (float) platfromhistoryEntityList.get(i).getSalinity()));
            } else if (sensorType != null && sensorType.equalsIgnoreCase("tds")) {
                values1.add(new Entry(getMils(actualformateddate), (float) platfromhistoryEntityList.get(i).getTds()));
            } else if (sensorType != null && sensorType.equalsIgnoreCase("turbidity")) {
                values1.add(new Entry(getMils(actualformateddate), (float) platfromhistoryEntityList.get(i).getTurbidity()));
            }
        }
        if (type != null && type.equalsIgnoreCase("pondhistory")) {
            // In pondhistory mode the first set is labelled "DO Levels"; otherwise it has a null
            // label.
            lineDataSet = new LineDataSet(values1, "DO Levels");

        } else {
            lineDataSet = new LineDataSet(values1, null);

        }
        // The colour passed to setColor follows the same AgriFog/aqua split used for the toolbar.
        if (productType.equalsIgnoreCase("AgriFog")) {
            lineDataSet.setColor(getResources().getColor(com.peltalia.mycity.cfog.R.color.agri_graph_fillcolor));
        } else {
            lineDataSet.setColor(getResources().getColor(com.peltalia.mycity.cfog.R.color.aqua_graph_fillcolor));
        }
        lineDataSet.setDrawHorizontalHighlightIndicator(false);
        lineDataSet.setDrawVerticalHighlightIndicator(false);
        lineDataSet.setLineWidth(2.5f);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setCircleRadius(2.5f);
        lineDataSet.setHighLightColor(getResources().getColor(R.color.colorAccent));
        // The legend form size is set to 0 for every type except pondhistory and a null type.
        if (type != null && !type.equalsIgnoreCase("pondhistory")) {
            lineDataSet.setFormSize(0f);
        }
        lineDataSet.setDrawValues(true);
        lineDataSet.setValueTextSize(11f);
        lineDataSet.setValueTextColor(Color.BLACK);
        lineDataSet.setDrawFilled(true);
        if (productType.equalsIgnoreCase("AgriFog")) {
            lineDataSet.setFillColor(getResources().getColor(com.peltalia.mycity.cfog.R.color.agri_graph_fillcolor));
        } else {
            lineDataSet.setFillColor(getResources().getColor(com.peltalia.mycity.cfog.R.color.aqua_graph_fillcolor));
        }
        lineDataSet.setDrawVerticalHighlightIndicator(true);
        // lineDataSet is added first, and the order matters: getMinYAxis reads index 0, and
        // onValueSelected labels set j with SensorLabels.LABELS[j].
        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(lineDataSet);
        // Pondhistory adds three more sets in fixed order, pH, Temperature and Ammonia. They
        // receive Color.RED, Color.GREEN and Color.YELLOW through setColor, and a circle radius of
        // 4.5.
        if (type != null && type.equalsIgnoreCase("pondhistory")) {
            LineDataSet phLineSetset = new LineDataSet(phValues, "pH Levels");
            phLineSetset.setLineWidth(2.5f);
            phLineSetset.setColor(Color.RED);
            phLineSetset.setDrawCircles(false);
            phLineSetset.setCircleRadius(4.5f);
            phLineSetset.setHighLightColor(getResources().getColor(R.color.colorAccent));
            phLineSetset.setDrawValues(false);
            phLineSetset.setValueTextColor(Color.BLACK);
            phLineSetset.setDrawFilled(true);
            if (productType.equalsIgnoreCase("AgriFog")) {
                phLineSetset.setFillColor(getResources().getColor(com.peltalia.mycity.cfog.R.color.agri_graph_fillcolor));
            } else {
                phLineSetset.setFillColor(getResources().getColor(com.peltalia.mycity.cfog.R.color.aqua_graph_fillcolor));
            }

            LineDataSet tempLineSet = new LineDataSet(tempValues, "Temperature");
            tempLineSet.setColor(Color.GREEN);
            tempLineSet.setLineWidth(2.5f);
            tempLineSet.setCircleRadius(4.5f);
            tempLineSet.setDrawCircles(false);
            tempLineSet.setHighLightColor(getResources().getColor(R.color.colorAccent));
            tempLineSet.setDrawValues(false);
            tempLineSet.setValueTextColor(Color.BLACK);
            tempLineSet.setDrawFilled(true);
            if (productType.equalsIgnoreCase("AgriFog")) {
                tempLineSet.setFillColor(getResources().getColor(com.peltalia.mycity.cfog.R.color.agri_graph_fillcolor));
            } else {
                tempLineSet.setFillColor(getResources().getColor(com.peltalia.mycity.cfog.R.color.aqua_graph_fillcolor));
            }

            LineDataSet ammoniaLineSet = new LineDataSet(ammoniaValues, "Ammonia");
            ammoniaLineSet.setColor(Color.YELLOW);
            ammoniaLineSet.setLineWidth(2.5f);
            ammoniaLineSet.setCircleRadius(4.5f);
            ammoniaLineSet.setDrawCircles(false);
            ammoniaLineSet.setHighLightColor(getResources().getColor(R.color.colorAccent));
            ammoniaLineSet.setDrawValues(false);
            ammoniaLineSet.setValueTextColor(Color.BLACK);
            ammoniaLineSet.setDrawFilled(true);
            if (productType.equalsIgnoreCase("AgriFog")) {
                ammoniaLineSet.setFillColor(getResources().getColor(com.peltalia.mycity.cfog.R.color.agri_graph_fillcolor));
            } else {
                ammoniaLineSet.setFillColor(getResources().getColor(com.peltalia.mycity.cfog.R.color.aqua_graph_fillcolor));
            }

            dataSets.add(phLineSetset);
            dataSets.add(tempLineSet);
            dataSets.add(ammoniaLineSet);
        }

        LineData data = new LineData(dataSets);
        return data;
    }

    /**
     * Configures both axes, builds the data and attaches the listeners. It runs on every redraw,
     * so the formatters and the listener are recreated each time.
     */
    private void showChart(LineChart chart, final String type) {
        chart.setDrawGridBackground(false);
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxisPosition.BOTTOM);
        xAxis.setTypeface(mTf);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setSpaceMin(0f);
        // Asks for 10 x labels on large screens or in landscape, and 5 otherwise.
        if (isTablet(this) || getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            xAxis.setLabelCount(10, true);
        } else {
            xAxis.setLabelCount(5, true);
        }
        xAxis.setTextColor(Color.BLACK);
        xAxis.setValueFormatter(new ValueFormatter() {
            // Holds state across calls: each label depends on the day and hour of the label
            // formatted just before it, so the output depends on the order in which labels are
            // requested.
            private SimpleDateFormat mFormat = new SimpleDateFormat("dd MMM HH:mm");
            public int mPreviousDay;
            public int mPreviousHour;

            @Override
            public String getFormattedValue(float value) {
                String label = "";
                try {
                    Long millisecond = (long) value;
                    Calendar c = Calendar.getInstance();
                    c.setTime(new Date(millisecond));
                    int year = c.get(Calendar.YEAR);
                    int month = c.get(Calendar.MONTH) + 1;
                    int day = c.get(Calendar.DAY_OF_MONTH);
                    int hour = c.get(Calendar.HOUR_OF_DAY);
                    int minute = c.get(Calendar.MINUTE);
                    // 648000000 ms is 7.5 days. When more than that is visible, labels show only
                    // day/month, e.g. "05/03".
                    if (chart.getVisibleXRange() > 648000000f) {
                        return String.format(Locale.ENGLISH, "%02d/%02d", day, month);
                    } else if (mPreviousDay == day) {
                        // Same day as the previous label: show the time only when the hour changes
                        if (mPreviousHour != hour) {
                            label = String.format(Locale.ENGLISH, "%02d:%02d", hour, minute);
                        }
                    } else {
                        // Example sequence: 3 Mar 10:00 gives "03/03 10:00", 3 Mar 14:00 gives
                        // "14:00", 3 Mar 14:30 gives "" (same hour), and 4 Mar 02:00 gives "04/03
                        // 02:00". Only the day of the month is compared, so the same day number in
                        // another month also counts as the same day.
                        label = String.format(Locale.ENGLISH, "%02d/%02d %02d:%02d", day, month, hour, minute);
                    }
                    // Updated after every label outside the wide-range case, so the next label is
                    // compared with this one.
                    mPreviousDay = day;
                    mPreviousHour = hour;
                    return label;
                } catch (Exception e) {
                }
                // Reached only after an exception, returning whatever label had been built,
                // normally "".
                return label;
            }
        });

        leftAxis = chart.getAxisLeft();
        leftAxis.setTypeface(mTf);
        leftAxis.setDrawLabels(true);
        leftAxis.setLabelCount(10, false);
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Left axis values use two decimals at most, e.g. 3.456 is shown as "3.46".
                return new DecimalFormat("##.##").format(value) + "";
            }
        });
        leftAxis.setTextColor(Color.BLACK);
        // On large screens both axes get a text size of 16 and the chart gets extra bottom, left and
        // top offsets.
        if (isTablet(this)) {
            xAxis.setTextSize(16f);
            leftAxis.setTextSize(16f);
            chart.setExtraBottomOffset(5f);
            chart.setExtraLeftOffset(5f);
            chart.setExtraTopOffset(60f);
        }

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setTypeface(mTf);
        // The right axis is disabled, asks for 60 labels, draws no grid lines and starts at 0.
        rightAxis.setEnabled(false);
        rightAxis.setLabelCount(60, false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0f);

        // Kept in dataSet so onValueSelected can walk the sets later.
        dataSet = generateDataLine(type);

        chart.setData(dataSet);
        // animateX(1000) is called after setData, so it applies to the new data.
        chart.animateX(1000);
        chart.setTouchEnabled(true);
        // Enables highlighting on every set in the chart data, including the three extra
        // pondhistory sets.
        for (ILineDataSet thisSet : chart.getData().getDataSets())
            ((LineDataSet) thisSet).setHighlightEnabled(true);
        // Listeners are attached after the data; the gesture listener drives the axis refit in
        // onChartGestureEnd.
        chart.setOnChartValueSelectedListener(chartValueSelectedListener);
        chart.setOnChartGestureListener(this);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isPortrait = false;
            setContentView(com.peltalia.mycity.cfog.R.layout.graph_land);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            isPortrait = true;
            setContentView(com.peltalia.mycity.cfog.R.layout.history_graph_layout);
        }
        initializeViews();
        // Redraws from whichever list is loaded; if both are non-empty, showChart runs twice.
        if (historyEntityList != null && historyEntityList.size() > 0) {
            showGraphDialog(sensorType);
        }
        if (platfromhistoryEntityList != null && platfromhistoryEntityList.size() > 0) {
            showGraphDialog(sensorType);
        }
    }

    /**
     * Compares the screen size bits of screenLayout, so both large and xlarge screens count as
     * tablets.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

        }
        return true;
    }

    @Override
    public void showHistoryData(List<HistoryEntity> historyEntities) {
        ProgressDialogUtils.dismissDialog();
        // The cache is written before the empty check, so an empty result replaces the earlier
        // cached data for this sensor.
        mCacheHelper.putObject("cfog_history_chaet_data" + sensorType, historyEntities);
        historyEntityList = historyEntities;
        if (historyEntityList != null && historyEntityList.size() > 0) {
            new DoinBackground(sensorType).execute();
        } else {
            Toast.makeText(this, getString(R.string.no_chart_data_available), Toast.LENGTH_SHORT).show();
            try {
                if (progressDialogue != null && progressDialogue.isShowing()) {
                    progressDialogue.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showError(String message) {
        ProgressDialogUtils.dismissDialog();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Records when the screen last resumed.
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    // get day wise millisecond
    private long getMils(String date) {
        try {
            // The pattern has no year, so SimpleDateFormat fills it from the epoch year: "Mar 05"
            // becomes midnight on 5 March 1970 in IST. Month names are read in English, whatever
            // the device's language, and any failure returns 0.
            SimpleDateFormat df = new SimpleDateFormat("MMM dd", Locale.ENGLISH);
            df.setTimeZone(TimeZone.getTimeZone("IST"));
            Date dateObj = df.parse(date);
            return dateObj.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    // True when the second timestamp is more than one hour after the first
    private boolean isAdd(String fromDate, String toDate) {
        long toMillis;
        long fromMillis;
        try {
            DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            DateTime from = formatter.parseDateTime(fromDate);
            toMillis = formatter.parseDateTime(toDate).getMillis();
            fromMillis = from.getMillis();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Strictly more than one hour: 10:00 to 11:00 with the same offset is exactly 3600000 ms
        // and gives false, while 11:00:00.001 gives true. A parse failure also gives false.
        return toMillis - fromMillis > 3600000L;
    }

    // Fits the left axis range to the values currently visible on the chart
    private void getMinYAxis() {
        // -1 means "unset" for both bounds; the scan below replaces them with visible values.
        mYMinValue = -1f;
        mYMaxValue = -1f;
        // Only the first set is considered, even when pondhistory adds three more sets.
        int count = ((LineDataSet) chart.getLineData().getDataSets().get(0)).getEntryCount();
        float maxxaxishighest = chart.getHighestVisibleX();
        float minimumVisiblexaxis = chart.getLowestVisibleX();
        int from = 0;
        int to = count - 1;

        // Finds the index range of visible entries. from is the i whose x is at most the lowest
        // visible x while entry i+1 is at least it; to is the i whose x is at least the highest
        // visible x while entry i-1 plus one is at most it. Both sides are compared after long
        // truncation (millisecond x values overflow an int), and the defaults are 0 and count - 1.
        for (int i = 0; i < ((LineDataSet) chart.getLineData().getDataSets().get(0)).getEntryCount(); i++) {
            if ((long) chart.getLowestVisibleX() >= (long) ((LineDataSet) chart.getLineData().getDataSets().get(0)).getEntryForIndex(i).getX() && (long) chart.getLowestVisibleX() <= (long) ((LineDataSet) chart.getLineData().getDataSets().get(0)).getEntryForIndex(i + 1).getX()) {
                from = i - 0;
            }
            if ((long) chart.getHighestVisibleX() <= (long) ((LineDataSet) chart.getLineData().getDataSets().get(0)).getEntryForIndex(i).getX() && (long) chart.getHighestVisibleX() >= (long) ((LineDataSet) chart.getLineData().getDataSets().get(0)).getEntryForIndex(i - 1).getX() + 1) {
                to = i - 0;
            }
        }

        // The minimum starts at the first non-negative y and the maximum at the first positive y,
        // then both widen. For visible values 3.2, 4.0 and 3.6, the minimum is 3.2 and the maximum
        // is 4.0.
        for (int i = from; i <= to; i++) {
            if (mYMinValue == -1f && ((LineDataSet) chart.getLineData().getDataSets().get(0)).getEntryForIndex(i).getY() >= 0) {
                mYMinValue = ((LineDataSet) chart.getLineData().getDataSets().get(0)).getEntryForIndex(i).getY();
            }
            if (mYMinValue >= ((LineDataSet) chart.getLineData().getDataSets().get(0)).getEntryForIndex(i).getY()) {
                mYMinValue = ((LineDataSet) chart.getLineData().getDataSets().get(0)).getEntryForIndex(i).getY();
            }
            if (mYMaxValue == -1f && ((LineDataSet) chart.getLineData().getDataSets().get(0)).getEntryForIndex(i).getY() > 0f) {
                mYMaxValue = ((LineDataSet) chart.getLineData().getDataSets().get(0)).getEntryForIndex(i).getY();
            }
            if (mYMaxValue < ((LineDataSet) chart.getLineData().getDataSets().get(0)).getEntryForIndex(i).getY()) {
                mYMaxValue = ((LineDataSet) chart.getLineData().getDataSets().get(0)).getEntryForIndex(i).getY();
            }
        }

        // A minimum of exactly 0 becomes the axis minimum unchanged. Otherwise 0.5 is subtracted,
        // e.g. 3.2 gives 2.7.
        if (mYMinValue == 0f) {
            leftAxis.setAxisMinimum(mYMinValue);
        } else {
            leftAxis.setAxisMinimum(mYMinValue - 0.5f);
        }
        // The axis maximum is the maximum plus one (4.0 gives 5.0).
        float axisMaximum = mYMaxValue + 1;
        leftAxis.setAxisMaximum(axisMaximum);
        // The chart is refreshed after the new limits are stored.
        chart.notifyDataSetChanged();
        chart.invalidate();
    }

    /**
     * i 0 edits the from field and any other value edits the to field. The dialog opens on the
     * date currently shown in that field.
     */
    private void showDatePicker(int i, TextView textView) {
        try {
            Calendar c = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
            if (i == 0) {
                Date date = sdf.parse(mFromDateTextView.getText().toString());
                c.setTime(date);
            } else {
                Date date = sdf.parse(mToDateTextView.getText().toString());
                c.setTime(date);
            }
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog.OnDateSetListener onDateSetListener = (view, selectedYear, selectedMonth, selectedDay) -> {
                // The picker month is zero-based, so both parts are padded to two digits. For
                // example, day 5 with month index 2 gives "05/03/…", and month index 9 gives "10".
                String date = (selectedDay >= 10 ? String.valueOf(selectedDay) : "0" + selectedDay) + "/"
                        + (selectedMonth > 8 ? String.valueOf(selectedMonth + 1) : ("0" + (selectedMonth + 1)))
                        + "/" + selectedYear;
                // The field text is set first because both refresh calls reread both fields.
                textView.setText(Utilities.getFormattedMonthDate(date));
                // Updates fromTime/toTime and mFromDate/mToDate only; nothing is fetched until OK
                // is pressed.
                refreshDataiNmillis(Utilities.convertStringDateToMillis(mFromDateTextView.getText().toString(), myFormat, false), Utilities.convertStringDateToMillis(mToDateTextView.getText().toString(), myFormat, false));
                refreshData(Utilities.getTime(mFromDateTextView.getText().toString(), myFormat, exactTimeFormat, false),
                        Utilities.getTime(mToDateTextView.getText().toString(), myFormat, exactTimeFormat, false));
            };
            DatePickerDialog datePickerDialog = new DatePickerDialog(HistoryGraphActivity.this, onDateSetListener, year, month, day);
            // The to field can go up to now, while the from field can go no later than the same
            // moment yesterday.
            if (i == 1) {
                Calendar c1 = Calendar.getInstance();
                Date date = sdf.parse(mToDateTextView.getText().toString());
                c1.setTime(date);
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            } else {
                Calendar c2 = Calendar.getInstance();
                c2.add(Calendar.DATE, -1);
                datePickerDialog.getDatePicker().setMaxDate(c2.getTimeInMillis());
            }
            datePickerDialog.show();
        } catch (Exception e) {
            // A field that cannot be parsed is logged and no picker is shown.
            Logger.logException(e);
        }

    }

    public void refreshData(String fromDate, String toDate) {
        // Strings in exactTimeFormat, kept alongside the millisecond pair set by
        // refreshDataiNmillis.
        mFromDate = fromDate;
        mToDate = toDate;
    }

    public void refreshDataiNmillis(long fromDate, long toDate) {
        fromTime = fromDate;
        toTime = toDate;
    }

    /**
     * Puts intialValue under "fromDate", title under "toDate" and type under "type", then shows
     * the fragment with tag "ialog".
     */
    public void showEditDialog(String intialValue, String title, int type) {
        HistoryDataSelectionFragment historyDataSelectionFragment = new HistoryDataSelectionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fromDate", intialValue);
        bundle.putString("toDate", title);
        bundle.putInt("type", type);
        historyDataSelectionFragment.setArguments(bundle);
        historyDataSelectionFragment.show(getFragmentManager(), "ialog");
    }

    @Override
    public void showHistoryDatas(List<PlatformSensorLog> historyEntities) {
        ProgressDialogUtils.dismissDialog();
        // Shares the cache key with showHistoryData, so loadCacheData later returns whichever
        // result arrived last for this sensor type.
        mCacheHelper.putObject("cfog_history_chaet_data" + sensorType, historyEntities);
        platfromhistoryEntityList = historyEntities;
        if (platfromhistoryEntityList != null && platfromhistoryEntityList.size() > 0) {
            chart.setVisibility(View.VISIBLE);
            if (progressDialogue != null && progressDialogue.isShowing()) {
                progressDialogue.dismiss();
            }
            if (platfromhistoryEntityList != null && platfromhistoryEntityList.size() > 0) {
                showGraphDialog(sensorType);
            }
        } else {
            // An empty or null result leaves the chart in its current visibility and shows the
            // no-data toast.
            Toast.makeText(this, getString(R.string.no_chart_data_available), Toast.LENGTH_SHORT).show();

            try {
                if (progressDialogue != null && progressDialogue.isShowing()) {
                    progressDialogue.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
